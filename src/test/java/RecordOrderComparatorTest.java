/*
 * Checks that RecordOrderComparator orders records made of five writeUTF strings by the fourth
 * string, the state, alone, and answers EQUIVALENT whenever a record can't be read.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordComparator;

import org.junit.Test;

public class RecordOrderComparatorTest {

    private final RecordOrderComparator comparator = new RecordOrderComparator();

    /**
     * Writes each field in turn as a two-byte length followed by its modified UTF-8 bytes, which
     * is the layout DataInputStream.readUTF reads back.
     */
    private static byte[] record(final String... fields) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        for (final String field : fields) {
            out.writeUTF(field);
        }
        return bytes.toByteArray();
    }

    @Test
    public void ordersByStateAlone() throws IOException {
        // This record has the larger first field and later names than the New York one, yet it
        // precedes it, so only "New Jersey" against "New York" decides the order.
        final byte[] jersey = record("2", "Zeta", "Zanesville", "New Jersey", "973");
        final byte[] york = record("1", "Alpha", "Albany", "New York", "212");
        final byte[] otherJersey = record("1", "Hudson", "Jersey City", "New Jersey", "201");
        assertEquals(RecordComparator.PRECEDES, comparator.compare(jersey, york));
        assertEquals(RecordComparator.FOLLOWS, comparator.compare(york, jersey));
        assertEquals(RecordComparator.EQUIVALENT, comparator.compare(jersey, otherJersey));
    }

    @Test
    public void recordsItCannotReadAreEquivalent() throws IOException {
        final byte[] good = record("1", "Hudson", "Jersey City", "New Jersey", "201");
        final byte[] york = record("3", "NY", "New York", "New York", "212");
        // A non-numeric first field, a non-numeric last field and a missing fifth field each make
        // one side unreadable.
        assertEquals(RecordComparator.EQUIVALENT, comparator.compare(record("one", "NY", "New York", "New York", "212"), good));
        assertEquals(RecordComparator.EQUIVALENT, comparator.compare(good, record("3", "NY", "New York", "New York", "x212")));
        assertEquals(RecordComparator.EQUIVALENT, comparator.compare(good, record("3", "NY", "New York", "New York")));
        // a failed comparison leaves nothing behind for the next one
        assertEquals(RecordComparator.PRECEDES, comparator.compare(good, york));
    }
}
