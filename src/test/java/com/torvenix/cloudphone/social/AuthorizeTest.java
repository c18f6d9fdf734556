/*
 * Drives the device-authorization flows against the test server. One account grants device 1001 to
 * a second account by phone, by code or by a push, and the second account accepts, redeems or
 * answers it. Each test acts as the granting account, through the device menu or the mine tab,
 * then calls start again as the receiving account. Before that second sign-in, start sleeps, idles
 * and dismisses open dialogs, so the first session's screens do not answer later lookups. Progress
 * is checked through the static AppState device list, screen labels and the server store.
 */
package com.torvenix.cloudphone.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.MenuItem;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.presenter.CloudPhonePresenter2;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;
import com.torvenix.cloudphone.util.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Authorizing a device by phone or code, the manager, the detail, the push; the watch-only scope. */
public class AuthorizeTest extends AppTest {

    /**
     * The activity from the latest start. cards, deviceMenu and fromMine all look up views in it,
     * so start must run first.
     */
    private HomeActivity home;

    /** Signs in and starts the app with the single-card view of the home tab. */
    private HomeActivity start(String phone, String password) throws Exception {
        // Skipped on the first call of a test, when no screen has been started yet.
        if (home != null) { // the last start's screens settle and their dialogs are closed
            Thread.sleep(500);
            idleFor(500);
            ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        }
        signIn(phone, password);
        // Show mode 1 is saved before startApp so the home tab builds the single-card list that
        // cards reads.
        SpUtils.put(app, "show_mode", 1);
        home = startApp();
        return home;
    }

    private RecyclerView cards() {
        RecyclerView cards = home.findViewById(R.id.recyclerview_single);
        // Waits for both the laid-out cards and a non-empty device list, since the list fills
        // asynchronously after startApp.
        waitFor(() -> cards.getChildCount() > 0 && AppState.cloudPhoneList.size() > 0);
        return cards;
    }

    private void tapMore() throws Exception {
        Thread.sleep(650); // ClickUtils lets one click through per 600 ms of wall time
        cards().getChildAt(0).findViewById(R.id.tv_more).performClick();
        idleFor(50);
    }

