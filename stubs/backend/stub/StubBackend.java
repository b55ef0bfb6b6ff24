/*
 * Serves JSON answers from an in-memory copy of the data file over HTTP, on a loopback port the
 * system picks, so baseUrl is only known after construction. handle turns away requests that lack
 * a non-empty bearer token. It then turns the path into a route pattern plus the first number in
 * it (-1 when there is none) and calls answer while holding the object's lock. views takes the
 * same lock, because the view-count POST changes the loaded content records in memory only. A
 * found answer is wrapped as {"data": ...}, and an unknown route or id gives 404 with a message.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stub backend: a small working replacement for the directory backend, which can't be had here.
 * It serves the routes the app calls, under /restful/v1/, from stubs/backend/data.json on a free
 * loopback port. Every route answers 401 without an "Authorization: Bearer ..." header.
 */
public class StubBackend {
    public static final String DATA_FILE = "stubs/backend/data.json";
    private final HttpServer server;
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> content = new ArrayList<>();

    public StubBackend(Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        data.getAsJsonArray("categories").forEach(c -> categories.add(c.getAsJsonObject()));
        data.getAsJsonArray("content").forEach(c -> content.add(c.getAsJsonObject()));
        categories.sort(Comparator.comparingLong(c -> c.get("sort").getAsLong()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/restful/v1/", this::handle);
        server.start();
    }

    /** Starts the backend on this project's data file. */
    public static StubBackend start() throws IOException {
        return new StubBackend(Paths.get(DATA_FILE));
    }

    /** The address to put in Constants.BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/restful/v1/";
    }

    public synchronized int views(int id) {
        JsonObject item = item(id, "zip");
        return item == null || !item.has("views") ? 0 : item.get("views").getAsInt();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.trim().equals("Bearer")) {
            send(exchange, 401, message("Unauthenticated."));
            return;
        }
        // "POST views/software/7/count" becomes "POST views/software/{id}/count", id 7.
        String path = exchange.getRequestURI().getPath().substring("/restful/v1/".length());
        String id = path.replaceAll("^\\D*(\\d{1,9})?.*$", "$1");
        String route = exchange.getRequestMethod() + " " + path.replaceFirst("/\\d{1,9}(/|$)", "/{id}$1");
        JsonElement data;
        synchronized (this) {
            data = answer(route, id.isEmpty() ? -1 : Integer.parseInt(id));
        }
        if (data == null) {
            send(exchange, 404, message("Not found."));
        } else {
            JsonObject body = new JsonObject();
            body.add("data", data);
            send(exchange, 200, body);
        }
    }

    private JsonElement answer(String route, int id) {
        switch (route) {
            case "GET categories/parent":
                return children(0, 1);
            case "GET categories/child/{id}":
                return category(id) == null ? null : children(id, Integer.MAX_VALUE);
            case "GET content/categories/{id}":
                return category(id) == null ? null : contentOf(id);
            case "GET software/{id}": {
                JsonObject item = item(id, "zip");
                if (item == null) {
                    return null;
                }
                JsonObject record = new JsonObject();
                record.add("id", item.get("id"));
                record.add("name", item.get("name"));
                if (item.has("zips")) {
                    record.add("zips", item.get("zips"));
                }
                return record;
            }
            case "POST views/software/{id}/count": {
                JsonObject item = item(id, "zip");
                if (item == null) {
                    return null;
                }
                item.addProperty("views", views(id) + 1);
                JsonObject count = new JsonObject();
                count.add("id", item.get("id"));
                count.add("views", item.get("views"));
                return count;
            }
            default:
                return null;
        }
    }

    /** The categories below parent, levels deep, each with its depth counted from parent's children (0). */
    private JsonArray children(int parent, int levels) {
        JsonArray found = new JsonArray();
        List<Integer> level = List.of(parent);
        for (int depth = 0; depth < levels && !level.isEmpty(); depth++) {
            List<Integer> next = new ArrayList<>();
            for (JsonObject c : categories) {
                if (level.contains(c.get("parent_category").getAsInt())) {
                    JsonObject copy = c.deepCopy();
                    copy.addProperty("depth", depth);
                    found.add(copy);
                    next.add(c.get("id").getAsInt());
                }
            }
            level = next;
        }
        return found;
    }

    private JsonArray contentOf(int category) {
        JsonArray items = new JsonArray();
        for (JsonObject c : content) {
            if (c.get("category").getAsInt() == category) {
                JsonObject item = new JsonObject();
                item.add("id", c.get("id"));
                item.add("name", c.get("name"));
                item.add("content_type", c.get("content_type"));
                items.add(item);
            }
        }
        return items;
    }

    private JsonObject category(int id) {
        return categories.stream().filter(c -> c.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    private JsonObject item(int id, String type) {
        return content.stream().filter(c -> c.get("id").getAsInt() == id
                && c.get("content_type").getAsString().equals(type)).findFirst().orElse(null);
    }

    private static JsonObject message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return body;
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
