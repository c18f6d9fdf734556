/*
 * Exercises the settings, about, customer-service and help screens, reaching each from
 * HomeActivity and asserting on stored preferences, toasts, dialogs and started intents.
 * openSettings goes through the mine tab and returns the settings activity that next builds from
 * the started intent. pause is a real sleep, and the other test classes in this package call it
 * before their clicks too; hold sends a touch-down and a touch-up whose timestamps lie ms apart on
 * the uptime clock, sleeping the same time in real time in between. Toasts are read through
 * ShadowToast, and dialogs through ShadowDialog or the shown helper.
 */
package com.torvenix.cloudphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneSettingInfo;
import com.torvenix.cloudphone.dialog.ModifyNameDialog;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.set.AboutMeActivity;
import com.torvenix.cloudphone.ui.activity.set.CloudPhoneSettingActivity;
import com.torvenix.cloudphone.ui.activity.set.ConnectCustomerActivity;
import com.torvenix.cloudphone.ui.activity.set.ProtocolWebViewActivity;
import com.torvenix.cloudphone.util.PreferencesUtil;
import com.torvenix.cloudphone.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    /**
     * The real-time pause must come after the tab switch and before the settings icon, so the two
     * clicks are not too close together in wall-clock time.
     */
    private CloudPhoneSettingActivity openSettings(HomeActivity home) throws InterruptedException {
        click(home, R.id.tv_tab_mine);
        pause(610);
        click(home, R.id.iv_mine_set);
        return next(home);
    }

    /**
     * Reads the stored setting object on each call, so it reflects what the activity wrote, not
     * what it shows; a missing entry makes getObject's result null and this call throw.
     */
    private boolean networkOptimize() {
        return PreferencesUtil.getObject(app, "setting_info", "setting_info", CloudPhoneSettingInfo.class).isNetworkOptimize();
    }

    /** A toggle is stored and shown again; the update hint shows. */
    @Test
    public void togglesAreKeptAndTheUpdateIsOffered() throws Exception {
        signIn("13800000001", "pass1234");
        HomeActivity home = startApp();
        CloudPhoneSettingActivity settings = openSettings(home);
        TextView notice = settings.findViewById(R.id.tv_update_notice);
        // The update notice must show the newer version offered by the test server.
        assertEquals("可更新至 V2.0.0", notice.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view).getVisibility());

        // The first click turns network optimisation on and stores it; the activity is then
        // rebuilt from scratch, and the second click turning it off shows that the new activity
        // loaded the stored "on" state instead of a default.
        click(settings, R.id.tb_setting_network);
        assertTrue(networkOptimize());
        settings.finish();
        settings = Robolectric.buildActivity(CloudPhoneSettingActivity.class).setup().get();
        click(settings, R.id.tb_setting_network);
        assertFalse(networkOptimize());

        // Checking for updates from settings opens the same dialog fragment, tagged "update", that
        // UpdateTest finds on the home screen.
        click(settings, R.id.ll_check_update);
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("update") != null);
    }

    /** Two reports in turn reach the server with their texts, and each outcome is shown. */
    @Test
    public void feedbackReachesTheServer() throws Exception {
        signIn("13800000001", "pass1234");
        CloudPhoneSettingActivity settings = openSettings(startApp());
        String[] texts = {"画面偶尔卡顿", "希望增加夜间模式"};
        for (String text : texts) {
            pause(2600); // the app shows one toast per 2.5 s
            // The expected count is one more than now, so the wait below ends on exactly the toast
            // this report produces.
            int toasts = ShadowToast.shownToastCount() + 1;
            click(settings, R.id.ll_feedback);
            // shown returns the dialog the click opened; the text is typed into its edit field
            // before the confirming button is pressed.
            ModifyNameDialog dialog = shown(ModifyNameDialog.class);
            ((TextView) dialog.findViewById(R.id.et_modify)).setText(text);
            click(dialog.findViewById(R.id.tv_right));
            waitFor(() -> ShadowToast.shownToastCount() == toasts);
            assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
            // The dialog must also have closed once the report succeeded.
            assertFalse(dialog.isShowing());
        }
        // Both reports must be stored on the server in the order they were sent, as a JSON array
        // of their texts.
        assertEquals("[\"画面偶尔卡顿\",\"希望增加夜间模式\"]", server.store().account("13800000001").get("reports").toString());
    }

    /** The app reads the wall clock (System.currentTimeMillis), so the pauses are real. */
    static void pause(long ms) throws InterruptedException {
        Thread.sleep(ms);
    }

    /**
     * Both events share the same down time t; the up event's event time is t + ms, and the thread
     * sleeps ms of real time in between, so a check on either clock sees the same hold length.
     */
    private void hold(View view, long ms) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        pause(ms);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The legal pages open; holding the logo over 3 s switches the debug mode. */
    @Test
    public void aboutPagesAndTheDebugMode() throws Exception {
        HomeActivity home = startApp();
        CloudPhoneSettingActivity settings = openSettings(home);
        click(settings, R.id.ll_about_me);
        AboutMeActivity about = next(settings);
        pause(610);
        click(about, R.id.ll_user_protocol);
        // The user protocol page address is passed in the "url" extra.
        assertEquals("http://h5.example/help/userAgreement.html", shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        pause(610);
        click(about, R.id.ll_icp);
        // The ICP entry passes isBack as true; the default is false, so a missing extra fails.
        assertTrue(shadowOf(about).getNextStartedActivity().getBooleanExtra("isBack", false));

        View logo = about.findViewById(R.id.iv_cloud);
        // A hold of 0 ms must leave debug mode off; the one of 3100 ms must turn it on and show
        // the confirming toast.
        hold(logo, 0);
        assertFalse((Boolean) SpUtils.get(app, AboutMeActivity.DEBUG_MODE_KEY, false));
        hold(logo, 3100);
        assertTrue((Boolean) SpUtils.get(app, AboutMeActivity.DEBUG_MODE_KEY, false));
        assertEquals("打开调试模式", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Pops the next started intent and requires a view action, as opening another app's link does;
     * a null intent fails with a NullPointerException.
     */
    private Intent nextView(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    /** QQ group and chat need QQ; the chat notice comes until it is ticked away. */
    @Test
    public void customerServiceByQq() throws Exception {
        HomeActivity home = startApp();
        pause(610);
        click(home, R.id.iv_home_customer);
        ConnectCustomerActivity customer = next(home);
        pause(610);
        click(customer, R.id.ll_qq_group);
        // Without the chat app's package installed, the group entry only shows a toast and starts
        // nothing.
        assertEquals("您还未安装QQ，无法跳转", ShadowToast.getTextOfLatestToast());

        // Registering a package with that name through the shadow package manager is enough for
        // the app's installed check to pass.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        pause(610);
        click(customer, R.id.ll_qq_group);
        assertTrue(nextView(customer).getDataString().contains("uin=987654321&card_type=group"));

        pause(610);
        click(customer, R.id.ll_qq_custem_service);
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_brand)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", nextView(customer).getDataString());
        pause(610);
        click(customer, R.id.ll_qq_custem_service);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", nextView(customer).getDataString());

        pause(610);
        click(customer, R.id.tv_user_help);
        // The help link on this screen passes its own address in the "url" extra.
        assertEquals("http://m.example/help/help.html", shadowOf(customer).getNextStartedActivity().getStringExtra("url"));
    }

    /** The help page loads in the app's web view, which handles the app's own links. */
    @Test
    public void webPageLinks() throws Exception {
        HomeActivity home = startApp();
        click(home, R.id.tv_tab_mine);
        pause(610);
        click(home, R.id.ll_use_help);
        ProtocolWebViewActivity page = next(home);
        WebView web = page.findViewById(R.id.webView);
        // The page is loaded with a statisticsNo query parameter added to the help address.
        assertEquals("http://m.cloudphone.example/help/help.html?statisticsNo=10", shadowOf(web).getLastLoadedUrl());

        // A link on the help site is handled by the client itself, which returns true and loads it
        // in the same web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.cloudphone.example/help/faq.html"));
        assertEquals("http://m.cloudphone.example/help/faq.html", shadowOf(web).getLastLoadedUrl());
        // The custom-scheme link asks in a dialog first; after confirming, the toast appears
        // because no chat app package is installed in this test.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cp://connect?qq=555");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("您还未安装QQ，无法跳转", ShadowToast.getTextOfLatestToast());
        // A link with no app to handle it shows the failure toast and also finishes the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?x=1");
        assertEquals("打开失败，请检查是否安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
