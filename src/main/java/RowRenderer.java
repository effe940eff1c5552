/**
 * Draws one row of a ListView for one kind of item: its lines of text, and its image, if any, at
 * the right. The list has set the colour to draw with.
 */
abstract class RowRenderer {

    private final int lines;

    RowRenderer(final int lines) {
        this.lines = lines;
    }

    /**
     * The text of line n of the item's row.
     */
    abstract String line(Object item, int n);

    /**
     * The image drawn at the right of the item's row, or null.
     */
    Image image(final Object item) {
        return null;
    }

    final int rowHeight() {
        return this.lines * TextFont.getDefaultFont().getHeight() + 4;
    }

    final void paintRow(final OffsetGraphics g, final Object item, final int width, final int height) {
        final int lineHeight = TextFont.getDefaultFont().getHeight();
        for (int n = 0; n < this.lines; n++) {
            g.drawString(line(item, n), 4, 2 + n * lineHeight);
        }
        final Image picture = image(item);
        if (picture != null) {
            g.drawSprite(picture, width - picture.getWidth() - 4, (height - picture.getHeight()) / 2);
        }
    }
}