    /** The device menu of the first card, and its entry. */
    private Activity deviceMenu(int menu) throws Exception {
        tapMore();
        // The menu dialog's list is measured at 1000 px wide and laid out by hand, because without
        // a layout pass findViewHolderForAdapterPosition returns null.
        RecyclerView menuView = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        menuView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        menuView.layout(0, 0, 1000, 2000);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) menuView.getAdapter();
        Thread.sleep(650);
        // Every entry whose name id equals menu is clicked; if none matches, no screen is started
        // from the menu.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((MenuItem) adapter.getItem(i)).getNameId() == menu) {
                menuView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_item).performClick();
            }
        }
        return next(home);
    }

    private Activity fromMine(int entry) throws Exception {
        click(home, R.id.tv_tab_mine);
        Thread.sleep(650);
        click(home, entry);
        return next(home);
    }

    /**
     * Reads the static device list of whichever account loaded last; it is not cleared between
     * starts, which is why the code test clears it itself.
     */
    private boolean listed(int cloudPhoneId) {
        for (CloudPhoneInfo.ContentBean phone : AppState.cloudPhoneList) {
            if (phone.getCloudPhoneId() == cloudPhoneId) return true;
        }
        return false;
    }

    /** The manager's first row once it reads {@code action}, laid out. */
    private View firstRow(Activity manager, String action) {
        RecyclerView list = manager.findViewById(R.id.rv_authorize);
        // Measures and lays out on each poll because the adapter can refill after the first pass.
        // The row only counts once its action label equals action, so a row still showing an
        // earlier state is not taken.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() > 0 && action.contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_accept)).getText());
        });
        return list.getChildAt(0);
    }

    @Test
    public void anInvitationByPhoneIsAcceptedAndCancelledInTheOthersManager() throws Exception {
        start("13800000001", "pass1234");
        // The authorize screen comes from the first card's authorization menu entry and is filled
        // with the second account's phone and the day option.
        Activity authorize = deviceMenu(R.string.menu_authorize);
        ((EditText) authorize.findViewById(R.id.et_phone)).setText("13800000002");
        ((RadioButton) authorize.findViewById(R.id.rb_day)).setChecked(true);
        click(authorize, R.id.tv_create_authorize);
        // The screen finishing shows the grant was sent; only then is the second account signed
        // in.
        waitFor(authorize::isFinishing);

        start("13800000002", "pass5678");
        Activity manager = fromMine(R.id.ll_authorize_manager);
        // Invitations this account received are under the other tab, where the first row's action
        // first reads the accept label.
        click(manager, R.id.tv_tab_other);
        firstRow(manager, "接受").findViewById(R.id.tv_accept).performClick();
        // The accept click opens a confirmation; its right button confirms, after which device
        // 1001 joins the second account's list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> listed(1001));

        // After acceptance the same row's action changes to the view label, which opens the detail
        // screen.
        firstRow(manager, "查看").findViewById(R.id.tv_accept).performClick();
        Activity detail = next(manager);
        TextView status = detail.findViewById(R.id.tv_status);
        waitFor(() -> "授权中".contentEquals(status.getText()));
        // Cancelling from the detail moves the status label from the active text to the ended
        // text.
        click(detail, R.id.tv_cancel_authorize);
        waitFor(() -> "已结束".contentEquals(status.getText()));
    }

    @Test
    public void aWatchOnlyCodeIsRedeemedAndKeepsTheDevicesMenuClosed() throws Exception {
        start("13800000001", "pass1234");
        Activity authorize = deviceMenu(R.string.menu_authorize);
        // In code mode the same create button produces a code, shown in tv_code behind a label
        // prefix that replace strips.
        click(authorize, R.id.tv_by_code);
        click(authorize, R.id.tv_create_authorize);
        TextView codeTv = authorize.findViewById(R.id.tv_code);
        waitFor(() -> codeTv.getVisibility() == View.VISIBLE);
        String code = codeTv.getText().toString().replace("授权码：", "");

        // Cleared so listed(1001) cannot pass on the first account's list, which still holds 1001
        // until the second account's list loads.
        AppState.cloudPhoneList.clear();
        start("13800000002", "pass5678");
        Activity find = fromMine(R.id.ll_authorize_code);
        ((EditText) find.findViewById(R.id.et_code)).setText("WRONG");
        click(find, R.id.tv_find);
        // A wrong code is refused with a toast and the screen stays open, so the same field is
        // reused for the real code.
        waitFor(() -> "授权码无效".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        ((EditText) find.findViewById(R.id.et_code)).setText(code);
        click(find, R.id.tv_find);
        waitFor(find::isFinishing);
        click(home, R.id.tv_tab_home);
        waitFor(() -> listed(1001));
        RecyclerView cards = cards();
        // Expects 1001 at index 0 or 1 of the loaded list, and locates its card by that index
        // rather than always taking the first.
        int index = AppState.cloudPhoneList.get(0).getCloudPhoneId() == 1001 ? 0 : 1;
        cards.scrollToPosition(index);
        // Exact measure specs give the list a 1000 by 2000 px viewport, so the scrolled-to card
        // gets a view holder.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1000, 2000);
        Thread.sleep(650);
        ((RecyclerView) cards).findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.tv_more).performClick();
        idleFor(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For a watch-only grant the dialog shows a notice text and no menu list, so findViewById
        // returns null for recyclerView.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("仅被授权观看"));
        assertEquals(null, dialog.findViewById(R.id.recyclerView));
    }

    @Test
    public void anAuthorizationPushIsAnsweredFromTheHomeScreen() throws Exception {
        signIn("13800000001", "pass1234");
        // Creates the phone invitation directly through the server API with the signed-in token,
        // so the push can carry the real invitation id read from content.id.
        Request request = new Request.Builder().url(server.baseUrl() + "api/renyu-cloud-phone/v1/authorization/add-by-phone")
                .header("token", (String) SpUtils.get(app, "token", ""))
                .post(new FormBody.Builder().add("cloudPhoneId", "1001").add("phone", "13800000002")
                        .add("authorizationType", "1").add("seconds", "3600").add("authorizationStrategy", "3").build()).build();
        long id;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            id = new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("content").get("id").getAsLong();
        }

        start("13800000002", "pass5678");
        cards();
        // The payload names the invitation id, device 1001 and the text the dialog must show. It
        // is sent as the push SDK's message broadcast, addressed to this package.
        String payload = "{\"id\":" + id + ",\"cloudPhoneId\":1001,\"authorizationPhoneStatus\":1,\"content\":\"13800000001邀请您使用云手机A\"}";
        app.sendBroadcast(new Intent(PushManager.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushManager.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8)));
        // A one-slot array lets the lambda keep the dialog it found, since a lambda can only
        // capture effectively final locals.
        Dialog[] shown = new Dialog[1]; // the home screen may open its own dialogs meanwhile
        waitFor(() -> (shown[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_content) instanceof TextView
                && "13800000001邀请您使用云手机A".equals(((TextView) d.findViewById(R.id.tv_content)).getText().toString())).findFirst().orElse(null)) != null);
        Dialog dialog = shown[0];
        // the push reloads the list too, and the presenter drops a reload asked for while one runs:
        // the answer is given once that load has ended, as a user reads the dialog first
        Field loading = CloudPhonePresenter2.class.getDeclaredField("isLoadingStatus");
        // The presenter's loading flag is private, so it is read by reflection on the home tab's
        // fragment, which is fragment 0.
        loading.setAccessible(true);
        CloudPhonePresenter2 presenter = ((HomeFragment) home.getSupportFragmentManager().getFragments().get(0)).presenter;
        // Polls until the flag is false; the checked IllegalAccessException cannot leave the
        // lambda, so it is rethrown as an AssertionError.
        waitFor(() -> { try { return !loading.getBoolean(presenter); } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        dialog.findViewById(R.id.tv_right).performClick();
        waitFor(() -> listed(1001));
        // Once the push is answered, the pending push list must be empty.
        assertTrue(AppState.authorizePushList.isEmpty());
    }

}
