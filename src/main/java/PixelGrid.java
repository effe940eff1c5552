/*
 * Holds an index, a byte array and a sparse set of byte rows keyed by row number, with the
 * smallest and largest key recorded. One constructor builds the rows from parallel vectors, one
 * builds an empty grid, and one resamples another grid. findRow looks up a row by key and returns
 * null when that row is absent.
 */
import java.util.Vector;

final class PixelGrid {

    private int index;

    private byte data[];

    private int keys[];

    private byte rows[][];

    /**
     * minKey and maxKey stay 0 when there are no rows.
     */
    int minKey;

    int maxKey;

    public PixelGrid(int idx, byte bytes[], Vector keyList, Vector rowList, boolean rot) {
        index = idx;
        data = bytes;
        initEntries(keyList, rowList);
    }

    /**
     * keyList holds Integer keys and rowList holds byte arrays at the same positions.
     */
    private void initEntries(Vector keyList, Vector rowList) {
        keys = new int[keyList.size()];
        rows = new byte[keys.length][];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = ((Integer) keyList.elementAt(i)).intValue();
            rows[i] = (byte[]) rowList.elementAt(i);
        }

        if (keys.length == 0) {
            return;
        }
        minKey = keys[0];
        maxKey = keys[0];
        for (int i = 1; i < keys.length; i++) {
            minKey = Math.min(minKey, keys[i]);
            maxKey = Math.max(maxKey, keys[i]);
        }
    }

    public PixelGrid(int idx, byte bytes[]) {
        index = idx;
        data = bytes;
        keys = new int[0];
    }

    // Steps are 16.16 fixed point; samples the source rows into a dimx by dimy grid
    public PixelGrid(int idx, byte bytes[], PixelGrid g, int paintStepX, int paintStepY, int dimx, int dimy) {
        index = idx;
        data = bytes;
        if (g.keys.length == 0) {
            keys = g.keys;
            return;
        }

        Vector keyList = new Vector();
        Vector rowList = new Vector();
        // Sampling starts half a step in, at the centre of each cell. With paintStepY = 0x18000
        // (1.5), rowPos goes 0xC000, 0x24000, 0x3C000, which picks source rows 0, 2 and 3.
        int rowPos = paintStepY / 2;
        int colPos = paintStepX / 2;
        for (int i = 0; i < dimy; i++) {
            int k = rowPos >> 16;
            int rk = -1;
            for (int kk = 0; kk < g.keys.length; kk++) {
                if (g.keys[kk] == k) {
                    rk = kk;
                    break;
                }
            }

            // A source row that is absent leaves the output row absent too, so the result stays
            // sparse and is keyed by the output row index i.
            if (rk != -1) {
                byte dst[] = new byte[dimx];
                for (int j = 0; j < dimx; j++) {
                    dst[j] = g.rows[rk][colPos >> 16];
                    colPos += paintStepX;
                }

                keyList.addElement(new Integer(i));
                rowList.addElement(dst);
            }
            rowPos += paintStepY;
            // Column sampling restarts for each output row.
            colPos = paintStepX / 2;
        }

        initEntries(keyList, rowList);
    }

    public final int getIndex() {
        return index;
    }

    static byte[] getData(PixelGrid g) {
        return g.data;
    }

    static byte[] findRow(PixelGrid g, int row) {
        for (int i = 0; i < g.keys.length; i++) {
            if (g.keys[i] == row) {
                return g.rows[i];
            }
        }

        return null;
    }
}
