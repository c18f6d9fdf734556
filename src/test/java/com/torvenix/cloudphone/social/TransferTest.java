/*
 * Follows a device transfer from the first account to the second. On the transfer screen, reached
 * from the mine tab, the test sets a security code using an SMS code taken from the server store.
 * It then picks device 1001 in the picker screen, names the receiver and confirms. A wrong code
 * must leave ownership unchanged and the screen open; the right one moves 1001 to the receiver in
 * the store and closes the screen. The record list and the lookup by phone and security code then
 * each show one transfer.
 */
package com.torvenix.cloudphone.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The security code, transferring devices, the records and the lookup without login. */
public class TransferTest extends AppTest {

    /**
     * Set by the test before fromMine, which clicks its tabs.
     */
    private HomeActivity home;

    private Activity fromMine(int entry) throws Exception {
        click(home, R.id.tv_tab_mine);
        Thread.sleep(650); // ClickUtils lets one click through per 600 ms of wall time
        click(home, entry);
        return next(home);
    }

    /**
     * Asks the server store, so ownership is checked where the transfer takes effect.
     */
    private boolean owns(String phone, long cloudPhoneId) {
        for (JsonObject p : server.store().phonesOf(phone)) {
            if (p.get("cloudPhoneId").getAsLong() == cloudPhoneId) return true;
        }
        return false;
    }

    /** Sets the security code through the dialog, with the SMS code the server sent. */
    private void setSecurityCode(Activity transfer) {
        // Waits until the home fragment's static user info has a positive user id before opening
        // the dialog.
        waitFor(() -> HomeFragment.userInfo.getUserId() > 0);
        click(transfer, R.id.tv_set_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sms).performClick();
        // The SMS code is read back from the store, as a user would read it from the text message.
        waitFor(() -> server.store().lastSmsCode("13800000001") != null);
        ((EditText) dialog.findViewById(R.id.et_password)).setText("safe12345");
        ((EditText) dialog.findViewById(R.id.et_sms_code)).setText(server.store().lastSmsCode("13800000001"));
        dialog.findViewById(R.id.tv_right).performClick();
        // The dialog closes on success; the store must then hold the new code on the account.
        waitFor(() -> !dialog.isShowing());
        assertEquals("safe12345", server.store().account("13800000001").get("securityCode").getAsString());
    }

    /** Picks phone 1001 in the device picker and comes back with it. */
    private void selectDevice(Activity transfer) {
        click(transfer, R.id.ll_authorize_strategy);
        // The picker is started for a result. Its request intent is kept before next takes the
        // activity, so the result can be handed back later.
        waitFor(() -> shadowOf(transfer).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(transfer).peekNextStartedActivityForResult().intent;
        Activity select = next(transfer);
        ExpandableListView list = select.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (((CloudPhoneInfo.ContentBean) adapter.getChild(g, c)).getCloudPhoneId() == 1001) {
                    // With no convert view a fresh row is built for this child, and clicking its
                    // box selects 1001.
                    View row = adapter.getChildView(g, c, false, null, list);
                    row.findViewById(R.id.cb_check).performClick();
                }
            }
        }
        click(select, R.id.tv_upload);
        // The test runtime does not deliver the result by itself, so receiveResult passes
        // RESULT_OK back with the saved request.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(transfer).receiveResult(request, Activity.RESULT_OK, new Intent());
    }

    private void transfer(Activity transfer, String securityCode) {
        ((EditText) transfer.findViewById(R.id.et_password)).setText(securityCode);
        click(transfer, R.id.tv_create_authorize);
        // The create button opens a confirmation whose right button sends the transfer.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void aDeviceGoesToAnotherAccountWithTheRightSecurityCodeOnly() throws Exception {
        signIn("13800000001", "pass1234");
        home = startApp();
        Activity transfer = fromMine(R.id.ll_mine_transfer);
        setSecurityCode(transfer);
        selectDevice(transfer);
        ((EditText) transfer.findViewById(R.id.et_search)).setText("13800000002");
        // cb_brand is ticked once, before both attempts.
        click(transfer, R.id.cb_brand);

        transfer(transfer, "wrong1234");
        // A wrong security code shows the failure toast and changes nothing.
        waitFor(() -> "设备转移失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(transfer.isFinishing());
        assertFalse(owns("13800000002", 1001));

        Thread.sleep(2600); // the screen shows one toast per 2.5 s
        transfer(transfer, "safe12345");
        waitFor(() -> "设备转移成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(owns("13800000002", 1001));
        // The screen finishes shortly after the success toast, hence the idle before checking.
        idleFor(300);
        assertEquals(true, transfer.isFinishing());

        // The records entry is clicked on the finishing screen, and its list shows the one
        // transfer.
        click(transfer, R.id.tv_record);
        Activity records = next(transfer);
        RecyclerView list = records.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // The lookup takes the sender's phone and security code and lists the one transfer.
        Activity lookup = fromMine(R.id.ll_transfer);
        ((EditText) lookup.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) lookup.findViewById(R.id.et_code)).setText("safe12345");
        click(lookup, R.id.tv_query);
        RecyclerView found = lookup.findViewById(R.id.rv_transfer);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
    }
}
