// Replacement for the maker's server (not reachable): a small HTTP server on this machine that answers
// the app's api/... calls. Start it with: java server.AppServer [port].
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {

    /** Pages served under /m/, by name. */
    public final Map<String, String> pages = new ConcurrentHashMap<>();
    /** The page api/getPolicyInfo points at; null answers that there is none. */
    public volatile String policyPage = "privacy.html";
    /** The newest version that api/getVersion reports. */
    public volatile String newestVersion = "1.9.3";
    /** Uploaded files by name, served back under /upload/. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The forms api/saveContact kept, oldest first. */
    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    /** The code api/saveContact answers; with any other than 200 it keeps nothing. */
    public volatile int saveContactCode = 200;

    private final HttpServer server;

    public AppServer(int port) throws IOException {
        pages.put("privacy.html", "<html><head><meta charset=\"utf-8\"></head><body><h3>隐私政策</h3>"
                + "<p>本应用只在本机处理您的图片，不收集个人信息。</p></body></html>");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/getPolicyInfo", exchange -> {
            readForm(exchange);
            String page = policyPage;
            send(exchange, 200, "application/json", page == null ? json(0, "暂无数据", null)
                    : json(200, "成功", Map.of("pageUrl", page)));
        });
        server.createContext("/api/getVersion", exchange -> {
            readForm(exchange);
            send(exchange, 200, "application/json", json(200, "成功", Map.of("versionName", newestVersion)));
        });
        server.createContext("/api/upload", exchange -> {
            String name = saveUpload(exchange);
            String host = exchange.getRequestHeaders().getFirst("Host");
            send(exchange, 200, "application/json", json(200, "成功", "http://" + host + "/upload/" + name));
        });
        server.createContext("/upload/", exchange -> {
            byte[] file = uploads.get(exchange.getRequestURI().getPath().substring(8));
            if (file == null) send(exchange, 404, "text/plain", "not found");
            else send(exchange, 200, "application/octet-stream", file);
        });
        server.createContext("/api/saveContact", exchange -> {
            Map<String, String> form = readForm(exchange);
            int code = saveContactCode;
            if (code == 200) feedbacks.add(form);
            send(exchange, 200, "application/json", json(code, code == 200 ? "成功" : "失败", null));
        });
        server.createContext("/m/", exchange -> {
            String page = pages.get(exchange.getRequestURI().getPath().substring(3));
            if (page == null) send(exchange, 404, "text/plain", "not found");
            else send(exchange, 200, "text/html; charset=utf-8", page);
        });
    }

    public AppServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    // Keeps the first file of a multipart form under a new name, which it returns.
    private String saveUpload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int nameAt = text.indexOf("filename=\"") + 10;
        String name = text.substring(nameAt, text.indexOf('"', nameAt));
        int start = text.indexOf("\r\n\r\n", nameAt) + 4;
        int end = text.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
        String key = (uploads.size() + 1) + "_" + name.replaceAll("[^\\w.-]", "_");
        uploads.put(key, Arrays.copyOfRange(body, start, end));
        return key;
    }

    static String json(int code, String msg, Object obj) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("obj", obj);
        return new Gson().toJson(map);
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("App server on http://127.0.0.1:" + server.getPort() + "/");
    }
}
