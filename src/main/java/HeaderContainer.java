/*
 * Holds child nodes in two parallel Vectors, with one constraint per child at the same index, and
 * hands placement to its FormLayout each time its bounds are set. Painting and showing go to the
 * children in insertion order. A key press stops at the first child that consumes it. A pointer
 * press goes to the first child whose region holds the point, given in that child's own
 * coordinates.
 */
import java.util.Vector;

/**
 * A node holding other nodes, placed by its FormLayout.
 */
class HeaderContainer extends ViewNode {

    FormLayout layout;

    final Vector children = new Vector();

    /**
     * Kept index-aligned with children, since add appends to both; FormLayout reads the two by the
     * same index.
     */
    final Vector constraints = new Vector();

    HeaderContainer(final FormLayout layout) {
        this.layout = layout;
    }

    public final void add(final ViewNode child) {
        // An empty constraint is neither "North" nor "Center", so FormLayout places such a child
        // in its second pass at its preferred height.
        add("", child);
    }

    // adds a node at a place of the layout, "North" or "Center"
    public final void add(final String constraint, final ViewNode child) {
        this.constraints.addElement(constraint);
        this.children.addElement(child);
    }

    final ViewNode child(final int i) {
        return (ViewNode) this.children.elementAt(i);
    }

    void setBounds(final int x, final int y, final int width, final int height) {
        super.setBounds(x, y, width, height);
        // Layout runs after the superclass stores the new bounds, because FormLayout reads this
        // container's getHeight and getWidth.
        this.layout.layout(this);
    }

    int preferredHeight() {
        int height = 0;
        for (int i = 0; i < this.children.size(); i++) {
            // The sum ignores constraints, so a "Center" child counts here at its own preferred
            // height.
            height += child(i).getPreferredHeight();
        }
        return height;
    }

    public void paint(final OffsetGraphics g) {
        for (int i = 0; i < this.children.size(); i++) {
            child(i).paintNode(g);
        }
    }

    public void show() {
        for (int i = 0; i < this.children.size(); i++) {
            child(i).show();
        }
    }

    boolean keyPressed(final int gameAction) {
        for (int i = 0; i < this.children.size(); i++) {
            if (child(i).keyPressed(gameAction)) {
                return true;
            }
        }
        return false;
    }

    boolean pointerPressed(final int pointX, final int pointY) {
        for (int i = 0; i < this.children.size(); i++) {
            final ViewNode node = child(i);
            if (new Region(node.x, node.y, node.getWidth(), node.getHeight()).containsPoint(pointX, pointY)) {
                // Only the first child that is hit is asked, and its answer is returned even when
                // false. Example: a child at (0,40) gets a press at (10,50) as (10,10).
                return node.pointerPressed(pointX - node.x, pointY - node.y);
            }
        }
        return false;
    }
}
