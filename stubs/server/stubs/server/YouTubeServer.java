/*
 * Serves playlistItems over TLS, checking the key, then maxResults, then the playlist, and answers
 * the first error found.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement for the YouTube Data API v3's playlistItems at https://www.googleapis.com/youtube/v3/
 * (FragmentYoutubeVideos): the first maxResults items of a playlist in the data file
 * playlists.json, each a snippet with its title and resourceId.videoId. Any non-blank key is
 * accepted; a missing key gets HTTP 400 and an unknown playlist HTTP 404, with an "error" body.
 */
final class YouTubeServer implements HttpHandler {

    /** TLS with the certificate the build makes: stubs.tls.dir/server.p12, password stubs.tls.pass. */
    static SSLContext tls() throws Exception {
        char[] pass = System.getProperty("stubs.tls.pass").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stubs.tls.dir"), "server.p12"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, pass);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Map<String, String> query = StubServers.params(exchange.getRequestURI().getRawQuery());
            JsonArray playlist = StubServers.read("playlists.json", JsonObject.class, new JsonObject())
                    .getAsJsonArray(query.get("playlistId"));
            String maxResults = query.getOrDefault("maxResults", "5");
            if (query.getOrDefault("key", "").isBlank()) {
                error(exchange, 400, "The request is missing a valid API key.");
            } else if (!maxResults.matches("\\d{1,9}")) {
                error(exchange, 400, "Invalid value for parameter maxResults.");
            } else if (playlist == null) {
                error(exchange, 404, "The playlist identified with the request's playlistId parameter cannot be found.");
            } else {
                JsonArray items = new JsonArray();
                for (int i = 0; i < Math.min(Integer.parseInt(maxResults), playlist.size()); i++) {
                    JsonObject video = playlist.get(i).getAsJsonObject();
                    JsonObject resourceId = new JsonObject();
                    resourceId.add("videoId", video.get("videoId"));
                    JsonObject snippet = new JsonObject();
                    snippet.add("title", video.get("title"));
                    snippet.add("resourceId", resourceId);
                    JsonObject item = new JsonObject();
                    item.add("snippet", snippet);
                    items.add(item);
                }
                // Only items is sent, whereas the real API also returns kind, etag, pageInfo and a
                // nextPageToken when more items remain, so no later page can be fetched.
                JsonObject json = new JsonObject();
                json.add("items", items);
                StubServers.sendJson(exchange, 200, json);
            }
        }
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject json = new JsonObject();
        json.add("error", error);
        StubServers.sendJson(exchange, code, json);
    }
}
