import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Text wrapped at word ends to the block's width and shown some rows high; up and down scroll it a
 * line at a time.
 */
class TextBlock extends ViewNode {

    private final int rows;

    String text = "";

    private boolean editable;

    private int firstLine;

    /**
     * The block is rows lines high; its width comes from its place, so columns and the input
     * constraint of a text field are not needed here.
     */
    public TextBlock(final int rows, final int columns, final int constraint) {
        this.rows = rows;
    }

    public final void setText(final String text) {
        this.text = text;
        this.firstLine = 0;
    }

    // whether the user may edit the text
    public final void setEditable(final boolean editable) {
        this.editable = editable;
    }

    int preferredHeight() {
        return this.rows * TextFont.getDefaultFont().getHeight() + 4;
    }

    public void paint(final OffsetGraphics g) {
        final Vector lines = wrap();
        final int lineHeight = TextFont.getDefaultFont().getHeight();
        g.setColor(AppManager.getInstance().color("fgColor"));
        for (int i = this.firstLine; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), 2, 2 + (i - this.firstLine) * lineHeight);
        }
    }

    boolean keyPressed(final int gameAction) {
        if (gameAction == Canvas.UP) {
            this.firstLine = Math.max(0, this.firstLine - 1);
        } else if (gameAction == Canvas.DOWN) {
            this.firstLine = Math.min(wrap().size() - 1, this.firstLine + 1);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The text's lines: each paragraph broken before the word that would pass the width.
     */
    private Vector wrap() {
        final TextFont font = TextFont.getDefaultFont();
        final int width = getWidth() - 4;
        final Vector lines = new Vector();
        int start = 0;
        while (start <= this.text.length()) {
            int end = this.text.indexOf('\n', start);
            if (end < 0) {
                end = this.text.length();
            }
            String line = "";
            int word = start;
            while (word < end) {
                int next = this.text.indexOf(' ', word);
                next = next < 0 || next > end ? end : next;
                final String candidate = line.length() == 0 ? this.text.substring(word, next) : line + " " + this.text.substring(word, next);
                if (line.length() > 0 && font.stringWidth(candidate) > width) {
                    lines.addElement(line);
                    line = this.text.substring(word, next);
                } else {
                    line = candidate;
                }
                word = next + 1;
            }
            lines.addElement(line);
            start = end + 1;
        }
        return lines;
    }
}
