package com.torvenix.cloudphone.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.ConnectLdCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.multicontrol.MultiControlActivity;
import com.torvenix.cloudphone.ui.adapter.MultiControlItemAdapter;
import com.torvenix.cloudphone.ui.service.JWebSocketService;
import com.torvenix.cloudphone.ui.view.ld.LdSurfaceViewRenderer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

public class MultiControlTest extends AppTest {
    static final String USER = "13800000001";

    /** Mine tab → multi control, signed in, with the websocket open and the groups loaded. */
    MultiControlActivity open() throws Exception {
        signIn(USER, "pass1234");
        HomeActivity home = startApp();
        startServices();
        waitFor(() -> JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen()
                && !AppState.cloudPhoneList.isEmpty() && AppState.obsParams != null);
        click(home, R.id.tv_tab_mine);
        click(home, R.id.ll_multi_control);
        MultiControlActivity a = next(home);
        waitFor(() -> groups(a).getGroupCount() == 2);
        return a;
    }

    /**
     * A fresh EventBus: an earlier test's screens stay subscribed, and its main-thread poster stays
     * blocked when the looper was reset with a delivery pending.
     */
    @Before
    public void freshEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    ExpandableListAdapter groups(Activity a) {
        return ((ExpandableListView) a.findViewById(R.id.expandableListView)).getExpandableListAdapter();
    }

    /** The list's row of a group (all groups stay collapsed). */
    View groupRow(Activity a, int group) {
        return layout(a.findViewById(R.id.expandableListView)).getChildAt(group);
    }

