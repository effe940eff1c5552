/*
 * Checks the expiry date kept in the ExpireDate store. A stored date that is past or today shows
 * the expiry message and then a sync question. Ok on that question downloads the configured code
 * again and sets the expiry to the same day one month on. Cancel closes the program, and a future
 * date goes straight to the area codes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ExpiredTest {

    @Test
    public void outdatedDataAsksToSyncAndOnlyPastOrTodayDatesExpire() throws Exception {
        Phone.start();
        Phone.configure("New Jersey", new String[] {"201"});
        final RecordStore listings = RecordStore.openRecordStore("aPhones:201:GGGG", false);
        final int served = listings.getNumRecords();
        // Removes one listing record, so the re-download shows up as the count returning to its
        // full number.
        listings.deleteRecord(listings.enumerateRecords(null, null, false).nextRecordId());
        listings.closeRecordStore();
        final Calendar today = Calendar.getInstance();

        // a past date: Ok syncs, re-downloads 201, stores today in the next month, shows the area codes
        restart("1~0~" + (today.get(Calendar.YEAR) - 1));
        assertEquals("Outdated Database! Please Updated..", Phone.text(Phone.waitForTitle("Application Expire")));
        Phone.command("Ok");
        assertEquals("Sync with the server?", Phone.text(Phone.waitForTitle("Confirmation")));
        Phone.command("Ok");
        Phone.waitForTitle("Area Code Selection");
        // The new expiry is the same day next month: December is 11, so 11 + 1 = 12 wraps to 0 of
        // the next year.
        int month = today.get(Calendar.MONTH) + 1;
        int year = today.get(Calendar.YEAR);
        if (month == 12) {
            month = 0;
            year++;
        }
        assertEquals(today.get(Calendar.DATE) + "~" + month + "~" + year, expireDate());
        final RecordStore again = RecordStore.openRecordStore("aPhones:201:GGGG", false);
        assertEquals(served, again.getNumRecords());
        again.closeRecordStore();

        // tomorrow is not yet expired: the area codes come again
        final Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        final Form before = Phone.shown();
        // Tomorrow has not expired yet, so the program shows the area codes without asking.
        restart(stored(tomorrow));
        Phone.waitFor("the area codes again", () -> Phone.shown() != before
                && "Area Code Selection".equals(Phone.titleOf(Phone.shown())));

        // today is expired; Cancel on the sync question closes the program
        restart(stored(today));
        // A stored date equal to today counts as expired.
        Phone.waitForTitle("Application Expire");
        Phone.command("Ok");
        Phone.waitForTitle("Confirmation");
        Phone.give("Cancel");
        Phone.waitFor("the program to close", () -> DisplayManager.getInstance() == null);
    }

    private static String stored(final Calendar day) {
        return day.get(Calendar.DATE) + "~" + day.get(Calendar.MONTH) + "~" + day.get(Calendar.YEAR);
    }

    private static String expireDate() throws Exception {
        final RecordStore store = RecordStore.openRecordStore("ExpireDate", false);
        assertEquals(1, store.getNumRecords());
        // The record id is looked up rather than assumed to be 1.
        final String text = new String(store.getRecord(store.enumerateRecords(null, null, false).nextRecordId()));
        store.closeRecordStore();
        return text;
    }

    /** Stores that expiry date and resumes the program as the phone would. */
    private static void restart(final String date) throws Exception {
        final RecordStore store = RecordStore.openRecordStore("ExpireDate", false);
        // Overwrites the single existing record in place, so the store still holds exactly one
        // date.
        store.setRecord(store.enumerateRecords(null, null, false).nextRecordId(), date.getBytes(), 0, date.length());
        store.closeRecordStore();
        Phone.restart();
    }
}
