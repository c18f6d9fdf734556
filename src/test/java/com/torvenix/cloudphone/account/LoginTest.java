/*
 * Drives the login flows end to end against the stub server: password, SMS code, QQ and WeChat
 * login, registration, password reset, switching user and choosing the server line. Each test
 * reaches the login screen from the Mine tab, acts only by typing and clicking, then runs the main
 * looper until a screen finishes or a saved value changes. It then checks both the app's
 * preferences and the accounts in the server's store.
 */
package com.torvenix.cloudphone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.dialog.CommonDialog;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.user.LoginMainActivity;
import com.torvenix.cloudphone.util.CryptoUtils;
import com.torvenix.cloudphone.util.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * openLogin or the test sets this. next(home) reads the activity that home started.
     */
    HomeActivity home;

    /** The Mine tab's login entry. */
    LoginMainActivity openLogin() {
        home = startApp();
        click(home, R.id.tv_tab_mine);
        click(home, R.id.rl_mine_register_login);
        return next(home);
    }

    /**
     * The default "" makes an empty result mean that no session is saved.
     */
    String token() {
        return (String) SpUtils.get(app, "token", "");
    }

    /**
     * On the login screen the field with the smscode id takes the password. The agreement box is
     * ticked before the login button is clicked.
     */
    void logIn(LoginMainActivity login, String phone, String password) {
        type(login, R.id.edittext_login_mobile_text, phone);
        type(login, R.id.edittext_login_smscode_text, password);
        ((CheckBox) login.findViewById(R.id.cb_brand)).setChecked(true);
        click(login, R.id.textview_login);
        // The login screen finishes once the login succeeds, so isFinishing marks the end of the
        // round trip.
        waitFor(login::isFinishing);
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        LoginMainActivity login = openLogin();
        logIn(login, "13800000001", "pass1234");
        assertEquals("13800000001", SpUtils.get(app, "mobile", ""));
        // The password is saved encrypted, and decrypting it must give back the typed text.
        assertEquals("pass1234", CryptoUtils.decryptDefault((String) SpUtils.get(app, "password", "")));
        assertFalse(token().isEmpty());
    }

    @Test
    public void eachScreenCatchesAnEmptyOrMalformedPhone() {
        LoginMainActivity login = openLogin();
        ((CheckBox) login.findViewById(R.id.cb_brand)).setChecked(true);
        TextView remind = login.findViewById(R.id.tv_phone_err_remind);
        // With no number typed, the click shows the empty-number text. The seven-digit number on
        // the next click gets the malformed-number text.
        click(login, R.id.textview_login);
        assertEquals(app.getString(R.string.empty_tel), remind.getText().toString());
        type(login, R.id.edittext_login_mobile_text, "1380000");
        click(login, R.id.textview_login);
        assertEquals(app.getString(R.string.err_tel), remind.getText().toString());
        assertEquals(View.VISIBLE, remind.getVisibility());

        // Each entry opens a screen with its own phone field. The number given there,
        // "2380000000a", starts with 2 and holds a letter, so each screen must reject it before a
        // code is requested.
        int[] entries = {R.id.tv_login_by_sms, R.id.tv_to_register, R.id.tv_login_forget_password};
        for (int entry : entries) {
            // The login screen's number is cleared first, since a screen it starts can take that
            // number over, as the SMS login test shows.
            type(login, R.id.edittext_login_mobile_text, "");
            click(login, entry);
            Activity screen = next(login);
            type(screen, R.id.edittext_login_mobile_text, "2380000000a");
            click(screen, R.id.textview_get_smscode);
            assertEquals(app.getString(R.string.err_tel), ((TextView) screen.findViewById(R.id.tv_phone_err_remind)).getText().toString());
        }
        // The extra second lets any request that slipped through reach the server before the test
        // asserts that no code was stored.
        idleFor(1000);
        assertNull(server.store().lastSmsCode("2380000000a"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void logsInWithQqByTheOpenIdItGives() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The package manager now knows the QQ package name, so QQ counts as installed.
        shadowOf(app.getPackageManager()).installPackage(qq);
        LoginMainActivity login = openLogin();
        click(login, R.id.iv_qq_login);
        waitFor(login::isFinishing);
        assertFalse(token().isEmpty());
        JsonObject account = server.store().accountOf(token());
        // An account made by QQ login has a QQ openId and a null phone.
        assertTrue(account.has("qqOpenId"));
        assertTrue(account.get("phone").isJsonNull());
    }

    @Test
    public void logsInWithWeChatByTheCodeItGives() throws Exception {
        installWeChat();
        LoginMainActivity login = openLogin();
        click(login, R.id.iv_wechat_login);
        // WeChat answers with this code, and the server records it as the account's wechatOpenId.
        answerAsWeChat(login, "wx-code-b3");
        waitFor(login::isFinishing);
        assertEquals("wx-code-b3", server.store().accountOf(token()).get("wechatOpenId").getAsString());
    }

    @Test
    public void weChatLoginAnswersThatWeChatIsMissing() {
        // No WeChat package is installed here, so the app must answer with a toast and keep the
        // login screen open.
        LoginMainActivity login = openLogin();
        click(login, R.id.iv_wechat_login);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您的设备未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logsInWithAnSmsCodeAndSetsAGeneratedPasswordForANewAccount() {
        LoginMainActivity login = openLogin();
        type(login, R.id.edittext_login_mobile_text, "13700000007");
        click(login, R.id.tv_login_by_sms);
        Activity tel = next(login);
        // The number typed on the login screen carries over to the SMS screen.
        assertEquals("13700000007", ((TextView) tel.findViewById(R.id.edittext_login_mobile_text)).getText().toString());
        enterSmsCode(tel, "13700000007");
        click(tel, R.id.textview_login);
        waitFor(tel::isFinishing);
        // Both the SMS screen and the login screen under it finish.
        waitFor(login::isFinishing);
        assertFalse(token().isEmpty());
        String saved = CryptoUtils.decryptDefault((String) SpUtils.get(app, "password", ""));
        // For a new account the server makes up a password. The app must save that same password,
        // encrypted.
        assertEquals(server.store().account("13700000007").get("password").getAsString(), saved);
    }

    @Test
    public void anSmsLoginKeepsTheAccountsOwnPassword() {
        LoginMainActivity login = openLogin();
        click(login, R.id.tv_login_by_sms);
        Activity tel = next(login);
        type(tel, R.id.edittext_login_mobile_text, "13800000001");
        enterSmsCode(tel, "13800000001");
        click(tel, R.id.textview_login);
        waitFor(tel::isFinishing);
        // For an existing account an SMS login leaves the server's password unchanged, and the app
        // saves no password at all.
        assertEquals("pass1234", server.store().account("13800000001").get("password").getAsString());
        assertEquals("", SpUtils.get(app, "password", ""));
    }

    @Test
    public void registersThenLogsIn() {
        LoginMainActivity login = openLogin();
        click(login, R.id.tv_to_register);
        Activity register = next(login);
        type(register, R.id.edittext_login_mobile_text, "13900000001");
        enterSmsCode(register, "13900000001");
        type(register, R.id.edittext_login_password_text, "abc12345");
        ((CheckBox) register.findViewById(R.id.cb_brand)).setChecked(true);
        click(register, R.id.textview_login);
        // the new session is saved 300 ms after the login answer
        waitFor(() -> {
            // The main looper's clock moves only through idleFor, so without this step the delayed
            // save would never fall due and waitFor would time out.
            idleFor(100);
            return !token().isEmpty();
        });
        assertTrue(register.isFinishing());
        assertEquals("abc12345", server.store().account("13900000001").get("password").getAsString());
        assertEquals("13900000001", SpUtils.get(app, "mobile", ""));
    }

    @Test
    public void registeringATakenNumberOffersTheLogin() {
        LoginMainActivity login = openLogin();
        click(login, R.id.tv_to_register);
        Activity register = next(login);
        type(register, R.id.edittext_login_mobile_text, "13800000002");
        click(register, R.id.textview_get_smscode);
        // 13800000002 already has an account, so the register screen shows a CommonDialog instead
        // of sending a code.
        waitFor(() -> shown(CommonDialog.class) != null);
        assertNull(server.store().lastSmsCode("13800000002"));
        // The dialog's right button leads to the login, which closes the register screen.
        click(shown(CommonDialog.class).findViewById(R.id.tv_right));
        assertTrue(register.isFinishing());
    }

    @Test
    public void resetsAForgottenPassword() {
        LoginMainActivity login = openLogin();
        click(login, R.id.tv_login_forget_password);
        Activity forget = next(login);
        type(forget, R.id.edittext_login_mobile_text, "13800000001");
        enterSmsCode(forget, "13800000001");
        click(forget, R.id.textview_login);
        // After the code is checked, the forgotten-password screen finishes and starts the screen
        // that sets the new password.
        waitFor(forget::isFinishing);
        Activity reset = next(forget);
        type(reset, R.id.edittext_login_password_text, "newpass99");
        click(reset, R.id.textview_login);
        waitFor(reset::isFinishing);
        assertEquals("newpass99", server.store().account("13800000001").get("password").getAsString());
    }

    @Test
    public void switchesToAnotherUser() throws Exception {
        // A session for account 13800000001 is saved before the app starts, so the Mine tab offers
        // the user switch.
        signIn("13800000001", "pass1234");
        home = startApp();
        click(home, R.id.tv_tab_mine);
        click(home, R.id.tv_user_transform);
        click(shown(CommonDialog.class).findViewById(R.id.tv_right));
        LoginMainActivity login = next(home);
        type(login, R.id.edittext_login_mobile_text, "13800000002");
        type(login, R.id.edittext_login_smscode_text, "pass5678");
        ((CheckBox) login.findViewById(R.id.cb_brand)).setChecked(true);
        click(login, R.id.textview_login);
        // Switching first clears the old token. The 300 ms idle then lets the new session be
        // saved.
        waitFor(() -> token().isEmpty());
        idleFor(300);
        assertTrue(login.isFinishing());
        // The token must now belong to the second account, whose userId is 102.
        assertEquals(102, server.store().accountOf(token()).get("userId").getAsInt());
        assertEquals("pass5678", CryptoUtils.decryptDefault((String) SpUtils.get(app, "password", "")));
    }

    /** The line setting lists the server's lines; cancel keeps the saved address, a pick saves its line's. */
    @Test
    public void theLineSettingListsTheLinesAndSavesThePickedOne() {
        LoginMainActivity login = openLogin();
        SpUtils.put(app, "domain_url", ""); // read at the start; a write shows from here on
        // The loop runs once with the dialog's left button, which cancels, and once with its right
        // button, which confirms.
        for (int button : new int[]{R.id.tv_left, R.id.tv_right}) {
            // The popup from the previous pass is remembered, so the wait detects the new one.
            PopupWindow before = shadowOf(app).getLatestPopupWindow();
            click(login, R.id.tv_net);
            waitFor(() -> shadowOf(app).getLatestPopupWindow() != before);
            ViewGroup rows = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_popup_list);
            // The server offers two lines, and the second row must show its name.
            assertEquals(2, rows.getChildCount());
            assertEquals("联通线路", ((TextView) rows.getChildAt(1)).getText().toString());
            click(rows.getChildAt(1));
            click(shown(CommonDialog.class).findViewById(button));
            // Cancel leaves the "" written before the loop. Confirm saves the stub server's base
            // URL.
            assertEquals(button == R.id.tv_left ? "" : server.baseUrl(), SpUtils.get(app, "domain_url", ""));
        }
    }
}
