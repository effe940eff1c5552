/**
 * Makes the transition the forms are shown with.
 */
final class ThemeFactory {

    // a(duration, forward): a slide lasting duration milliseconds
    static DisplayTheme a(final int duration, final boolean forward) {
        return new DisplayTheme(duration, forward);
    }
}
