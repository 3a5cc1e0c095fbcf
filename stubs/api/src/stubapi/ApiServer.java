package stubapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's API server, which cannot be had here (README). It answers every path the
 * app calls from data.json, at the address that R.string.host_url names, and serves the files in
 * www/ (placeholder images, the privacy page). "{host}" in data.json stands for its own address.
 */
public final class ApiServer {

    public static final String HOST = "http://127.0.0.1:8723";

    /** What it answers from: start() loads it from data.json again, and a test may change it. */
    public static volatile JSONObject data;

    private static HttpServer server;

    private ApiServer() {
    }

    /**
     * Loads dir/data.json and starts the server once; dir/www holds the files it serves. A port
     * already taken is taken to be another copy of it.
     */
    public static synchronized void start(Path dir) throws IOException, JSONException {
        // Reloaded on every call, even with the server running, so each start() undoes a test's
        // changes; {host} is replaced in the raw text before parsing.
        data = new JSONObject(Files.readString(dir.resolve("data.json")).replace("{host}", HOST));
        if (server != null) {
            return;
        }
        Path www = dir.resolve("www").toAbsolutePath().normalize();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(HOST.replaceAll(".*:", ""))), 0);
        } catch (BindException e) {
            // server stays null, so a later start() tries the port again; meanwhile the other copy
            // answers from its own data, not this field.
            System.err.println("ApiServer: " + HOST + " is taken, using the server already there");
            return;
        }
        server.createContext("/", exchange -> {
            try {
                // API answers come first, so a www file on an API path is never served.
                Object body = answer(exchange.getRequestURI().getPath(), params(exchange.getRequestURI().getRawQuery()));
                // substring(1) drops the leading slash so the path resolves under www; a path that
                // normalizes outside www fails the startsWith check and gets 404.
                Path file = www.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                if (body != null) {
                    send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
                } else if (file.startsWith(www) && Files.isRegularFile(file)) {
                    send(exchange, 200, file.toString().endsWith(".png") ? "image/png" : "text/html", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } catch (JSONException e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    /** The JSON that a path and query get, or null where the API has no such call. */
    private static Object answer(String path, Map<String, String> query) throws JSONException {
        if (path.equals("/api/api.php")) {
            if (query.containsKey("get_settings")) {
                return data.getJSONObject("settings");
            } else if (query.containsKey("get_categories")) {
                // isNull is true for a missing key as well as for JSON null, so top-level
                // categories may omit parent_id.
                return select(data.getJSONArray("categories"), "parent_id", null);
            } else if (query.containsKey("get_channels_by_cat")) {
                // Without an id parameter this gives the channels whose cat_id is null.
                return select(data.getJSONArray("channels"), "cat_id", query.get("id"));
            } else if (query.containsKey("get_matchs")) {
                return matches(data.getJSONArray("matches"), System.currentTimeMillis());
            }
        } else if (path.equals("/api/") && "getSubCategories".equals(query.get("x"))) {
            // Every subcategory: the app keeps those whose parent_id is its category.
            JSONArray subCategories = new JSONArray();
            JSONArray categories = data.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                if (!categories.getJSONObject(i).isNull("parent_id")) {
                    subCategories.put(categories.getJSONObject(i));
                }
            }
            return subCategories;
        }
        return null;
    }

    /** The rows whose key holds value; with a null value, the rows where it is null. */
    private static JSONArray select(JSONArray rows, String key, String value) throws JSONException {
        JSONArray selected = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // Compares as text: a number 3 in data.json matches id=3.
            if (value == null ? row.isNull(key) : !row.isNull(key) && value.equals(row.get(key).toString())) {
                selected.put(row);
            }
        }
        return selected;
    }

    /** The matches with start_time and end_time in epoch milliseconds, from their minutes from now. */
    private static JSONArray matches(JSONArray rows, long now) throws JSONException {
        JSONArray matches = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            // A copy, so adding the times never changes data.
            JSONObject match = new JSONObject(rows.getJSONObject(i).toString());
            // starts_in_minutes -30 gives a start 1_800_000 ms before now; a missing field throws
            // JSONException, answered with 500.
            match.put("start_time", now + match.getLong("starts_in_minutes") * 60_000);
            match.put("end_time", now + match.getLong("ends_in_minutes") * 60_000);
            matches.put(match);
        }
        return matches;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                // Values stay URL-encoded; a bare key maps to "", and a repeated key keeps its
                // last value.
                params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