    static <T extends ViewGroup> T layout(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Ticks the default group (both phones) and waits for both covers. */
    List<CloudPhoneInfo.ContentBean> tickAll(MultiControlActivity a) {
        click(groupRow(a, 0).findViewById(R.id.cb_group));
        List<CloudPhoneInfo.ContentBean> grid = grid(a).getData();
        waitFor(() -> grid.size() == 2 && grid.get(0).getScreenCaptureInfo() != null && grid.get(1).getScreenCaptureInfo() != null);
        return grid;
    }

    MultiControlItemAdapter grid(Activity a) {
        return (MultiControlItemAdapter) ((RecyclerView) a.findViewById(R.id.recyclerview_multi_control)).getAdapter();
    }

    View row(Activity a, int list, int position) {
        return ((RecyclerView) layout(a.findViewById(list))).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The app's click filter drops taps within 600 ms of wall-clock time. */
    void tap(View view) throws InterruptedException {
        Thread.sleep(650);
        click(view);
    }

    /** A tap on an item of the popup menu shown last. */
    void menu(Activity a, int id) throws InterruptedException {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View item = null;
        for (int i = views.size() - 1; item == null && i >= 0; i--) item = views.get(i).findViewById(id);
        tap(item);
    }

    void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    String sent(String instanceId) {
        return server.store().received(instanceId).toString();
    }

    JsonObject phone(int index) {
        return server.store().phonesOf(USER).get(index);
    }

    @Test
    public void groupsPhonesAndTheirStatusLoad() throws Exception {
        MultiControlActivity a = open();
        assertEquals(2, groups(a).getChildrenCount(0));
        List<CloudPhoneInfo.ContentBean> grid = tickAll(a);
        waitFor(() -> grid.get(0).getRunningStatus() == 1 && grid.get(1).getRunningStatus() == 1);
    }

    @Test
    public void screenshotsArePolledAtTheConfiguredInterval() throws Exception {
        MultiControlActivity a = open();
        tickAll(a);
        int shots = server.store().received("inst-1001").size();
        idleFor(3000);
        waitFor(() -> server.store().received("inst-1001").size() > shots);
        assertTrue(sent("inst-1001").contains("screenshot inst-1001.png"));
    }

    @Test
    public void syncControlStreamsTheFirstPhoneAndKeysGoToAll() throws Exception {
        MultiControlActivity a = open();
        tickAll(a);
        click(a, R.id.tv_sync_opera);
        ViewGroup video = a.findViewById(R.id.videoLayout);
        waitFor(() -> a.findViewById(R.id.dialog_loading_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(video.getChildAt(0) instanceof LdSurfaceViewRenderer);
        tap(a.findViewById(R.id.iv_return));
        waitFor(() -> sent("inst-1002").contains("input keyevent 4"));
        assertTrue(sent("inst-1001").contains("\"target\":\"inst-1001,inst-1002\""));
        Thread.sleep(800);
        click(a, R.id.tv_sync_opera);
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(1, video.getChildCount());
    }

    @Test
    public void homeKeyFromTheMenuGoesToEverySelectedPhone() throws Exception {
        MultiControlActivity a = open();
        tickAll(a);
        tap(a.findViewById(R.id.tv_devices_manager));
        menu(a, R.id.tv_one_key_home);
        waitFor(() -> sent("inst-1001").contains("input keyevent 3") && sent("inst-1002").contains("input keyevent 3"));
    }

    @Test
    public void clipboardIsCopiedToEverySelectedPhone() throws Exception {
        MultiControlActivity a = open();
        tickAll(a);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "say \"hi\" $HOME"));
        tap(a.findViewById(R.id.tv_devices_manager));
        menu(a, R.id.tv_clip_board);
        waitFor(() -> phone(0).has("clipboard") && phone(1).has("clipboard"));
        assertEquals("say \"hi\" $HOME", phone(1).get("clipboard").getAsString());
    }

    @Test
    public void rebootAndResetGoToTheSelectedPhones() throws Exception {
        MultiControlActivity a = open();
        tickAll(a);
        tap(a.findViewById(R.id.tv_devices_manager));
        menu(a, R.id.tv_reboot_phone);
        waitToast("联控成功，正在批量重启");
        assertTrue(phone(0).has("busyUntil") && phone(1).has("busyUntil"));
        Thread.sleep(2600);
        tap(row(a, R.id.recyclerview_multi_control, 1).findViewById(R.id.iv_single_device_set));
        menu(a, R.id.tv_reset_phone);
        waitToast("联控成功，正在恢复出厂设置");
    }

    @Test
    public void anActionWithNoPhoneSelectedIsRefused() throws Exception {
        MultiControlActivity a = open();
        tickAll(a);
        click(row(a, R.id.recyclerview_multi_control, 0).findViewById(R.id.checkbox));
        click(row(a, R.id.recyclerview_multi_control, 1).findViewById(R.id.checkbox));
        tap(a.findViewById(R.id.tv_devices_manager));
        menu(a, R.id.tv_reboot_phone);
        waitToast("请至少选择一台手机");
        assertFalse(phone(0).has("busyUntil") || phone(1).has("busyUntil"));
        ShadowToast.reset();
        Thread.sleep(2600);
        click(a, R.id.tv_sync_opera);
        waitToast("请至少选择一台手机");
        assertEquals(View.GONE, a.findViewById(R.id.videoLayout).getVisibility());
    }

    @Test
    public void groupsAreCreatedRenamedDeletedAndPhonesMoved() throws Exception {
        MultiControlActivity a = open();
        tap(a.findViewById(R.id.tv_create_group));
        nameDialog("工作");
        waitFor(() -> groups(a).getGroupCount() == 3);
        tap(groupRow(a, 2).findViewById(R.id.iv_group_more));
        menu(a, R.id.tv_rename);
        nameDialog("办公");
        waitFor(() -> groupName(a, 2).equals("办公"));
        tickAll(a);
        tap(row(a, R.id.recyclerview_multi_control, 0).findViewById(R.id.iv_single_device_set));
        menu(a, R.id.tv_move_to_group);
        waitFor(() -> dialogWith(R.id.recyclerView) != null);
        RecyclerView targets = layout(dialogWith(R.id.recyclerView).findViewById(R.id.recyclerView));
        click(targets.findViewHolderForAdapterPosition(2).itemView);
        waitFor(() -> groups(a).getChildrenCount(2) == 1 && groups(a).getChildrenCount(0) == 1);
        tap(groupRow(a, 2).findViewById(R.id.iv_group_more));
        menu(a, R.id.tv_delete);
        click(dialogWith(R.id.ll_two_btn).findViewById(R.id.tv_right));
        waitFor(() -> groups(a).getGroupCount() == 2 && groups(a).getChildrenCount(0) == 2);
    }

    String groupName(Activity a, int group) {
        return ((TextView) groupRow(a, group).findViewById(R.id.tv_group_name)).getText().toString().split("\\(")[0];
    }

    void nameDialog(String name) {
        Dialog dialog = dialogWith(R.id.et_modify);
        ((EditText) dialog.findViewById(R.id.et_modify)).setText(name);
        click(dialog.findViewById(R.id.tv_right));
    }

    /** The dialog shown last that holds the view (other screens' dialogs may show meanwhile). */
    Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    @Test
    public void onePhoneOpensInTheStreamScreen() throws Exception {
        MultiControlActivity a = open();
        List<CloudPhoneInfo.ContentBean> grid = tickAll(a);
        AppState.lastUpdateTime = 0;
        tap(row(a, R.id.recyclerview_multi_control, 1).findViewById(R.id.iv_screen_capture));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ConnectLdCloudPhoneActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(grid.get(1).getInstanceId(), ((CloudPhoneInfo.ContentBean) intent.getParcelableExtra("contentBean")).getInstanceId());
    }
}
