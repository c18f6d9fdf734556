// Stand-in for the cloud phone platform's content side: config values, customer-service page,
// promotion, messages, feedback reports, cloud disk with upload credentials and a path-style object store, update info with the
// package download, push and ad reports, and icons.
package stub.server;

import static stub.server.Store.L;
import static stub.server.Store.S;
import static stub.server.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stub.server.StubServer.Refused;

/**
 * Registers handlers on StubServer under the platform's paths, and each handler reads or changes
 * the shared Store. Most handlers resolve the caller through r.user() and answer through ok(...).
 * A message whose userId is 0 goes to every user, and each user's read set is kept in the Store.
 * Cloud-disk usage is the sum of the file records' sizes. An upload copies no bytes: it takes its
 * size from a blob that was already PUT under the bucket route, and counts 0 when there is none.
 */
final class InfoRoutes {
    private static final String C = "/api/renyu-cloud-phone/v1/";

    private InfoRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("GET", C + "config/value", r -> {
            String key = r.need("key");
            if (!st.config.containsKey(key)) return ok(null);
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            o.addProperty("value", st.config.get(key));
            return ok(o);
        });
        s.route("GET", "/kefu", r -> {
            r.type = "text/html;charset=utf-8";
            return S(st.seed, "kefu");
        });
        s.route("GET", C + "activity/get-propaganda", r -> {
            JsonObject p = st.seed.getAsJsonObject("propaganda");
            JsonObject o = new JsonObject();
            o.add("status", p.get("status"));
            o.addProperty("propagandaInfo", p.get("propagandaInfo").toString());
            return ok(o);
        });

        // messages: type 1 system (for everyone), type 2 personal; flag 1 = read
        s.route("GET", "/api/renyu-cloud-phone/v2/message/list", r -> {
            long uid = L(r.user(), "userId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : mine(st, uid)) {
                if (L(m, "type") != r.i("type", 1)) continue;
                JsonObject o = m.deepCopy();
                o.addProperty("flag", st.readBy(uid).contains(L(m, "uniqueId")) ? 1 : 0);
                l.add(0, o);
            }
            return ok(Store.page(l, r.i("pageNum", 1), r.i("pageSize", 0)));
        });
        s.route("GET", C + "message/unread-count", r -> {
            long uid = L(r.user(), "userId");
            int[] unread = new int[3];
            for (JsonObject m : mine(st, uid)) if (!st.readBy(uid).contains(L(m, "uniqueId"))) unread[(int) L(m, "type")]++;
            JsonObject o = new JsonObject();
            o.addProperty("systemMessageUnreadTotal", unread[1]);
            o.addProperty("personalMessageUnreadTotal", unread[2]);
            return ok(o);
        });
        s.route("POST", "/api/renyu-cloud-phone/v2/message/read-message", r -> {
            long uid = L(r.user(), "userId");
            Set<Long> read = st.readBy(uid);
            int n = 0;
            for (JsonObject m : mine(st, uid)) {
                boolean pick = r.p("uniqueId") != null ? L(m, "uniqueId") == r.l("uniqueId") : L(m, "type") == r.l("type");
                if (pick && read.add(L(m, "uniqueId"))) n++;
            }
            return ok(n);
        });
        s.route("GET", C + "message/detail", r -> {
            long uid = L(r.user(), "userId");
            for (JsonObject m : mine(st, uid)) {
                if (L(m, "uniqueId") == r.l("uniqueId")) {
                    st.readBy(uid).add(L(m, "uniqueId"));
                    return ok(m);
                }
            }
            throw new Refused(0, "消息不存在");
        });
        // feedback: each report is kept with its account, under "reports"
        s.route("POST", C + "phone/report", r -> {
            JsonObject a = r.user();
            if (!a.has("reports")) a.add("reports", new JsonArray());
            a.getAsJsonArray("reports").add(r.need("content"));
            return ok(null);
        });

