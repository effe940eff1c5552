/**
 * Makes the transition the forms are shown with.
 */
final class ThemeFactory {

    // a slide lasting duration milliseconds
    static DisplayTheme createSlide(final int duration, final boolean forward) {
        return new DisplayTheme(duration, forward);
    }
}
