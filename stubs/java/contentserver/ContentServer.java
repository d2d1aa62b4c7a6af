/*
 * Stand-in for the content servers the app downloads its feeds and pictures from, which can't be
 * had here: a static file server for the folder stubs/content on 127.0.0.1. Its port is set in one
 * place, the app's URL strings in src/main/res/values/strings_content.xml; the feeds in
 * stubs/content name their pictures under {host}, which it serves as its own address. Tests and
 * the start command call start and stop; on its own, from the checkout's root after a build:
 *     java -cp target/classes contentserver.ContentServer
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {

    public static final int PORT = portOfTheAppsUrls();
    private static final String HOST = "http://127.0.0.1:" + PORT;

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(new File("stubs/content"));
        System.out.println("Serving stubs/content at " + HOST + "/");
    }

    /** Serves the files under root by their paths; anything else is a 404. */
    public static synchronized void start(final File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    if (file.getName().endsWith(".json")) {
                        type = "application/json";
                        body = new String(body, StandardCharsets.UTF_8).replace("{host}", HOST).getBytes(StandardCharsets.UTF_8);
                    }
                    exchange.getResponseHeaders().set("Content-Type", type);
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }

    private static int portOfTheAppsUrls() {
        try {
            String urls = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings_content.xml")), StandardCharsets.UTF_8);
            Matcher port = Pattern.compile("http://127\\.0\\.0\\.1:(\\d+)/").matcher(urls);
            port.find();
            return Integer.parseInt(port.group(1));
        } catch (IOException e) {
            throw new IllegalStateException("Run it from the checkout's root", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
