// Stand-in for the cloud phone platform's phone side: phone list and status, operations, groups,
// connect checks, authorizations, transfers, and the control center's HTTP calls.
package stub.server;

import static stub.server.Store.L;
import static stub.server.Store.S;
import static stub.server.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer.Refused;

final class PhoneRoutes {
    private static final String C = "/api/renyu-cloud-phone/v1/";
    private static final String CC = "/api/joke-control-center/v1/";

    private PhoneRoutes() {
    }

    static void register(StubServer s, ControlCenter ws) {
        Store st = s.store();
        s.route("GET", C + "phone/list", r -> {
            long uid = L(r.user(), "userId");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : st.visible(uid)) all.add(st.view(p, uid));
            int num = r.i("pageNum", 1);
            int size = r.i("pageSize", 0);
            List<JsonObject> page = Store.page(all, num, size);
            JsonObject o = ok(null);
            o.addProperty("content", Store.enc(Store.CONTENT_KEY, page));
            o.addProperty("pageNum", num);
            o.addProperty("pageSize", size);
            o.addProperty("size", page.size());
            o.addProperty("total", all.size());
            // A pageSize of 0 or less puts every phone on one page; otherwise pages rounds up, so
            // 7 phones at size 3 give (7 + 3 - 1) / 3 = 3.
            o.addProperty("pages", size <= 0 ? 1 : (all.size() + size - 1) / size);
            return o;
        });
        s.route("GET", C + "phone/list-phones-running-status", r -> {
            long uid = L(r.user(), "userId");
            JsonArray l = new JsonArray();
            for (long id : Store.ids(r.p("cloudPhoneIds"))) {
                JsonObject p = null;
                for (JsonObject x : st.visible(uid)) if (L(x, "cloudPhoneId") == id || L(x, "id") == id) p = x;
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("runningStatus", p == null ? -1 : L(st.view(p, uid), "runningStatus"));
                l.add(o);
            }
            return ok(l);
        });
        for (String op : new String[]{"restart", "reset", "repair-phone"}) {
            s.route("POST", C + "phone/" + op, r -> {
                long uid = L(r.user(), "userId");
                List<Long> ids = Store.ids(r.p("cloudPhoneIds"));
                if (ids.isEmpty()) throw new Refused(0, "请选择云手机");
                for (long id : ids) {
                    JsonObject p = st.phone(uid, id, op.equals("reset"));
                    if (op.equals("reset")) st.resetPhone(p);
                    // Unlike the platform, this stub restarts, resets or repairs no device; it
                    // only marks each phone busy until now plus busyMillis.
                    p.addProperty("busyUntil", Store.now() + st.busyMillis);
                }
                return ok(null);
            });
        }
        s.route("POST", C + "phone/update-phone-name", r -> {
            JsonObject p = st.phone(L(r.user(), "userId"), r.l("id"), true);
            p.addProperty("name", r.need("name"));
            return ok(null);
        });
        s.route("POST", C + "ime/change-real", r -> {
            JsonObject p = st.phone(L(r.user(), "userId"), r.l("cloudPhoneId"), false);
            p.addProperty("keyboard", 1 - L(p, "keyboard"));
            return ok(L(p, "keyboard"));
        });
        s.route("GET", C + "phone/get-new-phone-property", r -> {
            r.user();
            // No new model is made here. A seeded property is picked by st.id() modulo the list
            // size, then copied and given another st.id(). The copy is appended, so the list grows
            // by one on each call.
            JsonObject prop = st.properties.get((int) (st.id() % st.properties.size())).deepCopy();
            prop.addProperty("id", st.id());
            st.properties.add(prop);
            return ok(prop);
        });
        s.route("POST", C + "phone/update-phone-property", r -> {
            JsonObject p = st.phone(L(r.user(), "userId"), r.l("cloudPhoneId"), true);
            for (JsonObject prop : st.properties) {
                if (L(prop, "id") == r.l("phonePropertyId")) {
                    p.add("property", prop);
                    return ok(null);
                }
            }
            throw new Refused(0, "机型不存在");
        });
        s.route("POST", "/api/renyu-cloud-phone/v2/phone/connect-verify", r -> {
            JsonObject p = st.phone(L(r.user(), "userId"), r.l("cloudPhoneId"), false);
            if (L(p, "maintenanceStatus") == 0) throw new Refused(0, "设备维护中");
            JsonObject c = new JsonObject();
            c.addProperty("cloudPhoneId", L(p, "cloudPhoneId"));
            c.addProperty("token", r.token());
            // The ts the app sent is echoed inside the encrypted content; this stub does not check
            // how old it is.
            c.addProperty("ts", r.l("ts"));
            JsonObject o = ok(null);
            o.addProperty("content", Store.enc(Store.VERIFY_KEY, c));
            return o;
        });
        s.route("GET", C + "phone/connect-credential", r -> {
            JsonObject p = st.phone(L(r.user(), "userId"), r.l("cloudPhoneId"), false);
            JsonObject c = p.getAsJsonObject("accessInfo").deepCopy();
            c.addProperty("cloudPhoneId", L(p, "cloudPhoneId"));
            c.addProperty("instanceId", S(p, "instanceId"));
            c.addProperty("phoneToken", S(p, "phoneToken"));
            return ok(c);
        });

