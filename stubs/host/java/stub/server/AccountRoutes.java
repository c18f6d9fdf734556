// Stand-in for the account service and the SMS code service: register, log in by password, SMS
// code or QQ/WeChat id, tokens, passwords, phone and QQ/WeChat binding, closing an account (once its phone
// passed a code check), user detail and pay channels.
package stub.server;

import static stub.server.Store.L;
import static stub.server.Store.S;
import static stub.server.StubServer.ok;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import stub.server.StubServer.Refused;

final class AccountRoutes {
    private static final String U = "/api/renyu-phone-user/v1/";

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("POST", "/api/public/v1/verify-code/send", r -> {
            String phone = r.need("mobile");
            if (!phone.matches("1\\d{10}")) throw new Refused(0, "手机号格式错误");
            st.issueCode(phone);
            return ok(null);
        });
        s.route("GET", "/api/public/v1/verify-code/check", r -> {
            st.checkCode(r.need("mobile"), r.p("verifyCode"));
            st.checked.put(r.need("mobile"), r.p("verifyCode"));
            return ok(null);
        });
        s.route("GET", U + "register/checkPhone", r -> {
            if (st.account(r.need("phone")) != null) throw new Refused(0, "该手机号已注册");
            return ok(null);
        });
        StubServer.Handler register = r -> {
            String phone = r.need("phone");
            if (st.account(phone) != null) throw new Refused(0, "该手机号已注册");
            String password = r.need("password");
            st.useCode(phone, r.p("smsCaptcha"));
            JsonObject a = st.register(phone, password);
            if (r.p("code") != null) a.addProperty("promoterCode", r.p("code"));
            return ok(null);
        };
        s.route("POST", U + "register/phone", register);
        s.route("POST", "/api/renyu-cloud-phone/v1/user/promote-register", register);
        s.route("POST", U + "login/*", r -> {
            JsonObject a;
            if (!r.params.containsKey("phone")) {
                a = thirdParty(st, r);
            } else {
                String phone = r.need("phone");
                a = st.account(phone);
                String code = r.p("smsCaptcha");
                if (code != null && !code.isEmpty()) {
                    st.useCode(phone, code);
                    if (a == null && "true".equals(r.p("autogenerationUsername"))) a = st.register(phone, null);
                    if (a == null) throw new Refused(0, "该手机号未注册");
                } else if (a == null || S(a, "password") == null || !S(a, "password").equals(r.p("password"))) {
                    throw new Refused(0, "账号或密码错误");
                }
            }
            JsonObject bean = new JsonObject();
            bean.add("userDetail", st.detail(a));
            bean.add("userToken", st.userToken(a));
            return ok(bean);
        });
        s.route("GET", U + "token/refreshToken", r -> ok(st.userToken(r.user())));
        s.route("GET", U + "login/out", r -> {
            r.user();
            st.tokens.remove(r.token());
            return ok(null);
        });
        s.route("GET", U + "detail/token", r -> ok(st.detail(r.user())));
        s.route("POST", U + "password/setPassword", r -> {
            if (S(r.user(), "password") != null) throw new Refused(0, "已设置密码");
            r.user().addProperty("password", r.need("password"));
            return ok(null);
        });
        s.route("POST", U + "password/modifyPasswordByOldPassword", r -> {
            JsonObject a = r.user();
            if (!String.valueOf(S(a, "password")).equals(r.p("oldPassword"))) throw new Refused(0, "原密码错误");
            a.addProperty("password", r.need("password"));
            return ok(null);
        });
        s.route("POST", U + "password/modifyPasswordBySmsCaptcha", r -> {
            JsonObject a = r.user();
            String password = r.need("password");
            st.useCode(S(a, "phone"), r.p("smsCaptcha"));
            a.addProperty("password", password);
            return ok(null);
        });
        s.route("POST", U + "password/resetPasswordByPhoneWithSmsCaptcha", r -> {
            JsonObject a = st.account(r.need("phone"));
            if (a == null) throw new Refused(0, "该手机号未注册");
            String password = r.need("password");
            st.useCode(S(a, "phone"), r.p("smsCaptcha"));
            a.addProperty("password", password);
            return ok(null);
        });
        s.route("POST", U + "phone/bindPhone", r -> {
            JsonObject a = r.user();
            String phone = r.need("phone");
            if (st.account(phone) != null) throw new Refused(0, "该手机号已绑定其他账号");
            st.useCode(phone, r.p("smsCaptcha"));
            a.addProperty("phone", phone);
            return ok(null);
        });
        s.route("POST", U + "phone/unbindPhone", r -> {
            JsonObject a = r.user();
            st.useCode(S(a, "phone"), r.p("smsCaptcha"));
            a.add("phone", JsonNull.INSTANCE);
            return ok(null);
        });
        s.route("POST", U + "account/close", r -> {
            JsonObject a = r.user();
            st.useCode(S(a, "phone"), st.checked.remove(S(a, "phone")));  // only after the phone's code check passed
            long uid = L(a, "userId");
            st.accounts.remove(a);
            st.tokens.values().removeIf(t -> t[0] == uid);
            st.auths.removeIf(x -> L(x, "fromUserId") == uid || L(x, "toUserId") == uid);
            st.phones.removeIf(p -> L(p, "userId") == uid);
            st.groups.removeIf(g -> L(g, "userId") == uid);
            return ok(null);
        });
        s.route("GET", U + "thirdparty/configuration/*", r -> {
            JsonObject c = st.seed.getAsJsonObject("thirdparty").getAsJsonObject(r.tail());
            if (c == null) throw new Refused(0, "不支持的第三方平台");
            JsonObject o = c.deepCopy();
            // The state is a fresh random value that no route here reads again, so a sign-in goes
            // through whatever state the app sends back.
            o.addProperty("state", st.hex(8));
            return ok(o);
        });
        s.route("POST", "/api/user/v1/binding/qq", r -> {
            // the profile's WeChat binding posts here too, with WeChat's code in place of QQ's openId
            String type = r.p("code") == null ? "qq" : "wechat";
            String id = r.p(r.p("code") == null ? "openId" : "code");
            r.user().addProperty(type + "Status", 1);
            if (id != null) r.user().addProperty(type + "OpenId", id);
            return ok(null);
        });
        s.route("GET", "/api/renyu-cloud-phone/v1/pay/channel/list-by-app-id", r -> ok(Store.array(st.payChannels)));
    }

    /** The account signed in by a platform id (qq: openId, wechat: code); a new one is made on first sign-in. */
    private static JsonObject thirdParty(Store st, StubServer.Req r) {
        String type = r.tail();
        if (!"qq".equals(type) && !"wechat".equals(type)) throw new Refused(0, "暂不支持该登录方式");
        // The id is used as given. A WeChat code is stored as the account's OpenId without being
        // exchanged with WeChat, as a real WeChat sign-in backend must do. The same code therefore
        // always finds the same account.
        String id = r.need("qq".equals(type) ? "openId" : "code");
        for (JsonObject a : st.accounts) if (id.equals(S(a, type + "OpenId"))) return a;
        JsonObject a = st.register("", null);
        a.add("phone", JsonNull.INSTANCE);
        a.addProperty(type + "OpenId", id);
        a.addProperty(type + "Status", 1);
        if (r.p("nickname") != null) a.addProperty("nickname", r.p("nickname"));
        return a;
    }
}
