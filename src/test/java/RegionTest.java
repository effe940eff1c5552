/*
 * Tests Region's geometry on a 10 by 10 rectangle at 5,5: which rectangles and points lie inside
 * it, which rectangles share area with it (including empty sizes and int overflow), and that a
 * copy gets its own size object.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegionTest {

    private final Region r = new Region(5, 5, 10, 10); // spans 5..15 on both axes

    @Test
    public void containsTakesEdgesAsInsideAndFarEdgesAsPoints() {
        assertTrue(r.contains(5, 5, 10, 10));
        assertTrue(r.contains(7, 7, 8, 8));
        assertTrue(r.contains(new Region(6, 6, 9, 9)));
        // A width of 9 from 7 ends at 16, one past the far edge 15, so this is not contained,
        // while a width of 8 ends exactly at 15 and is.
        assertFalse(r.contains(7, 7, 9, 8));
        assertFalse(r.contains(7, 7, 8, 9));
        assertFalse(r.contains(4, 5, 2, 2));
        assertFalse(r.contains(new Region(5, 4, 2, 2)));

        assertTrue(r.containsPoint(5, 5));
        assertTrue(r.containsPoint(15, 15));
        assertFalse(r.containsPoint(16, 10));
        assertFalse(r.containsPoint(10, 16));
        assertFalse(r.containsPoint(4, 10));
        assertFalse(r.containsPoint(10, 4));
    }

    @Test
    public void overlapNeedsSharedAreaNotJustTouchingEdges() {
        // This rectangle spans 15..20 and meets r only along x = 15, which is no shared area.
        assertFalse(r.intersects(15, 5, 5, 5));
        assertFalse(r.intersects(0, 5, 5, 5));
        assertFalse(r.intersects(5, 15, 5, 5));
        assertTrue(r.intersects(14, 14, 5, 5));
        assertTrue(r.intersects(0, 0, 30, 30));
        assertTrue(r.intersects(8, 8, 1, 1));
        // empty or negative sizes never overlap, even inside the other rectangle
        assertFalse(r.intersects(8, 8, 0, 2));
        assertFalse(r.intersects(8, 8, 2, -1));
        assertFalse(Region.overlaps(8, 8, 2, 2, 5, 5, -10, 10));
        assertFalse(Region.overlaps(5, 5, 10, 0, 8, 8, 2, 2));
        // a far edge beyond Integer.MAX_VALUE does not end the rectangle before it begins
        assertTrue(Region.overlaps(Integer.MAX_VALUE - 5, 0, 10, 10, Integer.MAX_VALUE - 2, 0, 1, 1));
    }

    @Test
    public void copyHasTheSameGeometryWithItsOwnExtent() {
        final Region copy = new Region(r);
        // The copy holds a different size object from r, not the same one.
        assertNotSame(r.getSize(), copy.getSize());
        assertEquals(5, copy.getX());
        assertEquals(5, copy.getY());
        assertEquals(10, copy.getSize().getWidth());
        assertEquals(10, copy.getSize().getHeight());
    }
}
