/*
 * Checks that downloading and parsing the XML data files fills record stores with one record per
 * entry, holding the entry's fields in file order. The expected values come from reading the same
 * files straight from the stubs/data folder. A Phone is started once for the whole class, and each
 * test writes to its own store name. The tests also check that a repeated download replaces the
 * store instead of adding to it, that GGGG parses raise the dbCount counter while FFFF parses do
 * not, and that an entry cut off by malformed XML is dropped.
 */
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.rms.RecordStore;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;

public class AppDatabaseSyncTest {

    private static final String AREA_CODES = "http://downloads.example/distribute/common/xmldb/AreaCodes.xml";

    private static final String FFFF = "http://downloads.example/distribute/common/xmldb/FFFF.xml";

    private static final String GGGG = "http://content.example/distribute/US_201/xmldb/GGGG.xml";

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /** The text values of each entry element (named prefix...) of a stand-in data file, in order. */
    private static List<List<String>> entries(final String url, final String prefix) throws Exception {
        final String xml = new String(Files.readAllBytes(Paths.get("stubs/data" + url.replaceFirst("http://[^/]+", ""))), "UTF-8");
        final List<List<String>> entries = new ArrayList<>();
        // The backreference makes each entry end at the closing tag of its own name. DOTALL lets
        // an entry span lines, and the lazy body stops at the first such close.
        final Matcher entry = Pattern.compile("<(" + prefix + "\\w*)>(.*?)</\\1>", Pattern.DOTALL).matcher(xml);
        while (entry.find()) {
            final List<String> values = new ArrayList<>();
            // A value is the text between a > and the next <, trimmed, with at least one non-space
            // character, so whitespace between tags yields nothing; "<number> 1 </number>" gives
            // "1".
            final Matcher value = Pattern.compile(">\\s*([^<>]*[^<>\\s])\\s*<").matcher(entry.group(2));
            while (value.find()) {
                values.add(value.group(1));
            }
            entries.add(values);
        }
        return entries;
    }

    private static RecordStore open(final String name) throws Exception {
        return RecordStore.openRecordStore(name, false);
    }

    /**
     * Opens without creating, so a missing store fails the test instead of counting as zero.
     */
    private static int records(final String name) throws Exception {
        final RecordStore store = open(name);
        try {
            return store.getNumRecords();
        } finally {
            store.closeRecordStore();
        }
    }

    /**
     * The counter is the decimal text held in record 1 of dbCount.
     */
    private static int downloads() throws Exception {
        final RecordStore store = open("dbCount");
        try {
            return Integer.parseInt(new String(store.getRecord(1)));
        } finally {
            store.closeRecordStore();
        }
    }

    @Test
    public void makesOneRecordPerEntryWithItsFieldsInOrder() throws Exception {
        new AppDatabaseSync(AREA_CODES, "test:AreaCodes", "AreaCodes.xml").beginParse();
        final List<List<String>> areaCodes = entries(AREA_CODES, "ACxml_");
        RecordStore store = open("test:AreaCodes");
        assertEquals(areaCodes.size(), store.getNumRecords());
        for (int i = 0; i < areaCodes.size(); i++) {
            final AreaCodeRecord r = new AreaCodeRecord();
            // Record ids start at 1, so entry i is read from id i + 1; this holds only when the
            // store was filled fresh and in file order.
            r.load(i + 1, store);
            // The getters are listed in the order the fields appear in each entry, so this checks
            // both the values and their order.
            assertEquals(areaCodes.get(i), Arrays.asList(r.getNumber(), r.getProvince(), r.getCity(), r.getState(),
                    String.valueOf(r.getAreaCode())));
        }
        store.closeRecordStore();

        new AppDatabaseSync(GGGG, "test:GGGG", "GGGG.xml").beginParse();
        final List<List<String>> listings = entries(GGGG, "GGGGxml_");
        store = open("test:GGGG");
        assertEquals(listings.size(), store.getNumRecords());
        for (int i = 0; i < listings.size(); i++) {
            final CategoryRecord r = new CategoryRecord();
            r.load(i + 1, store);
            assertEquals(listings.get(i), Arrays.asList(r.getName(), String.valueOf(r.getParentId()),
                    String.valueOf(r.getId()), String.valueOf(r.getSubCategoryCode()), r.getCompanyName(),
                    String.valueOf(r.getRating())));
        }
        store.closeRecordStore();
    }

    @Test
    public void aSecondDownloadReplacesTheStore() throws Exception {
        final int expected = entries(GGGG, "GGGGxml_").size();
        new HttpClient().download(GGGG, "test:201:GGGG", "GGGG.xml");
        assertEquals(expected, records("test:201:GGGG"));
        // The same download into the same store must leave the same count, not double it.
        new HttpClient().download(GGGG, "test:201:GGGG", "GGGG.xml");
        assertEquals(expected, records("test:201:GGGG"));
    }

    @Test
    public void countsListingDownloadsButNotCategoryDownloads() throws Exception {
        final int before = downloads();
        new AppDatabaseSync(FFFF, "test:FFFF", "FFFF.xml").beginParse();
        assertEquals(entries(FFFF, "FFFFxml_").size(), records("test:FFFF"));
        // The FFFF parse has left the counter unchanged; the GGGG parse below must raise it by
        // exactly one.
        assertEquals(before, downloads());
        new AppDatabaseSync(GGGG, "test:count:GGGG", "GGGG.xml").beginParse();
        assertEquals(before + 1, downloads());
    }

    @Test
    public void anEntryCutShortByAParserErrorIsNotStored() throws Exception {
        final Path folder = Files.createTempDirectory("broken");
        // The second entry is never closed and ends in a mismatched tag, so parsing fails partway
        // and only the first, complete entry may be stored.
        Files.write(folder.resolve("AreaCodes.xml"), ("<AreaCodes><ACxml_201><number>1</number><areacode>201</areacode>"
                + "</ACxml_201><ACxml_973><number>2</number><province>Essex</oops></AreaCodes>").getBytes("UTF-8"));
        final String port = System.getProperty("http.proxyPort");
        final HttpServer server = DirectoryServer.start(folder.toString(), 0);
        // Points the proxy at a local server that serves the temporary folder; the old port is put
        // back in finally, even when parsing throws.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            new AppDatabaseSync("http://downloads.example/AreaCodes.xml", "test:broken", "AreaCodes.xml").beginParse();
        } finally {
            System.setProperty("http.proxyPort", port);
            server.stop(0);
        }
        assertEquals(1, records("test:broken"));
    }
}
