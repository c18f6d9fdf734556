/*
 * Drives the mine tab of HomeActivity under Robolectric and checks which activity each entry
 * starts, reading the started intents off the activity's shadow. The helper open waits in real
 * time, clicks, then pops the next started intent and asserts its target class, returning the
 * intent so callers can check its extras. The first test runs signed in and empties the
 * started-intent queue once the tab has loaded, so that only the entries' own intents are
 * compared, one per click and in order. The second removes MineFragment while a request is in
 * flight and records any uncaught exception on the test thread. The third runs with no sign-in.
 */
package com.torvenix.cloudphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.dialog.CommonDialog;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.MessageCenterActivity;
import com.torvenix.cloudphone.ui.activity.TransferActivity;
import com.torvenix.cloudphone.ui.activity.activate.ActivateCodeActivity;
import com.torvenix.cloudphone.ui.activity.authorize.AuthorizeManagerActivity;
import com.torvenix.cloudphone.ui.activity.authorize.FindAuthorizeActivity;
import com.torvenix.cloudphone.ui.activity.exchange.ExchangeRewardActivity;
import com.torvenix.cloudphone.ui.activity.multicontrol.MultiControlActivity;
import com.torvenix.cloudphone.ui.activity.payorder.MyOrderActivity;
import com.torvenix.cloudphone.ui.activity.payorder.PurchaseCloudPhoneActivity1;
import com.torvenix.cloudphone.ui.activity.payorder.RenewalCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.set.CloudPhoneSettingActivity;
import com.torvenix.cloudphone.ui.activity.set.ProtocolWebViewActivity;
import com.torvenix.cloudphone.ui.activity.share.ShareRewardActivity;
import com.torvenix.cloudphone.ui.activity.transfer.TransferDeviceActivity;
import com.torvenix.cloudphone.ui.activity.user.LoginMainActivity;
import com.torvenix.cloudphone.ui.activity.user.UserInfoActivity;
import com.torvenix.cloudphone.ui.fragment.MineFragment;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MineTest extends AppTest {

    /**
     * Returns the intent so a caller can assert on its extras; if the click started nothing,
     * getNextStartedActivity yields null and the getComponent call fails the test with a
     * NullPointerException rather than an assertion message.
     */
    private Intent open(Activity home, int id, Class<?> expected) throws InterruptedException {
        // Lets 610 ms of real time pass before each click, because pause sleeps the thread and
        // does not advance the looper's clock.
        SettingsTest.pause(610);
        click(home, id);
        // getNextStartedActivity removes the intent it returns, so each call to open consumes
        // exactly one started intent, and the next call sees the next one in order.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Each entry of the mine tab opens the screen it names; the badge counts the unread messages. */
    @Test
    public void everyEntryOpensWhatItNames() throws Exception {
        // Signing in before startApp makes the tab show the account's entries rather than the
        // login row that the third test expects.
        signIn("13800000001", "pass1234");
        HomeActivity home = startApp();
        click(home, R.id.tv_tab_mine);
        TextView badge = home.findViewById(R.id.tv_unread_count);
        // Both the badge and the phone list must be loaded before the clicks begin.
        waitFor(() -> badge.getVisibility() == View.VISIBLE && !AppState.cloudPhoneList.isEmpty());
        // Three unread messages are expected for this account; the badge text is compared as a
        // string.
        assertEquals("3", badge.getText().toString());
        // Drops whatever start-up queued, so the first open below pops the profile entry's intent
        // and not one left over from launching.
        shadowOf(home).clearNextStartedActivities();

        open(home, R.id.ic_profile_image, UserInfoActivity.class);
        // Two different views, the settings icon and the view with id iv_mine_set_1, both lead to
        // the same settings screen.
        open(home, R.id.iv_mine_set, CloudPhoneSettingActivity.class);
        open(home, R.id.iv_mine_set_1, CloudPhoneSettingActivity.class);
        open(home, R.id.ll_buy_devices, PurchaseCloudPhoneActivity1.class);
        open(home, R.id.ll_share_reward, ShareRewardActivity.class);
        open(home, R.id.ll_multi_control, MultiControlActivity.class);
        open(home, R.id.ll_my_code, ActivateCodeActivity.class);
        open(home, R.id.ll_transfer, TransferActivity.class);
        open(home, R.id.iv_mine_message, MessageCenterActivity.class);
        open(home, R.id.ll_my_devices, MyOrderActivity.class);
        open(home, R.id.ll_authorize_manager, AuthorizeManagerActivity.class);
        open(home, R.id.ll_authorize_code, FindAuthorizeActivity.class);
        open(home, R.id.ll_mine_transfer, TransferDeviceActivity.class);
        open(home, R.id.ll_my_coupon, ExchangeRewardActivity.class);
        // The extra defaults to false, so the assertion fails both when the extra is missing and
        // when it is false.
        assertTrue(open(home, R.id.ll_mine_recharge, RenewalCloudPhoneActivity.class).getBooleanExtra("isReNewal", false));
        // The help entry passes the page address in its "url" extra, the same extra
        // ProtocolWebViewActivity is given elsewhere.
        assertEquals("http://m.cloudphone.example/help/help.html",
                open(home, R.id.ll_use_help, ProtocolWebViewActivity.class).getStringExtra("url"));

        SettingsTest.pause(610);
        click(home, R.id.ll_custom);
        // The support entry starts its activity only after an asynchronous step, so the test peeks
        // without consuming until an intent is queued, and only then pops it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The expected url is the test server's base address with "kefu" appended, so the link
        // comes from the server and not from a constant in the app.
        assertEquals(server.baseUrl() + "kefu", shadowOf(home).getNextStartedActivity().getStringExtra("url"));

        SettingsTest.pause(610);
        // Switching user first asks in a CommonDialog; tv_right is the confirming button, and only
        // after it is pressed is the login screen started.
        click(home, R.id.tv_user_transform);
        shown(CommonDialog.class).findViewById(R.id.tv_right).performClick();
        Intent change = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), change.getComponent().getClassName());
        // changeUser defaults to false here, so only an explicit true extra passes.
        assertTrue(change.getBooleanExtra("changeUser", false));
    }

    /** Leaving the tab before the support link arrives drops the answer, with no crash. */
    @Test
    public void aSupportLinkThatArrivesAfterTheTabIsGoneIsDropped() throws Exception {
        signIn("13800000001", "pass1234");
        HomeActivity home = startApp();
        click(home, R.id.tv_tab_mine);
        // Exceptions thrown by deferred work on this thread reach the handler installed below
        // instead of ending the run, so they can be listed and compared.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            SettingsTest.pause(610);
            home.findViewById(R.id.ll_custom).performClick();
            // get() throws if no MineFragment is attached, which would fail the test before the
            // removal.
            Fragment mine = home.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof MineFragment).findFirst().get();
            // commitNow removes the fragment synchronously, so it is already gone when the support
            // answer is delivered.
            home.getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
            // Real time and then 100 ms of looper time both pass, so an answer that depends on
            // either clock has come back and been handled before the check.
            SettingsTest.pause(1500);
            idleFor(100);
            // Comparing with an empty list, rather than asserting isEmpty, prints the recorded
            // throwables if any were caught.
            assertEquals(new ArrayList<>(), crashes);
        } finally {
            // Restores the original handler even when the assertion fails, so later tests on the
            // same thread are not silently swallowing their exceptions.
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
    }

    /** Signed out, the entries that need an account lead to the login screen instead. */
    @Test
    public void signedOutEntriesAskForTheLogin() throws Exception {
        HomeActivity home = startApp();
        click(home, R.id.tv_tab_mine);
        // Without an account the mine tab shows the register-and-login row.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_mine_register_login).getVisibility());
        shadowOf(home).clearNextStartedActivities();
        open(home, R.id.rl_mine_register_login, LoginMainActivity.class);
        // The coupon entry, which opens ExchangeRewardActivity when signed in, goes to the login
        // screen instead; the settings entry below still opens directly.
        open(home, R.id.ll_my_coupon, LoginMainActivity.class);
        open(home, R.id.iv_mine_set, CloudPhoneSettingActivity.class);
    }
}
