/*
 * Upgrades a device to another plan through the UI and checks the plan changes only after the
 * price difference is paid. From the home card's menu the test opens the change screen and picks
 * "高配版" on the selection screen, relaying its result back by hand. It then submits, confirms the
 * clear-data dialog and pays on ChangeOrderActivity through PayFlow's helpers. row and hasText
 * find list rows by their exact visible text.
 */
package com.torvenix.cloudphone.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.dialog.ClearDataNotifyDialog;
import com.torvenix.cloudphone.dialog.DeviceOperationDialog;
import com.torvenix.cloudphone.ui.activity.ChangeDeviceActivity;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.SelectRechargeTypeActivity;
import com.torvenix.cloudphone.ui.activity.payorder.ChangeOrderActivity;
import com.torvenix.cloudphone.ui.activity.payorder.PaySuccessActivity;
import com.torvenix.cloudphone.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Changing a device to another plan: the difference is paid, and the plan changes once the order is paid. */
public class ChangeDeviceTest extends PayFlow {

    /** The row of a list whose text is {@code label}. */
    static View row(RecyclerView list, String label) {
        // Only the RecyclerView's current child views are scanned, so the row must be laid out. A
        // missing label fails with an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), label)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + label);
    }

    static boolean hasText(View v, String label) {
        // Exact string match on the text, checked depth-first. The search stops at the first
        // TextView that matches.
        if (v instanceof TextView) return label.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), label)) return true;
        }
        return false;
    }

    @Test
    public void upgradingADevicePaysTheDifferenceAndChangesItsPlanOncePaid() throws Exception {
        signIn("13800000001", "pass1234");
        // Stored before the app starts, so home is built in the mode that shows the tv_more card
        // control.
        SpUtils.put(app, "show_mode", 1);
        HomeActivity home = startApp();
        waitFor(() -> home.findViewById(R.id.tv_more) != null);
        click(home, R.id.tv_more);
        RecyclerView menu = shown(DeviceOperationDialog.class).findViewById(R.id.recyclerView);
        click(row(menu, "更换设备"));
        ChangeDeviceActivity change = next(home);
        TextView plan = change.findViewById(R.id.tv_change_billing_detail);
        // The current plan label fills in asynchronously; waiting for "标准版" pins the starting plan
        // before it is changed.
        waitFor(() -> "标准版".equals(plan.getText().toString()));

        click(change, R.id.ll_second);
        // Taking the for-result launch and then draining the plain started queue leaves that queue
        // empty. The later peek then sees only what the submit starts.
        ShadowActivity.IntentForResult pick = shadowOf(change).getNextStartedActivityForResult();
        shadowOf(change).getNextStartedActivity();
        SelectRechargeTypeActivity select = Robolectric.buildActivity(SelectRechargeTypeActivity.class, pick.intent).setup().get();
        click(row(select.findViewById(R.id.rv_app_install_list), "高配版"));
        click(select, R.id.tv_upload);
        // The selection screen's result intent is handed to the change screen by hand, which is
        // what updates the plan label.
        shadowOf(change).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("高配版", plan.getText().toString());

        click(change, R.id.tv_upload);
        // Gives the delayed clear-data dialog time to appear before its confirm button is tapped.
        idleFor(3000);
        click(shown(ClearDataNotifyDialog.class).findViewById(R.id.tv_right));
        waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        ActivityController<ChangeOrderActivity> c = open(change, ChangeOrderActivity.class);
        ChangeOrderActivity order = c.get();
        // The amount shown is the price difference to pay for the upgrade.
        assertEquals("¥25.0", ((TextView) order.findViewById(R.id.tv_amount)).getText().toString());
        RecyclerView channels = order.findViewById(R.id.rv_pay_channel);
        waitFor(() -> channels.getChildCount() > 0);
        click(order, R.id.tv_upload);
        String orderNo = payPage(order);
        JsonObject phone = server.store().phonesOf("13800000001").get(0);
        // The phone is read while the order is unpaid, and its plan is still 301.
        assertEquals(301, phone.get("billingId").getAsInt());
        // Pausing and resuming stands for returning from the pay page, which brings up the confirm
        // dialog that confirmPaid taps.
        c.pause().resume();
        server.store().setOrderPaid(orderNo);
        confirmPaid();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        open(order, PaySuccessActivity.class);
        // Reads the same object fetched before payment, so this passes only if the store updated
        // that object in place.
        assertEquals(302, phone.get("billingId").getAsInt());
    }
}
