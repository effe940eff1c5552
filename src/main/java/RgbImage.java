/**
 * An image held as ARGB pixels of its own, with no platform image, drawn with drawRGB.
 */
final class RgbImage extends Image {

    private final int[] pixels;

    private RgbImage(final int[] pixels, final int width, final int height) {
        super(null, width, height);
        this.pixels = pixels;
    }

    static RgbImage createRgbImage(final int[] pixels, final int width, final int height) {
        return new RgbImage(pixels, width, height);
    }

    /**
     * The image's own pixel array, row after row.
     */
    final int[] getRgbData() {
        return this.pixels;
    }

    void draw(final OffsetGraphics g, final Object owner, final int x, final int y) {
        g.drawRGB(this.pixels, 0, x, y, this.width, this.height, true);
    }

    void readPixels(final int[] rgb, final int offset, final int x, final int y, final int w, final int h) {
        for (int row = 0; row < h; row++) {
            System.arraycopy(this.pixels, (y + row) * this.width + x, rgb, offset + row * w, w);
        }
    }
}
