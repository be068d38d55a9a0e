package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the app's REST API, which cannot be had: a small HTTP server on localhost:8085
 * (RetrofitClient.BASE_URL), started in-process by the tests and the start runner. It holds the
 * tables of stubs/api/data.json and serves them the way network.ApiService asks: POST api/login
 * gives a token for the app's user and password; every other request needs "Bearer <token>"
 * (401 with no body otherwise); api/{table} is {"list": [...]}, api/{table}/{id} one row,
 * api/databaseVersion [{id, version}], api/notification/{version} {"list": [{type, tableId,
 * tableName}]} of the changes after that version. put and remove change a table, record the
 * change and raise the version; answer makes a path fail.
 */
public class ApiServer {

    public static final int PORT = 8085;
    private static final String DATA_FILE = "stubs/api/data.json";
    private static final String USER = "user";
    private static final String PASSWORD = "1";
    /**
     * System property holding the HttpServer that has the port. Each Robolectric sandbox loads
     * this class anew, while HttpServer and the properties are shared: the last start takes the port.
     */
    private static final String SERVER_PROPERTY = "apistub.server";

    private static ApiServer running;

    private final Gson gson = new Gson();
    private final Map<String, TreeMap<Integer, JsonObject>> tables = new LinkedHashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final Set<String> tokens = new HashSet<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Integer> answers = new HashMap<>();
    private int version;
    private HttpServer http;

    /**
     * Starts the server once per JVM (and sandbox) and returns it.
     */
    public static synchronized ApiServer start() {
        if (running == null) {
            running = new ApiServer();
            running.reset();
        }
        Object holder = System.getProperties().get(SERVER_PROPERTY);
        if (running.http == null || holder != running.http) {
            if (holder instanceof HttpServer) {
                ((HttpServer) holder).stop(0);
            }
            // Another test run on this machine may hold the port: wait for it, up to 15 minutes.
            HttpServer created = null;
            for (int tries = 0; created == null; tries++) {
                try {
                    created = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
                } catch (IOException e) {
                    if (tries >= 900) throw new UncheckedIOException(e);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException interrupted) {
                        throw new UncheckedIOException(e);
                    }
                }
            }
            running.http = created;
            running.http.createContext("/api/", running::handle);
            running.http.start();
            System.getProperties().put(SERVER_PROPERTY, running.http);
        }
        return running;
    }

    /**
     * Tables back to the data file, version back, tokens and request log cleared.
     */
    public synchronized void reset() {
        JsonObject data;
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tables.clear();
        for (Map.Entry<String, JsonElement> table : data.getAsJsonObject("tables").entrySet()) {
            TreeMap<Integer, JsonObject> rows = new TreeMap<>();
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                rows.put(row.getAsJsonObject().get("id").getAsInt(), row.getAsJsonObject());
            }
            tables.put(table.getKey(), rows);
        }
        version = data.get("version").getAsInt();
        notifications.clear();
        tokens.clear();
        requests.clear();
        answers.clear();
    }

    /**
     * Until the next reset the path is answered with this status and no body, or with 0 by
     * closing the connection unanswered.
     */
    public synchronized void answer(String path, int status) {
        answers.put(path, status);
    }

    /**
     * Inserts or updates the row with the row's "id", and records the change.
     */
    public synchronized void put(String table, JsonObject row) {
        int id = row.get("id").getAsInt();
        JsonObject old = tables.get(table).put(id, row.deepCopy());
        record(old == null ? "insert" : "update", table, id);
    }

    public synchronized void remove(String table, int id) {
        tables.get(table).remove(id);
        record("delete", table, id);
    }

    public synchronized JsonObject row(String table, int id) {
        JsonObject row = tables.get(table).get(id);
        return row == null ? null : row.deepCopy();
    }

    /**
     * Every token issued so far is rejected from now on.
     */
    public synchronized void revokeTokens() {
        tokens.clear();
    }

    /**
     * The paths of the requests received so far, in order (rejected ones too).
     */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void record(String type, String table, int id) {
        version++;
        JsonObject notification = new JsonObject();
        notification.addProperty("version", version);
        notification.addProperty("type", type);
        notification.addProperty("tableId", id);
        notification.addProperty("tableName", table);
        notifications.add(notification);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = readBody(exchange.getRequestBody());
        int status = 200;
        JsonElement answer;
        synchronized (this) {
            requests.add(path);
            String[] parts = path.substring("/api/".length()).split("/");
            if (answers.containsKey(path)) {
                answer = null;
                status = answers.get(path);
            } else if (parts[0].equals("login")) {
                answer = login(body);
                status = answer == null ? 401 : 200;
            } else if (!isAuthorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
                answer = null;
                status = 401;
            } else if (parts[0].equals("databaseVersion")) {
                answer = databaseVersions();
            } else if (parts[0].equals("notification") && parts.length == 2) {
                answer = notificationsAfter(Integer.parseInt(parts[1]));
            } else if (tables.containsKey(parts[0]) && parts.length == 1) {
                answer = list(tables.get(parts[0]).values());
            } else if (tables.containsKey(parts[0]) && parts.length == 2) {
                answer = tables.get(parts[0]).get(Integer.parseInt(parts[1]));
                status = answer == null ? 404 : 200;
            } else {
                answer = null;
                status = 404;
            }
        }
        if (status == 0) {
            // No answer: close() below drops the connection.
        } else if (answer == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /**
     * A token for the app's user and password; null (401) for any other.
     */
    private JsonElement login(String body) {
        JsonObject user = gson.fromJson(body, JsonObject.class);
        if (user == null || !USER.equals(string(user, "username")) || !PASSWORD.equals(string(user, "password"))) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        return answer;
    }

    private boolean isAuthorized(String header) {
        return header != null && header.startsWith("Bearer ") && tokens.contains(header.substring("Bearer ".length()));
    }

    private JsonElement databaseVersions() {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", 1);
        entry.addProperty("version", version);
        JsonArray answer = new JsonArray();
        answer.add(entry);
        return answer;
    }

    private JsonElement notificationsAfter(int after) {
        List<JsonObject> changes = new ArrayList<>();
        for (JsonObject notification : notifications) {
            if (notification.get("version").getAsInt() > after) {
                changes.add(notification);
            }
        }
        return list(changes);
    }

    private static JsonElement list(Iterable<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
