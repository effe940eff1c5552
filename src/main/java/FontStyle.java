/**
 * Makes the transitions dialogs come and go with.
 */
final class FontStyle {

    // a slide lasting duration milliseconds; type 1, the slide, is the only kind
    static DisplayTheme createSlide(final int type, final boolean forward, final int duration) {
        return new DisplayTheme(duration, forward);
    }
}
