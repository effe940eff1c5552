/**
 * Draws into the given graphics, limited to the given region.
 */
public interface Painter {

    public void paint(final OffsetGraphics graphics, final Region region);
}
