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
import com.torvenix.cloudphone.ui.activity.payorder.PurchaseCloudPhoneActivity1;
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
public class PurchaseTest extends AppTest {

    /** The activity {@code from} started last, as a controller so the test can leave and return to it. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the web pay page that {@code payer} opens and answers the order number it pays. */
    String payPage(Activity payer) {
        waitFor(() -> shadowOf(payer).peekNextStartedActivity() != null);
        Intent page = shadowOf(payer).getNextStartedActivity();
        assertEquals(ProtocolWebViewActivity.class.getName(), page.getComponent().getClassName());
        String orderNo = page.getStringExtra("url").replaceAll(".*/", "");
        assertEquals(0, server.store().order(orderNo).get("payStatus").getAsInt());
        return orderNo;
    }

    /** The last dialog of this type that is showing (the home tab may show its own dialogs meanwhile). */
    static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        }
        return null;
    }

    /** Taps "已支付" in the dialog shown on return from the pay page and lets the delayed query run. */
    void confirmPaid() {
        click(shown(CommonDialog.class).findViewById(R.id.tv_right));
        idleFor(1000);
    }

    HomeActivity home;

    ActivityController<PurchaseCloudPhoneActivity1> buyScreen() throws Exception {
        if (home == null) {
            signIn("13800000001", "pass1234");
            home = startApp();
            click(home, R.id.tv_tab_mine);
        }
        click(home, R.id.ll_buy_devices);
        ActivityController<PurchaseCloudPhoneActivity1> c = open(home, PurchaseCloudPhoneActivity1.class);
        TextView cost = c.get().findViewById(R.id.tv_cost);
        waitFor(() -> "25.0元".equals(cost.getText().toString()));
        return c;
    }

    @Test
    public void anUnpaidWebOrderDoesNotOpenTheSuccessScreen() throws Exception {
        ActivityController<PurchaseCloudPhoneActivity1> c = buyScreen();
        PurchaseCloudPhoneActivity1 buy = c.get();
        click(buy, R.id.textview_pay);
        String orderNo = payPage(buy);
        assertEquals("wechat", server.store().order(orderNo).get("payChannel").getAsString());
        c.pause().resume();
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
        click(channels.getChildAt(1));
        click(buy, R.id.textview_pay);
        waitFor(() -> shown(PayCodeDialog.class) != null);
        Dialog qr = shown(PayCodeDialog.class);
        String orderNo = lastOrder().get("orderNo").getAsString();
        assertEquals("alipay", server.store().order(orderNo).get("payChannel").getAsString());
        server.store().setOrderPaid(orderNo);
        click(qr.findViewById(R.id.tv_paid));
        idleFor(1000);
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        PaySuccessActivity success = open(buy, PaySuccessActivity.class).get();
        assertEquals(orderNo, ((TextView) success.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("￥ 25.0", ((TextView) success.findViewById(R.id.tv_order_cost)).getText().toString());
        assertEquals("购买完成", ((TextView) success.findViewById(R.id.tv_describe)).getText().toString());
        waitFor(() -> AppState.cloudPhoneList.size() == 3);
    }

    @Test
    public void aZeroPricePlanIsClaimedOnceAsAFreeTrial() throws Exception {
        PurchaseCloudPhoneActivity1 buy = buyScreen().get();
        click(((RecyclerView) buy.findViewById(R.id.recyclerview_cycle)).getChildAt(1));
        assertEquals("0元", ((TextView) buy.findViewById(R.id.tv_cost)).getText().toString());
        click(buy, R.id.textview_pay);
        waitFor(() -> server.store().phonesOf("13800000001").size() == 3);
        idleFor(1500);
        assertTrue(buy.isFinishing());
        assertEquals(3, lastOrder().get("orderType").getAsInt());

        PurchaseCloudPhoneActivity1 again = buyScreen().get();
        click(((RecyclerView) again.findViewById(R.id.recyclerview_cycle)).getChildAt(1));
        click(again, R.id.textview_pay);
        waitFor(() -> shown(CommonDialog.class) != null);
        assertEquals("您已领取过免费试用", ((TextView) shown(CommonDialog.class).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(3, server.store().phonesOf("13800000001").size());
    }

    @Test
    public void renewingAPhoneFromItsCardExtendsItOnceThePaymentIsConfirmed() throws Exception {
        signIn("13800000001", "pass1234");
        SpUtils.put(app, "show_mode", 1);
        HomeActivity home = startApp();
        waitFor(() -> home.findViewById(R.id.tv_renewal) != null);
        click(home, R.id.tv_renewal);
        RenewalCloudPhoneActivity pick = next(home);
        RecyclerView phones = pick.findViewById(R.id.rv_renewal_list);
        assertTrue(((CheckBox) phones.getChildAt(0).findViewById(R.id.cb_app_check)).isChecked());
        click(pick, R.id.tv_renewal);
        ActivityController<PurchaseCloudPhoneActivity1> c = open(pick, PurchaseCloudPhoneActivity1.class);
        PurchaseCloudPhoneActivity1 renew = c.get();
        TextView cost = renew.findViewById(R.id.tv_cost);
        waitFor(() -> "25.0元".equals(cost.getText().toString()));
        assertEquals("(共1台设备)", ((TextView) renew.findViewById(R.id.tv_devices_count)).getText().toString());
        JsonObject phone = server.store().phonesOf("13800000001").get(0);
        String end = phone.get("endTime").getAsString();
        click(renew, R.id.textview_pay);
        String orderNo = payPage(renew);
        assertEquals(phone.get("cloudPhoneId").getAsString(), server.store().order(orderNo).get("phoneIds").getAsString());
        c.pause().resume();
        server.store().setOrderPaid(orderNo);
        confirmPaid();
        waitFor(() -> shadowOf(renew).peekNextStartedActivity() != null);
        PaySuccessActivity success = open(renew, PaySuccessActivity.class).get();
        assertEquals("续费完成", ((TextView) success.findViewById(R.id.tv_describe)).getText().toString());
        assertNotEquals(end, phone.get("endTime").getAsString());
    }

    JsonObject lastOrder() {
        List<JsonObject> orders = server.store().ordersOf("13800000001");
        return orders.get(orders.size() - 1);
    }
}
