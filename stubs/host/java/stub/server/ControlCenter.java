// Stand-in for the control center's websocket and the cloud phones behind it: the app's
// RequestBaseBean messages go to the Store's phones (each delivery is recorded), and a result goes
// back to the sender when the request names a callback.
package stub.server;

import static stub.server.Store.L;
import static stub.server.Store.S;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs a WebSocket server on a random loopback port, and begin() waits up to ten seconds for
 * onStart so the port is ready for callers. onOpen ties each connection to a user id from the
 * Store, or closes it with code 4001 when the Store refuses the token. onMessage splits the target
 * list and records and runs the message on each phone that user owns, then sends the callbacks
 * only after leaving the Store lock. keyboard sends to every connection whose user owns the phone.
 * The shell subroutes act on the Store's file trees, not on a device.
 */
final class ControlCenter extends WebSocketServer {
    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);

    ControlCenter(Store store) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.store = store;
        setReuseAddr(true);
    }

    void begin() {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** The token comes as the "token" query parameter or else as the last path segment. */
    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String res = handshake.getResourceDescriptor();
        int q = res.indexOf(StubServer.TOKEN + "=");
        String token = q >= 0 ? res.substring(q + StubServer.TOKEN.length() + 1).split("&")[0]
                : res.substring(res.lastIndexOf('/') + 1);
        try {
            synchronized (store) {
                conn.setAttachment(L(store.user(URLDecoder.decode(token, StandardCharsets.UTF_8)), "userId"));
            }
        } catch (StubServer.Refused e) {
            conn.close(4001, e.getMessage());
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        List<String> answers = new ArrayList<>();
        synchronized (store) {
            JsonObject m = new JsonParser().parse(text).getAsJsonObject();
            if ("ping".equals(S(m, "route")) || conn.getAttachment() == null) return;
            long uid = conn.<Long>getAttachment();
            for (String inst : String.valueOf(S(m, "target")).split("[,\\[\\]\\s]+")) {
                if (inst.isEmpty()) continue;
                JsonObject phone = store.phoneByInstance(uid, inst);
                JsonObject data = new JsonObject();
                data.addProperty("instanceId", inst);
                data.addProperty("status", phone == null ? 0 : 1);
                if (phone != null) {
                    store.received.computeIfAbsent(inst, k -> new ArrayList<>()).add(m.deepCopy());
                    run(phone, m, data);
                }
                String callback = S(m, "callback");
                if (callback != null && !callback.isEmpty()) {
                    JsonObject a = new JsonObject();
                    a.add("route", m.get("route"));
                    if (m.has("subRoute")) a.add("subRoute", m.get("subRoute"));
                    a.addProperty("source", inst);
                    a.addProperty("sourceType", "cloud_phone");
                    a.addProperty("target", callback);
                    a.add("targetType", m.get("callbackType"));
                    a.add("data", data);
                    answers.add(a.toString());
                }
            }
        }
        for (String a : answers) conn.send(a);
    }

    /** What the phone does with a message; fills the result data. */
    private void run(JsonObject phone, JsonObject m, JsonObject data) {
        String inst = S(phone, "instanceId");
        JsonObject in = m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : new JsonObject();
        switch (String.valueOf(S(m, "route"))) {
            case "shell":
                String cmd = String.valueOf(S(in, "cmd"));
                String result = "";
                switch (String.valueOf(S(m, "subRoute"))) {
                    case "screenshot":
                        store.screenshot(inst);
                        result = "0";
                        break;
                    case "file-list":
                        // [mv|cp -r 'from' 'to'; ]ls [-A ]-F 'dir/': the move or copy runs before the listing
                        java.util.regex.Matcher f = FILE_LIST.matcher(cmd);
                        if (!f.matches()) break;
                        if (f.group(1) != null) Store.move(store.trees.get(inst), unquote(f.group(2)), unquote(f.group(3)), f.group(1).equals("cp -r"));
                        String dir = unquote(f.group(5));
                        result = Store.ls(store.trees.get(inst), dir.endsWith("/") ? dir : dir + "/", f.group(4) != null);
                        break;
                    case "download-file":
                        // curl -o 'path' 'url' [&& pm install -r 'path']: the file lands in the tree
                        java.util.regex.Matcher d = DOWNLOAD.matcher(cmd);
                        // The URL is never fetched: the stub only looks it up among the Store's
                        // blobs, and a download adds the path to the tree without any file bytes,
                        // where real curl would write the fetched content.
                        if (!d.matches() || store.blob(unquote(d.group(2))) == null) {
                            result = "curl: (22) The requested URL returned error: 404";
                            break;
                        }
                        String path = unquote(d.group(1));
                        Store.mkdirs(store.trees.get(inst), path.substring(0, path.lastIndexOf('/') + 1));
                        store.trees.get(inst).add(path);
                        result = d.group(3) == null ? "" : "Success";
                        break;
                    case "clip-board":
                        phone.addProperty("clipboard", quoted(cmd.substring(cmd.indexOf("-e text ") + 8)));
                        break;
                    default:
                }
                JsonObject shell = new JsonObject();
                shell.addProperty("cmd", cmd);
                shell.addProperty("cmdResult", result);
                data.add("shellBean", shell);
                break;
            case "check-delay":
                JsonObject d = in.deepCopy();
                d.addProperty("messageType", "response");
                JsonArray nodes = d.has("nodeInfo") ? d.getAsJsonArray("nodeInfo") : new JsonArray();
                for (String node : new String[]{"server", "cloud_phone"}) {
                    JsonObject n = new JsonObject();
                    n.addProperty("currentTarget", node);
                    n.addProperty("receiveTime", Store.now());
                    nodes.add(n);
                }
                d.add("nodeInfo", nodes);
                for (java.util.Map.Entry<String, JsonElement> e : d.entrySet()) data.add(e.getKey(), e.getValue());
                break;
            default:
        }
    }

    /** The phone's input method asks its viewers' apps to show (type 1) or hide (0) their keyboard. */
    void keyboard(String instanceId, int type) {
        JsonObject data = new JsonObject();
        data.addProperty("instanceId", instanceId);
        data.addProperty("type", type);
        JsonObject a = new JsonObject();
        a.addProperty("route", "input-method");
        a.addProperty("source", instanceId);
        a.addProperty("sourceType", "cloud_phone");
        a.add("data", data);
        for (WebSocket c : getConnections()) {
            Long uid = c.getAttachment();
            boolean sees;
            synchronized (store) {
                sees = uid != null && store.phoneByInstance(uid, instanceId) != null;
            }
            if (sees) c.send(a.toString());
        }
    }

    private static final java.util.regex.Pattern DOWNLOAD =
            java.util.regex.Pattern.compile("curl -o ('(?:[^']|'\\\\'')*') ('(?:[^']|'\\\\'')*')( && pm install -r .*)?");
    private static final java.util.regex.Pattern FILE_LIST =
            java.util.regex.Pattern.compile("(?:(mv|cp -r) ('(?:[^']|'\\\\'')*') ('(?:[^']|'\\\\'')*'); )?ls( -A)? -F ('(?:[^']|'\\\\'')*')");

    /** Undoes the app's single-quote shell quoting ('a'\''b' → a'b). */
    static String unquote(String s) {
        StringBuilder sb = new StringBuilder();
        boolean inQuote = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'') inQuote = !inQuote;
            else if (c == '\\' && !inQuote && i + 1 < s.length()) sb.append(s.charAt(++i));
            else sb.append(c);
        }
        return sb.toString();
    }

    /** Reads a double-quoted shell word with backslash escapes ("a\"\$b" → a"$b). */
    static String quoted(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = s.startsWith("\"") ? 1 : 0; i < s.length() && s.charAt(i) != '"'; i++) {
            sb.append(s.charAt(i) == '\\' && i + 1 < s.length() ? s.charAt(++i) : s.charAt(i));
        }
        return sb.toString();
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }
}
