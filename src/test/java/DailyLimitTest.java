/*
 * Checks the daily download limit. The count in dbCount and the day in dbDate are written straight
 * into their stores. With 20 downloads stored for today, both configuring a code and a start with
 * missing area codes are refused with a warning, and nothing is fetched or counted. Once the
 * stored day is yesterday, a start downloads again, the count restarts at 1 and the day becomes
 * today.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Calendar;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class DailyLimitTest {

    @Test
    public void twentyDownloadsTodayStopFetchingUntilTheNextDay() throws Exception {
        Phone.start();
        final Calendar today = Calendar.getInstance();
        set("dbCount", "20");
        set("dbDate", day(today));

        // configuring a new code is refused and saves nothing
        Phone.command("Configure");
        Phone.waitForTitle("State");
        Phone.pick("New Jersey");
        Phone.waitForTitle("Select Area Code");
        Phone.pick("973");
        Phone.command("Ok");
        Phone.waitForTitle("Confirmation");
        Phone.command("Yes");
        assertEquals("Daily Bandwith Limit Reached", Phone.text(Phone.waitForTitle("Warning")));
        Phone.command("OK");
        Phone.waitForForm(() -> aPhones3G.getAreaCodeForm(Phone.app));
        // The refused Yes stores nothing, neither the common BBBB record nor a 973 listing store.
        assertEquals(0, count("aPhones:Common:BBBB"));
        assertFalse(Arrays.asList(RecordStore.listRecordStores()).contains("aPhones:973:GGGG"));

        // a start fetches nothing
        final int served = count("aPhones:Common:AreaCodes");
        // Deleting the area code store makes the next start try to fetch it, which is what the
        // limit must block.
        RecordStore.deleteRecordStore("aPhones:Common:AreaCodes");
        Phone.restart();
        assertEquals("Daily Bandwith Limit Reached", Phone.text(Phone.waitForTitle("Warning")));
        Phone.command("OK");
        Phone.waitForTitle("Area Code Selection");
        assertEquals(0, count("aPhones:Common:AreaCodes"));
        // A refused fetch leaves the count at 20.
        assertEquals("20", get("dbCount"));

        // the last downloads were yesterday: the download goes through and the count starts again
        final Calendar yesterday = Calendar.getInstance();
        // Moving the stored day back by one makes the limit apply to a new day.
        yesterday.add(Calendar.DATE, -1);
        set("dbDate", day(yesterday));
        final Form before = Phone.shown();
        Phone.restart();
        Phone.waitFor("the area codes again", () -> Phone.shown() != before
                && "Area Code Selection".equals(Phone.titleOf(Phone.shown())));
        assertEquals(served, count("aPhones:Common:AreaCodes"));
        assertEquals("1", get("dbCount"));
        assertEquals(day(today), get("dbDate"));
    }

    private static String day(final Calendar c) {
        // Day, month and year joined by "~"; Calendar.MONTH is zero-based, so March gives 2.
        return c.get(Calendar.DATE) + "~" + c.get(Calendar.MONTH) + "~" + c.get(Calendar.YEAR);
    }

    private static void set(final String name, final String text) throws Exception {
        final RecordStore store = RecordStore.openRecordStore(name, false);
        // Overwrites record 1, which must already exist, since the store is opened without
        // creating it.
        store.setRecord(1, text.getBytes(), 0, text.length());
        store.closeRecordStore();
    }

    private static String get(final String name) throws Exception {
        final RecordStore store = RecordStore.openRecordStore(name, false);
        final String text = new String(store.getRecord(1));
        store.closeRecordStore();
        return text;
    }

    private static int count(final String name) throws Exception {
        // Opens with creation, so a missing store counts as 0 records instead of failing.
        final RecordStore store = RecordStore.openRecordStore(name, true);
        final int n = store.getNumRecords();
        store.closeRecordStore();
        return n;
    }
}
