// Stand-in state of the cloud phone backend, in memory and seeded from seed.json: accounts, SMS codes,
// tokens, phones and their file trees, groups, plans, orders, authorizations, transfers, vouchers,
// messages, cloud disk files, config and the network lines. Tests reach it through StubServer.store().
package stub.server;

import static stub.server.StubServer.GSON;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Store {
    static final String CONTENT_KEY = "YOUR_CONTENT_KEY";
    static final String GROUP_KEY = "CONTENT_KEY_PLACEHOLDER0";
    static final String VERIFY_KEY = "YOUR_DECRYPT_KEY";
    static final String UCID_KEY = "YOUR_UCID_KEY000";
    static final long HOUR = 3_600_000L;
    static final long DAY = 24 * HOUR;
    static final int TOKEN_SECONDS = 7 * 24 * 3600;
    private static final String[] INTERNAL = {"userId", "busyUntil", "clipboard", "keyboard", "property"};

    final String base;
    final JsonObject seed;
    final List<JsonObject> accounts, phones, groups, billings, images, payChannels, vouchers, cdkeys,
            messages, files, shares, properties, adids, lines;
    final List<JsonObject> orders = new ArrayList<>(), auths = new ArrayList<>(), transfers = new ArrayList<>(),
            uploadLogs = new ArrayList<>();
    final Map<String, String> config = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    /** The code each phone last passed verify-code/check with; closing its account uses that code. */
    final Map<String, String> checked = new HashMap<>();
    private final Map<String, String> issued = new HashMap<>();
    final Map<String, long[]> tokens = new HashMap<>();
    final Map<String, Long> membership = new HashMap<>();
    final Map<Long, Set<Long>> read = new HashMap<>();
    final Map<String, TreeSet<String>> trees = new HashMap<>();
    final Map<String, List<JsonObject>> received = new HashMap<>();
    final Map<String, byte[]> blobs = new HashMap<>();
    /** How long a reboot, reset or repair keeps a phone at runningStatus 2. */
    public long busyMillis = 3000;
    private long nextId = 90000;
    private final SecureRandom random = new SecureRandom();

    Store(String base) {
        this.base = base;
        String text;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        seed = new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();
        accounts = list("accounts");
        phones = list("phones");
        groups = list("groups");
        billings = list("billings");
        images = list("images");
        payChannels = list("payChannels");
        vouchers = list("vouchers");
        cdkeys = list("cdkeys");
        messages = list("messages");
        files = list("files");
        shares = list("shares");
        properties = list("phoneProperties");
        adids = list("adids");
        lines = list("lines");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("config").entrySet()) {
            config.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        for (JsonObject a : accounts) a.addProperty("createTime", fmt(now()));
        for (JsonObject p : phones) initPhone(p);
        for (JsonObject v : vouchers) v.addProperty("endTime", fmt(now() + L(v, "endDays") * DAY));
        for (JsonObject v : vouchers) v.remove("endDays");
        for (JsonObject f : files) {
            byte[] b = apk(S(f, "fileName"));
            blobs.put(S(f, "downloadUrl").substring(base.length()), b);
            f.addProperty("fileSize", String.valueOf(b.length));
        }
        JsonObject u = seed.getAsJsonObject("update");
        blobs.put("download/" + S(u, "apkName"), apk(S(u, "packageName")));
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    // ---- for tests ----

    /** The last SMS code issued to this phone number (a used code stays readable here). */
    public synchronized String lastSmsCode(String phone) {
        return issued.get(phone);
    }

    /** Marks an order paid and fulfils it (new phones, renewal or spec change). The only way to pay. */
    public synchronized void setOrderPaid(String orderNo) {
        JsonObject o = order(orderNo);
        if (o == null || L(o, "payStatus") == 1) return;
        o.addProperty("payStatus", 1);
        o.addProperty("payStatusName", "已支付");
        long uid = L(o, "userId");
        JsonObject cycle = cycle(L(o, "billingCycleId"));
        long days = L(cycle, "effectiveDay") * L(o, "num");
        switch ((int) L(o, "orderType")) {
            case 0:
                for (int i = 0; i < L(o, "num"); i++) newPhone(uid, L(cycle, "billingId"), L(o, "imageId"), L(cycle, "effectiveDay"));
                cycle.addProperty("remainCloudPhoneNum", Math.max(0, L(cycle, "remainCloudPhoneNum") - L(o, "num")));
                break;
            case 1:
                for (long id : ids(S(o, "phoneIds"))) extend(phoneById(id), days);
                break;
            case 2:
                JsonObject p = phoneById(L(o, "cloudPhoneId"));
                JsonObject plan = billing(L(o, "billingId"));
                p.addProperty("billingId", L(plan, "id"));
                p.addProperty("billingName", S(plan, "name"));
                p.addProperty("billingIcon", S(plan, "icon"));
                p.add("spec", plan.get("phoneSpec"));
                break;
            default:
        }
    }

    public synchronized JsonObject order(String orderNo) {
        for (JsonObject o : orders) if (S(o, "orderNo").equals(orderNo)) return o;
        return null;
    }

    /** The orders this account placed, oldest first. */
    public synchronized List<JsonObject> ordersOf(String phone) {
        List<JsonObject> l = new ArrayList<>();
        long uid = L(account(phone), "userId");
        for (JsonObject o : orders) if (L(o, "userId") == uid) l.add(o);
        return l;
    }

    /** The bytes the OSS stand-in holds under "bucket/key", or null. */
    public synchronized byte[] object(String name) {
        return blobs.get(name);
    }

    /** The names ("bucket/key") of the objects the OSS stand-in holds. */
    public synchronized Set<String> objects() {
        return new TreeSet<>(blobs.keySet());
    }

    /** The live account record (fields userId, phone, password, securityCode, …), or null. */
    public synchronized JsonObject account(String phone) {
        for (JsonObject a : accounts) if (phone.equals(S(a, "phone"))) return a;
        return null;
    }

    /** The live account a session token belongs to, or null when the token is unknown. */
    public synchronized JsonObject accountOf(String token) {
        long[] t = tokens.get(token);
        return t == null ? null : accountById(t[0]);
    }

    /** The live records of the phones this account owns (set endTime to expire one). */
    public synchronized List<JsonObject> phonesOf(String phone) {
        List<JsonObject> l = new ArrayList<>();
        long uid = L(account(phone), "userId");
        for (JsonObject p : phones) if (L(p, "userId") == uid) l.add(p);
        return l;
    }

    /** Every websocket message delivered to this cloud phone instance, oldest first. */
    public synchronized List<JsonObject> received(String instanceId) {
        return new ArrayList<>(received.getOrDefault(instanceId, new ArrayList<>()));
    }

    /** The phone's file tree: absolute paths, directories ending in "/". */
    public synchronized SortedSet<String> files(String instanceId) {
        return new TreeSet<>(trees.get(instanceId));
    }

    public synchronized void expireTokens(String phone) {
        long uid = L(account(phone), "userId");
        for (long[] t : tokens.values()) if (t[0] == uid) t[1] = 0;
    }

    /** The live update record check-for-updates answers with (forceUpdateState, compatibility, …). */
    public synchronized JsonObject update() {
        return seed.getAsJsonObject("update");
    }

    public synchronized void setConfig(String key, String value) {
        config.put(key, value);
    }

    // ---- accounts, codes, tokens ----

    JsonObject accountById(long uid) {
        for (JsonObject a : accounts) if (L(a, "userId") == uid) return a;
        return null;
    }

    void issueCode(String phone) {
        codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        issued.put(phone, codes.get(phone));
    }

    void checkCode(String phone, String code) {
        if (code == null || phone == null || !code.equals(codes.get(phone))) throw new StubServer.Refused(0, "验证码错误");
    }

    void useCode(String phone, String code) {
        checkCode(phone, code);
        codes.remove(phone);
    }

    JsonObject user(String token) {
        long[] t = token == null ? null : tokens.get(token);
        JsonObject a = t == null || t[1] < now() ? null : accountById(t[0]);
        if (a == null) throw new StubServer.Refused(40100, "登录已过期，请重新登录");
        return a;
    }

    JsonObject userToken(JsonObject a) {
        String token = hex(16);
        tokens.put(token, new long[]{L(a, "userId"), now() + TOKEN_SECONDS * 1000L});
        JsonObject t = new JsonObject();
        t.addProperty("token", token);
        t.addProperty("expiresIn", TOKEN_SECONDS);
        return t;
    }

    JsonObject detail(JsonObject a) {
        JsonObject d = new JsonObject();
        d.addProperty("id", L(a, "userId"));
        d.addProperty("userId", L(a, "userId"));
        d.addProperty("nickname", S(a, "nickname"));
        d.addProperty("username", S(a, "username"));
        d.addProperty("phone", S(a, "phone") == null ? "" : S(a, "phone"));
        d.addProperty("passwordStatus", S(a, "password") == null ? 0 : 1);
        d.addProperty("phoneStatus", S(a, "phone") == null ? 0 : 1);
        d.addProperty("qqStatus", L(a, "qqStatus"));
        d.addProperty("platformId", 8);
        d.addProperty("availableness", 1);
        d.addProperty("createTime", S(a, "createTime"));
        d.addProperty("registerTime", S(a, "createTime"));
        return d;
    }

    JsonObject register(String phone, String password) {
        long uid = id();
        JsonObject a = new JsonObject();
        a.addProperty("userId", uid);
        a.addProperty("phone", phone);
        a.addProperty("password", password);
        a.addProperty("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        a.addProperty("username", "u" + phone);
        a.addProperty("createTime", fmt(now()));
        accounts.add(a);
        JsonObject g = new JsonObject();
        g.addProperty("id", id());
        g.addProperty("userId", uid);
        g.addProperty("name", "默认分组");
        g.addProperty("order", 0);
        g.addProperty("isDefault", true);
        groups.add(g);
        return a;
    }

    // ---- groups ----

    List<JsonObject> groupsOf(long uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : groups) if (L(g, "userId") == uid) l.add(g);
        l.sort(Comparator.comparingLong(g -> L(g, "order")));
        return l;
    }

    JsonObject group(long uid, long id) {
        for (JsonObject g : groupsOf(uid)) if (L(g, "id") == id) return g;
        throw new StubServer.Refused(0, "分组不存在");
    }

    long groupOf(long uid, JsonObject p) {
        Long g = membership.get(uid + ":" + L(p, "cloudPhoneId"));
        if (g != null) return g;
        for (JsonObject d : groupsOf(uid)) if (d.has("isDefault")) return L(d, "id");
        return 0;
    }

    // ---- phones ----

    void initPhone(JsonObject p) {
        if (p.has("endDays")) {
            p.addProperty("endTime", fmt(now() + L(p, "endDays") * DAY));
            p.remove("endDays");
        }
        String inst = S(p, "instanceId");
        JsonObject ai = new JsonObject();
        ai.addProperty("accessIp", "127.0.0.1");
        ai.addProperty("audioVideoPort", 9000);
        ai.addProperty("deviceId", "dev-" + inst);
        ai.addProperty("ucid", encText(UCID_KEY, "uc-" + L(p, "userId") + "#" + inst));
        p.add("accessInfo", ai);
        resetPhone(p);
    }

    void resetPhone(JsonObject p) {
        TreeSet<String> t = new TreeSet<>();
        for (JsonElement e : seed.getAsJsonArray("phoneFiles")) t.add(e.getAsString());
        trees.put(S(p, "instanceId"), t);
        p.remove("clipboard");
        p.addProperty("keyboard", 0);
    }

    JsonObject newPhone(long uid, long billingId, long imageId, long days) {
        JsonObject plan = billing(billingId);
        long cid = id();
        JsonObject p = new JsonObject();
        p.addProperty("id", id());
        p.addProperty("cloudPhoneId", cid);
        p.addProperty("instanceId", "inst-" + cid);
        p.addProperty("name", "云手机" + cid);
        p.addProperty("phoneId", "CP" + cid);
        p.addProperty("phoneNo", "CP" + cid);
        p.addProperty("phoneToken", hex(8));
        p.addProperty("status", 1);
        p.addProperty("type", 1);
        p.addProperty("source", 1);
        p.addProperty("serverId", "s1");
        p.addProperty("maintenanceStatus", 1);
        p.addProperty("allowRenewal", true);
        p.addProperty("billingId", L(plan, "id"));
        p.addProperty("billingName", S(plan, "name"));
        p.addProperty("billingIcon", S(plan, "icon"));
        p.addProperty("phoneImageId", imageId > 0 ? imageId : L(images.get(0), "id"));
        p.add("spec", plan.get("phoneSpec"));
        p.addProperty("userId", uid);
        p.addProperty("endDays", days);
        initPhone(p);
        phones.add(p);
        return p;
    }

    void extend(JsonObject p, long days) {
        long end = Math.max(now(), time(S(p, "endTime")));
        p.addProperty("endTime", fmt(end + days * DAY));
    }

    JsonObject phoneById(long id) {
        for (JsonObject p : phones) if (L(p, "cloudPhoneId") == id || L(p, "id") == id) return p;
        throw new StubServer.Refused(0, "云手机不存在");
    }

    /** The phones this user sees: owned and unexpired, plus those authorized to them. */
    List<JsonObject> visible(long uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : phones) if (L(p, "userId") == uid && time(S(p, "endTime")) > now()) l.add(p);
        for (JsonObject a : auths) {
            if (L(a, "toUserId") == uid && authStatus(a) == 1) {
                JsonObject p = phoneById(L(a, "cloudPhoneId"));
                if (!l.contains(p)) l.add(p);
            }
        }
        return l;
    }

    JsonObject phone(long uid, long id, boolean ownerOnly) {
        for (JsonObject p : visible(uid)) {
            if ((L(p, "cloudPhoneId") == id || L(p, "id") == id) && (!ownerOnly || L(p, "userId") == uid)) return p;
        }
        throw new StubServer.Refused(0, "云手机不存在或已过期");
    }

    JsonObject phoneByInstance(long uid, String instanceId) {
        for (JsonObject p : visible(uid)) if (S(p, "instanceId").equals(instanceId)) return p;
        return null;
    }

    /** A phone as the app's CloudPhoneInfo.ContentBean, seen by this user. */
    JsonObject view(JsonObject p, long uid) {
        JsonObject v = p.deepCopy();
        for (String k : INTERNAL) v.remove(k);
        long end = time(S(p, "endTime"));
        JsonObject a = L(p, "userId") == uid ? openAuth(p) : grant(p, uid);
        if (a != null) v.add("authorition", authorition(a, L(p, "userId") == uid ? 1 : 2));
        if (L(p, "userId") != uid) {
            end = time(S(a, "endTime"));
            v.addProperty("endTime", S(a, "endTime"));
            v.addProperty("allowRenewal", false);
        }
        v.addProperty("remainTimeStr", remain(end));
        v.addProperty("runningStatus", L(p, "busyUntil") > now() ? 2 : 1);
        return v;
    }

    // ---- authorizations ----

    int authStatus(JsonObject a) {
        if (L(a, "status") == 1 && time(S(a, "endTime")) < now()) {
            a.addProperty("status", 3);
            a.addProperty("smallEndStatus", 3);
            a.addProperty("endStatus", 4);
        }
        return (int) L(a, "status");
    }

    JsonObject openAuth(JsonObject p) {
        for (JsonObject a : auths) if (L(a, "cloudPhoneId") == L(p, "cloudPhoneId") && authStatus(a) != 3) return a;
        return null;
    }

    private JsonObject grant(JsonObject p, long uid) {
        for (JsonObject a : auths) {
            if (L(a, "cloudPhoneId") == L(p, "cloudPhoneId") && L(a, "toUserId") == uid && authStatus(a) == 1) return a;
        }
        return null;
    }

    static JsonObject authorition(JsonObject a, int behavior) {
        JsonObject o = new JsonObject();
        o.addProperty("authorizationBehavior", behavior);
        o.addProperty("authorizationStrategy", L(a, "authorizationStrategy"));
        o.addProperty("authorizationType", L(a, "authorizationType"));
        o.addProperty("authorizationCodeStatus", L(a, "authorizationCodeStatus"));
        o.addProperty("authorizationPhoneStatus", L(a, "authorizationPhoneStatus"));
        o.addProperty("authorizationInfoId", L(a, "id"));
        return o;
    }

    JsonObject auth(long id) {
        for (JsonObject a : auths) if (L(a, "id") == id) return a;
        throw new StubServer.Refused(0, "授权不存在");
    }

    // ---- plans, files, misc ----

    JsonObject billing(long id) {
        for (JsonObject b : billings) if (L(b, "id") == id) return b;
        return billings.get(0);
    }

    JsonObject cycle(long id) {
        for (JsonObject b : billings) {
            for (JsonElement e : b.getAsJsonArray("billingCycleList")) {
                if (L(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
            }
        }
        throw new StubServer.Refused(0, "套餐不存在");
    }

    JsonObject image(long id) {
        for (JsonObject i : images) if (L(i, "id") == id) return i;
        return images.get(0);
    }

    static String ls(TreeSet<String> tree, String dir, boolean all) {
        if (tree == null || !tree.contains(dir)) return "";
        StringBuilder sb = new StringBuilder();
        for (String s : tree.tailSet(dir, false)) {
            if (!s.startsWith(dir)) break;
            int slash = s.indexOf('/', dir.length());
            if (!all && s.startsWith(".", dir.length())) continue;
            if (slash < 0 || slash == s.length() - 1) sb.append(s.substring(dir.length())).append('\n');
        }
        return sb.toString();
    }

    static void mkdirs(TreeSet<String> tree, String path) {
        for (int i = path.indexOf('/', 1); i > 0; i = path.indexOf('/', i + 1)) tree.add(path.substring(0, i + 1));
        tree.add(path.endsWith("/") ? path : path + "/");
    }

    /** mv, or cp -r when copy: from (a file or a directory) becomes to, or goes into to when that is a directory. */
    static void move(TreeSet<String> tree, String from, String to, boolean copy) {
        from = from.replaceAll("/$", "");
        to = to.replaceAll("/$", "");
        if (tree.contains(to + "/")) to += from.substring(from.lastIndexOf('/'));
        if (to.equals(from) || to.startsWith(from + "/") || !tree.contains(to.substring(0, to.lastIndexOf('/') + 1))) return;
        for (String s : new ArrayList<>(tree)) {
            if (!s.equals(from) && !s.startsWith(from + "/")) continue;
            if (!copy) tree.remove(s);
            tree.add(to + s.substring(from.length()));
        }
    }

    static boolean rm(TreeSet<String> tree, String path) {
        String dir = path.endsWith("/") ? path : path + "/";
        boolean found = tree.remove(path) | tree.remove(dir);
        tree.removeIf(s -> s.startsWith(dir));
        return found;
    }

    /** The stored bytes behind a download address: this server's path or an OSS bucket host. */
    byte[] blob(String url) {
        if (url.startsWith(base)) return blobs.get(url.substring(base.length()));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("https?://([^./]+)\\.[^/]*aliyuncs\\.com/(.*)").matcher(url);
        return m.matches() ? blobs.get(m.group(1) + "/" + m.group(2)) : null;
    }

    /** Takes a screenshot of the phone: a PNG served at screenshots/{instanceId}.png. */
    void screenshot(String instanceId) {
        int n = received.getOrDefault(instanceId, new ArrayList<>()).size();
        blobs.put("screenshots/" + instanceId + ".png", png(90, 160, (instanceId.hashCode() ^ n * 0x1F3D5B) & 0x7F7F7F | 0x404040));
    }

    long id() {
        return ++nextId;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    Set<Long> readBy(long uid) {
        return read.computeIfAbsent(uid, k -> new HashSet<>());
    }

    static String S(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long L(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static List<Long> ids(String s) {
        List<Long> l = new ArrayList<>();
        if (s != null) for (String x : s.split("[^0-9]+")) if (!x.isEmpty()) l.add(Long.parseLong(x));
        return l;
    }

    static <T> List<T> page(List<T> l, int num, int size) {
        if (size <= 0) return l;
        int from = Math.max(0, (num - 1) * size);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static long time(String s) {
        try {
            return s == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String remain(long end) {
        long ms = Math.max(0, end - now());
        long d = ms / DAY;
        long h = ms % DAY / HOUR;
        return d > 0 ? d + "天" + h + "小时" : h > 0 ? h + "小时" : ms / 60000 + "分钟";
    }

    /** AES/ECB/PKCS5 + Base64 of {"content": content}, the form the app's beans decrypt. */
    static String enc(String key, Object content) {
        JsonObject w = new JsonObject();
        w.add("content", GSON.toJsonTree(content));
        return encText(key, w.toString());
    }

    static String encText(String key, String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The update package served at the update's download URL: a zip with a manifest entry. */
    private static byte[] apk(String packageName) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("<manifest package=\"" + packageName + "\"/>").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
