/*
 * Keeps the items, the selected index and firstShown, which is the index of the top visible row.
 * paint recomputes firstShown so the selected row stays in view. pointerPressed relies on the
 * firstShown that the last paint left. Row height is the renderer's height plus spacing, so a
 * renderer must be set before painting, measuring or tapping.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A list of items, each row drawn by the list's RowRenderer. Up and down move the selection; fire
 * or a tap on a row picks it and sends CommandEvent(list) to the list's handler.
 */
class ListView extends ViewNode {

    private Vector items;

    private int selected;

    /**
     * Changed only by paint, so between paints it matches the rows last drawn.
     */
    private int firstShown;

    private int spacing;

    private RowRenderer renderer;

    private ActionHandler handler;

    public ListView(final Vector items) {
        this.items = items;
    }

    public ListView() {
        this(new Vector());
    }

    // the space between two rows
    public final void setRowSpacing(final int spacing) {
        this.spacing = spacing;
    }

    // what draws the rows
    public final void setRenderer(final RowRenderer renderer) {
        this.renderer = renderer;
    }

    // who hears a pick
    public final void setActionHandler(final ActionHandler handler) {
        this.handler = handler;
    }

    public final void addItem(final Object item) {
        this.items.addElement(item);
    }

    public final void setSelectedIndex(final int index) {
        this.selected = index;
    }

    /**
     * Shows the model's items at once.
     */
    public final void update(final AreaCodeListModel model) {
        this.items = model.items;
        // Clamps the old selection into the new list; for an empty list size - 1 is -1, and the
        // outer max turns that into 0.
        this.selected = Math.max(0, Math.min(this.selected, this.items.size() - 1));
        DisplayManager.getInstance().repaint();
    }

    public final int getSelectedIndex() {
        return this.selected;
    }

    // the selected item, null in an empty list
    public final Object getSelectedItem() {
        // In an empty list index 0 fails the size test, which gives null.
        return this.selected < this.items.size() ? this.items.elementAt(this.selected) : null;
    }

    private int rowHeight() {
        return this.renderer.rowHeight() + this.spacing;
    }

    int preferredHeight() {
        return this.items.size() * rowHeight();
    }

    public void paint(final OffsetGraphics g) {
        final int rowHeight = rowHeight();
        final int rows = Math.max(1, getHeight() / rowHeight);
        // Scrolls only as far as needed: up to the selection when it is above, or far enough that
        // it is the last of the visible rows. Example: 5 rows, firstShown 0 and selected 7 give
        // max(min(0, 7), 3) = 3, which shows rows 3 to 7.
        this.firstShown = Math.max(Math.min(this.firstShown, this.selected), this.selected - rows + 1);
        // One row past the visible count is drawn so that a partly visible last row is still
        // filled.
        for (int i = this.firstShown; i < this.items.size() && i < this.firstShown + rows + 1; i++) {
            final int top = (i - this.firstShown) * rowHeight;
            final boolean isSelected = i == this.selected;
            g.setColor(AppManager.getInstance().color(isSelected ? "selBgColor" : "bgColor"));
            g.fillRect(0, top, getWidth(), rowHeight);
            g.setColor(AppManager.getInstance().color(isSelected ? "selFgColor" : "fgColor"));
            // Shifts the origin so the renderer draws at row-relative y, then shifts back so the
            // next row starts from the list's origin.
            g.translate(0, top);
            this.renderer.paintRow(g, this.items.elementAt(i), getWidth(), rowHeight);
            g.translate(0, -top);
        }
    }

    boolean keyPressed(final int gameAction) {
        if (gameAction == Canvas.UP) {
            // UP and DOWN are consumed even at the ends of the list, so the container does not
            // offer them to later nodes.
            this.selected = Math.max(0, this.selected - 1);
        } else if (gameAction == Canvas.DOWN) {
            this.selected = Math.max(0, Math.min(this.items.size() - 1, this.selected + 1));
        } else if (gameAction == Canvas.FIRE && this.items.size() > 0) {
            pick();
        } else {
            return false;
        }
        return true;
    }

    boolean pointerPressed(final int pointX, final int pointY) {
        // Dividing the tap's y by the row height gives a row counted from firstShown. Example: row
        // height 20, firstShown 3 and y 45 give row 5.
        final int row = this.firstShown + pointY / rowHeight();
        if (row >= this.items.size()) {
            return false;
        }
        this.selected = row;
        pick();
        return true;
    }

    private void pick() {
        if (this.handler != null) {
            this.handler.handleCommand(new CommandEvent(this));
        }
    }
}
