/**
 * An image in the middle of its place, with padding and margins round it.
 */
class ImageIcon extends ViewNode {

    private Image image;

    // top, bottom, left, right
    private final int[] padding = new int[4];

    /**
     * Same side order as padding: top, bottom, left, right.
     */
    private final int[] margin = new int[4];

    public final void setImage(final Image image) {
        this.image = image;
    }

    public final void setPadding(final int top, final int bottom, final int left, final int right) {
        set(this.padding, top, bottom, left, right);
    }

    public final void setMargin(final int top, final int bottom, final int left, final int right) {
        set(this.margin, top, bottom, left, right);
    }

    private static void set(final int[] sides, final int top, final int bottom, final int left, final int right) {
        sides[0] = top;
        sides[1] = bottom;
        sides[2] = left;
        sides[3] = right;
    }

    int preferredHeight() {
        // Needs an image set first, and only the top and bottom sides count. Example: margins 2
        // and 2, paddings 3 and 3 and a 20-pixel image give 30.
        return this.margin[0] + this.padding[0] + this.image.getHeight() + this.padding[1] + this.margin[1];
    }

    public void paint(final OffsetGraphics g) {
        final int left = this.margin[2] + this.padding[2];
        // The width left between the left and right insets, in which the image is centred.
        // Example: width 100 and insets of 5 on each side give 90, so a 30-pixel image lands at x
        // = 5 + 30 = 35.
        final int inner = getWidth() - left - this.padding[3] - this.margin[3];
        g.drawSprite(this.image, left + (inner - this.image.getWidth()) / 2, this.margin[0] + this.padding[0]);
    }
}
