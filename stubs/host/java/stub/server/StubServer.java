// Stand-in for the cloud phone backend: the account service, the cloud phone platform (phones, groups,
// orders, messages, cloud disk, config, update info) and the control center with its websocket.
// It runs in-process on 127.0.0.1 (ephemeral ports) and answers from its Store and each request.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    /** Where the session token travels: this header, else a query or form parameter of this name. */
    public static final String TOKEN = "token";
    static final Gson GSON = new Gson();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: answered as {status, msg} with HTTP 200, like the real backend does. */
    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** One request: path, query and form parameters, headers and raw body. */
    static final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final byte[] body;
        final Map<String, String> params = new HashMap<>();
        final Store store;
        String type = "application/json;charset=utf-8";

        Req(HttpExchange ex, Store store) throws IOException {
            this.ex = ex;
            this.store = store;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toByteArray();
            }
            parse(ex.getRequestURI().getRawQuery());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(method) && ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        String p(String k) {
            return params.get(k);
        }

        String need(String k) {
            String v = params.get(k);
            if (v == null || v.trim().isEmpty()) throw new Refused(0, "缺少参数" + k);
            return v.trim();
        }

        long l(String k) {
            String v = params.get(k);
            return v == null || v.trim().isEmpty() ? 0 : Long.parseLong(v.trim());
        }

        int i(String k, int def) {
            String v = params.get(k);
            return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim());
        }

        /** The one place that reads the token the app sends. */
        String token() {
            String t = ex.getRequestHeaders().getFirst(TOKEN);
            return t != null && !t.isEmpty() ? t : params.get(TOKEN);
        }

        /** The signed-in account; refuses with 40100 for an unknown or expired token. */
        JsonObject user() {
            return store.user(token());
        }

        /** The last path segment, for paths such as login/{path}. */
        String tail() {
            return URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ControlCenter ws;
    private final OssServer oss;
    private final Store store;
    private final String baseUrl;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        ws = new ControlCenter(store);
        oss = new OssServer(store);
        // The OSS endpoint the app names (…aliyuncs.com) reaches the OSS stand-in as the HTTP
        // proxy; loopback addresses (this server, the websocket) stay direct.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(oss.port()));
        // https to an outside host asks it for a tunnel: answered with TLS for the line list and the
        // shortcut icon, whose certificate the JVM trusts from here on; refused for the others (ad
        // trackers, ip lookup).
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(oss.port()));
        System.setProperty("javax.net.ssl.trustStore", oss.keystore);
        System.setProperty("javax.net.ssl.trustStorePassword", OssServer.PASSWORD);
        AccountRoutes.register(this);
        PhoneRoutes.register(this, ws);
        ShopRoutes.register(this);
        InfoRoutes.register(this);
        http.start();
        ws.begin();
    }

    /** Starts the HTTP server and the websocket on 127.0.0.1, each on an ephemeral port. */
    public static StubServer start() throws IOException {
        return new StubServer();
    }

    /** "http://127.0.0.1:PORT/", the value the app keeps as its domain_url setting. */
    public String baseUrl() {
        return baseUrl;
    }

    public Store store() {
        return store;
    }

    /** A text field on the phone gains (true) or loses focus: its viewers' apps show or hide their keyboard. */
    public void phoneKeyboard(String instanceId, boolean show) {
        ws.keyboard(instanceId, show ? 1 : 0);
    }

    public void stop() {
        http.stop(0);
        oss.stop();
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Adds a route; a path ending in "/*" matches every path under it. */
    void route(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    static JsonObject ok(Object content) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "success");
        if (content != null) o.add("content", GSON.toJsonTree(content));
        return o;
    }

    static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private Handler find(String method, String path) {
        Handler h = routes.get(method + " " + path);
        for (int cut = path.lastIndexOf('/'); h == null && cut >= 0; cut = path.lastIndexOf('/', cut - 1)) {
            h = routes.get(method + " " + path.substring(0, cut + 1) + "*");
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object res;
        String type = "application/json;charset=utf-8";
        try {
            Req r = new Req(ex, store);
            Handler h = find(r.method, r.path);
            if (h == null) {
                code = 404;
                res = fail(404, "no route " + r.method + " " + r.path);
            } else {
                synchronized (store) {
                    res = h.handle(r);
                }
                type = r.type;
            }
        } catch (Refused e) {
            res = fail(e.status, e.getMessage());
        } catch (Exception e) {
            code = 500;
            res = fail(500, String.valueOf(e));
        }
        if (res == null) code = 404;
        byte[] out = res == null ? new byte[0] : res instanceof byte[] ? (byte[]) res
                : (res instanceof String ? (String) res : GSON.toJson(res)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
