/**
 * Makes the toolkit's painters.
 */
final class Graphics {

    // a painter drawing a rounded border of that colour round its region
    static Painter createRoundBorder(final int arcWidth, final int arcHeight, final int color) {
        return new Painter() {
            public void paint(final OffsetGraphics g, final Region region) {
                g.setColor(color);
                g.drawRoundRect(region.getX(), region.getY(), region.getSize().getWidth() - 1,
                        region.getSize().getHeight() - 1, arcWidth, arcHeight);
            }
        };
    }
}
