/*
 * Robolectric tests of the cloud-phone home screen, driving a signed-in HomeActivity against the
 * test server that AppTest holds. Most tests begin with signedInHome, which loads two phones and
 * two groups into AppState. They then reach a feature through helpers: card returns a laid-out
 * list row, pickMenu taps a device menu entry by its label, and popup and dialogView fetch the
 * newest popup window or showing dialog. Assertions check widgets, the latest toast, SpUtils
 * preferences, AppState, and the JSON records that server.store() keeps per account and phone.
 * Several tests sleep between actions because the screens let through only one toast or tap per
 * interval.
 */
package com.torvenix.cloudphone.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ld.sdk_api.LdCloudSdkApi;

import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.userinfo.BmNewUserInfo;
import com.torvenix.cloudphone.dialog.CommonDialog;
import com.torvenix.cloudphone.dialog.ContentImageDialog;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.DeviceAppClearActivity;
import com.torvenix.cloudphone.ui.activity.DeviceMasterActivity;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.HomePreviewActivity;
import com.torvenix.cloudphone.ui.activity.exchange.ExchangeCenterActivity;
import com.torvenix.cloudphone.ui.activity.group.HomeGroupManagerActivity;
import com.torvenix.cloudphone.ui.activity.payorder.PurchaseCloudPhoneActivity1;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;
import com.torvenix.cloudphone.ui.service.JWebSocketService;
import com.torvenix.cloudphone.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /**
     * The activity under test, set by signedInHome or by tests that sign in another account
     * themselves; card and preview look views up in it.
     */
    private HomeActivity home;

    /**
     * Waits until AppState holds two phones and two groups, so later lookups at index 0 and 1 have
     * something to find.
     */
    private void signedInHome() throws Exception {
        signIn("13800000001", "pass1234");
        home = startApp();
        waitFor(() -> AppState.cloudPhoneList.size() == 2 && AppState.cloudPhoneGroupList.size() == 2);
    }

    /**
     * Only the latest toast is compared, so a matching toast that a newer one has replaced no
     * longer counts.
     */
    private void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lays a list out on a phone-sized screen, so its rows exist. */
    private static <V extends View> V laidOut(V list) {
        // EXACTLY specs fix the size at 1080 by 1920 whatever the view's own layout params ask
        // for; measuring and then laying out makes a list bind and attach the rows that fit in
        // that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private View card(int id, int position) {
        RecyclerView list = home.findViewById(id);
        // The list is laid out again on every check, so rows bound after data arrives late still
        // get created; the holder stays null until its position has been laid out.
        waitFor(() -> laidOut(list).findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks a device menu entry (by its label) in the menu list of a dialog or the preview page. */
    private void pickMenu(RecyclerView menu, int nameId) {
        laidOut(menu);
        // Only rows currently attached are searched, so an entry lying below the 1920-pixel height
        // is not found and the test fails.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches any text that contains the label, ignoring case, so the
            // first row whose text includes the label wins.
            item.findViewsWithText(found, menu.getContext().getString(nameId), View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                click(item.findViewById(R.id.ll_item));
                return;
            }
        }
        // The failure message carries the resolved label text, not the resource id.
        fail("no menu " + menu.getContext().getString(nameId));
    }

    private PopupWindow popup() {
        // Tests index into this window's content view, so the tap before the call must have opened
        // a popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The view of the newest open dialog that has it (the update check may open its own). */
    private View dialogView(int id) {
        // getShownDialogs keeps dialogs that have since been dismissed, so those are skipped, and
        // walking from the end returns the newest dialog that holds the view.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null) return view;
        }
        return null;
    }

    private JsonObject serverPhone(int index) {
        // Tests both seed server state and inspect it through this record of the first account's
        // phone.
        return server.store().phonesOf("13800000001").get(index);
    }

    /** Taps a group's header on the group manager and picks an entry of its menu. */
    private void groupMenu(ExpandableListView groups, int group, int entry) {
        // The packed group position is turned into a flat row index that counts the expanded
        // children of earlier groups; getChildAt only finds that row if it is attached after
        // layout.
        int row = laidOut(groups).getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        groups.performItemClick(groups.getChildAt(row), row, group);
        // The entry is looked up in the newest popup, so tapping the header must open the group's
        // menu.
        popup().getContentView().findViewById(entry).performClick();
    }

    private HomePreviewActivity preview() throws Exception {
        // The first phone's card shows its capture image once a screenshot is cached and the
        // failure text otherwise; whichever it shows is tapped, and next(home) returns the
        // HomePreviewActivity that is expected to start.
        View card = card(R.id.recyclerview_multi, 0);
        click(card.findViewById(AppState.cloudPhoneList.get(0).getScreenCaptureInfo() != null ? R.id.iv_show_capture : R.id.tv_failed_text));
        return next(home);
    }

    @Test
    public void loadsMyPhonesWithThumbnails() throws Exception {
        signedInHome();
        assertEquals("1/1", ((TextView) home.findViewById(R.id.tv_phone_index)).getText().toString());
        // The second phone's screenshot info arrives after the list itself, so it is waited for
        // separately.
        waitFor(() -> AppState.cloudPhoneList.get(1).getScreenCaptureInfo() != null);
    }

    @Test
    public void refreshesAndSearches() throws Exception {
        signedInHome();
        click(home, R.id.iv_home_device_refresh);
        waitToast("刷新列表成功");
        click(home.findViewById(R.id.iv_refresh));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_home_list).getVisibility());
        EditText search = home.findViewById(R.id.et_search_phone);
        search.setText("云手机A");
        // Sending IME_ACTION_SEARCH has the same effect as pressing the keyboard's search key
        // after typing the first phone's name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ExpandableListView groups = home.findViewById(R.id.expandableListView);
        // The search leaves a single group holding one matching phone.
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void filtersByGroup() throws Exception {
        signedInHome();
        click(home, R.id.tv_all_devices);
        // rows: group manager, all devices, then the groups
        ((ViewGroup) popup().getContentView().findViewById(R.id.ll_popup_list)).getChildAt(3).performClick();
        // Row 3 is the second group, so the header now shows that group's name and the grid holds
        // only its one phone.
        assertEquals("游戏", ((TextView) home.findViewById(R.id.tv_all_devices)).getText().toString());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.recyclerview_multi)).getAdapter().getItemCount());
    }

    @Test
    public void switchesDisplayMode() throws Exception {
        signedInHome();
        click(home, R.id.iv_home_device_custom);
        // The list-mode entry of the custom popup opens a dialog in which tv_mode_one picks the
        // single list; that choice is stored as show_mode 1.
        popup().getContentView().findViewById(R.id.tv_mode_list).performClick();
        dialogView(R.id.tv_mode_one).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.recyclerview_single).getVisibility());
        assertEquals(1, SpUtils.getValue(app, "show_mode", -1));
    }

    @Test
    public void previewPageActsOnItsPhone() throws Exception {
        signedInHome();
        HomePreviewActivity page = preview();
        // The preview title shows the first phone's name.
        assertEquals("云手机A", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        pickMenu(page.findViewById(R.id.recyclerView_menu_more), R.string.menu_keyboard);
        // Picking the keyboard entry closes the preview page, and the toast names the phone by its
        // device code.
        assertTrue(page.isFinishing());
        waitToast("设备CP1001已切换真机输入法");
        assertEquals(1, SpUtils.get(app, "keyboard_new_flag", 0));
    }

    @Test
    public void rebootsAPhone() throws Exception {
        signedInHome();
        pickMenu(preview().findViewById(R.id.recyclerView_menu_more), R.string.menu_device_reboot);
        dialogView(R.id.tv_right).performClick();
        // Running status 2 is what the first phone reports after the confirmed reboot.
        waitFor(() -> AppState.cloudPhoneList.get(0).getRunningStatus() == 2);
    }

    @Test
    public void resetsAPhone() throws Exception {
        signedInHome();
        // The keyboard flag is set to 1 first, so the reset can be seen clearing it to 0.
        serverPhone(0).addProperty("keyboard", 1);
        pickMenu(preview().findViewById(R.id.recyclerView_menu_more), R.string.menu_device_reset);
        dialogView(R.id.tv_right).performClick();
        waitFor(() -> AppState.cloudPhoneList.get(0).getRunningStatus() == 2);
        assertEquals(0, serverPhone(0).get("keyboard").getAsInt());
    }

    @Test
    public void repairsAPhoneAndHoldsEntryMeanwhile() throws Exception {
        signedInHome();
        pickMenu(preview().findViewById(R.id.recyclerView_menu_more), R.string.menu_repair);
        waitToast("设备CP1001正在修复中，请稍候");
        Thread.sleep(2600); // the home screen shows one toast per 2.5 s
        // A second preview is opened while the repair still runs; entering the phone is refused,
        // and the toast is read at once instead of being waited for.
        pickMenu(preview().findViewById(R.id.recyclerView_menu_more), R.string.menu_enter_device);
        assertEquals("正在自助修复中，请稍候", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renamesAPhoneButNotToAnEmptyName() throws Exception {
        // show_mode 1 is stored before start, so the home screen uses the single list, whose card
        // has the rename button.
        SpUtils.putValue(app, "show_mode", 1);
        signedInHome();
        click(card(R.id.recyclerview_single, 0).findViewById(R.id.tv_modify_device_name));
        // Confirming with an empty field is refused with a toast, and the dialog stays open for a
        // second try.
        dialogView(R.id.tv_right).performClick();
        assertEquals("设备名不能为空", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialogView(R.id.et_modify));
        ((EditText) dialogView(R.id.et_modify)).setText("工作机");
        dialogView(R.id.tv_right).performClick();
        // The new name must reach both the local list and the server's phone record.
        waitFor(() -> "工作机".equals(AppState.cloudPhoneList.get(0).getName()));
        assertEquals("工作机", serverPhone(0).get("name").getAsString());
    }

    @Test
    public void switchesToTheRealDeviceKeyboard() throws Exception {
        SpUtils.putValue(app, "show_mode", 1);
        signedInHome();
        // tv_more opens a dialog whose menu list pickMenu then searches.
        click(card(R.id.recyclerview_single, 0).findViewById(R.id.tv_more));
        pickMenu((RecyclerView) dialogView(R.id.recyclerView), R.string.menu_keyboard);
        waitToast("设备CP1001已切换真机输入法");
        assertEquals(1, serverPhone(0).get("keyboard").getAsInt());
    }

    @Test
    public void savesAScreenshot() throws Exception {
        signedInHome();
        pickMenu(preview().findViewById(R.id.recyclerView_menu_more), R.string.menu_cut);
        waitToast("截图已保存");
    }

    @Test
    public void buyingOffersTheUnusedVouchersFirst() throws Exception {
        signIn("13800000002", "pass5678"); // no vouchers: straight on to the purchase screen
        home = startApp();
        click(home.findViewById(R.id.iv_home_device_buy));
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity to consume
        // in the assert.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(PurchaseCloudPhoneActivity1.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        signIn("13800000001", "pass1234"); // the next requests go as an account with two unused vouchers
        Thread.sleep(2000); // the buy button takes one tap per 2 s
        click(home.findViewById(R.id.iv_home_device_buy));
        // shown comes from AppTest and returns the showing CommonDialog, if any.
        waitFor(() -> shown(CommonDialog.class) != null);
        CommonDialog offer = shown(CommonDialog.class);
        assertEquals("您还有未使用的兑换劵，是否兑换？", ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        click(offer.findViewById(R.id.tv_right));
        Intent exchange = shadowOf(home).getNextStartedActivity();
        assertEquals(ExchangeCenterActivity.class.getName(), exchange.getComponent().getClassName());
        // The exchange screen is told, through this extra, that the voucher is for a new device.
        assertTrue(exchange.getBooleanExtra("exchangeNewDevice", false));
    }

    @Test
    public void showsThePromotionOnce() throws Exception {
        // Storing 0 as the not-repeat time makes the promotion due; this test starts the app
        // without signing in.
        SpUtils.put(app, "activity_dialog_not_repeat", 0L);
        home = startApp();
        Dialog[] promo = new Dialog[1];
        waitFor(() -> { // the clock moves on, so the pop-up posted 500 ms after the answer shows
            idleFor(100);
            return (promo[0] = ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof ContentImageDialog && ((ContextWrapper) d.getContext()).getBaseContext() == home).findFirst().orElse(null)) != null;
        });
        ((CheckBox) promo[0].findViewById(R.id.cb_brand)).setChecked(true);
        promo[0].findViewById(R.id.iv_close).performClick();
        // idleFor(0) runs the tasks already queued, so the close handler has stored its value
        // before the assert.
        idleFor(0);
        // A stored time later than now keeps the promotion hidden until that time.
        assertTrue((Long) SpUtils.getValue(app, "activity_dialog_not_repeat", 0L) > System.currentTimeMillis());
    }

    @Test
    public void loadsTheUserInfo() throws Exception {
        signedInHome();
        // The user id 101 of the signed-in account must be in the static HomeFragment.userInfo and
        // in the copy that SpUtils keeps under user_info.
        waitFor(() -> HomeFragment.userInfo.getUserId() == 101);
        assertEquals(101, SpUtils.getObject(app, "user_info", "user_info", BmNewUserInfo.class).getUserId());
    }

    @Test
    public void reportsThePushClientId() throws Exception {
        signedInHome();
        JsonObject account = server.store().account("13800000001");
        // The home screen reports AppState.clientId to the server, which stores it on the account
        // record.
        waitFor(() -> account.has("getuiClientId"));
        assertEquals(AppState.clientId, account.get("getuiClientId").getAsString());
    }

    @Test
    public void managesGroups() throws Exception {
        signedInHome();
        click(home, R.id.iv_home_device_custom);
        popup().getContentView().findViewById(R.id.tv_group_manager).performClick();
        HomeGroupManagerActivity manager = next(home);
        ExpandableListView groups = manager.findViewById(R.id.expandableListView);
        waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 2);
        click(manager, R.id.tv_add_group);
        dialogView(R.id.tv_right).performClick();
        assertEquals("分组名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialogView(R.id.et_modify)).setText("办公");
        dialogView(R.id.tv_right).performClick();
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 3);
        // move the first phone (the first child of the default group) to the new group
        laidOut(groups).performItemClick(groups.getChildAt(1), 1, 0);
        RecyclerView targets = laidOut((RecyclerView) dialogView(R.id.recyclerView));
        assertEquals("默认分组", ((TextView) targets.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        targets.getChildAt(2).performClick();
        waitFor(() -> groups.getExpandableListAdapter().getChildrenCount(2) == 1);
        // rename and delete it through the group's menu
        groupMenu(groups, 2, R.id.tv_rename);
        ((EditText) dialogView(R.id.et_modify)).setText("工作");
        dialogView(R.id.tv_right).performClick();
        waitFor(() -> ((Map<?, ?>) groups.getExpandableListAdapter().getGroup(2)).get("name").toString().startsWith("工作"));
        groupMenu(groups, 2, R.id.tv_delete);
        dialogView(R.id.tv_right).performClick();
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        // the default group stays: the server refuses and the screen says so (toasts are 2.5 s apart)
        Thread.sleep(2500);
        groupMenu(groups, 0, R.id.tv_delete);
        dialogView(R.id.tv_right).performClick();
        waitToast("默认分组不能删除");
    }

    @Test
    public void deviceMasterGivesANewModelAndClearsApps() throws Exception {
        signedInHome();
        pickMenu(preview().findViewById(R.id.recyclerView_menu_more), R.string.menu_device_master);
        DeviceMasterActivity master = next(home);
        click(master.findViewById(R.id.tv_new_device));
        waitFor(() -> master.findViewById(R.id.tv_confirm).getVisibility() == View.VISIBLE);
        click(master.findViewById(R.id.tv_app_clear));
        DeviceAppClearActivity clear = next(master);
        serverPhone(0).addProperty("keyboard", 1);
        click(clear.findViewById(R.id.tv_clear));
        dialogView(R.id.tv_right).performClick();
        waitFor(clear::isFinishing);
        assertEquals(0, serverPhone(0).get("keyboard").getAsInt());
        click(master.findViewById(R.id.tv_confirm));
        dialogView(R.id.tv_right).performClick();
        waitFor(master::isFinishing);
        assertTrue(serverPhone(0).has("property"));
        waitFor(() -> AppState.cloudPhoneList.get(0).getRunningStatus() == 2);
    }

    @Test
    public void claimsTheFreeTrial() throws Exception {
        // a build of channel 19, whose card offers the trial while the account has no phone
        AppState.appType = 1;
        // The package's channel meta-data is overwritten so that the app reads a different channel
        // for this run.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", "nrhw");
        // A past end time marks the second account's only phone as expired.
        server.store().phonesOf("13800000002").get(0).addProperty("endTime", "2000-01-01 00:00:00");
        signIn("13800000002", "pass5678");
        home = startApp();
        try {
            View card = card(R.id.recyclerview_single, 0);
            waitFor(() -> laidOut(card).findViewById(R.id.rl_free).getVisibility() == View.VISIBLE);
            click(card.findViewById(R.id.rl_free));
            waitToast("领取成功");
            // After the claim the list holds exactly one phone.
            waitFor(() -> AppState.cloudPhoneList.size() == 1);
        } finally {
            // appType is static, so it is reset even when the test fails, keeping later tests on
            // type 0.
            AppState.appType = 0;
        }
    }

    @Test
    public void promptsForNotifications() throws Exception {
        // With notifications off, signing in brings up a CommonDialog asking for them.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        signedInHome();
        Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CommonDialog).findFirst().get();
        assertEquals("开启消息通知", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        // The left button declines, which is stored as no_notification true.
        prompt.findViewById(R.id.tv_left).performClick();
        assertEquals(true, SpUtils.get(app, "no_notification", false));
    }

    @Test
    public void showsTheStoreAppsOnMyPhones() throws Exception {
        signedInHome();
        StringBuilder log = new StringBuilder();
        waitFor(() -> {
            // the phones' command log, as the SDK reports it
            LdCloudSdkApi.instance().native_get_device_status_tob("any", "t", (LdCloudSdkApi.BSCallBack)
                    (ip, port, name, err, result, data) -> log.append(StandardCharsets.UTF_8.decode(data)));
            return log.indexOf("adb pm unhide com.ld.yunstore") >= 0;
        });
    }

    @Test
    public void showsALiveScreenshotOfAGroupPhone() throws Exception {
        signedInHome();
        // Services are started and the websocket must be open, since the screenshot in this test
        // comes from the server.
        startServices();
        waitFor(() -> JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen());
        click(home.findViewById(R.id.iv_refresh));
        ExpandableListView groups = laidOut(home.findViewById(R.id.expandableListView));
        // Clicking row 0 expands group 0, so after a fresh layout row 1 is that group's first
        // phone.
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        click(laidOut(groups).getChildAt(1).findViewById(R.id.tv_more));
        // The dialog counts as open once its tv_image_failed view can be found.
        waitFor(() -> dialogView(R.id.tv_image_failed) != null);
        // the server's screenshot (90 x 160), not the SDK's small preview
        assertEquals(90, ((BitmapDrawable) ((ImageView) dialogView(R.id.iv_show_capture)).getDrawable()).getBitmap().getWidth());
        // The first message the server received for inst-1001 is a screenshot request.
        assertEquals("screenshot", server.store().received("inst-1001").get(0).get("subRoute").getAsString());
    }
}
