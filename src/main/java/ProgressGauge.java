/**
 * A node that moves while its form is shown, at the size set with setPreferredSize.
 */
abstract class ProgressGauge extends ViewNode implements Animated {

    public final void setPreferredSize(final Extent size) {
        this.preferredSize = size;
    }

    public final Style getStyle() {
        return this.style;
    }
}
