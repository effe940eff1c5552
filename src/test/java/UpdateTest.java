/*
 * Saves area codes 201 and 973, deletes one record from each of their four stores, then runs
 * Update from the 201 main category and checks that every store is back to its saved count, so
 * Update fetches all saved codes, not only the opened one.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class UpdateTest {

    private static final String[] STORES = {"aPhones:201:GGGG", "aPhones:201:IIII", "aPhones:973:GGGG", "aPhones:973:IIII"};

    @Test
    public void updateDownloadsEverySavedCodeAgainAndShowsTheScreenAgain() throws Exception {
        Phone.start();
        Phone.configure("New Jersey", new String[] {"201", "973"});
        final int[] served = new int[STORES.length];
        for (int i = 0; i < STORES.length; i++) {
            // Opening with false throws RecordStoreNotFoundException if configure didn't create
            // this store.
            final RecordStore store = RecordStore.openRecordStore(STORES[i], false);
            served[i] = store.getNumRecords();
            final int first = store.enumerateRecords(null, null, false).nextRecordId();
            // Deletes whichever record the unfiltered, unsorted enumeration yields first, leaving
            // the store one record short.
            store.deleteRecord(first);
            store.closeRecordStore();
        }
        Phone.pick("201");
        Phone.waitForTitle("Main Category");
        Phone.command("Update");
        assertEquals("Sync with the server?", Phone.text(Phone.waitForTitle("Confirmation")));
        Phone.command("Ok");
        Phone.waitForForm(() -> aPhones3G.getMainCategoryForm(Phone.app));
        for (int i = 0; i < STORES.length; i++) {
            final RecordStore store = RecordStore.openRecordStore(STORES[i], false);
            assertEquals(STORES[i], served[i], store.getNumRecords());
            store.closeRecordStore();
        }
    }
}
