/**
 * Draws through the RenderBackend taken from DisplayManager, passing the owner object with every
 * call. A translation accumulated by translate() is added to the destination coordinates. Color is
 * kept locally, masked to 24 bits, and pushed to the backend on each change. System fonts draw
 * through the backend. Other fonts draw themselves through this object via drawChars.
 */
public class OffsetGraphics {
    private int offsetX;
    private int offsetY;
    private int color;
    private TextFont font = TextFont.getDefaultFont();
    private RenderBackend target;
    private Object owner;

    OffsetGraphics(Object o) {
        owner = o;
        target = DisplayManager.getInstance().getRenderBackend();
    }

    final void setTarget(Object o) {
        owner = o;
    }

    final Object getTarget() {
        return owner;
    }

    /**
     * Offsets add up across calls, so a caller restores the previous origin by translating by the
     * negated amounts.
     */
    public final void translate(int x, int y) {
        offsetX += x;
        offsetY += y;
    }

    public final int getOffsetX() {
        return offsetX;
    }

    public final int getOffsetY() {
        return offsetY;
    }

    public final int getColor() {
        return color;
    }

    public final void setColor(int c) {
        // The mask drops the top byte, so 0xFF112233 is stored and sent as 0x112233.
        color = c & 16777215;
        target.setColor(owner, color);
    }

    public final void setFont(TextFont font1) {
        font = font1;
        // A non-system font is only remembered for drawString; the backend's font is left
        // unchanged.
        if (font1 instanceof SystemTextFont)
            target.setNativeFont(owner, ((SystemTextFont) font1).getNativeFont());
    }

    public final int getWidth() {
        // Reports the space left after the translation: a backend width of 240 with offsetX 20
        // gives 220.
        return target.getWidth(owner) - offsetX;
    }

    public final int getHeight() {
        return target.getHeight(owner) - offsetY;
    }

    public final int getClipX() {
        return target.getClipX(owner) - offsetX;
    }

    public final int getClipY() {
        return target.getClipY(owner) - offsetY;
    }

    public final void setClip(int x, int y, int w, int h) {
        // Only the origin is shifted; width and height go through as given.
        target.setClip(owner, x + offsetX, y + offsetY, w, h);
    }

    public final void clipRect(int x, int y, int width, int height) {
        target.clipRect(owner, x + offsetX, y + offsetY, width, height);
    }

    public final void drawLine(int x, int y, int x2, int y2) {
        target.drawLine(owner, x + offsetX, y + offsetY, x2 + offsetX,
                y2 + offsetY);
    }

    public final void fillRect(int x, int y, int width, int height) {
        target.fillRect(owner, x + offsetX, y + offsetY, width, height);
    }

    public final void drawRect(int x, int y, int width, int height) {
        target.drawRect(owner, x + offsetX, y + offsetY, width, height);
    }

    public final void drawRoundRect(int x, int y, int width, int height,
                                    int arcWidth, int arcHeight) {
        target.drawRoundRect(owner, x + offsetX, y + offsetY, width, height,
                arcWidth, arcHeight);
    }

    public final void brighten(int inc) {
        // Each channel is raised separately and capped at 255. For example, 0x10F0FF brightened by
        // 32 gives red 0x30, green 0xF0+0x20 capped to 0xFF, blue capped to 0xFF, so the result is
        // 0x30FFFF.
        setColor(Math.min(255, (getColor() >> 16 & 255) + inc) << 16 & 16711680 |
                Math.min(255, (getColor() >> 8 & 255) + inc) << 8 & '\uff00' |
                Math.min(255, (getColor() & 255) + inc) & 255);
    }

    public final void darken(int inc) {
        // Each channel is lowered separately and floored at 0, so 0x203040 darkened by 0x30
        // becomes 0x000010.
        setColor(Math.max(0, (getColor() >> 16 & 255) - inc) << 16 & 16711680 | Math.max(0, (getColor() >> 8 & 255) - inc) << 8 & '\uff00' |
                Math.max(0, (getColor() & 255) - inc) & 255);
    }

    public final void fillRoundRect(int x, int y, int width, int height,
                                    int arcWidth, int arcHeight) {
        target.fillRoundRect(owner, x + offsetX, y + offsetY, width, height,
                arcWidth, arcHeight);
    }

    public final void drawString(String str, int x, int y) {
        // Only the backend path adds the offset here. A non-system font receives the untranslated
        // x and y together with this object.
        if (font instanceof SystemTextFont)
            target.drawString(owner, str, x + offsetX, y + offsetY);
        else {
            char[] ch = str.toCharArray();

            font.drawChars(this, ch, 0, ch.length, x, y);
        }
    }

    public final void drawSprite(Image image, int x, int y) {
        // The image gets untranslated coordinates plus both this object and the owner.
        image.draw(this, owner, x, y);
    }

    final void drawImage(Object image, int x, int y, int anchor) {
        // An anchor of 0 selects the backend overload that takes no anchor.
        if (anchor != 0)
            target.drawImage(owner, image, x + offsetX, y + offsetY,
                    anchor);
        else
            target.drawImage(owner, image, x + offsetX, y + offsetY);
    }

    public final void fillTriangle(int x1, int y1, int x2, int y2,
                                   int x3, int y3) {
        target.fillTriangle(owner, x1 + offsetX, y1 + offsetY, x2 + offsetX,
                y2 + offsetY, x3 + offsetX, y3 + offsetY);
    }

    final void drawRGB(int[] rgbData, int offset, int x, int y, int width,
                       int height, boolean processAlpha) {
        target.drawRGB(owner, rgbData, offset, x + offsetX, y + offsetY, width, height,
                processAlpha);
    }

    public final void drawRegionAt(int fromX, int fromY, int width, int height, int toX, int toY) {
        // Only the destination is translated; the source region coordinates are passed unchanged.
        target.drawRegionAt(owner, fromX, fromY, width, height,
                toX + offsetX, toY + offsetY);
    }

    public final void drawRGBRegion(int x, int y, int fromX, int fromY, int width, int height, boolean processAlpha) {
        target.drawRGBRegion(owner, x + offsetX, y + offsetY, fromX, fromY,
                width, height, processAlpha);
    }

    // Fills the rectangle with the given alpha, then restores the previous alpha.
    public final void fillRectWithAlpha(int x, int y, int w, int h, byte alpha) {
        // An alpha of 0 draws nothing. Masking with 255 turns a negative byte such as -1 into 255.
        if (alpha != 0) {
            int an = target.getAlpha();

            target.setAlpha(alpha & 255);
            target.fillRect(owner, x + offsetX, y + offsetY, w, h);
            target.setAlpha(an);
        }
    }

    public final void setAlpha(int alpha) {
        target.setAlpha(alpha);
    }
}