        // cloud disk
        s.route("GET", C + "cloud-drive/list-file", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : st.files) if (L(f, "userCloudDriveId") == L(r.user(), "userId")) l.add(0, f);
            return ok(Store.page(l, r.i("pageNum", 1), r.i("pageSize", 0)));
        });
        s.route("GET", C + "cloud-drive/detail", r -> {
            long used = used(st, L(r.user(), "userId"));
            long max = L(st.seed, "cloudDiskMax");
            JsonObject o = new JsonObject();
            o.addProperty("currentCapacity", size(used));
            o.addProperty("maxCapacity", size(max));
            o.addProperty("usageRate", String.format("%.1f%%", used * 100.0 / max));
            return ok(o);
        });
        s.route("POST", C + "cloud-drive/delete", r -> {
            long uid = L(r.user(), "userId");
            List<Long> ids = Store.ids(r.need("ids"));
            if (!st.files.removeIf(f -> L(f, "userCloudDriveId") == uid && ids.contains(L(f, "id")))) {
                throw new Refused(0, "文件不存在");
            }
            return ok(null);
        });
        s.route("POST", C + "cloud-drive/upload", r -> {
            long uid = L(r.user(), "userId");
            String url = r.need("downloadUrl");
            String name = URLDecoder.decode(url.substring(url.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
            byte[] bytes = st.blob(url);
            long size = bytes == null ? 0 : bytes.length;
            if (used(st, uid) + size > L(st.seed, "cloudDiskMax")) throw new Refused(0, "云盘空间不足");
            JsonObject prop = new JsonObject();
            prop.addProperty("appName", name.replaceAll("\\.[^.]*$", ""));
            prop.addProperty("fileName", name);
            prop.addProperty("size", size);
            prop.addProperty("downloadUrl", url);
            JsonObject f = new JsonObject();
            f.addProperty("id", String.valueOf(st.id()));
            f.addProperty("userCloudDriveId", uid);
            f.addProperty("fileName", name);
            f.addProperty("fileSize", String.valueOf(size));
            f.addProperty("downloadUrl", url);
            f.addProperty("fileProperty", prop.toString());
            f.addProperty("createTime", Store.fmt(Store.now()));
            st.files.add(f);
            return ok(null);
        });
        s.route("GET", "/api/public/v1/aliyun/oss/get-upload-info", r -> {
            r.user();
            JsonObject o = new JsonObject();
            // The credentials are random hex, so they do not work as Aliyun STS keys, and the
            // endpoint is this server's own base address.
            o.addProperty("accessKeyId", "STS." + st.hex(8));
            o.addProperty("accessKeySecret", st.hex(16));
            o.addProperty("securityToken", st.hex(32));
            o.addProperty("bucket", S(st.seed, "bucket"));
            o.addProperty("endpoint", st.base);
            o.addProperty("expiration", Store.fmt(Store.now() + Store.HOUR));
            return ok(o);
        });
        String bucket = "/" + S(st.seed, "bucket") + "/*";
        s.route("PUT", bucket, r -> {
            st.blobs.put(r.path.substring(1), r.body);
            return ok(null);
        });
        s.route("GET", bucket, r -> {
            r.type = "application/octet-stream";
            return st.blobs.get(r.path.substring(1));
        });
        s.route("POST", C + "userfile/add-userfile-log", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("userId", L(r.user(), "userId"));
            for (String k : new String[]{"type", "fileName", "fileSize", "filePath"}) o.addProperty(k, r.p(k));
            o.addProperty("createTime", Store.fmt(Store.now()));
            st.uploadLogs.add(o);
            return ok(null);
        });

        // update info and its package
        s.route("GET", C + "package/check-for-updates", r -> {
            JsonObject u = st.seed.getAsJsonObject("update").deepCopy();
            if (r.i("versionNo", 0) >= L(u, "versionNo")) {
                JsonObject o = ok(null);
                o.addProperty("msg", "已是最新版本");
                return o;
            }
            String url = st.base + "download/" + S(u, "apkName");
            u.addProperty("downloadUrl", url);
            u.addProperty("fileDownloadUrl", url);
            u.addProperty("fileSize", String.valueOf(st.blobs.getOrDefault("download/" + S(u, "apkName"), new byte[0]).length));
            return ok(u);
        });
        s.route("GET", "/download/*", r -> {
            r.type = "application/vnd.android.package-archive";
            return st.blobs.get("download/" + r.tail());
        });

        // reports, ad attribution, icons
        s.route("POST", C + "getui/report", r -> {
            r.user().addProperty("getuiClientId", r.need("getuiClientId"));
            return ok(null);
        });
        s.route("GET", C + "oppo/get-by-oaid", r -> {
            for (JsonObject a : st.adids) if (String.valueOf(r.p("oaid")).equals(S(a, "oaid"))) return ok(a);
            return ok(null);
        });
        s.route("GET", "/img/*", r -> {
            r.type = "image/png";
            // Each icon is a generated solid-colour PNG whose colour comes from the path's hash,
            // not a stored image.
            return Store.png(48, 48, r.tail().hashCode() & 0x7F7F7F | 0x404040);
        });
    }

    private static List<JsonObject> mine(Store st, long uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : st.messages) if (L(m, "userId") == 0 || L(m, "userId") == uid) l.add(m);
        return l;
    }

    private static long used(Store st, long uid) {
        long n = 0;
        for (JsonObject f : st.files) if (L(f, "userCloudDriveId") == uid) n += Long.parseLong(S(f, "fileSize"));
        return n;
    }

    private static String size(long bytes) {
        int unit = bytes >= 1L << 30 ? 30 : bytes >= 1L << 20 ? 20 : 10;
        return String.format("%.1f%s", bytes / (double) (1L << unit), unit == 30 ? "G" : unit == 20 ? "M" : "K");
    }
}
