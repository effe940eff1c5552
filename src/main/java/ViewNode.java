import java.util.Vector;

/**
 * The base of all that the toolkit draws: bounds, preferred size, style, painting, and hooks for
 * being shown, for keys and for taps.
 */
class ViewNode {

    private static Vector activeListeners;

    int x;

    int y;

    private int width;

    private int height;

    Extent preferredSize;

    final Style style = new Style();

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    void setBounds(final int x, final int y, final int width, final int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    // the preferred height, the set size's when there is one
    public final int getPreferredHeight() {
        return this.preferredSize != null ? this.preferredSize.getHeight() : preferredHeight();
    }

    int preferredHeight() {
        return 0;
    }

    /**
     * Paints the node at its place, clipped to it, over the theme's background.
     */
    final void paintNode(final OffsetGraphics g) {
        g.translate(this.x, this.y);
        g.setClip(0, 0, this.width, this.height);
        g.setColor(AppManager.getInstance().color("bgColor"));
        g.fillRectWithAlpha(0, 0, this.width, this.height, (byte) this.style.bgTransparency);
        paint(g);
        g.translate(-this.x, -this.y);
    }

    public void paint(final OffsetGraphics g) {
    }

    /**
     * Called when the form holding the node is shown.
     */
    public void show() {
    }

    /**
     * Takes a key's game action; true when the node used it.
     */
    boolean keyPressed(final int gameAction) {
        return false;
    }

    /**
     * Takes a tap at a point inside the node; true when the node used it.
     */
    boolean pointerPressed(final int pointX, final int pointY) {
        return false;
    }

    static Vector getActiveListeners(final ViewNode node) {
        return activeListeners;
    }

    static void setActiveListeners(final ViewNode node, final Vector listeners) {
        activeListeners = listeners;
    }

    /**
     * Declared for ViewRegistration: a plain node holds no model to replace.
     */
    void replaceModel(final BoundModel oldModel, final BoundModel newModel) {
    }
}
