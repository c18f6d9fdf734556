/*
 * Tests buying a phone through PurchaseCloudPhoneActivity1 by web page and by QR code, the free
 * trial that can be claimed once, and two renewal paths. It also covers the older
 * PurchaseCloudPhoneActivity that pays through the plugin's PayActivity. buyScreen signs in and
 * starts the app only on its first call in a test, then opens the buy screen and waits in
 * readyToPay until price and channels are bound. In these tests the success screen opens only once
 * the server store has the order paid. An unpaid web order and the plugin's paid flag alone each
 * end with the buy screen finishing, no new activity and no new phone.
 */
package com.torvenix.cloudphone.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.dialog.CommonDialog;
import com.torvenix.cloudphone.dialog.PayCodeDialog;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.payorder.PaySuccessActivity;
import com.torvenix.cloudphone.ui.activity.payorder.PurchaseCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.payorder.PurchaseCloudPhoneActivity1;
import com.torvenix.plugin.mvp.ui.activity.PayActivity;
import com.torvenix.cloudphone.ui.activity.payorder.RenewalCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.set.ProtocolWebViewActivity;
import com.torvenix.cloudphone.util.SpUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying, the two ways to pay, and the payment rule: only an order the server reports paid counts. */
public class PurchaseTest extends PayFlow {

    /**
     * Cached by buyScreen so a second call in the same test reuses the running app and stays on
     * the Mine tab.
     */
    HomeActivity home;

    ActivityController<PurchaseCloudPhoneActivity1> buyScreen() throws Exception {
        // Sign-in and app start run once; later calls only tap the buy entry again.
        if (home == null) {
            signIn("13800000001", "pass1234");
            home = startApp();
            click(home, R.id.tv_tab_mine);
        }
        click(home, R.id.ll_buy_devices);
        // open fails unless the tap started PurchaseCloudPhoneActivity1.
        ActivityController<PurchaseCloudPhoneActivity1> c = open(home, PurchaseCloudPhoneActivity1.class);
        readyToPay(c.get());
        return c;
    }

    /** The plan's price shown and a pay channel row bound: a bound row is the chosen channel. */
    void readyToPay(PurchaseCloudPhoneActivity1 screen) {
        TextView cost = screen.findViewById(R.id.tv_cost);
        RecyclerView channels = screen.findViewById(R.id.rv_pay_channel);
        // Both conditions are checked in one wait, because price and channel list load separately.
        waitFor(() -> "25.0元".equals(cost.getText().toString()) && channels.getChildCount() > 0);
    }

