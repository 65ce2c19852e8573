package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Replacement servers, not app code: starts, once per JVM, BackendServer (the app's own backend,
 * http://app.example/admindev/, on 127.0.0.1:80) and YouTubeServer (the YouTube Data API,
 * https://www.googleapis.com/youtube/v3/, on 127.0.0.1:443), and holds what both share: the data
 * files under the stubs.data directory, query and form parameters, and answers.
 */
public final class StubServers {
    private static final String STARTED = "stubs.servers.started";
    static final Gson GSON = new Gson();

    /**
     * Starts both servers unless this JVM already runs them. Their threads are daemons: the
     * dispatchers inherit it from the thread that starts them.
     */
    public static synchronized void startOnce() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        FutureTask<Void> start = new FutureTask<>(() -> {
            BackendServer.clearStore();
            ExecutorService workers = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "stub-server");
                thread.setDaemon(true);
                return thread;
            });
            HttpServer backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            backend.createContext("/admindev/", new BackendServer());
            backend.setExecutor(workers);
            backend.start();
            HttpsServer youTube = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            youTube.setHttpsConfigurator(new HttpsConfigurator(YouTubeServer.tls()));
            youTube.createContext("/youtube/v3/playlistItems", new YouTubeServer());
            youTube.setExecutor(workers);
            youTube.start();
            return null;
        });
        Thread starter = new Thread(start, "stub-servers-start");
        starter.setDaemon(true);
        starter.start();
        try {
            start.get();
        } catch (Exception e) {
            throw new IllegalStateException("The replacement servers did not start", e);
        }
        System.setProperty(STARTED, "true");
    }

    /** A file of the data directory, read from the stubs.data property at each request. */
    static Path data(String name) {
        return Paths.get(System.getProperty("stubs.data", "stubs/data"), name);
    }

    /** The JSON of a data file, or empty when the data directory has no such file. */
    static <T extends JsonElement> T read(String name, Class<T> type, T empty) throws IOException {
        Path file = data(name);
        return Files.exists(file) ? GSON.fromJson(Files.readString(file), type) : empty;
    }

    /** Parameters of a query string or an application/x-www-form-urlencoded body. */
    static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return params;
    }

    /** Answers with a body of a known length (Content-Length, never chunked). */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", GSON.toJson(json).getBytes(UTF_8));
    }
}
