/*
 * Drives the profile screens reached from the Mine tab, and after each action checks both the test
 * server's account store and the locally saved preferences. openProfile signs in, starts the app,
 * opens the profile and waits for it to load; most tests start from there. They cover changing the
 * password with the old one or with an SMS code, binding a phone, QQ and WeChat, logging out,
 * cancelling the account, and an expired session sending the user to login.
 */
package com.torvenix.cloudphone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kongzue.baseframework.util.AppManager;
import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.dialog.SmsInputDialog;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.user.LoginMainActivity;
import com.torvenix.cloudphone.ui.activity.user.UserInfoActivity;
import com.torvenix.cloudphone.util.CryptoUtils;
import com.torvenix.cloudphone.util.SpUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    /**
     * Kept as a field because cancelsTheAccount goes on from the home screen after openProfile has
     * returned only the profile.
     */
    HomeActivity home;

    /** Signed in as 13800000001, the Mine tab's profile picture. */
    UserInfoActivity openProfile() throws Exception {
        signIn("13800000001", "pass1234");
        home = startApp();
        click(home, R.id.tv_tab_mine);
        click(home, R.id.ic_profile_image);
        UserInfoActivity info = next(home);
        // The number is filled in after the profile loads, so later steps only run once the screen
        // shows the signed-in account.
        waitFor(() -> "13800000001".contentEquals(((TextView) info.findViewById(R.id.tv_phone)).getText()));
        return info;
    }

    String password() {
        // Reads the password from the server's stored account record, so the tests can compare it
        // as plain text.
        return server.store().account("13800000001").get("password").getAsString();
    }

    @Test
    public void changesThePasswordWithTheOldOne() throws Exception {
        UserInfoActivity info = openProfile();
        click(info, R.id.ll_modify_password);
        Activity modify = next(info);
        // The first attempt is wrong twice over: the old password is wrong, and the confirmation
        // differs from the new one by its last digit.
        type(modify, R.id.edittext_login_password_old, "wrong111");
        type(modify, R.id.edittext_login_password_new, "abcd5678");
        type(modify, R.id.edittext_login_password_confirm, "abcd5679");
        click(modify, R.id.tv_modify);
        // The mismatch is reported on the screen itself, and the wrong old password is not
        // reported yet.
        assertEquals("两次输入的密码不一致", ((TextView) modify.findViewById(R.id.tv_password_err_remind_confirm)).getText().toString());
        type(modify, R.id.edittext_login_password_confirm, "abcd5678");
        click(modify, R.id.tv_modify);
        // With the confirmation fixed, the wrong old password now reaches the check and comes back
        // as a toast.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(modify, R.id.edittext_login_password_old, "pass1234");
        click(modify, R.id.tv_modify);
        waitFor(modify::isFinishing);
        assertEquals("abcd5678", password());
        // The copy saved in preferences is encrypted, so it is decrypted before being compared
        // with the new password.
        assertEquals("abcd5678", CryptoUtils.decryptDefault((String) SpUtils.get(app, "password", "")));
    }

    @Test
    public void changesThePasswordWithAnSmsCode() throws Exception {
        UserInfoActivity info = openProfile();
        click(info, R.id.ll_modify_password);
        Activity modify = next(info);
        click(modify, R.id.tv_forget_password);
        Activity sms = next(modify);
        // The SMS screen is expected to show the signed-in number before any input.
        assertEquals("13800000001", ((TextView) sms.findViewById(R.id.tv_phone)).getText().toString());
        enterSmsCode(sms, "13800000001");
        type(sms, R.id.edittext_login_password_text, "zzzz1111");
        type(sms, R.id.edittext_login_password_confirm, "zzzz1111");
        click(sms, R.id.tv_modify);
        waitFor(sms::isFinishing);
        assertEquals("zzzz1111", password());
    }

    @Test
    public void bindsAnotherPhone() throws Exception {
        UserInfoActivity info = openProfile();
        click(info, R.id.ll_bind_phone);
        Activity bind = next(info);
        type(bind, R.id.edittext_login_mobile_text, "13700000001");
        enterSmsCode(bind, "13700000001");
        click(bind, R.id.textview_login);
        waitFor(bind::isFinishing);
        // The store now holds an account under the new number with userId 101.
        assertEquals(101, server.store().account("13700000001").get("userId").getAsInt());
        // The profile that is still open is expected to show the new number without being
        // reopened.
        assertEquals("13700000001", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void bindsQqAndAnswersThatWeChatIsMissing() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Only QQ is registered with the package manager, so the WeChat tap later in this test
        // meets the missing-app path.
        shadowOf(app.getPackageManager()).installPackage(qq);
        UserInfoActivity info = openProfile();
        click(info, R.id.ll_bind_qq);
        waitFor(() -> "已绑定".contentEquals(((TextView) info.findViewById(R.id.tv_qq_status)).getText()));
        assertEquals(1, server.store().account("13800000001").get("qqStatus").getAsInt());
        Thread.sleep(2500);
        click(info, R.id.ll_bind_wechat);
        waitFor(() -> "您的设备未安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bindsWeChat() throws Exception {
        installWeChat();
        UserInfoActivity info = openProfile();
        click(info, R.id.ll_bind_wechat);
        // The code handed back as WeChat's answer is the value the server stores as wechatOpenId
        // in the check below.
        answerAsWeChat(info, "wx-code-b11");
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject account = server.store().account("13800000001");
        assertEquals(1, account.get("wechatStatus").getAsInt());
        assertEquals("wx-code-b11", account.get("wechatOpenId").getAsString());
    }

    @Test
    public void logsOut() throws Exception {
        UserInfoActivity info = openProfile();
        // The token is read before logging out so the server can be asked afterwards whether it
        // still maps to an account.
        String token = (String) SpUtils.get(app, "token", "");
        click(info, R.id.tv_logout);
        waitFor(info::isFinishing);
        assertNull(server.store().accountOf(token));
        assertEquals("", SpUtils.get(app, "token", ""));
        // Logging out clears both the saved token and the saved password.
        assertEquals("", SpUtils.get(app, "password", ""));
    }

    /** A wrong code keeps the account (the app asks to close it all the same); the code sent closes it. */
    @Test
    public void cancelsTheAccount() throws Exception {
        openProfile();
        click(home, R.id.iv_mine_set);
        Activity settings = next(home);
        click(settings, R.id.ll_cancel_account);
        Activity cancel = next(settings);
        // The first pass enters a wrong code and the second enters the code the server last sent,
        // so one screen covers both outcomes.
        for (boolean sent : new boolean[] {false, true}) {
            click(cancel, R.id.tv_agree_and_cancel);
            waitFor(() -> shown(SmsInputDialog.class) != null);
            Dialog dialog = shown(SmsInputDialog.class);
            ((TextView) dialog.findViewById(R.id.et_modify)).setText(sent ? server.store().lastSmsCode("13800000001") : "12345");
            click(dialog.findViewById(R.id.tv_confirm));
            long end = System.currentTimeMillis() + 1_000;  // the local server answers the check and the close within it
            // With a wrong code, cancel never finishes, so the wait ends once the one-second
            // deadline passes. With the sent code, the deadline term is false and only finishing
            // ends the wait.
            waitFor(() -> cancel.isFinishing() || !sent && System.currentTimeMillis() > end);
            assertEquals(sent, cancel.isFinishing());
            // Together with the check above, a wrong code leaves both the screen and the account
            // in place.
            assertEquals(sent, server.store().account("13800000001") == null);
        }
        // Checked after the second pass, when the account is gone.
        assertEquals("", SpUtils.get(app, "token", ""));
    }

    @Test
    public void anExpiredSessionLogsOutOnTheMainScreen() throws Exception {
        signIn("13800000001", "pass1234");
        home = startApp();
        // activities that earlier tests in this JVM left open would count as the login screen on top
        AppManager.getActivityStack().removeIf(a -> a != home);
        // Only the server's tokens are expired; the token saved in preferences stays until the app
        // clears it.
        server.store().expireTokens("13800000001");
        // Pausing home is the step that this test expects to lead to the session check.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        waitFor(() -> ((String) SpUtils.get(app, "token", "")).isEmpty());
        // The login screen is expected to be started from home itself.
        assertEquals(LoginMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
