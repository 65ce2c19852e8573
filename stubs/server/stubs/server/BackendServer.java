package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Replacement for the app's own web backend at http://app.example/admindev/ (HttpHelper, ApiUtils).
 * The list scripts page their data files by pageNo and perPage, selfieAdd.php stores contest
 * entries under the stubs.store directory, and files/ serves the images and audio the data names.
 * Each script answers HTTP 200 with {"statuscode": N, "message": ...}: 204 with the list, 404 with
 * a reason.
 */
final class BackendServer implements HttpHandler {
    private static final String PREFIX = "/admindev/";

    static Path store() {
        return Paths.get(System.getProperty("stubs.store", "target/stubs-store"), "selfies");
    }

    static void clearStore() throws IOException {
        if (Files.exists(store())) {
            try (Stream<Path> paths = Files.walk(store())) {
                for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(path);
                }
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String script = exchange.getRequestURI().getPath().substring(PREFIX.length());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> params = StubServers.params(exchange.getRequestURI().getRawQuery());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(StubServers.params(new String(body, UTF_8)));
            }
            // Data files name their media relative to this script folder; the app needs full URLs.
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "app.example") + PREFIX;
            try {
                switch (script) {
                    case "countriesGet.php":
                        page(exchange, list("countries.json", base, null, null), params, "No countries found");
                        break;
                    case "overseasEventsGet.php":
                        page(exchange, list("events.json", base, "countryId", params.get("countryId")), params,
                                "No events found for this country");
                        break;
                    case "galleryGet.php":
                        page(exchange, list("gallery.json", base, null, null), params, "No images found in the gallery");
                        break;
                    case "songsGet.php":
                        page(exchange, list("songs.json", base, null, null), params, "No songs found");
                        break;
                    case "selfieAdd.php":
                        addSelfie(exchange, type, body);
                        break;
                    default:
                        sendFile(exchange, script);
                }
            } catch (NumberFormatException e) {
                reply(exchange, 404, new JsonPrimitive("pageNo and perPage must be whole numbers"));
            } catch (JsonParseException e) {
                // A script whose data file cannot be read fails as a whole: HTTP 500, no body.
                exchange.sendResponseHeaders(500, -1);
            }
        }
    }

    /** The items of a data file, those whose key holds the value when a key is given. */
    private static List<JsonObject> list(String file, String base, String key, String value) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : StubServers.read(file, JsonArray.class, new JsonArray())) {
            JsonObject item = element.getAsJsonObject();
            if (key == null || item.get(key).getAsString().equals(value)) {
                for (Map.Entry<String, JsonElement> field : item.entrySet()) {
                    if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().startsWith("files/")) {
                        field.setValue(new JsonPrimitive(base + field.getValue().getAsString()));
                    }
                }
                items.add(item);
            }
        }
        return items;
    }

    /** Page pageNo (from 1) of perPage items; without perPage, all of them. */
    private static void page(HttpExchange exchange, List<JsonObject> items, Map<String, String> params, String none)
            throws IOException {
        int perPage = Integer.parseInt(params.getOrDefault("perPage", String.valueOf(items.size())));
        int from = (Integer.parseInt(params.getOrDefault("pageNo", "1")) - 1) * perPage;
        List<JsonObject> page = from < 0 || perPage < 1 || from >= items.size() ? List.of()
                : items.subList(from, Math.min(items.size(), from + perPage));
        reply(exchange, page.isEmpty() ? 404 : 204,
                page.isEmpty() ? new JsonPrimitive(none) : StubServers.GSON.toJsonTree(page));
    }

    private static void reply(HttpExchange exchange, int statusCode, JsonElement message) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("statuscode", statusCode);
        json.add("message", message);
        StubServers.sendJson(exchange, 200, json);
    }

    /**
     * A multipart/form-data contest entry: name, mobile, coordinates and images uploadImage1 to 3.
     * Stored as selfies/(mobile)/entry.json beside its images; one entry per mobile number.
     */
    private static synchronized void addSelfie(HttpExchange exchange, String type, byte[] body) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type != null ? type : "");
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> images = new LinkedHashMap<>();
        // ISO-8859-1 maps each byte to one char, so binary parts come back unchanged.
        String text = new String(body, ISO_8859_1);
        for (String part : boundary.find() ? text.split("--" + Pattern.quote(boundary.group(1))) : new String[0]) {
            int end = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, Math.max(end, 0));
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (end < 0 || !name.find()) {
                continue;
            }
            // The part's content ends with the line break before the next boundary.
            byte[] content = part.substring(end + 4, Math.max(end + 4, part.length() - 2)).getBytes(ISO_8859_1);
            if (!file.find()) {
                fields.put(name.group(1), new String(content, UTF_8));
            } else if (name.group(1).matches("uploadImage[123]") && content.length > 0) {
                images.put(name.group(1) + "-" + file.group(1).replaceAll(".*[/\\\\]", ""), content);
            }
        }
        String name = fields.getOrDefault("name", "").trim();
        String mobile = fields.getOrDefault("mobile", "").trim();
        if (name.isEmpty() || mobile.isEmpty() || images.isEmpty()) {
            reply(exchange, 404, new JsonPrimitive("Name, mobile number and at least one image are required"));
            return;
        }
        Path entry = store().resolve(mobile.replaceAll("[^\\w+]", "_"));
        if (Files.exists(entry.resolve("entry.json"))) {
            reply(exchange, 304, new JsonPrimitive("This mobile number has already entered the contest"));
            return;
        }
        Files.createDirectories(entry);
        for (Map.Entry<String, byte[]> image : images.entrySet()) {
            Files.write(entry.resolve(image.getKey()), image.getValue());
        }
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("mobile", mobile);
        json.addProperty("coordinates", fields.get("coordinates"));
        json.add("images", StubServers.GSON.toJsonTree(images.keySet()));
        Files.writeString(entry.resolve("entry.json"), StubServers.GSON.toJson(json));
        reply(exchange, 204, new JsonPrimitive("Your entry has been received"));
    }

    /** A media file of the data directory's files/ folder; HTTP 404 for anything else. */
    private static void sendFile(HttpExchange exchange, String path) throws IOException {
        if (!path.matches("files/[\\w-]+(\\.\\w+)?") || !Files.isRegularFile(StubServers.data(path))) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(path);
        byte[] content = Files.readAllBytes(StubServers.data(path));
        StubServers.send(exchange, 200, type != null ? type : "application/octet-stream", content);
    }
}
