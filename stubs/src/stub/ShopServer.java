/*
 * Stands in for the shop's server (http://www.app.example/?/app/...), which cannot be had here.
 * The app reaches it as its HTTP proxy (http.proxyHost / http.proxyPort), so requests arrive in
 * absolute form and the route is the query after '?'. The answers are computed from the JSON data
 * file named at start; *.png paths are served from the img folder beside that file.
 *
 * Start alone: java -cp <gson jar> stubs/src/stub/ShopServer.java 8080 stubs/shop-data.json
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers each request from the JSON object read once in the constructor, so edits to the data
 * file take effect only after a restart. Form fields are read from the request body, and routes
 * are matched on the exact query string. Successes are wrapped as code 200 plus data, and failures
 * as a code plus msg, yet every JSON reply goes out with HTTP status 200. Any other route, or a
 * .png not found in the img folder, gets a plain 404. Requests are served only after start is
 * called, and stop passes a delay of zero.
 */
public class ShopServer {
    private final JsonObject data;
    private final File imgDir;
    private final HttpServer server;

    public ShopServer(int port, File dataFile) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        imgDir = new File(dataFile.getAbsoluteFile().getParentFile(), "img");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(Integer.parseInt(args[0]), new File(args[1]));
        server.start();
        System.out.println("shop stand-in listening on 127.0.0.1:" + args[0]);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String route = exchange.getRequestURI().getQuery();
        Map<String, String> form = parseForm(exchange.getRequestBody());
        if (path.endsWith(".png")) {
            File file = new File(imgDir, new File(path).getName());
            if (file.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                return;
            }
        } else if ("/app/mobile/find".equals(route)) {
            sendJson(exchange, ok(data.get("find")), "UTF-8");
            return;
        } else if ("/app/mobile/userlike".equals(route)) {
            sendJson(exchange, ok(data.get("userlike")), "GB2312");
            return;
        } else if ("/app/mobile/lottery".equals(route)) {
            sendJson(exchange, lottery(form.get("p")), "GB2312");
            return;
        } else if ("/app/home/myhome".equals(route)) {
            sendJson(exchange, myhome(user(form)), "UTF-8");
            return;
        } else if ("/app/home/tongzhi".equals(route)) {
            JsonObject user = user(form);
            sendJson(exchange, user == null ? fail(400, "用户不存在") : ok(user.get("notice")), "UTF-8");
            return;
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Page p (from 1) of the results, pageSize rows a page; past the end a 400 with a msg. */
    private JsonObject lottery(String p) {
        JsonArray all = data.getAsJsonArray("lottery");
        int size = data.get("pageSize").getAsInt();
        int page;
        try {
            page = Integer.parseInt(p);
        } catch (NumberFormatException e) {
            return fail(400, "页码错误");
        }
        int from = (page - 1) * size;
        if (page < 1 || from >= all.size()) {
            return fail(400, "没有更多了");
        }
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(from + size, all.size()); i++) {
            rows.add(all.get(i));
        }
        JsonObject reply = ok(rows);
        reply.addProperty("count", String.valueOf(all.size()));
        return reply;
    }

    private JsonObject myhome(JsonObject user) {
        if (user == null) {
            return fail(302, "请重新登录");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"username", "money", "score", "img"}) {
            info.add(key, user.get(key));
        }
        return ok(info);
    }

    /** The user whose yhid and code are both in the form, or null. */
    private JsonObject user(Map<String, String> form) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("yhid").getAsString().equals(form.get("yhid"))
                    && user.get("code").getAsString().equals(form.get("code"))) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("data", payload);
        return reply;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static Map<String, String> parseForm(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void sendJson(HttpExchange exchange, JsonObject reply, String charset) throws IOException {
        // No charset is named: the app decodes each route in the charset it expects.
        send(exchange, 200, "application/json", reply.toString().getBytes(charset));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