        // groups
        s.route("GET", C + "phone/group-list", r -> {
            long uid = L(r.user(), "userId");
            String kw = r.p("keyword");
            JsonArray l = new JsonArray();
            for (JsonObject g : st.groupsOf(uid)) {
                JsonArray list = new JsonArray();
                for (JsonObject p : st.visible(uid)) {
                    boolean hit = kw == null || kw.isEmpty() || S(p, "name").contains(kw) || S(p, "phoneNo").contains(kw);
                    if (hit && st.groupOf(uid, p) == L(g, "id")) list.add(st.view(p, uid));
                }
                if (list.size() == 0 && kw != null && !kw.isEmpty()) continue;
                JsonObject o = new JsonObject();
                o.add("id", g.get("id"));
                o.add("name", g.get("name"));
                o.add("order", g.get("order"));
                o.addProperty("listSize", list.size());
                o.add("phoneList", list);
                l.add(o);
            }
            JsonObject o = ok(null);
            o.addProperty("content", Store.enc(Store.GROUP_KEY, l));
            return o;
        });
        s.route("GET", C + "group/list", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject g : st.groupsOf(L(r.user(), "userId"))) {
                JsonObject o = new JsonObject();
                o.add("id", g.get("id"));
                o.add("name", g.get("name"));
                l.add(o);
            }
            return ok(l);
        });
        s.route("POST", C + "group/save", r -> {
            long uid = L(r.user(), "userId");
            String name = r.need("name");
            for (JsonObject g : st.groupsOf(uid)) if (name.equals(S(g, "name"))) throw new Refused(0, "分组名称已存在");
            JsonObject g = new JsonObject();
            g.addProperty("id", st.id());
            g.addProperty("userId", uid);
            g.addProperty("name", name);
            g.addProperty("order", st.groupsOf(uid).size());
            st.groups.add(g);
            return ok(L(g, "id"));
        });
        s.route("POST", C + "group/rename", r -> {
            st.group(L(r.user(), "userId"), r.l("id")).addProperty("name", r.need("name"));
            return ok(null);
        });
        s.route("POST", C + "group/remove", r -> {
            JsonObject g = st.group(L(r.user(), "userId"), r.l("id"));
            if (g.has("isDefault")) throw new Refused(0, "默认分组不能删除");
            st.groups.remove(g);
            st.membership.values().removeIf(v -> v == L(g, "id"));
            return ok(null);
        });
        StubServer.Handler move = r -> {
            long uid = L(r.user(), "userId");
            long gid = L(st.group(uid, r.l("id")), "id");
            List<Long> ids = Store.ids(r.p(r.params.containsKey("cloudPhoneIds") ? "cloudPhoneIds" : "cloudPhoneId"));
            // Membership is keyed "userId:cloudPhoneId", so moving a phone changes only the moving
            // user's grouping of it.
            for (long id : ids) st.membership.put(uid + ":" + L(st.phone(uid, id, false), "cloudPhoneId"), gid);
            return ok(null);
        };
        s.route("POST", C + "group/phone-move", move);
        s.route("POST", C + "group/batch-phone-move", move);

        // authorizations
        StubServer.Handler authorize = r -> {
            JsonObject me = r.user();
            JsonObject p = st.phone(L(me, "userId"), r.l("cloudPhoneId"), true);
            if (st.openAuth(p) != null) throw new Refused(0, "该云手机已在授权中");
            long seconds = r.l("seconds");
            if (seconds <= 0) throw new Refused(0, "请选择授权时长");
            JsonObject a = new JsonObject();
            a.addProperty("id", st.id());
            a.addProperty("cloudPhoneId", L(p, "cloudPhoneId"));
            a.addProperty("fromUserId", L(me, "userId"));
            a.addProperty("authorizationType", r.i("authorizationType", 1));
            a.addProperty("authorizationStrategy", r.i("authorizationStrategy", 1));
            a.addProperty("seconds", seconds);
            a.addProperty("status", 2);
            a.addProperty("createTime", Store.fmt(Store.now()));
            if (r.params.containsKey("phone")) {
                JsonObject to = st.account(r.need("phone"));
                if (to == null) throw new Refused(0, "该手机号未注册");
                if (to == me) throw new Refused(0, "不能授权给自己");
                a.addProperty("toUserId", L(to, "userId"));
                a.addProperty("authorizationPhoneStatus", 1);
            } else {
                // The code comes from st.hex(4) upper-cased, and get-by-code matches it ignoring
                // case.
                a.addProperty("authorizationCode", st.hex(4).toUpperCase());
                a.addProperty("authorizationCodeStatus", 1);
            }
            st.auths.add(a);
            return ok(a);
        };
        s.route("POST", C + "authorization/add-by-phone", authorize);
        s.route("POST", C + "authorization/add-by-code", authorize);
        s.route("POST", C + "authorization/get-by-code", r -> {
            JsonObject me = r.user();
            for (JsonObject a : st.auths) {
                if (r.need("authorizationCode").equalsIgnoreCase(String.valueOf(S(a, "authorizationCode")))
                        && st.authStatus(a) == 2) {
                    if (L(a, "fromUserId") == L(me, "userId")) throw new Refused(0, "不能使用自己的授权码");
                    a.addProperty("toUserId", L(me, "userId"));
                    a.addProperty("authorizationCodeStatus", 2);
                    begin(a);
                    return ok(a);
                }
            }
            throw new Refused(0, "授权码无效");
        });
        s.route("POST", C + "authorization/accept-authorization-phone", r -> {
            JsonObject a = st.auth(r.l("id"));
            if (L(a, "toUserId") != L(r.user(), "userId") || st.authStatus(a) != 2) throw new Refused(0, "授权已失效");
            int answer = r.i("authorizationPhoneStatus", 0);
            a.addProperty("authorizationPhoneStatus", answer);
            if (answer == 2) {
                begin(a);
            } else {
                a.addProperty("status", 3);
                a.addProperty("smallEndStatus", 1);
            }
            return ok(null);
        });
        s.route("POST", C + "authorization/cancel-authorization", r -> {
            long uid = L(r.user(), "userId");
            JsonObject a = st.auth(r.l("id"));
            boolean owner = L(a, "fromUserId") == uid;
            if (!owner && L(a, "toUserId") != uid || st.authStatus(a) == 3) throw new Refused(0, "授权已结束");
            a.addProperty("status", 3);
            a.addProperty("smallEndStatus", 2);
            a.addProperty("endStatus", owner ? 2 : 3);
            if (owner && L(a, "authorizationType") == 1) a.addProperty("authorizationPhoneStatus", 4);
            a.addProperty("authorizationTime", Store.fmt(Store.now()));
            return ok(null);
        });
        s.route("POST", C + "authorization/clear-authorization", r -> {
            JsonObject a = st.auth(r.l("id"));
            if (L(a, "fromUserId") != L(r.user(), "userId") || L(a, "authorizationType") != 2) throw new Refused(0, "授权不存在");
            a.addProperty("authorizationCodeStatus", 3);
            if (st.authStatus(a) != 3) {
                a.addProperty("status", 3);
                a.addProperty("smallEndStatus", 1);
                a.addProperty("authorizationTime", Store.fmt(Store.now()));
            }
            return ok(null);
        });
        s.route("GET", C + "authorization/list-by-authorizer", r -> {
            long uid = L(r.user(), "userId");
            boolean owner = r.i("authorizationBehavior", 1) == 1;
            int status = r.i("authorStatus", 0);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : st.auths) {
                if (L(a, owner ? "fromUserId" : "toUserId") != uid || status > 0 && st.authStatus(a) != status) continue;
                l.add(item(st, a, owner));
            }
            return ok(Store.page(l, r.i("pageNum", 1), r.i("pageSize", 0)));
        });
        s.route("GET", C + "authorization/detail", r -> {
            long uid = L(r.user(), "userId");
            JsonObject a = st.auth(r.l("id"));
            if (L(a, "fromUserId") != uid && L(a, "toUserId") != uid) throw new Refused(0, "授权不存在");
            return ok(item(st, a, L(a, "fromUserId") == uid));
        });
        s.route("GET", C + "authorization/info", r -> {
            long uid = L(r.user(), "userId");
            JsonObject a = st.auth(r.l("id"));
            if (L(a, "fromUserId") != uid && L(a, "toUserId") != uid) throw new Refused(0, "授权不存在");
            return ok(st.view(st.phoneById(L(a, "cloudPhoneId")), L(a, "fromUserId")));
        });

        // transfers
        s.route("GET", C + "security-code/status", r -> ok(S(r.user(), "securityCode") != null));
        s.route("POST", C + "security-code/save", r -> {
            JsonObject a = r.user();
            String code = r.need("code");
            st.useCode(S(a, "phone"), r.p("smsCode"));
            a.addProperty("securityCode", code);
            return ok(true);
        });
        s.route("POST", C + "transfer/apply", r -> {
            JsonObject me = r.user();
            if (S(me, "securityCode") == null) throw new Refused(0, "请先设置安全码");
            if (!S(me, "securityCode").equals(r.p("securityCode"))) throw new Refused(0, "安全码错误");
            JsonObject to = st.account(r.need("targetUserPhone"));
            if (to == null) throw new Refused(0, "目标账号不存在");
            if (to == me) throw new Refused(0, "不能转移给自己");
            List<JsonObject> ps = new ArrayList<>();
            for (long id : Store.ids(r.p("cloudPhoneIds"))) ps.add(st.phone(L(me, "userId"), id, true));
            if (ps.isEmpty()) throw new Refused(0, "请选择云手机");
            for (JsonObject p : ps) {
                JsonObject a = st.openAuth(p);
                if (a != null) {
                    a.addProperty("status", 3);
                    a.addProperty("smallEndStatus", 2);
                    a.addProperty("endStatus", 2);
                }
                st.membership.remove(L(me, "userId") + ":" + L(p, "cloudPhoneId"));
                p.addProperty("userId", L(to, "userId"));
                JsonObject t = new JsonObject();
                t.addProperty("userId", L(me, "userId"));
                t.addProperty("name", S(p, "name"));
                t.addProperty("orderNo", "TR" + st.id());
                t.addProperty("createTime", Store.fmt(Store.now()));
                t.addProperty("cloudPhoneId", L(p, "cloudPhoneId"));
                t.addProperty("targetUserPhone", S(to, "phone"));
                st.transfers.add(0, t);
            }
            return ok(null);
        });
        s.route("GET", C + "transfer/list-record", r -> {
            long uid = L(r.user(), "userId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : st.transfers) if (L(t, "userId") == uid) l.add(t);
            return ok(Store.page(l, r.i("pageNum", 1), r.i("pageSize", 0)));
        });

        s.route("GET", C + "phone/transfer/list", r -> {
            JsonObject a = st.account(r.need("phone"));
            if (a == null || S(a, "securityCode") == null || !S(a, "securityCode").equals(r.p("authCode"))) {
                throw new Refused(0, "手机号或安全码错误");
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : st.transfers) {
                if (L(t, "userId") != L(a, "userId")) continue;
                JsonObject p = st.phoneById(L(t, "cloudPhoneId"));
                JsonObject phone = new JsonObject();
                for (String k : new String[]{"cloudPhoneId", "instanceId", "name", "phoneNo", "endTime"}) phone.add(k, p.get(k));
                JsonObject o = new JsonObject();
                o.addProperty("originPhoneId", L(p, "cloudPhoneId"));
                // This stub moves the phone record itself to the new owner, so origin and target
                // are the same phone and state is always 1.
                o.addProperty("targetCloudPhoneId", L(p, "cloudPhoneId"));
                o.addProperty("state", 1);
                o.add("originPhone", phone);
                o.add("targetPhone", phone);
                l.add(o);
            }
            return ok(l);
        });

        // control center
        s.route("GET", CC + "user-websocket/query-user-connect-info", r -> {
            r.user();
            JsonObject o = new JsonObject();
            // A fixed loopback address and the port of the in-process ControlCenter, so the app's
            // websocket reaches this JVM rather than a deployed control center.
            o.addProperty("publicIp", "127.0.0.1");
            o.addProperty("port", ws.getPort());
            return ok(o);
        });
        for (String op : new String[]{"create-file", "delete-file"}) {
            s.route("POST", CC + "shell/" + op, r -> {
                JsonObject p = st.phoneByInstance(L(r.user(), "userId"), r.need("instanceId"));
                if (p == null) throw new Refused(0, "云手机不存在或已过期");
                String path = r.need("absolutePath");
                if (op.equals("create-file")) Store.mkdirs(st.trees.get(S(p, "instanceId")), path);
                else if (!Store.rm(st.trees.get(S(p, "instanceId")), path)) throw new Refused(0, "文件不存在");
                return ok(null);
            });
        }
        s.route("GET", C + "obs/obs-auth", r -> {
            r.user();
            JsonObject o = new JsonObject();
            o.addProperty("screenshotFolder", st.base + "screenshots/");
            o.addProperty("format", ".png");
            return ok(o);
        });
        s.route("GET", "/screenshots/*", r -> {
            r.type = "image/png";
            return st.blobs.get("screenshots/" + r.tail());
        });
    }

    /** An authorization starts running: it ends after its seconds. */
    private static void begin(JsonObject a) {
        // Both endTime and authorizationTime are set to the moment the authorization runs out,
        // seconds after now.
        long end = Store.now() + L(a, "seconds") * 1000;
        a.addProperty("status", 1);
        a.addProperty("endTime", Store.fmt(end));
        a.addProperty("authorizationTime", Store.fmt(end));
    }

    /** An authorization as the app's AuthorizeManagerInfo.ContentBean. */
    private static JsonObject item(Store st, JsonObject a, boolean owner) {
        JsonObject o = a.deepCopy();
        JsonObject p = st.phoneById(L(a, "cloudPhoneId"));
        o.addProperty("name", S(p, "name"));
        o.addProperty("phoneId", S(p, "phoneId"));
        o.addProperty("remainTimeStr", st.authStatus(a) == 1 ? Store.remain(Store.time(S(a, "endTime"))) : "");
        JsonObject other = st.accountById(L(a, owner ? "toUserId" : "fromUserId"));
        o.addProperty("phone", other == null ? "" : S(other, "phone"));
        return o;
    }
}
