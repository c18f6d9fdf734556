/*
 * Tests the order list, an order's detail and paying it later, the plugin's order screen, and the
 * trial-order list. myOrders signs in, places an unpaid order straight through the API and opens
 * the list from the Mine tab, setting home and orderNo. detail builds on it to open the single
 * row's OrderDetailActivity1. PayActivity's static paid flag is reset after every test, so each
 * test starts with the plugin reporting unpaid.
 */
package com.torvenix.cloudphone.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.payorder.FreeOrderActivity;
import com.torvenix.cloudphone.ui.activity.payorder.FreeOrderDetailActivity;
import com.torvenix.cloudphone.ui.activity.payorder.MyOrderActivity;
import com.torvenix.cloudphone.ui.activity.payorder.OrderDetailActivity;
import com.torvenix.cloudphone.ui.activity.payorder.OrderDetailActivity1;
import com.torvenix.cloudphone.ui.activity.payorder.PaySuccessActivity;
import com.torvenix.plugin.mvp.ui.activity.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The order list, an order's detail and paying it later, the plugin's order screen, the trial orders. */
public class OrderTest extends PayFlow {

    /**
     * Set by myOrders; used to start activities directly.
     */
    HomeActivity home;
    /**
     * Number of the order placed in myOrders; the list, detail and pay checks compare against it.
     */
    String orderNo;

    @After
    public void unpay() {
        // The flag is static and outlives the test, so a test that sets it would otherwise affect
        // the next one.
        PayActivity.setPaid(false);
    }

    /** Signs in, places an unpaid 30-day order and opens My orders from the Mine tab. */
    MyOrderActivity myOrders() throws Exception {
        signIn("13800000001", "pass1234");
        // The order is placed before startApp, so the list already holds it when the screen loads.
        orderNo = post("order/generate-order", "billingCycleId", "3011", "num", "1", "payChannel", "wechat")
                .getAsJsonObject("content").get("orderNo").getAsString();
        home = startApp();
        click(home, R.id.tv_tab_mine);
        // This entry is the one that opens MyOrderActivity; next returns the activity home
        // started.
        click(home, R.id.ll_my_devices);
        return next(home);
    }

    static String text(android.view.View root, int id) {
        // Throws if the id is missing from root or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    ActivityController<OrderDetailActivity1> detail() throws Exception {
        MyOrderActivity orders = myOrders();
        RecyclerView list = orders.findViewById(R.id.recyclerview_order);
        // Exactly one row is expected, since this user has placed one order. The label has two
        // spaces after the colon.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("订单编号:  " + orderNo, text(list.getChildAt(0), R.id.tv_order_number));
        click(list.getChildAt(0));
        // open fails unless the row's click started OrderDetailActivity1.
        ActivityController<OrderDetailActivity1> c = open(orders, OrderDetailActivity1.class);
        // The detail number loads asynchronously; it is read through the decor view of the built
        // activity.
        waitFor(() -> orderNo.equals(text(c.get().getWindow().getDecorView(), R.id.tv_order_detail_no)));
        return c;
    }

    @Test
    public void myOrdersListThePlacedOrderAndOpenItsDetail() throws Exception {
        OrderDetailActivity1 detail = detail().get();
        assertEquals("订单状态：未支付", text(detail.getWindow().getDecorView(), R.id.tv_order_detail_pay_status));
        assertEquals("25.0", text(detail.getWindow().getDecorView(), R.id.tv_order_detail_pay_amount));
    }

    @Test
    public void anOrderPaidLaterFromItsDetailOpensTheSuccessScreen() throws Exception {
        ActivityController<OrderDetailActivity1> c = detail();
        OrderDetailActivity1 detail = c.get();
        click(detail, R.id.tv_continue_pay);
        // The pay page carries the same order number as the detail, and payPage also checks the
        // store still shows it unpaid.
        assertEquals(orderNo, payPage(detail));
        c.pause().resume();
        // Marked paid on the server before the confirm tap, so the delayed query finds it paid.
        server.store().setOrderPaid(orderNo);
        confirmPaid();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        PaySuccessActivity success = open(detail, PaySuccessActivity.class).get();
        // The success screen formats the amount as "￥ 25.0", unlike the detail's plain "25.0".
        assertEquals("￥ 25.0", text(success.getWindow().getDecorView(), R.id.tv_order_cost));
    }

    @Test
    public void thePluginOrderScreenOpensTheSuccessScreenOnceThePluginAndServerReportPaid() throws Exception {
        myOrders();
        // Built straight from an intent with the order number, not reached through the list.
        Intent open = new Intent(home, OrderDetailActivity.class).putExtra("order_no", orderNo);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        waitFor(() -> orderNo.equals(text(detail.getWindow().getDecorView(), R.id.tv_order_detail_no)));
        click(detail, R.id.tv_continue_pay);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        // The plugin receives the order number in the "bmpay" bundle as gameOrderNo.
        assertEquals(orderNo, pay.getBundleExtra("bmpay").getString("gameOrderNo"));
        Robolectric.buildActivity(PayActivity.class, pay).setup();
        idleFor(1000);
        // With the plugin flag false, nothing follows the plugin screen within a second.
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());

        // The plugin flag and the server status are both set to paid before the second plugin run;
        // the flag stays set until unpay.
        PayActivity.setPaid(true);
        server.store().setOrderPaid(orderNo);
        Robolectric.buildActivity(PayActivity.class, pay).setup();
        idleFor(1000);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        open(detail, PaySuccessActivity.class);
    }

    @Test
    public void trialOrdersAreListedApartWithTheirDetail() throws Exception {
        signIn("13800000001", "pass1234");
        // Claims a trial through the API; status 1 is taken as success.
        assertEquals(1, post("billing/free-trial", "billingCycleId", "3012").get("status").getAsInt());
        String trialNo = lastOrder().get("orderNo").getAsString();
        // myOrders then places a regular order, so the store holds two orders while the main list
        // must show one.
        MyOrderActivity orders = myOrders();
        RecyclerView list = orders.findViewById(R.id.recyclerview_order);
        waitFor(() -> list.getChildCount() == 1);
        click(orders, R.id.tv_free);
        FreeOrderActivity trials = next(orders);
        RecyclerView trialList = trials.findViewById(R.id.recyclerview_order);
        waitFor(() -> trialList.getChildCount() == 1);
        click(trialList.getChildAt(0));
        FreeOrderDetailActivity detail = next(trials);
        assertEquals(trialNo, text(detail.getWindow().getDecorView(), R.id.tv_order_detail_no));
        assertEquals("标准版", text(detail.getWindow().getDecorView(), R.id.tv_order_model));
        // The main list's single row is the regular order, so the trial is listed only on the
        // trial screen.
        assertTrue(text(list.getChildAt(0), R.id.tv_order_number).endsWith(orderNo));
    }
}
