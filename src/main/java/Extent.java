/**
 * A width and a height.
 */
public final class Extent {

    private int width;

    private int height;

    /**
     * Leaves width and height at zero, an empty extent; the two-argument constructor sets them
     * instead.
     */
    public Extent() {
    }

    public Extent(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
