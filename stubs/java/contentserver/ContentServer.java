/*
 * Stand-in for the content servers the app downloads its feeds and pictures from, which can't be
 * had here: a static file server for the folder stubs/content on 127.0.0.1. The URL strings in
 * res/values/strings_content.xml and the feeds in stubs/content point at it. Start it for a run,
 * from the checkout's root after a build, with
 *     java -cp target/classes contentserver.ContentServer
 * Tests call start and stop.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

public class ContentServer {

    /** The port the URLs in strings_content.xml and stubs/content use. */
    public static final int PORT = 8765;

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(new File("stubs/content"));
        System.out.println("Serving stubs/content at http://127.0.0.1:" + PORT + "/");
    }

    /** Serves the files under root by their paths; anything else is a 404. */
    public static synchronized void start(final File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/json");
                    exchange.sendResponseHeaders(200, file.length());
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), out);
                    }
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
