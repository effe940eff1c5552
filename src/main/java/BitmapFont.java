/*
 * Draws text from one texture that holds all glyphs side by side: chars maps a character to its
 * index, charX gives the glyph's left edge in the texture and charWidths gives its width. The
 * constructor turns the image into an alpha mask. Before drawing, applyColor swaps in a texture
 * tinted with the graphics color and keeps earlier tints in a small cache of weak references. The
 * pixel array is also held only weakly and is re-read from the texture when collected, so
 * recoloring works on whatever array getPixels returns.
 */
import java.lang.ref.WeakReference;
import java.util.Hashtable;

final class BitmapFont extends TextFont {

    private String chars;
    private int[] charX;
    private int[] charWidths;
    private int height;
    private RgbImage texture;
    private int color;
    private Hashtable cache = new Hashtable();
    private WeakReference pixelsRef;
    private int width;

    private int[] getPixels() {
        int[] pixels;
        // The array may have been collected; in that case it is read back from the current texture
        // and cached again.
        if ((this.pixelsRef != null) && ((pixels = (int[]) this.pixelsRef.get()) != null)) {
            return pixels;
        }

        pixels = this.texture.getRgbData();
        this.pixelsRef = new WeakReference(pixels);
        return pixels;
    }

    public BitmapFont(final RgbImage image, final int[] charX,
            final int[] charWidths, final String chars) {
        this.charX = charX;
        this.charWidths = charWidths;
        this.chars = chars;

        // move the red channel into the alpha channel so that the
        // texture can later be recolored with any drawing color
        this.width = image.getWidth();
        this.height = image.getHeight();

        final int[] pixels = new int[this.width * this.height];
        image.readPixels(pixels, 0, 0, 0, this.width, this.height);

        for (int i = 0; i < pixels.length; i++) {
            // Only the red channel survives, shifted into alpha, with the color bits left zero: a
            // pixel 0xFF80FF80 becomes 0x80000000, so brighter red gives a more opaque glyph.
            pixels[i] = ((pixels[i] & 0xFF0000) << 8);
        }

        this.texture = RgbImage.createRgbImage(pixels, this.width, this.height);
        this.pixelsRef = new WeakReference(pixels);
    }

    // override
    public final int getCharWidth(final char c) {
        final int pos = this.chars.indexOf(c);
        if (pos < 0) {
            // Unknown characters have width 0.
            return 0;
        }
        return this.charWidths[pos];
    }

    // override
    public final int getHeight() {
        return this.height;
    }

    private void applyColor(final OffsetGraphics g) {
        final int newColor = g.getColor();

        if (newColor != this.color) {
            final Integer oldColorKey = new Integer(this.color);
            final Integer newColorKey = new Integer(newColor);

            // save texture with old color
            if (this.cache.get(oldColorKey) == null) {
                // The outgoing texture is stored under its color only when that color has no entry
                // yet.
                this.cache.put(oldColorKey, new WeakReference(this.texture));
            }

            this.color = newColor;

            // try to find cached texture with requested color
            WeakReference wr = (WeakReference) this.cache.get(newColorKey);
            if (wr != null) {
                RgbImage cachedTexture = (RgbImage) wr.get();
                if (cachedTexture != null) {
                    this.texture = cachedTexture;
                    // limit the cache size
                    if ((this.cache.size() > 20)) {
                        // The cache is capped at about 20 entries by dropping whichever key the
                        // Hashtable enumeration yields first, which is not necessarily the oldest.
                        this.cache.remove(this.cache.keys().nextElement());
                    }
                    return;
                } else {
                    // clear collected reference
                    this.cache.remove(newColorKey);
                }
            }

            // limit the cache size
            if ((this.cache.size() > 20)) {
                this.cache.remove(this.cache.keys().nextElement());
            }

            // build a texture with the new color
            this.color = (newColor & 0xFFFFFF);

            final int[] pixels = getPixels();

            // change the color
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = (this.color | pixels[i] & 0xFF000000);
            }

            this.texture = RgbImage.createRgbImage(pixels, this.width, this.height);
        }
    }

    public final void brighten(final byte dummy) {
        final int[] pixels = getPixels();

        // raise the alpha of every visible pixel
        for (int i = 0; i < pixels.length; i++) {
            int alpha;
            if (((alpha = (pixels[i] >>> 24)) == 0)) {
                continue;
            }

            // Transparent pixels stay transparent; other pixels gain 30 alpha, capped at 255, so
            // 128 becomes 158 and 240 becomes 255.
            alpha = (Math.min(alpha + 30, 255)) << 24;

            pixels[i] = ((alpha & 0xFF000000) | this.color);
        }
    }

    // override
    final void drawChar(final OffsetGraphics g, final char c, int x, final int y) {
        final int clippingWidth = g.getWidth();
        final int clippingHeight = g.getHeight();

        final int clippingX = g.getClipX();
        final int clippingY = g.getClipY();

        final int pos = this.chars.indexOf(c);

        if (pos >= 0) {
            applyColor(g);

            // clip to the character cell
            g.setClip(x, y, this.charWidths[pos], this.height);
            // The whole texture is drawn shifted left by the glyph's offset and clipped to the
            // cell, so only this glyph shows; a glyph at texture x 40 drawn at x 10 puts the
            // sprite at -30.
            g.drawSprite(this.texture, x - this.charX[pos], y);
        }

        // restore clipping region (getWidth and getHeight gave its right and bottom edges)
        g.setClip(clippingX, clippingY, clippingWidth - clippingX, clippingHeight - clippingY);
    }

    final void drawChars(final OffsetGraphics g, final char[] text, final int first, final int length, int x, final int y) {
        // The color is applied once for the whole run rather than once per character.
        applyColor(g);

        final int clippingWidth = g.getWidth();
        final int clippingHeight = g.getHeight();

        final int clippingX = g.getClipX();
        final int clippingY = g.getClipY();

        // skip text outside the vertical clip
        if ((clippingY > (y + this.height)) || (clippingHeight < y)) {
            return;
        }

        for (int i = 0; i < length; i++) {
            final char currentChar = text[first + i];

            final int pos = this.chars.indexOf(currentChar);
            if (pos < 0) {
                // Characters missing from chars are skipped and do not advance x, matching their
                // width of 0.
                continue;
            }

            // clip to the character cell
            g.setClip(x, y, this.charWidths[pos], this.height);
            // draw only if the clip is not empty
            if (g.getWidth() > g.getClipX() && g.getHeight() > g.getClipY()) {
                g.drawSprite(this.texture, x - this.charX[pos], y);
            }
            // advance to next character
            x += this.charWidths[pos];

            // restore clipping region (getWidth and getHeight gave its right and bottom edges)
            g.setClip(clippingX, clippingY, clippingWidth - clippingX, clippingHeight - clippingY);
        }
    }
}
