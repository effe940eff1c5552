import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class FirstStartTest {

    @Test
    public void firstStartStoresExpiryDownloadsAreaCodesAndShowsTheSelection() throws Exception {
        Phone.start();
        Phone.waitForTitle("Area Code Selection");
        final RecordStore areaCodes = RecordStore.openRecordStore("aPhones:Common:AreaCodes", false);
        assertEquals(3, areaCodes.getNumRecords());
        assertEquals(1, RecordStore.openRecordStore("ExpireDate", false).getNumRecords());
    }
}
