/**
 * How a node is decorated: the painter of its border and the opacity of its background.
 */
final class Style {

    Painter border;

    int bgTransparency = 255;

    // a(Painter): sets the painter that draws the border
    public final void a(final Painter border) {
        this.border = border;
    }

    // c(int): sets the background opacity, from 0 (none) to 255 (solid)
    public final void c(final int bgTransparency) {
        this.bgTransparency = bgTransparency;
    }
}
