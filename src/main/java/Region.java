/**
 * Axis-aligned rectangle given by a top-left corner and an Extent holding its width and height,
 * with tests for containing another rectangle or a point and for overlapping a rectangle.
 */
public final class Region {

    private int x;
    private int y;
    private Extent size;

    public Region() {
        this.size = new Extent();
    }

    /**
     * Stores the given Extent object itself, not a copy.
     */
    public Region(final int x, final int y, final Extent c) {
        this.x = x;
        this.y = y;
        this.size = c;
    }

    /**
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public Region(final int x, final int y, final int width, final int height) {
        super();
        this.x = x;
        this.y = y;
        this.size = new Extent(width, height);
    }

    /**
     * @param r
     */
    public Region(final Region r) {
        // Builds a fresh Extent from the source's width and height, so the copy does not share its
        // size object.
        this(r.x, r.y, r.size.getWidth(), r.size.getHeight());
    }

    /**
     * Returns the stored Extent itself, not a copy.
     */
    public final Extent getSize() {
        return this.size;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    @Override
    public final String toString() {
        return new StringBuffer().append("x = ").append(this.x).append(" y = ").append(this.y).append(" size = ").append(this.size).toString();
    }

    public final void setX(final int x) {
        this.x = x;
    }

    public final void setY(final int y) {
        this.y = y;
    }

    /**
     *  Returns true if this Region contains the given Region, false otherwize
     *
     @param   r the given Region
     @return  result of  contains(r.x, r.y, r.width, r.height) method call
     */
    public final boolean contains(final Region r) {
        return contains(r.x, r.y, r.size.getWidth(), r.size.getHeight());
    }

    /**
     *  Returns true if this Region contains the given rectangle, false otherwize
     *
     @param   x the rectangle x coordinate
     @param   y the rectangle y coordinate
     @param   w the rectangle width
     @param   h the rectangle height
     @return  true or false
     */
    public final boolean contains(final int x, final int y, final int w, final int h) {
        // Edges are inclusive: a region at (0,0) of size 10x10 contains (2,2,8,8), because 2+8
        // reaches exactly 10.
        if ((this.x <= x) && (this.y <= y) && ((this.x + this.size.getWidth()) >= (x + w)) && ((this.y + this.size.getHeight()) >= (y + h))) {
            return true;
        }

        return false;
    }

    /**
     *  Returns true if this Region contains the given point, false otherwize
     *
     @param   pX the point x coordinate
     @param   pY the point y coordinate
     @return  true or false
     */
    public final boolean containsPoint(final int pX, final int pY) {
        // Both far edges count as inside, so for a region at (0,0) of size 10x10 the point (10,10)
        // is contained.
        if ((this.x <= pX) && (this.y <= pY) && ((this.x + this.size.getWidth()) >= pX) && ((this.y + this.size.getHeight()) >= pY)) {
            return true;
        }

        return false;
    }

    /**
     * Returns true if this Region overlaps the given rectangle
     * 
     * @param x the rectangle x coordinate
     * @param y the rectangle y coordinate
     * @param w the rectangle width
     * @param h the rectangle height
     * @return true or false
     */
    public final boolean intersects(final int x, final int y, final int w, final int h) {
        final int p_width = this.size.getWidth();
        final int p_height = this.size.getHeight();

        return overlaps(this.x, this.y, p_width, p_height, x, y, w, h);
    }

    /**
     *  Returns true if region-1 overlaps with region-2
     *
     @param   r1_x the region-1 x coordinate
     @param   r1_y the region-1 y coordinate
     @param   r1_w the region-1 width
     @param   r1_h the region-1 height
     @param   r2_x the region-2 x coordinate
     @param   r2_y the region-2 y coordinate
     @param   r2_w the region-2 width
     @param   r2_h the region-2 height
     @return  true or false
     */
    public final static boolean overlaps(final int r1_x, final int r1_y, final int r1_w, final int r1_h, final int r2_x, final int r2_y, final int r2_w, final int r2_h) {
        // A rectangle with zero or negative width or height never overlaps anything, even when it
        // lies inside the other.
        if ((r1_w <= 0) || (r1_h <= 0) || (r2_w <= 0) || (r2_h <= 0)) {
            return false;
        }

        final int r1_x2 = r1_x + r1_w;
        final int r1_y2 = r1_y + r1_h;
        final int r2_x2 = r2_x + r2_w;
        final int r2_y2 = r2_y + r2_h;

        // Each clause tests whether one rectangle ends at or before the other begins on one axis,
        // and any such gap means no overlap. Touching edges count as separate: r1 (0,0,10,10) and
        // r2 (10,0,5,5) give r1_x2 10 <= r2_x 10, so the result is false, while r2 at x 9 passes
        // every test and overlaps. Checks such as r1_x2 >= r1_x fail only when adding a positive
        // size overflowed int, and then that clause is skipped.
        if (((r1_x2 >= r1_x) && (r1_x2 <= r2_x)) || ((r1_y2 >= r1_y) && (r1_y2 <= r2_y)) || ((r2_x2 >= r2_x) && (r2_x2 <= r1_x)) || ((r2_y2 >= r2_y) && (r2_y2 <= r1_y))) {
            return false;
        }

        return true;
    }
}
