import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Fetches one XML file of the directory server into a record store through AppDatabaseSync. A
 * download replaces what the store held, unless today's download limit is reached (then nothing
 * is fetched and the store keeps its data).
 */
final class HttpClient {

    /**
     * Downloads the file at url and parses its records into the store storeName; fileName picks
     * the record layout (AreaCodes.xml, FFFF.xml, GGGG.xml or IIII.xml).
     */
    public void download(String url, String storeName, String fileName) throws RecordStoreFullException {
        if (!isBandwidthExceeded()) {
            try {
                RecordStore.deleteRecordStore(storeName);
            } catch (RecordStoreNotFoundException e) {
                // nothing stored yet
            } catch (RecordStoreException e) {
                Logger.error("HttpClient:download:" + storeName + ":" + e);
            }
        }
        new AppDatabaseSync(url, storeName, fileName).beginParse();
    }

    /**
     * Tells whether today's download limit is reached.
     */
    public boolean isBandwidthExceeded() {
        AppDatabaseSync sync = new AppDatabaseSync(null, null, null);
        sync.checkDownloadStatus();
        return sync.isLimitReached();
    }
}
