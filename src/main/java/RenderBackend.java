/*
 * Mirrors the drawing calls of a MIDP Graphics. Each method takes the owner surface as its first
 * argument, so one backend can serve several surfaces. The font is passed as a platform Font. Only
 * getAlpha and setAlpha take no owner, so their signatures cannot tell surfaces apart.
 */
import javax.microedition.lcdui.Font;

/**
 * Where OffsetGraphics draws: every call it makes, on the drawing surface it names as owner.
 */
interface RenderBackend {

    void setColor(Object owner, int color);

    void setNativeFont(Object owner, Font font);

    int getWidth(Object owner);

    int getHeight(Object owner);

    int getClipX(Object owner);

    int getClipY(Object owner);

    void setClip(Object owner, int x, int y, int width, int height);

    /**
     * Following the MIDP Graphics calls of the same names, setClip replaces the clip, while
     * clipRect narrows it to its intersection with the given rectangle.
     */
    void clipRect(Object owner, int x, int y, int width, int height);

    void drawLine(Object owner, int x, int y, int x2, int y2);

    void fillRect(Object owner, int x, int y, int width, int height);

    void drawRect(Object owner, int x, int y, int width, int height);

    void drawRoundRect(Object owner, int x, int y, int width, int height, int arcWidth, int arcHeight);

    void fillRoundRect(Object owner, int x, int y, int width, int height, int arcWidth, int arcHeight);

    void drawString(Object owner, String text, int x, int y);

    void drawImage(Object owner, Object image, int x, int y, int anchor);

    void drawImage(Object owner, Object image, int x, int y);

    void fillTriangle(Object owner, int x1, int y1, int x2, int y2, int x3, int y3);

    void drawRGB(Object owner, int[] rgbData, int offset, int x, int y, int width, int height, boolean processAlpha);

    void drawRegionAt(Object owner, int fromX, int fromY, int width, int height, int toX, int toY);

    void drawRGBRegion(Object owner, int x, int y, int fromX, int fromY, int width, int height, boolean processAlpha);

    int getAlpha();

    void setAlpha(int alpha);
}
