import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class FirstStartTest {

    @Test
    public void storesTheExpiryDownloadsAreaCodesWhileAnimatingThenShowsTheSelection() throws Exception {
        // a proxy that holds the download until the loading screen has been seen
        final ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Starting with this port sends the phone's HTTP through the socket, which accepts one
        // connection and answers by hand below.
        Phone.start(proxy.getLocalPort());
        final Socket download = proxy.accept();
        final String request = new BufferedReader(new InputStreamReader(download.getInputStream())).readLine();
        // A proxied request line carries the absolute URL.
        assertTrue(request, request.startsWith("GET http://downloads.example/distribute/common/xmldb/AreaCodes.xml "));

        final Form loading = Phone.waitForTitle("Loading...");
        assertTrue(loading.animateds.elementAt(0) instanceof AnimatedWaitScreen);
        assertEquals(1, RecordStore.openRecordStore("ExpireDate", false).getNumRecords());

        final byte[] body = Files.readAllBytes(Paths.get("stubs/data/distribute/common/xmldb/AreaCodes.xml"));
        final OutputStream out = download.getOutputStream();
        // A minimal HTTP/1.0 reply with Content-Length, followed by the file and a closed stream,
        // so the client sees the whole body.
        out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes("US-ASCII"));
        out.write(body);
        out.close();

        Phone.waitForTitle("Area Code Selection");
        assertEquals(3, RecordStore.openRecordStore("aPhones:Common:AreaCodes", false).getNumRecords());
        assertEquals(2, aPhones3G.getStateItems(Phone.app).size());
        assertNull(Phone.list().getSelectedItem());
    }
}
