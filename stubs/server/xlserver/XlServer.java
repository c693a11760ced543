// Stand-in for the XL platform server (a sign-in and billing service): a plain in-process server on
// com.sun.net.httpserver, started by the tests and the example on the port of the manifest's XL_BASE_URL.
package xlserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class XlServer {

    private static HttpServer http;
    private static XlServer server;
    private final String baseUrl;
    // what the tests configure
    public volatile JsonObject update = new JsonObject(), popupsBefore = new JsonObject(),
            popupsAfter = new JsonObject(), links = new JsonObject();
    public volatile int redPoint;
    // what the server keeps
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    public final List<JsonObject> records = new CopyOnWriteArrayList<>();

    private XlServer(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // one listening socket for the whole run, a new empty server at each start
    public static synchronized XlServer start(String baseUrl) throws IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("localhost", URI.create(baseUrl).getPort()), 0);
            http.createContext("/", exchange -> server.handle(exchange));
            http.start();
        }
        server = new XlServer(baseUrl);
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject in = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject answer = new JsonObject();
        try {
            answer.add("data", answer(path, in));
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
        } catch (IllegalStateException e) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String path, JsonObject in) {
        JsonObject data = new JsonObject();
        switch (path) {
            case "device":
                data.addProperty("device_id", devices.computeIfAbsent(text(in, "android_id"), id -> UUID.randomUUID().toString()));
                return data;
            case "init":
                check(!text(in, "app_id").isEmpty(), "app_id is empty");
                return data;
            case "update":
                return update;
            case "popups":
                return text(in, "token").isEmpty() ? popupsBefore : popupsAfter;
            case "links":
                return links;
            case "login":
                return login(in);
            case "user":
                data.addProperty("account", user(in).get("account").getAsString());
                return data;
            case "realname":
                user(in).addProperty("idcard_verify", 1);
                return data;
            case "redpoint":
                user(in);
                data.addProperty("red_point", redPoint);
                return data;
            case "heartbeat":
            case "role":
            case "event":
                user(in);
                in.addProperty("path", path);
                records.add(in);
                return data;
            case "order":
                user(in);
                String orderId = "order" + (orders.size() + 1);
                data.addProperty("order_id", orderId);
                data.addProperty("pay_url", baseUrl + "pay/" + orderId);
                data.addProperty("status", 0);
                orders.put(orderId, data);
                return data;
            case "order/status":
                JsonObject order = orders.get(text(in, "order_id"));
                check(order != null, "unknown order");
                return order;
            default:
                throw new IllegalStateException("unknown path " + path);
        }
    }

    // first login of an account registers it; a token login swaps the token for a new one
    private JsonObject login(JsonObject in) {
        String account;
        if (in.has("token")) {
            account = tokens.remove(text(in, "token"));
            check(account != null, "token expired");
        } else {
            account = text(in, "account");
            check(passwords.computeIfAbsent(account, a -> text(in, "password")).equals(text(in, "password")),
                    "wrong password");
        }
        JsonObject user = users.computeIfAbsent(account, a -> {
            JsonObject created = new JsonObject();
            created.addProperty("account", a);
            created.addProperty("login_uid", "uid" + (users.size() + 1));
            created.addProperty("idcard_verify", 0);
            return created;
        });
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        JsonObject out = user.deepCopy();
        out.addProperty("token", token);
        return out;
    }

    private JsonObject user(JsonObject in) {
        String account = tokens.get(text(in, "token"));
        check(account != null, "not logged in");
        return users.get(account);
    }

    private static String text(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new IllegalStateException(msg);
        }
    }
}
