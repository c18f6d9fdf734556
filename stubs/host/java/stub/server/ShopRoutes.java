// Stand-in for the cloud phone platform's shop and billing: plans, images, orders with a pay page
// that never pays (only Store.setOrderPaid does), spec changes, the free trial, vouchers,
// activation codes and share records.
package stub.server;

import static stub.server.Store.L;
import static stub.server.Store.S;
import static stub.server.StubServer.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer.Refused;

final class ShopRoutes {
    private static final String C = "/api/renyu-cloud-phone/v1/";

    private ShopRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("GET", C + "billing/list", r -> {
            JsonObject o = ok(null);
            o.addProperty("content", Store.enc(Store.CONTENT_KEY, st.billings));
            return o;
        });
        s.route("GET", C + "phone-image/list", r -> ok(st.images));
        s.route("POST", C + "billing/free-trial", r -> {
            JsonObject me = r.user();
            JsonObject cycle = st.cycle(r.l("billingCycleId"));
            if (L(cycle, "discountPrice") != 0) throw new Refused(0, "该套餐不支持免费试用");
            if (me.has("trialUsed")) throw new Refused(0, "您已领取过免费试用");
            me.addProperty("trialUsed", true);
            JsonObject p = st.newPhone(L(me, "userId"), L(cycle, "billingId"), 0, L(cycle, "effectiveDay"));
            JsonObject o = order(st, me, 3, cycle, 1, "");
            o.addProperty("phoneNos", S(p, "phoneNo"));
            st.setOrderPaid(S(o, "orderNo"));
            return ok(null);
        });
        s.route("POST", C + "order/generate-order", r -> {
            JsonObject me = r.user();
            JsonObject cycle = st.cycle(r.l("billingCycleId"));
            int num = Math.max(1, r.i("num", 1));
            String renew = r.p("renewalPhoneIds") != null ? r.p("renewalPhoneIds") : r.p("renewalPhoneId");
            StringBuilder ids = new StringBuilder();
            StringBuilder nos = new StringBuilder();
            for (long id : Store.ids(renew)) {
                JsonObject p = st.phone(L(me, "userId"), id, true);
                ids.append(ids.length() > 0 ? "," : "").append(L(p, "cloudPhoneId"));
                nos.append(nos.length() > 0 ? "," : "").append(S(p, "phoneNo"));
            }
            if (ids.length() == 0 && num > L(cycle, "remainCloudPhoneNum")) throw new Refused(0, "库存不足");
            JsonObject o = order(st, me, ids.length() > 0 ? 1 : 0, cycle, num, r.p("payChannel"));
            o.addProperty("phoneIds", ids.toString());
            o.addProperty("phoneNos", nos.toString());
            o.addProperty("amount", L(cycle, "discountPrice") * num * Math.max(1, Store.ids(ids.toString()).size()));
            JsonObject c = new JsonObject();
            c.add("productName", o.get("orderName"));
            c.add("amount", o.get("amount"));
            c.add("orderNo", o.get("orderNo"));
            c.add("payUrl", o.get("payUrl"));
            return ok(c);
        });
        s.route("POST", C + "order/get-change-order", r -> ok(change(st, r, false)));
        s.route("POST", C + "order/generate-change-order", r -> ok(change(st, r, true)));
        s.route("GET", C + "order/query-order", r -> {
            JsonObject o = own(st, r);
            JsonObject c = new JsonObject();
            c.add("payStatus", o.get("payStatus"));
            c.add("orderNo", o.get("orderNo"));
            return ok(c);
        });
        s.route("GET", C + "order/query-order-detail", r -> ok(own(st, r)));
        for (String list : new String[]{"query-order-list", "query-trial-phone-order-list"}) {
            s.route("GET", C + "order/" + list, r -> {
                long uid = L(r.user(), "userId");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : st.orders) {
                    if (L(o, "userId") == uid && (L(o, "orderType") == 3) == list.contains("trial")) l.add(0, o);
                }
                return ok(Store.page(l, r.i("pageNum", 1), r.i("pageSize", 0)));
            });
        }
        s.route("GET", "/pay/*", r -> {
            JsonObject o = st.order(r.tail());
            if (o == null) return null;
            r.type = "text/html;charset=utf-8";
            return "<html><body><h3>" + S(o, "orderName") + "</h3><p>订单号 " + S(o, "orderNo") + "</p><p>金额 "
                    + L(o, "amount") / 100.0 + " 元</p><p>" + S(o, "payStatusName") + "</p></body></html>";
        });

        // vouchers, activation codes, shares
        StubServer.Handler vouchers = r -> {
            long uid = L(r.user(), "userId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : st.vouchers) {
                if (L(v, "status") == 1 && Store.time(S(v, "endTime")) < Store.now()) v.addProperty("status", 3);
                if (L(v, "userId") != uid || r.p("status") != null && L(v, "status") != r.l("status")) continue;
                if (r.l("billingId") > 0 && L(v, "billingId") > 0 && L(v, "billingId") != r.l("billingId")) continue;
                l.add(v);
            }
            return ok(Store.page(l, r.i("pageNum", 1), r.i("pageSize", 0)));
        };
        s.route("GET", C + "voucher/list", vouchers);
        s.route("GET", C + "voucher/list-by-lost", vouchers);
        s.route("GET", C + "voucher/details", r -> ok(voucher(st, r, r.l("id"))));
        s.route("POST", C + "voucher/conversion", r -> {
            JsonObject v = voucher(st, r, r.l("id"));
            if (L(v, "status") != 1 || Store.time(S(v, "endTime")) < Store.now()) throw new Refused(0, "代金券已使用或已过期");
            grant(st, r, r.l("billingId") > 0 ? r.l("billingId") : L(v, "billingId"), L(v, "effectiveDay"));
            v.addProperty("status", 2);
            v.addProperty("useTime", Store.fmt(Store.now()));
            return ok(null);
        });
        s.route("POST", C + "cdkey/exchange", r -> {
            String code = r.p("cdkey") != null ? r.p("cdkey") : r.need("code");
            for (JsonObject k : st.cdkeys) {
                if (code.trim().equalsIgnoreCase(S(k, "code")) && !k.has("usedBy")) {
                    JsonObject cycle = st.cycle(L(k, "billingCycleId"));
                    grant(st, r, L(cycle, "billingId"), L(cycle, "effectiveDay"));
                    k.addProperty("usedBy", L(r.user(), "userId"));
                    return ok(null);
                }
            }
            throw new Refused(0, "激活码无效或已使用");
        });
        s.route("GET", C + "share/list-by-share", r -> {
            long uid = L(r.user(), "userId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : st.shares) if (L(x, "userId") == uid) l.add(x);
            return ok(Store.page(l, r.i("pageNum", 1), r.i("pageSize", 0)));
        });
    }

    /** orderType: 0 purchase, 1 renewal, 2 spec change, 3 free trial. */
    private static JsonObject order(Store st, JsonObject me, int type, JsonObject cycle, int num, String channel) {
        JsonObject plan = st.billing(L(cycle, "billingId"));
        JsonObject o = new JsonObject();
        String no = "NO" + Store.now() + st.id();
        o.addProperty("id", st.id());
        o.addProperty("orderNo", no);
        o.addProperty("userId", L(me, "userId"));
        o.addProperty("orderType", type);
        o.addProperty("orderTypeName", new String[]{"购买", "续费", "变更配置", "免费试用"}[type]);
        o.addProperty("orderName", S(plan, "name") + " " + S(cycle, "cycleStr"));
        o.addProperty("billingCycleId", L(cycle, "id"));
        o.addProperty("billingId", L(plan, "id"));
        o.addProperty("billingName", S(plan, "name"));
        o.addProperty("imageId", L(st.images.get(0), "id"));
        o.addProperty("imageName", S(st.images.get(0), "name"));
        o.addProperty("num", num);
        o.addProperty("amount", 0);
        o.addProperty("payChannel", channel);
        for (JsonObject c : st.payChannels) if (S(c, "payChannel").equals(channel)) o.add("payChannelName", c.get("payButtonName"));
        o.addProperty("payStatus", 0);
        o.addProperty("payStatusName", "未支付");
        o.addProperty("createTime", Store.fmt(Store.now()));
        o.addProperty("payUrl", st.base + "pay/" + no);
        st.orders.add(o);
        return o;
    }

    private static JsonObject own(Store st, StubServer.Req r) {
        JsonObject o = st.order(r.need("orderNo"));
        if (o == null || L(o, "userId") != L(r.user(), "userId")) throw new Refused(0, "订单不存在");
        return o;
    }

    /** A spec change costs the daily price difference over the phone's remaining days. */
    private static JsonObject change(Store st, StubServer.Req r, boolean create) {
        JsonObject me = r.user();
        JsonObject p = st.phone(L(me, "userId"), r.l("cloudPhoneId"), true);
        JsonObject plan = st.billing(r.l("billingId"));
        if (L(plan, "id") == L(p, "billingId")) throw new Refused(0, "已是该配置");
        long days = Math.max(1, (Store.time(S(p, "endTime")) - Store.now() + Store.DAY - 1) / Store.DAY);
        long amount = Math.max(0, Math.round((daily(plan) - daily(st.billing(L(p, "billingId")))) * days));
        JsonObject c = new JsonObject();
        c.addProperty("amount", amount);
        if (!create) return c;
        JsonObject cycle = plan.getAsJsonArray("billingCycleList").get(0).getAsJsonObject();
        JsonObject o = order(st, me, 2, cycle, 1, r.p("payChannel"));
        o.addProperty("amount", amount);
        o.addProperty("cloudPhoneId", L(p, "cloudPhoneId"));
        o.addProperty("phoneNos", S(p, "phoneNo"));
        if (amount == 0) st.setOrderPaid(S(o, "orderNo")); // nothing to pay: a free change applies at once
        c.add("orderNo", o.get("orderNo"));
        c.add("payUrl", o.get("payUrl"));
        c.add("productName", o.get("orderName"));
        return c;
    }

    private static double daily(JsonObject plan) {
        JsonObject c = plan.getAsJsonArray("billingCycleList").get(0).getAsJsonObject();
        return (double) L(c, "discountPrice") / Math.max(1, L(c, "effectiveDay"));
    }

    private static JsonObject voucher(Store st, StubServer.Req r, long id) {
        long uid = L(r.user(), "userId");
        for (JsonObject v : st.vouchers) if (L(v, "id") == id && L(v, "userId") == uid) return v;
        throw new Refused(0, "代金券不存在");
    }

    /** Days of use: added to cloudPhoneId when given, else a new phone of the plan. */
    private static void grant(Store st, StubServer.Req r, long billingId, long days) {
        long uid = L(r.user(), "userId");
        if (r.l("cloudPhoneId") > 0) st.extend(st.phone(uid, r.l("cloudPhoneId"), true), days);
        else st.newPhone(uid, billingId, r.l("imageId"), days);
    }
}
