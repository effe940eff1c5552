/*
 * Downloads an XML document over HTTP and saves its text values as records in a named record
 * store, while keeping a daily download count. Two small stores hold the shared state: "dbDate"
 * holds the last download date as day~month~year in record 1, and "dbCount" holds the count as
 * decimal text in record 1. beginParse checks the date and resets the count when the stored day
 * has passed, then updates the count, and downloads only while the count is under 20. For each
 * start tag it reaches, it calls parseEntries, which writes into the buffer and output fields that
 * beginParse replaces for every record. checkDownloadStatus repeats the date check and sets the
 * limit flag without downloading, and isLimitReached reports that flag afterwards.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreFullException;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public final class AppDatabaseSync {
    private String url;
    private String fileName;
    private String storeName;
    /**
     * Holds the bytes of the record being built, and output writes into it; beginParse makes a new
     * pair for each record, so each record starts empty.
     */
    private ByteArrayOutputStream buffer = null;
    private KXmlParser parser;
    private HttpConnection connection;
    private InputStream inputStream;
    private InputStreamReader reader;
    private DataOutputStream output = null;
    /**
     * Last non-blank text written; it lives across parseEntries calls and supplies the suffix of
     * the closing tag expected for AreaCodes.xml and FFFF.xml.
     */
    private String lastValue = "";
    private RecordStore dataStore = null;
    private RecordStore countStore = null;
    private RecordStore dateStore = null;
    private RecordEnumeration enumeration = null;
    private int downloadCount = 0;
    private byte[] countBytes;
    private String countText = "0";
    /**
     * Set when the stored date lies before today, so that the count computed in beginParse goes
     * back to 0.
     */
    private boolean expired = false;
    /**
     * Set when the stored count is 20 or more; beginParse then skips the download, and
     * isLimitReached reports it.
     */
    private boolean limitReached = false;
    private Date downloadDate = null;
    private Date currentDate = null;
    private Calendar calendar = null;

    public final boolean isLimitReached() {
        return limitReached;
    }

    /**
     * The file name selects the parse rule in parseEntries and decides whether a download is
     * counted.
     */
    public AppDatabaseSync(String url, String storeName, String fileName) {
        parser = null;
        connection = null;
        inputStream = null;
        reader = null;
        this.url = url;
        this.storeName = storeName;
        this.fileName = fileName;
    }

    /**
     * Any RecordStoreFullException is passed to the caller, while every other failure is logged
     * and ends the call quietly, keeping whatever records were already added.
     */
    public final void beginParse() throws RecordStoreFullException {
        String settingDate;

        buffer = new ByteArrayOutputStream();
        output = new DataOutputStream(buffer);

        try {
            // The second argument creates each store if it is missing, so on the very first run
            // both stores are empty.
            countStore = RecordStore.openRecordStore("dbCount", true);
            dateStore = RecordStore.openRecordStore("dbDate", true);


            // A date record exists, so it is compared with today; the else branch below handles
            // the first run.
            if (dateStore.getNumRecords() != 0) {
                expired = false;

                String dateRest = null;
                String yearStr = "";
                String monthStr = "";
                String dayStr = "";

                currentDate = new Date();
                Calendar currentCal = Calendar.getInstance();
                currentCal.setTime(currentDate);
                int currentDay = currentCal.get(Calendar.DATE);
                int currentMonth = currentCal.get(Calendar.MONTH);
                int currentYear = currentCal.get(Calendar.YEAR);

                enumeration = dateStore.enumerateRecords(null, null, false);

                if (dateStore.getNumRecords() > 0) {
                    settingDate = new String(dateStore.getRecord(enumeration.nextRecordId()));
                    Logger.debug("isApplicationDatabaseOutOfDated:" + "ExpireDate:" + settingDate);
                    // the stored date reads day~month~year
                    for (int i = 0; i < settingDate.length(); i++) {
                        char c = settingDate.charAt(i);
                        if (c != '~') {
                            dayStr += c;
                        } else {
                            dateRest = settingDate.substring(i + 1);
                            break;
                        }
                    }
                    for (int i = 0; i < dateRest.length(); i++) {
                        char c = dateRest.charAt(i);
                        if (c != '~') {
                            monthStr += c;
                        } else {
                            yearStr = dateRest.substring(i + 1);
                            break;
                        }
                    }
                    Logger.debug("whenDBdownloadedLast:" + "ExpireDate:" + "dayStr~monthStr~yearStr:" + dayStr + "~" + monthStr + "~" + yearStr);
                    int lastDay = Integer.parseInt(dayStr);
                    int lastMonth = Integer.parseInt(monthStr);
                    int lastYear = Integer.parseInt(yearStr);
                    Logger.debug("whenDBdownloadedLast:" + "ExpireDate:" + "dayInt~monthInt~yearInt:" + lastDay + "~" + lastMonth + "~" + lastYear);
                    // Expired when the current year is later, or the same year with a later month,
                    // or the same month with a later day. A stored 5~2~2024 against today's 6, 2,
                    // 2024 expires, while the same date does not.
                    if (currentYear > lastYear
                            || (currentYear == lastYear && (currentMonth > lastMonth
                            || (currentMonth == lastMonth && currentDay > lastDay)))) {
                        expired = true;
                        downloadCount = 0;
                        settingDate = Integer.toString(downloadCount);
                        limitReached = false;
                        // Resets the stored count to "0" before the count is computed below, and
                        // the date record is then moved to today.
                        countStore.setRecord(1, settingDate.getBytes(), 0, settingDate.getBytes().length);

                        Logger.debug("KXMLHandler:lastdownload:occured:yesterday");

                        downloadDate = new Date();
                        calendar = Calendar.getInstance();
                        calendar.setTime(downloadDate);
                        int day = calendar.get(Calendar.DATE);
                        int month = calendar.get(Calendar.MONTH);
                        int year = calendar.get(Calendar.YEAR);

                        if (month == 12) {
                            year++;
                            month = 0;
                        }

                        // The month comes from Calendar.MONTH as written, so stored months use the
                        // same numbering as the currentMonth they are later compared with.
                        settingDate = day + "~" + month + "~" + year;
                        dateStore.setRecord(1, settingDate.getBytes(), 0, settingDate.getBytes().length);
                        Logger.debug("storeLastDownloadDate:" + "lastDateStr:" + settingDate);
                    }
                }
            } else {
                // First run: the count starts at 0 and today's date becomes record 1 of the date
                // store.
                downloadCount = 0;
                downloadDate = new Date();
                calendar = Calendar.getInstance();
                calendar.setTime(downloadDate);
                int day = calendar.get(Calendar.DATE);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                if (month == 12) {
                    year++;
                    month = 0;
                }

                settingDate = day + "~" + month + "~" + year;
                dateStore.addRecord(settingDate.getBytes(), 0, settingDate.getBytes().length);
                Logger.debug("storeLastDownloadDate:" + "lastDateStr:" + settingDate);
            }

            // The limit is checked on the stored value before this call's increment, so a stored
            // 19 still allows one more download, which raises it to 20.
            if (countStore.getNumRecords() != 0 && 20 <= Integer.parseInt(new String(countStore.getRecord(1)))) {
                Dialog.showMessage("Warning", "Daily Bandwith Limit Reached", "OK", null);
                limitReached = true;
            }

            // New count: the stored value plus one when not limited, except for FFFF.xml, which
            // keeps the stored value uncounted; if limited, the stored value is kept. For example,
            // stored "7" for AreaCodes.xml becomes 8. When expired, it is forced back to 0, so the
            // first download on a new day leaves the count at 0.
            if (countStore.getNumRecords() != 0) {
                countText = "0";
                countBytes = countStore.getRecord(1);

                if (!limitReached) {

                    downloadCount = Integer.parseInt(new String(countBytes)) + 1;

                    if (fileName.equals("FFFF.xml")) {

                        downloadCount = Integer.parseInt(new String(countBytes));
                    }
                } else {
                    downloadCount = Integer.parseInt(new String(countBytes));
                }

                if (expired) {
                    downloadCount = 0;
                    limitReached = false;
                }
            }

            countText = Integer.toString(downloadCount);
            countBytes = countText.getBytes();
            System.out.println("DbDownloads: " + new String(countBytes));

            // A new store has no record, so the count is added; in a new record store the first
            // record gets ID 1, which the setRecord(1, ...) calls rely on.
            if (countStore.getNumRecords() == 0) {
                countStore.addRecord(countBytes, 0, countBytes.length);
            } else {
                countStore.setRecord(1, countBytes, 0, countBytes.length);
            }

            dataStore = RecordStore.openRecordStore(storeName, true);

            // The HTTP request is made only when under the limit; when limited, the call ends here
            // after the stores are closed.
            if (!limitReached) {
                connection = (HttpConnection) Connector.open(url);
                inputStream = connection.openInputStream();
                reader = new InputStreamReader(inputStream);
                parser = new KXmlParser();
                parser.setInput(reader);

                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    // Each start tag reached at this level begins one record. parseEntries reads
                    // through to that entry's end, and the buffer is then saved even when no text
                    // was written.
                    if (parser.next() == XmlPullParser.START_TAG && parser.getName() != null) {
                        // Asks for garbage collection before each record, since every entry
                        // allocates a new buffer and stream.
                        System.gc();
                        buffer = new ByteArrayOutputStream();
                        output = new DataOutputStream(buffer);
                        parseEntries(parser);
                        dataStore.addRecord(buffer.toByteArray(), 0, buffer.toByteArray().length);
                        buffer.reset();
                    }
                }
                Logger.debug(storeName + ":" + "RecordStore:" + "record:" + dataStore.getNumRecords());
            }
        } catch (RecordStoreFullException fullEx) {
            throw fullEx;
        } catch (Exception ex) {
            Logger.error("KXMLHandler:" + "beginParse:" + ex.getMessage());
        } finally {
            // Reader and connection are closed before the stores, and a failure while closing is
            // logged so that the stores below still get closed.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException ioEx) {
                Logger.error("beginParse:" + "finally:" + "ConnectionClosing:" + ioEx);
            }
            try {
                if (dateStore != null) {
                    dateStore.closeRecordStore();
                }
                if (dataStore != null) {
                    dataStore.closeRecordStore();
                }
                countStore.closeRecordStore();
            } catch (Exception recEx) {
                Logger.error("beginParse:" + "finally:" + "RecordStoreClosing:" + recEx);
            }
        }
    }

    // Writes the text values of one entry until its closing tag; a parser or stream error ends the download
    private void parseEntries(KXmlParser parser) throws Exception {
        // Each branch calls parser.next() once per pass, and the else-if then looks at that same
        // new event, so every pass moves the parser by exactly one event.
        try {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (fileName.equals("AreaCodes.xml")) {
                    // An AreaCodes entry ends at the end tag named "ACxml_" plus the last text
                    // value; for example, after the text "042" it stops at ACxml_042.
                    if (parser.next() == XmlPullParser.END_TAG && parser.getName().equals("ACxml_" + lastValue.trim())) {

                        return;
                    } else if (parser.getEventType() == XmlPullParser.TEXT && parser.getText().trim().length() > 0) {
                        lastValue = parser.getText().trim();

                        try {
                            // writeUTF stores a two-byte length followed by the modified UTF-8
                            // bytes, so each value in a record can be read back in order with
                            // readUTF.
                            this.output.writeUTF(lastValue);
                            this.buffer.flush();
                            this.output.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                } else if (fileName.equals("FFFF.xml")) {
                    // Same rule as AreaCodes.xml, with the "FFFFxml_" prefix.
                    if (parser.next() == XmlPullParser.END_TAG && parser.getName().equals("FFFFxml_" + lastValue.trim())) {

                        return;
                    } else if (parser.getEventType() == XmlPullParser.TEXT && parser.getText().trim().length() > 0) {
                        lastValue = parser.getText().trim();

                        try {
                            this.output.writeUTF(lastValue);
                            this.buffer.flush();
                            this.output.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                } else if (fileName.equals("GGGG.xml")) {
                    // A GGGG entry ends at any end tag whose name starts with the seven characters
                    // "GGGGxml"; a shorter tag name makes substring throw, which ends the download
                    // through the catch below.
                    if (parser.next() == XmlPullParser.END_TAG && parser.getName().substring(0, 7).equals("GGGGxml")) {

                        return;
                    } else if (parser.getEventType() == XmlPullParser.TEXT && parser.getText().trim().length() > 0) {
                        lastValue = parser.getText().trim();

                        try {
                            this.output.writeUTF(lastValue);
                            this.buffer.flush();
                            this.output.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                } else if (fileName.equals("IIII.xml")) {
                    // Same seven-character prefix rule as GGGG.xml, matched against "IIIIxml".
                    if (parser.next() == XmlPullParser.END_TAG && parser.getName().substring(0, 7).equals("IIIIxml")) {

                        return;
                    } else if (parser.getEventType() == XmlPullParser.TEXT && parser.getText().trim().length() > 0) {
                        lastValue = parser.getText().trim();

                        try {
                            this.output.writeUTF(lastValue);
                            this.buffer.flush();
                            this.output.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

        } catch (Exception ex) {
            Logger.error("KXMLHandler:" + "parse:" + ex.getMessage());
            // Rethrown so that the loop in beginParse stops at the first failing entry.
            throw ex;
        }
    }

    /**
     * Opens the named store, creating it if missing, and closes it again at once; failures are
     * only logged. The store is kept in the dataStore field.
     */
    public final void probeRecordStore(String storeName) {
        try {
            dataStore = RecordStore.openRecordStore(storeName, true);
        } catch (Exception ex) {
            Logger.error("KXMLHandler:" + "openRecordStore:" + ex.getMessage());
        } finally {
            try {
                dataStore.closeRecordStore();
            } catch (Exception recEx) {
                Logger.error("openRecordStore:" + "finally:" + "RecordStoreClosing:" + recEx);
            }
        }
    }

    /**
     * Uses the same date parsing and expiry reset as beginParse, but it never changes the count
     * unless the day has passed, and it shows no dialog.
     */
    public final void checkDownloadStatus() {

        try {

            countStore = RecordStore.openRecordStore("dbCount", true);
            dateStore = RecordStore.openRecordStore("dbDate", true);

            if (dateStore.getNumRecords() != 0) {

                expired = false;

                String dateRest = null;
                String yearStr = "";
                String monthStr = "";
                String dayStr = "";

                currentDate = new Date();
                Calendar currentCal = Calendar.getInstance();
                currentCal.setTime(currentDate);
                int currentDay = currentCal.get(Calendar.DATE);
                int currentMonth = currentCal.get(Calendar.MONTH);
                int currentYear = currentCal.get(Calendar.YEAR);



                enumeration = dateStore.enumerateRecords(null, null, false);

                if (dateStore.getNumRecords() > 0) {


                    String settingDate = new String(dateStore.getRecord(
                            enumeration.nextRecordId()));

                    Logger.debug("isApplicationDatabaseOutOfDated:" + "ExpireDate:" + settingDate);

                    for (int i = 0; i < settingDate.length(); i++) {
                        char c = settingDate.charAt(i);

                        if (c != '~') {
                            dayStr += c;
                        } else {
                            dateRest = settingDate.substring(i + 1);
                            break;
                        }
                    }

                    for (int i = 0; i < dateRest.length(); i++) {
                        char c = dateRest.charAt(i);

                        if (c != '~') {
                            monthStr += c;
                        } else {
                            yearStr = dateRest.substring(i + 1);
                            break;
                        }
                    }

                    Logger.debug("whenDBdownloadedLast:" + "ExpireDate:" + "dayStr~monthStr~yearStr:" + dayStr + "~"
                            + monthStr + "~" + yearStr);

                    int lastDay = Integer.parseInt(dayStr);
                    int lastMonth = Integer.parseInt(monthStr);
                    int lastYear = Integer.parseInt(yearStr);

                    Logger.debug("whenDBdownloadedLast:" + "ExpireDate:" + "dayInt~monthInt~yearInt:" + lastDay + "~"
                            + lastMonth + "~" + lastYear);

                    // Expired on the same rule as beginParse: the stored count is set to "0", the
                    // flag is cleared, and today's date replaces the stored date.
                    if (currentYear > lastYear
                            || (currentYear == lastYear && (currentMonth > lastMonth
                            || (currentMonth == lastMonth && currentDay > lastDay)))) {

                        expired = true;

                        downloadCount = 0;

                        settingDate = Integer.toString(downloadCount);

                        limitReached = false;

                        countStore.setRecord(1, settingDate.getBytes(), 0,
                                settingDate.getBytes().length);

                        Logger.debug("KXMLHandler:" + "lastdownload:" + "occured:" + "yesterday");

                        downloadDate = new Date();

                        calendar = Calendar.getInstance();
                        calendar.setTime(downloadDate);

                        int day = calendar.get(Calendar.DATE);
                        int month = calendar.get(Calendar.MONTH);
                        int year = calendar.get(Calendar.YEAR);

                        if (month == 12) {
                            year++;
                            month = 0;
                        }

                        settingDate = day + "~" + month + "~" + year;
                        dateStore.setRecord(1, settingDate.getBytes(), 0,
                                settingDate.getBytes().length);

                        Logger.debug("storeLastDownloadDate:" + "lastDateStr:" + settingDate);
                    }
                }
            } else {

                downloadCount = 0;

                downloadDate = new Date();

                calendar = Calendar.getInstance();
                calendar.setTime(downloadDate);

                int day = calendar.get(Calendar.DATE);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                if (month == 12) {
                    year++;
                    month = 0;
                }

                String settingDate = day + "~" + month + "~" + year;

                dateStore.addRecord(settingDate.getBytes(), 0, settingDate.getBytes().length);

                Logger.debug("storeLastDownloadDate:" + "lastDateStr:" + settingDate);
            }


            // Only ever sets the flag to true; a count below 20 leaves the flag as it was, apart
            // from the reset in the expiry branch above.
            if (countStore.getNumRecords() != 0 && 20 <= Integer.parseInt(new String(countStore.getRecord(1)))) {
                limitReached = true;
            }

        } catch (Exception ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if (dateStore != null) {
                    dateStore.closeRecordStore();
                }
                countStore.closeRecordStore();
            } catch (Exception recEx) {
                Logger.error("checkDownloadStatus:" + "finally:" + "RecordStoreClosing:" + recEx);
            }
        }

    }
}
