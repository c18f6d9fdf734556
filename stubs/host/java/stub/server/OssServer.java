// Stand-in for the Aliyun OSS endpoint the app uploads to. The JVM's HTTP proxy setting (made by
// StubServer) sends every request for a non-loopback host here, so the app's
// bucket.oss-cn-hangzhou.aliyuncs.com/key requests arrive with the bucket in the Host header.
// It keeps objects in the Store as "bucket/key" and answers what the OSS SDK sends: simple PUT and
// GET, and the resumable (multipart) upload: initiate, upload part, list parts, complete, abort.
// A plain socket server, because the SDK reads response headers by their exact names (ETag,
// Content-Type), which com.sun's HttpServer rewrites.
// As the JVM's https proxy it opens a tunnel only to the hosts its certificate names (tls.p12, made by
// the build's keytool): the app's line list and shortcut icon, served with TLS from the Store. Every
// other host (ad trackers, IP lookup) is refused (405).
package stub.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class OssServer {
    private final ServerSocket server;
    private final Store store;
    /** uploadId → object name, and the parts received so far by number. */
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> parts = new HashMap<>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    static final String PASSWORD = "stubtls";
    /** The keystore of the tunnel's certificate, also the JVM's trust store (StubServer). */
    final String keystore;
    private final SSLContext tls;
    private final Set<String> hosts = new HashSet<>();

    OssServer(Store store) throws IOException {
        this.store = store;
        try {
            keystore = new File(OssServer.class.getResource("tls.p12").toURI()).getPath();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, PASSWORD.toCharArray());
            }
            for (List<?> san : ((X509Certificate) ks.getCertificate("stub")).getSubjectAlternativeNames()) hosts.add((String) san.get(1));
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(ks, PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IOException("no TLS keystore for the https hosts (built by the pom's keytool step)", e);
        }
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket c = server.accept();
                    open.add(c);
                    Thread w = new Thread(() -> serve(c), "oss-stub");
                    w.setDaemon(true);
                    w.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "oss-stub");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    /** Closes the port and the kept-alive connections, which a client's pool would reuse. */
    void stop() {
        try {
            server.close();
            for (Socket c : open) c.close();
        } catch (IOException ignored) {
        }
    }

    /** Answers the requests of one kept-alive connection until the client closes it. */
    private void serve(Socket c) {
        try (c; InputStream in = new BufferedInputStream(c.getInputStream()); OutputStream out = c.getOutputStream()) {
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                String[] request = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
                }
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                if (request[0].equals("CONNECT") && hosts.contains(request[1].split(":")[0])) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    SSLSocket tunnel = (SSLSocket) tls.getSocketFactory().createSocket(c, request[1].split(":")[0], c.getPort(), true);
                    tunnel.setUseClientMode(false);
                    serve(tunnel);
                    return;
                }
                URI uri = URI.create(request[1]);
                String host = headers.getOrDefault("host", "");
                String name = host.substring(0, Math.max(0, host.indexOf('.'))) + uri.getRawPath();
                Map<String, String> query = new HashMap<>();
                if (uri.getRawQuery() != null) {
                    for (String p : uri.getRawQuery().split("&")) query.put(p.split("=")[0], p.contains("=") ? p.substring(p.indexOf('=') + 1) : "");
                }
                Object[] res;
                synchronized (store) {
                    res = c instanceof SSLSocket ? fetched(uri.getRawPath()) : answer(request[0], name, query, body);
                }
                byte[] payload = res[1] instanceof String ? ((String) res[1]).getBytes(StandardCharsets.UTF_8) : (byte[]) res[1];
                String head = "HTTP/1.1 " + res[0] + "\r\nContent-Type: " + res[2] + "\r\n"
                        + (res[3] == null ? "" : "ETag: " + res[3] + "\r\n")
                        + "x-oss-request-id: " + store.hex(12) + "\r\nContent-Length: " + payload.length + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.US_ASCII));
                out.write(payload);
                out.flush();
            }
        } catch (Exception ignored) {
        } finally {
            open.remove(c);
        }
    }

    /** {status line, body, content type, ETag or null} */
    private Object[] answer(String method, String name, Map<String, String> q, byte[] body) throws Exception {
        String id = q.get("uploadId");
        if (id != null && !name.equals(names.get(id))) return error("404 Not Found", "NoSuchUpload", name);
        switch (method) {
            case "PUT":
                if (id != null) parts.get(id).put(Integer.parseInt(q.get("partNumber")), body);
                else store.blobs.put(name, body);
                return new Object[]{"200 OK", "", "application/xml", etag(body)};
            case "POST":
                if (q.containsKey("uploads")) {
                    id = store.hex(16);
                    names.put(id, name);
                    parts.put(id, new TreeMap<>());
                    return xml("InitiateMultipartUploadResult", name, "<UploadId>" + id + "</UploadId>");
                }
                if (id == null) return error("400 Bad Request", "InvalidArgument", name);
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (byte[] b : parts.remove(id).values()) all.writeBytes(b);
                names.remove(id);
                store.blobs.put(name, all.toByteArray());
                return xml("CompleteMultipartUploadResult", name, "<ETag>" + etag(all.toByteArray()) + "</ETag>");
            case "GET":
                if (id == null) {
                    byte[] b = store.blobs.get(name);
                    return b == null ? error("404 Not Found", "NoSuchKey", name) : new Object[]{"200 OK", b, "application/octet-stream", etag(b)};
                }
                StringBuilder sb = new StringBuilder("<UploadId>" + id + "</UploadId>");
                for (Map.Entry<Integer, byte[]> p : parts.get(id).entrySet()) {
                    sb.append("<Part><PartNumber>").append(p.getKey()).append("</PartNumber><ETag>").append(etag(p.getValue()))
                            .append("</ETag><Size>").append(p.getValue().length).append("</Size></Part>");
                }
                return xml("ListPartsResult", name, sb.toString());
            case "DELETE":
                if (id != null) {
                    names.remove(id);
                    parts.remove(id);
                } else {
                    store.blobs.remove(name);
                }
                return new Object[]{"204 No Content", "", "application/xml", null};
            default:
                return error("405 Method Not Allowed", "MethodNotAllowed", name);
        }
    }

    /** What the app fetches through a tunnel: the line list (this server's lines) and the shortcut icon. */
    private Object[] fetched(String path) {
        if (path.endsWith(".json")) return new Object[]{"200 OK", StubServer.GSON.toJson(store.lines), "application/json", null};
        if (path.endsWith(".ico")) return new Object[]{"200 OK", Store.png(48, 48, 0x3D7BE0), "image/png", null};
        return error("404 Not Found", "NoSuchKey", path);
    }

    private static Object[] xml(String root, String name, String inner) {
        int slash = name.indexOf('/');
        return new Object[]{"200 OK", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + "><Bucket>" + name.substring(0, slash)
                + "</Bucket><Key>" + name.substring(slash + 1) + "</Key>" + inner + "</" + root + ">", "application/xml", null};
    }

    private static Object[] error(String status, String code, String name) {
        return new Object[]{status, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message><Resource>" + name + "</Resource></Error>", "application/xml", null};
    }

    private static String etag(byte[] b) throws Exception {
        return "\"" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b))) + "\"";
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8);
    }
}
