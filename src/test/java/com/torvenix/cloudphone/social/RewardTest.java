/*
 * Covers the reward screens reached from the mine tab: share records and sharing, vouchers spent
 * in the exchange centre, and activation codes. It also covers the promoter code read from the
 * installed package at registration, and sharing from a web page. fromMine signs in as the first
 * account each time and opens one entry. phones() counts that account's devices in the server
 * store, so a gain of one shows a device was really added. Shares to outside apps are checked
 * through toasts and started intents, since no outside app runs.
 */
package com.torvenix.cloudphone.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.set.ProtocolWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Sharing and its records, vouchers, the exchange centre, activation codes. */
public class RewardTest extends AppTest {

    private HomeActivity home;

    /** Signs in, starts the app and opens the mine tab's entry. */
    private <T extends Activity> T fromMine(int entry) throws Exception {
        signIn("13800000001", "pass1234");
        home = startApp();
        click(home, R.id.tv_tab_mine);
        Thread.sleep(650); // ClickUtils lets one click through per 600 ms of wall time
        click(home, entry);
        return next(home);
    }

    private int phones() {
        // Read from the server store, not the app, so it counts what the server granted.
        return server.store().phonesOf("13800000001").size();
    }

    @Test
    public void inviteSharesThroughWeChatAndListsTheRewards() throws Exception {
        Activity share = fromMine(R.id.ll_share_reward);
        RecyclerView records = share.findViewById(R.id.recyclerview_share);
        waitFor(() -> records.getAdapter().getItemCount() == 1);
        // measure(0, 0) is an unspecified pass and layout gives a 1000 px square, so the row view
        // exists to be read.
        records.measure(0, 0);
        records.layout(0, 0, 1000, 1000);
        // The shared friend's phone is shown with its middle four digits masked.
        assertEquals("138****0002", ((TextView) records.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString());

        Thread.sleep(650);
        click(share, R.id.tv_invite);
        // The required chat app is not installed under the test runtime, so inviting ends in the
        // not-installed toast.
        waitFor(() -> "您的设备未安装微信".equals(ShadowToast.getTextOfLatestToast()));

        Thread.sleep(650);
        click(share, R.id.tv_check_rule);
        // The rules entry starts the protocol web screen with the reward-rules URL as its url
        // extra.
        assertEquals(ProtocolWebViewActivity.URL_REWARD_RULES, shadowOf(share).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aVoucherBuysANewDeviceInTheExchangeCentre() throws Exception {
        Activity vouchers = fromMine(R.id.ll_my_coupon);
        RecyclerView list = vouchers.findViewById(R.id.rv_reward);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The expired tab holds no vouchers; switching back to usable must reload the two.
        click(vouchers, R.id.tv_lost);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        click(vouchers, R.id.tv_usable);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.tv_use).performClick();

        Activity centre = next(vouchers);
        // Waits for the remark so the centre's data has loaded before exchanging.
        waitFor(() -> ((TextView) centre.findViewById(R.id.tv_remark)).getText().length() > 0);
        int before = phones();
        click(centre, R.id.tv_exchange);
        waitFor(centre::isFinishing);
        assertEquals(before + 1, phones());
    }

    @Test
    public void anActivationCodeAddsADeviceOnceAndAnEmptyOneIsRefused() throws Exception {
        Activity activate = fromMine(R.id.ll_my_code);
        int before = phones();
        click(activate, R.id.tv_activate);
        // An empty code is refused synchronously with a toast, so it is read right after the
        // click.
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());

        ((EditText) activate.findViewById(R.id.et_code)).setText("CDKEY-7DAY-0001");
        click(activate, R.id.tv_activate);
        waitFor(activate::isFinishing);
        // One valid code adds exactly one device.
        assertEquals(before + 1, phones());
    }

    @Test
    public void theChannelsPromoterCodeGoesWithTheRegistration() throws Exception {
        // The value is JSON whose channel field is itself a JSON string holding the identification
        // P100.
        byte[] value = "{\"channel\":\"{\\\"identification\\\":\\\"P100\\\"}\"}".getBytes(StandardCharsets.UTF_8);
        // Builds a minimal file holding only an APK signing block and a ZIP
        // end-of-central-directory record. The layout is an 8-byte leading size, one id-value pair
        // of 12 + n bytes, an 8-byte trailing size, a 16-byte magic, and then the 22-byte end
        // record.
        ByteBuffer apk = ByteBuffer.allocate(8 + 12 + value.length + 24 + 22).order(ByteOrder.LITTLE_ENDIAN);
        // The block size leaves out the leading size field. It counts the pair (8-byte length,
        // 4-byte id, n-byte value) plus the trailing size and magic, so 12 + n + 24.
        long size = 12 + value.length + 24;
        // The pair length covers only the id and the value, 4 + n. The same block size is written
        // before the pair and after it, followed by the block magic.
        apk.putLong(size).putLong(4 + value.length).putInt(0x71777777).put(value).putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // End record: signature, eight zero bytes of disk and entry counts, a zero directory size,
        // the directory offset and a zero comment length. The offset is the position minus the 16
        // bytes just written, which is where the record starts: right after the signing block,
        // where an empty central directory would sit.
        apk.putInt(0x06054b50).putLong(0).putInt(0).putInt(apk.position() - 4 - 8 - 4).putShort((short) 0);
        File file = File.createTempFile("channel", ".apk");
        Files.write(file.toPath(), apk.array());
        // Pointing sourceDir at the file makes the app read its channel value from it.
        app.getApplicationInfo().sourceDir = file.getPath();

        home = startApp();
        click(home, R.id.tv_tab_mine);
        Thread.sleep(650);
        click(home, R.id.rl_mine_register_login);
        Activity login = next(home);
        // Registration is reached signed out, through the mine tab's login entry.
        click(login, R.id.tv_to_register);
        Activity register = next(login);
        ((EditText) register.findViewById(R.id.edittext_login_mobile_text)).setText("13800000009");
        Thread.sleep(650);
        enterSmsCode(register, "13800000009");
        ((EditText) register.findViewById(R.id.edittext_login_password_text)).setText("pass9999");
        ((CheckBox) register.findViewById(R.id.cb_brand)).setChecked(true);
        Thread.sleep(650);
        click(register, R.id.textview_login);
        waitFor(() -> server.store().account("13800000009") != null);
        // The registration sent the identification from the channel value as promoterCode.
        assertEquals("P100", server.store().account("13800000009").get("promoterCode").getAsString());
    }

    @Test
    public void aWebPageSharesToQq() throws Exception {
        Activity share = fromMine(R.id.ll_share_reward);
        Thread.sleep(650);
        click(share, R.id.tv_check_rule);
        ProtocolWebViewActivity page = next(share);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installs a fake package and an activity that answers text ACTION_SEND for it, so a share
        // aimed at that package resolves.
        shadowOf(app.getPackageManager()).installPackage(qq);
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = qq.packageName;
        target.activityInfo.name = "ShareActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(qq.packageName), target);

        WebView webView = page.findViewById(R.id.webView);
        // Calls the web client's override directly with a share link in the app's scheme; its url
        // parameter is percent-encoded.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "cp://share?title=T&url=http%3A%2F%2Fh5.example%2Fa.png");
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The share intent carries the decoded url as its text and the title as its subject.
        assertEquals("http://h5.example/a.png", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("T", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
