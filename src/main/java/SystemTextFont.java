/*
 * Adapts a platform Font to TextFont. Widths and height come from the Font's own metrics, and text
 * is drawn by passing a String to OffsetGraphics.drawString.
 */
import javax.microedition.lcdui.Font;

/**
 * A TextFont that is one of the phone's own fonts.
 */
final class SystemTextFont extends TextFont {

    private final Font nativeFont;

    SystemTextFont(final Font nativeFont) {
        this.nativeFont = nativeFont;
    }

    final Font getNativeFont() {
        return this.nativeFont;
    }

    final void drawChars(final OffsetGraphics g, final char[] text, final int first, final int length, final int x, final int y) {
        // Builds a String from just the length characters starting at first.
        g.drawString(new String(text, first, length), x, y);
    }

    final void drawChar(final OffsetGraphics g, final char c, final int x, final int y) {
        // A single character takes the same path as a one-character run.
        drawChars(g, new char[] {c}, 0, 1, x, y);
    }

    public final int getCharWidth(final char c) {
        return this.nativeFont.charWidth(c);
    }

    public final int getHeight() {
        return this.nativeFont.getHeight();
    }
}