    @Test
    public void anUnpaidWebOrderDoesNotOpenTheSuccessScreen() throws Exception {
        ActivityController<PurchaseCloudPhoneActivity1> c = buyScreen();
        PurchaseCloudPhoneActivity1 buy = c.get();
        click(buy, R.id.textview_pay);
        // With no channel row tapped, the first one (wechat, per the next check) is used and a web
        // pay page opens.
        String orderNo = payPage(buy);
        assertEquals("wechat", server.store().order(orderNo).get("payChannel").getAsString());
        c.pause().resume();
        // The order was never marked paid, so the query fails: the screen finishes with the
        // query_order_failed toast, starts nothing, and the user keeps two phones.
        confirmPaid();
        waitFor(buy::isFinishing);
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertEquals(buy.getString(R.string.query_order_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store().phonesOf("13800000001").size());
    }

    @Test
    public void aQrOrderPaidByTheTestOpensTheSuccessScreenAndHomeReloads() throws Exception {
        ActivityController<PurchaseCloudPhoneActivity1> c = buyScreen();
        PurchaseCloudPhoneActivity1 buy = c.get();
        RecyclerView channels = buy.findViewById(R.id.rv_pay_channel);
        // The second channel row selects alipay, which shows a QR dialog instead of a web page.
        click(channels.getChildAt(1));
        click(buy, R.id.textview_pay);
        waitFor(() -> shown(PayCodeDialog.class) != null);
        Dialog qr = shown(PayCodeDialog.class);
        // The QR path opens no page carrying the number, so it is taken from the store's latest
        // order.
        String orderNo = lastOrder().get("orderNo").getAsString();
        assertEquals("alipay", server.store().order(orderNo).get("payChannel").getAsString());
        // Paid on the server before tv_paid is tapped, so the query that follows sees it paid.
        server.store().setOrderPaid(orderNo);
        click(qr.findViewById(R.id.tv_paid));
        idleFor(1000);
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        PaySuccessActivity success = open(buy, PaySuccessActivity.class).get();
        assertEquals(orderNo, ((TextView) success.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("￥ 25.0", ((TextView) success.findViewById(R.id.tv_order_cost)).getText().toString());
        assertEquals("购买完成", ((TextView) success.findViewById(R.id.tv_describe)).getText().toString());
        // Home reloads its list: the user's two phones plus the one bought.
        waitFor(() -> AppState.cloudPhoneList.size() == 3);
    }

    @Test
    public void aZeroPricePlanIsClaimedOnceAsAFreeTrial() throws Exception {
        PurchaseCloudPhoneActivity1 buy = buyScreen().get();
        // The second billing-cycle row is priced at 0, which makes the purchase a free trial with
        // no payment step.
        click(((RecyclerView) buy.findViewById(R.id.recyclerview_cycle)).getChildAt(1));
        assertEquals("0元", ((TextView) buy.findViewById(R.id.tv_cost)).getText().toString());
        click(buy, R.id.textview_pay);
        // The phone is added without any pay page; the 1.5 s idle then lets the screen finish.
        waitFor(() -> server.store().phonesOf("13800000001").size() == 3);
        idleFor(1500);
        assertTrue(buy.isFinishing());
        // The trial order is recorded with orderType 3.
        assertEquals(3, lastOrder().get("orderType").getAsInt());

        // Reuses the running app, so the user and their claimed trial carry over.
        PurchaseCloudPhoneActivity1 again = buyScreen().get();
        click(((RecyclerView) again.findViewById(R.id.recyclerview_cycle)).getChildAt(1));
        click(again, R.id.textview_pay);
        waitFor(() -> shown(CommonDialog.class) != null);
        assertEquals("您已领取过免费试用", ((TextView) shown(CommonDialog.class).findViewById(R.id.tv_content)).getText().toString());
        // The second claim shows "您已领取过免费试用" and adds no phone.
        assertEquals(3, server.store().phonesOf("13800000001").size());
    }

    @Test
    public void renewingAPhoneFromItsCardExtendsItOnceThePaymentIsConfirmed() throws Exception {
        signIn("13800000001", "pass1234");
        // Stored before start so the home card shows tv_renewal.
        SpUtils.put(app, "show_mode", 1);
        HomeActivity home = startApp();
        waitFor(() -> home.findViewById(R.id.tv_renewal) != null);
        click(home, R.id.tv_renewal);
        waitFor(() -> shown(CommonDialog.class) != null);
        click(shown(CommonDialog.class).findViewById(R.id.tv_left)); // "去购买": past the voucher offer
        RenewalCloudPhoneActivity pick = next(home);
        RecyclerView phones = pick.findViewById(R.id.rv_renewal_list);
        // The renewal list opened from a card starts with that card's phone checked.
        assertTrue(((CheckBox) phones.getChildAt(0).findViewById(R.id.cb_app_check)).isChecked());
        click(pick, R.id.tv_renewal);
        ActivityController<PurchaseCloudPhoneActivity1> c = open(pick, PurchaseCloudPhoneActivity1.class);
        PurchaseCloudPhoneActivity1 renew = c.get();
        readyToPay(renew);
        assertEquals("(共1台设备)", ((TextView) renew.findViewById(R.id.tv_devices_count)).getText().toString());
        JsonObject phone = server.store().phonesOf("13800000001").get(0);
        // End time is read before payment to compare after; phone is the store's own object.
        String end = phone.get("endTime").getAsString();
        click(renew, R.id.textview_pay);
        String orderNo = payPage(renew);
        // The order names exactly the checked phone.
        assertEquals(phone.get("cloudPhoneId").getAsString(), server.store().order(orderNo).get("phoneIds").getAsString());
        c.pause().resume();
        server.store().setOrderPaid(orderNo);
        confirmPaid();
        waitFor(() -> shadowOf(renew).peekNextStartedActivity() != null);
        PaySuccessActivity success = open(renew, PaySuccessActivity.class).get();
        assertEquals("续费完成", ((TextView) success.findViewById(R.id.tv_describe)).getText().toString());
        // Passes only if the store changed the same object read before payment.
        assertNotEquals(end, phone.get("endTime").getAsString());
    }


    @Test
    public void oneRenewalCoversPhonesOfOnePlanAndNeedsOne() throws Exception {
        signIn("13800000001", "pass1234");
        HomeActivity home = startApp();
        waitFor(() -> AppState.cloudPhoneList.size() == 2);
        click(home, R.id.tv_tab_mine);
        click(home, R.id.ll_mine_recharge);
        RenewalCloudPhoneActivity pick = next(home);
        click(pick, R.id.tv_renewal);
        // Renewing with nothing checked shows a toast and stays on the list.
        assertEquals("请选择要续费的设备", ShadowToast.getTextOfLatestToast());
        RecyclerView phones = pick.findViewById(R.id.rv_renewal_list);
        click(phones.getChildAt(0));
        click(phones.getChildAt(1));
        // After both rows are tapped the first is unchecked, so a single phone goes forward. The
        // count reads one device and the price 50.0元.
        assertTrue(!((CheckBox) phones.getChildAt(0).findViewById(R.id.cb_app_check)).isChecked());
        click(pick, R.id.tv_renewal);
        PurchaseCloudPhoneActivity1 renew = open(pick, PurchaseCloudPhoneActivity1.class).get();
        TextView cost = renew.findViewById(R.id.tv_cost);
        waitFor(() -> "50.0元".equals(cost.getText().toString()));
        assertEquals("(共1台设备)", ((TextView) renew.findViewById(R.id.tv_devices_count)).getText().toString());
    }

    @Test
    public void thePluginClaimingPaidDoesNotCountWhileTheServerReportsTheOrderUnpaid() throws Exception {
        signIn("13800000001", "pass1234");
        HomeActivity home = startApp();
        // Starts the older buy screen directly; it hands payment to the plugin's PayActivity.
        home.startActivity(new Intent(home, PurchaseCloudPhoneActivity.class));
        PurchaseCloudPhoneActivity buy = next(home);
        TextView cost = buy.findViewById(R.id.tv_cost);
        waitFor(() -> "25.0元".equals(cost.getText().toString()));
        click(buy, R.id.textview_pay);
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent pay = shadowOf(buy).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        Robolectric.buildActivity(PayActivity.class, pay).setup();
        idleFor(1000);
        // With the plugin flag false, the buy screen neither starts anything nor finishes.
        assertNull(shadowOf(buy).peekNextStartedActivity());
        assertTrue(!buy.isFinishing());

        PayActivity.setPaid(true);
        // The flag is cleared in finally, so a failure in setup cannot leave it set for later
        // tests.
        try {
            Robolectric.buildActivity(PayActivity.class, pay).setup();
        } finally {
            PayActivity.setPaid(false);
        }
        idleFor(1000);
        waitFor(buy::isFinishing);
        // The plugin reported paid but the server did not: the screen finishes, no success screen
        // starts, the order stays payStatus 0 and no phone is added.
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertEquals(0, lastOrder().get("payStatus").getAsInt());
        assertEquals(2, server.store().phonesOf("13800000001").size());
    }
}
