/*
 * Gives every caller one shared default font, built from the platform default on first use.
 * Strings are measured from the per-character widths that subclasses supply.
 */
import javax.microedition.lcdui.Font;

/**
 * A font the toolkit draws text with.
 */
abstract class TextFont {

    private static TextFont defaultFont;

    /**
     * The phone's default font.
     */
    static TextFont getDefaultFont() {
        // Built on the first call and reused by later ones.
        if (defaultFont == null) {
            defaultFont = new SystemTextFont(Font.getDefaultFont());
        }
        return defaultFont;
    }

    abstract void drawChars(OffsetGraphics g, char[] text, int first, int length, int x, int y);

    abstract void drawChar(OffsetGraphics g, char c, int x, int y);

    public abstract int getCharWidth(char c);

    public abstract int getHeight();

    final int stringWidth(final String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            // The width is the sum of single-character widths. Example: "ab" with widths 5 and 6
            // measures 11.
            width += getCharWidth(text.charAt(i));
        }
        return width;
    }
}
