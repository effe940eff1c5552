import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The RenderBackend drawing on the phone's Graphics, which is the owner of every call. Fills are
 * blended by the set alpha; everything else is drawn as it is.
 */
final class DefaultRenderBackend implements RenderBackend {

    private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;

    private int alpha = 255;

    private static Graphics g(final Object owner) {
        return (Graphics) owner;
    }

    public void setColor(final Object owner, final int color) {
        g(owner).setColor(color);
    }

    public void setNativeFont(final Object owner, final Font font) {
        g(owner).setFont(font);
    }

    /**
     * The right edge of the area that can be drawn on.
     */
    public int getWidth(final Object owner) {
        return g(owner).getClipX() + g(owner).getClipWidth();
    }

    /**
     * The bottom edge of the area that can be drawn on.
     */
    public int getHeight(final Object owner) {
        return g(owner).getClipY() + g(owner).getClipHeight();
    }

    public int getClipX(final Object owner) {
        return g(owner).getClipX();
    }

    public int getClipY(final Object owner) {
        return g(owner).getClipY();
    }

    public void setClip(final Object owner, final int x, final int y, final int width, final int height) {
        g(owner).setClip(x, y, width, height);
    }

    public void clipRect(final Object owner, final int x, final int y, final int width, final int height) {
        g(owner).clipRect(x, y, width, height);
    }

    public void drawLine(final Object owner, final int x, final int y, final int x2, final int y2) {
        g(owner).drawLine(x, y, x2, y2);
    }

    public void fillRect(final Object owner, final int x, final int y, final int width, final int height) {
        if (this.alpha == 255) {
            g(owner).fillRect(x, y, width, height);
        } else if (width > 0 && height > 0) {
            final int[] pixels = new int[width * height];
            final int argb = this.alpha << 24 | g(owner).getColor();
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = argb;
            }
            drawRGB(owner, pixels, 0, x, y, width, height, true);
        }
    }

    public void drawRect(final Object owner, final int x, final int y, final int width, final int height) {
        g(owner).drawRect(x, y, width, height);
    }

    public void drawRoundRect(final Object owner, final int x, final int y, final int width, final int height,
            final int arcWidth, final int arcHeight) {
        g(owner).drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void fillRoundRect(final Object owner, final int x, final int y, final int width, final int height,
            final int arcWidth, final int arcHeight) {
        g(owner).fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void drawString(final Object owner, final String text, final int x, final int y) {
        g(owner).drawString(text, x, y, TOP_LEFT);
    }

    public void drawImage(final Object owner, final Object image, final int x, final int y, final int anchor) {
        g(owner).drawImage((Image) image, x, y, anchor);
    }

    public void drawImage(final Object owner, final Object image, final int x, final int y) {
        drawImage(owner, image, x, y, TOP_LEFT);
    }

    public void fillTriangle(final Object owner, final int x1, final int y1, final int x2, final int y2, final int x3,
            final int y3) {
        g(owner).fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    /**
     * Draws the pixels as an image, which the phone blends and clips as it does every image.
     */
    public void drawRGB(final Object owner, final int[] rgbData, final int offset, final int x, final int y,
            final int width, final int height, final boolean processAlpha) {
        final int[] pixels = new int[width * height];
        System.arraycopy(rgbData, offset, pixels, 0, pixels.length);
        g(owner).drawImage(Image.createRGBImage(pixels, width, height, processAlpha), x, y, TOP_LEFT);
    }

    /**
     * Copies the width x height area at (fromX, fromY) to (toX, toY).
     */
    public void drawRegionAt(final Object owner, final int fromX, final int fromY, final int width, final int height,
            final int toX, final int toY) {
        g(owner).copyArea(fromX, fromY, width, height, toX, toY, TOP_LEFT);
    }

    /**
     * Copies the width x height area at (fromX, fromY) to (x, y); a copied area has no alpha
     * of its own, so the flag changes nothing.
     */
    public void drawRGBRegion(final Object owner, final int x, final int y, final int fromX, final int fromY,
            final int width, final int height, final boolean processAlpha) {
        drawRegionAt(owner, fromX, fromY, width, height, x, y);
    }

    public int getAlpha() {
        return this.alpha;
    }

    public void setAlpha(final int alpha) {
        this.alpha = alpha;
    }
}
