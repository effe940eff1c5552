/*
 * Drives the Configure flow: ticking area codes under a state, then reading the download and
 * delete counts on the confirmation screen. The flow then answers No, which clears the choice, or
 * Yes, which fetches the stores of added codes and deletes those of removed ones. Picks made under
 * different states add up in one confirmation.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ConfigureTest {

    private static List stores() throws Exception {
        return Arrays.asList(RecordStore.listRecordStores());
    }

    /**
     * Presses Ok and returns the confirmation's text.
     */
    private static String confirm() throws Exception {
        Phone.command("Ok");
        return Phone.text(Phone.waitForTitle("Confirmation"));
    }

    @Test
    public void okDownloadsAddedCodesAndDeletesRemovedOnesNoRestoresBackReturns() throws Exception {
        Phone.start();
        Phone.command("Configure");
        Phone.waitForTitle("State");
        Phone.pick("New Jersey");
        Phone.waitForTitle("Select Area Code");
        Phone.pick("201");
        Phone.pick("973");
        assertEquals("DOWNLOAD 2 and DELETE 0, correct?", confirm());

        Phone.command("No");
        Phone.waitForTitle("Select Area Code");
        // No empties the chosen codes and leaves 201 unticked, so it must be picked again.
        assertTrue(aPhones3G.getChosenCodes(Phone.app).isEmpty());
        assertFalse(((AreaCodeOption) Phone.list().getSelectedItem()).on);

        Phone.pick("201");
        assertEquals("DOWNLOAD 1 and DELETE 0, correct?", confirm());
        Phone.command("Yes");
        Phone.waitForForm(() -> aPhones3G.getAreaCodeForm(Phone.app));
        assertEquals("201", Phone.label(Phone.list().getSelectedItem()));
        // After Yes, Common:BBBB holds one record, and the 201 GGGG and IIII stores are filled.
        assertEquals(1, RecordStore.openRecordStore("aPhones:Common:BBBB", false).getNumRecords());
        assertTrue(RecordStore.openRecordStore("aPhones:201:GGGG", false).getNumRecords() > 0);
        assertTrue(RecordStore.openRecordStore("aPhones:201:IIII", false).getNumRecords() > 0);

        // untick 201, go Back to the states, tick 212 of New York
        Phone.command("Configure");
        Phone.waitForTitle("State");
        Phone.pick("New Jersey");
        Phone.waitForTitle("Select Area Code");
        Phone.pick("201");
        // Back to the states keeps 201 unticked, so the later confirmation counts both the 201
        // delete and the 212 download.
        Phone.command("Back");
        Phone.waitForTitle("State");
        Phone.pick("New York");
        Phone.waitForTitle("Select Area Code");
        Phone.pick("212");
        assertEquals("DOWNLOAD 1 and DELETE 1, correct?", confirm());
        Phone.command("Yes");
        Phone.waitForForm(() -> aPhones3G.getAreaCodeForm(Phone.app));
        assertEquals("212", Phone.label(Phone.list().getSelectedItem()));
        // Only 212 is left as a configured code, and the 201 stores are gone.
        assertEquals(1, aPhones3G.getAreaCodeNames(Phone.app).size());
        assertTrue(stores().contains("aPhones:212:GGGG"));
        assertFalse(stores().contains("aPhones:201:GGGG"));
        assertFalse(stores().contains("aPhones:201:IIII"));

        Phone.command("Configure");
        Phone.waitForTitle("State");
        // Back from the state list with no change returns to the area code form.
        Phone.command("Back");
        Phone.waitForForm(() -> aPhones3G.getAreaCodeForm(Phone.app));
    }
}
