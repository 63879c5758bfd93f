/*
 * Stand-in for the app's media server (http://media-api.example/), which can't be had here: a small
 * HTTP server on port 80 of this machine that serves a data folder. The photo query (task=getMedias,
 * type=image) is answered with {"final":[{"screenshot": <address>}, ...]}, one entry for each image
 * file at the top of the folder; any other path serves the file at that path in the folder (a
 * folder's index.json for a path that names a folder), or 404. The hosts file stubs/hosts points
 * media-api.example and img.youtube.com at 127.0.0.1.
 */
package mediaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class MediaServer implements HttpHandler {

    private static HttpServer server;
    private final File folder;

    private MediaServer(File folder) {
        this.folder = folder;
    }

    /**
     * Starts serving the folder, once for the whole JVM.
     */
    public static synchronized void start(File folder) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(80), 0);
            server.createContext("/", new MediaServer(folder));
            server.start();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body;
        if (query != null && Arrays.asList(query.split("&")).containsAll(Arrays.asList("task=getMedias", "type=image"))) {
            StringBuilder json = new StringBuilder();
            File[] files = folder.listFiles();
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
                    json.append(json.length() == 0 ? "" : ",").append("{\"screenshot\":\"http://")
                            .append(exchange.getRequestHeaders().getFirst("Host")).append('/').append(file.getName()).append("\"}");
                }
            }
            body = ("{\"final\":[" + json + "]}").getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isDirectory()) {
                file = new File(file, "index.json");
            }
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
