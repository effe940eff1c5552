/*
 * STAND-IN for the program's directory server (downloads/content/sampledirectory.example), which
 * can't be had. It serves files from a folder by the request URL's path, ignoring the host, so it
 * works as the HTTP proxy the JVM is pointed at (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT):
 * "GET http://content.example/distribute/common/xmldb/FFFF.xml" answers with
 * <folder>/distribute/common/xmldb/FFFF.xml; 404 for a missing file. Its data: stubs/data.
 * Usage: java DirectoryServer <folder> [port]   (port 0 or absent: a free port; prints the port first)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class DirectoryServer {

    private DirectoryServer() {
    }

    /** Starts serving folder on 127.0.0.1:port (0 = a free port); getAddress().getPort() tells which. */
    public static HttpServer start(String folder, int port) throws IOException {
        final File root = new File(folder).getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // getPath() of "http://host/a/b" and of "/a/b" alike is "/a/b"
                File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
                boolean found = file.isFile() && file.getPath().startsWith(root.getPath() + File.separator);
                byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not Found\n".getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", found && file.getName().endsWith(".xml")
                        ? "text/xml; charset=utf-8" : "text/plain; charset=utf-8");
                boolean head = "HEAD".equals(exchange.getRequestMethod());
                exchange.sendResponseHeaders(found ? 200 : 404, head ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                if (!head) {
                    out.write(body);
                }
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java DirectoryServer <folder> [port]");
            System.exit(2);
        }
        HttpServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.getAddress().getPort());
        System.out.flush();
    }
}
