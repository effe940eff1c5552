/**
 * A node that moves while its form is shown, at the size set with a(Extent).
 */
abstract class ProgressGauge extends ViewNode implements Animated {

    // a(Extent): sets the preferred size
    public final void a(final Extent size) {
        this.preferredSize = size;
    }

    // Z(): the gauge's Style
    public final Style Z() {
        return this.style;
    }
}
