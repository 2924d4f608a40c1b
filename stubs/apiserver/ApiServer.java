/*
 * Stand-in for the app's server, which can't be had: a small working replacement on
 * com.sun.net.httpserver, listening on 127.0.0.1. The app keeps its own URLs
 * (http://api.*.example/vk_app_api/..., the log endpoint, image, page and video URLs); the JVM's
 * http.proxyHost/http.proxyPort point them here (useAsProxy). It speaks the app's protocol: it checks
 * the signature RequestSigner puts on every request and refuses a bad one, and answers in the
 * ResultModel form ({respcode, json, userTask}) enciphered the way StringCipherUtil.decrypt reads it.
 * The work is done on a store loaded from a JSON data file (stubs/apiserver/data.json); files are served
 * by URL path from the folder "files" beside it. Each area's request methods live in a class of their
 * own that registers them here.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    /** The key both sides sign with (RequestSigner holds the same). */
    static final String SECRET = "vk_app_api#2014";
    static final Gson GSON = new Gson();

    /** One request method: answers the payload (put in ResultModel.json) or throws Refusal. */
    interface Method {
        Object answer(Request request);
    }

    /** A refused request: answered with this respcode and the message as payload. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A signed request as the server sees it. */
    static class Request {
        final String path;
        final Map<String, String> params;
        final Store store;
        /** The gold task this request completed (JSON of a DictGoldType), answered as userTask. */
        String userTask;

        Request(String path, Map<String, String> params, Store store) {
            this.path = path;
            this.params = params;
            this.store = store;
        }

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name, int defaultValue) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
        }

        /** The signed-in user who sends the request, or a refusal when nobody is signed in. */
        JsonObject user() {
            JsonObject user = params.get("userid") == null ? null
                    : store.find("users", "userid", Long.parseLong(params.get("userid")));
            if (user == null) {
                throw new Refusal(401, "not signed in");
            }
            return user;
        }
    }

    private final HttpServer http;
    public final Store store;
    private final File filesDir;
    private final Map<String, Method> methods = new HashMap<String, Method>();
    private final Map<String, Method> posts = new HashMap<String, Method>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
    private volatile boolean refusing;

    public ApiServer(File dataFile) throws IOException {
        store = new Store(dataFile);
        filesDir = new File(dataFile.getParentFile(), "files");
        VideoMethods.register(this);
        ChannelMethods.register(this);
        BbsMethods.register(this);
        UserMethods.register(this);
        GoldMethods.register(this);
        FeedbackMethods.register(this);
        UpdateMethods.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        http.start();
    }

    /** Starts a server on the data file and points the JVM's HTTP proxy settings at it. */
    public static ApiServer startAsProxy(File dataFile) throws IOException {
        ApiServer server = new ApiServer(dataFile);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** While set, every API request is refused with respcode 500, as a failing server would answer. */
    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    void register(String method, Method handler) {
        methods.put(method, handler);
    }

    /** Answers plain (unsigned) form POSTs to path, such as the usage logs, with the text handler gives. */
    void registerPost(String path, Method handler) {
        posts.put(path, handler);
    }

    /** Keeps an uploaded file, served from then on at path. */
    void putFile(String path, byte[] content) {
        uploads.put(path, content);
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/vk_app_api/")) {
            Map<String, String> params = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String answer = encrypt(GSON.toJson(answer(path, params)), Integer.parseInt(params.get("appId")));
            reply(exchange, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } else if ("POST".equals(exchange.getRequestMethod()) && posts.containsKey(path)) {
            Map<String, String> params = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            Object answer;
            synchronized (store) {
                answer = posts.get(path).answer(new Request(path, params, store));
            }
            reply(exchange, 200, "text/plain; charset=utf-8", String.valueOf(answer).getBytes(StandardCharsets.UTF_8));
        } else if ("GET".equals(exchange.getRequestMethod())) {
            byte[] content = uploads.get(path);
            File file = new File(filesDir, path);
            if (content == null && file.isFile() && file.getCanonicalPath().startsWith(filesDir.getCanonicalPath())) {
                content = Files.readAllBytes(file.toPath());
            }
            if (content == null) {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 200, contentType(path), content);
            }
        } else {
            reply(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The ResultModel for one signed request. */
    Map<String, Object> answer(String path, Map<String, String> params) {
        Map<String, Object> result = new HashMap<String, Object>();
        Method method = methods.get(params.get("method"));
        if (!signatureValid(params)) {
            result.put("respcode", 403);
            result.put("json", "bad signature");
        } else if (refusing || method == null) {
            result.put("respcode", refusing ? 500 : 404);
            result.put("json", refusing ? "server error" : "no such method");
        } else {
            try {
                Object payload;
                Request request = new Request(path, params, store);
                synchronized (store) {
                    payload = method.answer(request);
                }
                result.put("respcode", 200);
                result.put("json", payload instanceof String ? payload : GSON.toJson(payload));
                if (request.userTask != null) {
                    result.put("userTask", request.userTask);
                }
            } catch (Refusal refusal) {
                result.put("respcode", refusal.code);
                result.put("json", refusal.getMessage());
            }
        }
        return result;
    }

    /** True when sign is the MD5 of the other parameters, sorted by name, and the shared key. */
    static boolean signatureValid(Map<String, String> params) {
        String sign = params.get("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return sign != null && sign.equals(md5(text.append(SECRET).toString()));
    }

    /** The inverse of StringCipherUtil.decrypt: UTF-8, byte i XOR (key * 31 + i * 7), Base64. */
    public static String encrypt(String text, int key) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ ((key * 31 + i * 7) & 0xFF));
        }
        return Base64.getEncoder().encodeToString(data);
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        }
        if (path.endsWith(".jpg")) {
            return "image/jpeg";
        }
        if (path.endsWith(".htm") || path.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
