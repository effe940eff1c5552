import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

public class PixelGridTest {

    @Test
    public void samplingASparseGridThatMissesEveryRowGivesAnEmptyGrid() {
        final Vector keys = new Vector();
        keys.addElement(new Integer(5));
        final Vector rows = new Vector();
        rows.addElement(new byte[] {7, 8});
        // one step a row: rows 0 and 1 are sampled, and the source has only row 5
        final PixelGrid sampled = new PixelGrid(1, null, new PixelGrid(0, null, keys, rows, false), 1 << 16, 1 << 16, 2, 2);
        assertNull(PixelGrid.findRow(sampled, 0));
        assertNull(PixelGrid.findRow(sampled, 1));
    }
}
