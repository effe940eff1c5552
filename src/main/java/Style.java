/**
 * How a node is decorated: the painter of its border and the opacity of its background.
 */
final class Style {

    Painter border;

    int bgTransparency = 255;

    public final void setBorder(final Painter border) {
        this.border = border;
    }

    // sets the background opacity, from 0 (none) to 255 (solid)
    public final void setBgTransparency(final int bgTransparency) {
        this.bgTransparency = bgTransparency;
    }
}
