// Stand-in for the app's JSON server, which cannot be had here. It answers HttpHandler's requests
// from data.json beside it: every answer is {"Items":[...]}, and /images/<any> serves image.png.
// Alone: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test -Dstub.port=8080
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StubServer {
    private static final Path DIR = Paths.get("stubs", "server");
    private final JsonObject data;
    private final byte[] image;
    private final HttpServer server;

    public StubServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(DIR.resolve("data.json"))).getAsJsonObject();
        image = Files.readAllBytes(DIR.resolve("image.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(Integer.getInteger("stub.port", 8080));
        System.out.println("Stub server at " + stub.url() + " (run the app with -Dserver.url=" + stub.url() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/images/")) {
            send(exchange, 200, "image/png", image);
            return;
        }
        JsonArray items = answer(path, query);
        if (items == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject body = new JsonObject();
        body.add("Items", items);
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonArray answer(String path, Map<String, String> query) {
        switch (path) {
            case "/api/duas": return page(data.getAsJsonArray("duas"), query);
            case "/api/questions": return page(data.getAsJsonArray("questions"), query);
            case "/api/sures": return page(titles(), query);
            case "/api/videos": return withImageHost(page(data.getAsJsonArray("videos"), query), "Thambnail", url());
            case "/api/duas/search": return matching(data.getAsJsonArray("duas"), "DuaName", query.get("q"));
            case "/api/questions/search": return matching(data.getAsJsonArray("questions"), "QuestionText", query.get("q"));
            case "/api/sures/search": return matching(titles(), "QuranMainTitle", query.get("q"));
            case "/api/duas/details": return matching(data.getAsJsonArray("duas"), "DuaID", query.get("id"), true);
            case "/api/sures/items":
                JsonArray sura = matching(data.getAsJsonArray("sures"), "QuranMainID", query.get("id"), true);
                return sura.size() == 0 ? new JsonArray() : sura.get(0).getAsJsonObject().getAsJsonArray("items");
            default: return null;
        }
    }

    /** Page pageIndex (from 1) of pageSize items. */
    private static JsonArray page(JsonArray all, Map<String, String> query) {
        int size = Integer.parseInt(query.getOrDefault("pageSize", "10"));
        int from = (Integer.parseInt(query.getOrDefault("pageIndex", "1")) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonArray matching(JsonArray all, String key, String text) {
        return matching(all, key, text, false);
    }

    /** Items whose key contains text, ignoring case (or equals it, when exact). */
    private static JsonArray matching(JsonArray all, String key, String text, boolean exact) {
        JsonArray out = new JsonArray();
        String wanted = text == null ? "" : text.toLowerCase(Locale.ROOT);
        for (JsonElement e : all) {
            String value = e.getAsJsonObject().get(key).getAsString().toLowerCase(Locale.ROOT);
            if (exact ? value.equals(wanted) : value.contains(wanted)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The suras without their items. */
    private JsonArray titles() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("sures")) {
            JsonObject title = e.getAsJsonObject().deepCopy();
            title.remove("items");
            out.add(title);
        }
        return out;
    }

    /** Copies of the items with this server's address put before their image path. */
    private static JsonArray withImageHost(JsonArray items, String key, String host) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty(key, host + item.get(key).getAsString());
            out.add(item);
        }
        return out;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return out;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
