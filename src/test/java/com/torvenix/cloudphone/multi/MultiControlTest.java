/*
 * Robolectric tests of the multi-control screen, reached from the mine tab with services started
 * and the websocket open. open() signs in the two-phone account, waits for the phones and for
 * AppState.obsParams, and returns the MultiControlActivity once its list shows two groups; tickAll
 * then selects the default group so that both phones fill the grid. Tests act through list rows,
 * popup menus found among the window manager's views, and dialogs. They then check what the server
 * store recorded: commands received per instance id through sent, or fields set on a phone's
 * record through phone. The last test exercises PhoneControlPresenter's touch mapping on its own,
 * without the app running.
 */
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
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.socket.TouchData;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.presenter.PhoneControlPresenter;
import com.torvenix.cloudphone.ui.activity.ConnectLdCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.multicontrol.MultiControlActivity;
import com.torvenix.cloudphone.ui.activity.multicontrol.MultiControlAppInstallActivity;
import com.torvenix.cloudphone.ui.activity.multicontrol.MultiControlFileUploadActivity;
import com.torvenix.cloudphone.ui.adapter.MultiControlItemAdapter;
import com.torvenix.cloudphone.ui.service.JWebSocketService;
import com.torvenix.cloudphone.ui.view.ld.LdSurfaceViewRenderer;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MultiControlTest extends AppTest {
    /**
     * The account with two phones in one default group, shared by open and phone.
     */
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
        // The screen is returned only after both groups are loaded, so groupRow indexes are valid.
        waitFor(() -> groups(a).getGroupCount() == 2);
        return a;
    }

    ExpandableListAdapter groups(Activity a) {
        return ((ExpandableListView) a.findViewById(R.id.expandableListView)).getExpandableListAdapter();
    }

    /** The list's row of a group (all groups stay collapsed). */
    View groupRow(Activity a, int group) {
        // With every group collapsed, the group index equals the row index among the list's
        // children.
        return layout(a.findViewById(R.id.expandableListView)).getChildAt(group);
    }

    static <T extends ViewGroup> T layout(T list) {
        // Exact specs fix the list at 1000 by 2000 pixels, so rows get created and attached before
        // lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Ticks the default group (both phones) and waits for both covers. */
    List<CloudPhoneInfo.ContentBean> tickAll(MultiControlActivity a) {
        click(groupRow(a, 0).findViewById(R.id.cb_group));
        List<CloudPhoneInfo.ContentBean> grid = grid(a).getData();
        // Both phones must be in the grid and each must carry screenshot info before the grid list
        // is returned.
        waitFor(() -> grid.size() == 2 && grid.get(0).getScreenCaptureInfo() != null && grid.get(1).getScreenCaptureInfo() != null);
        return grid;
    }

    MultiControlItemAdapter grid(Activity a) {
        return (MultiControlItemAdapter) ((RecyclerView) a.findViewById(R.id.recyclerview_multi_control)).getAdapter();
    }

    View row(Activity a, int list, int position) {
        RecyclerView rows = a.findViewById(list);
        // The list is laid out again on each check, so a row bound after late data still appears.
        waitFor(() -> layout(rows).findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on an item of the popup menu shown last. */
    void menu(Activity a, int id) {
        // Popup windows are added as views to the activity's window manager; walking that list
        // from the end picks the newest window holding the id, and the loop stops at the first
        // match.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View item = null;
        for (int i = views.size() - 1; item == null && i >= 0; i--) item = views.get(i).findViewById(id);
        click(item);
    }

    void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    String sent(String instanceId) {
        // The received messages are turned into one string, so tests can search it with contains;
        // JSON escapes inner quotes, as the target check shows.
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
        // The count is taken before 3000 ms of clock time pass, so only screenshot requests sent
        // after that raise it.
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
        // The loading view disappears once the stream is up; the renderer then sits first in the
        // video layout.
        waitFor(() -> a.findViewById(R.id.dialog_loading_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(video.getChildAt(0) instanceof LdSurfaceViewRenderer);
        click(a.findViewById(R.id.iv_return));
        // The back button in sync mode sends key event 4 to the second phone too, and the first
        // phone's message names both ids as its target.
        waitFor(() -> sent("inst-1002").contains("input keyevent 4"));
        assertTrue(sent("inst-1001").contains("\"target\":\"inst-1001,inst-1002\""));
        Thread.sleep(800); // the sync button takes one tap per 800 ms
        click(a, R.id.tv_sync_opera);
        assertEquals(View.GONE, video.getVisibility());
        // Leaving sync hides the video layout but keeps one child in it.
        assertEquals(1, video.getChildCount());
    }

    @Test
    public void homeKeyFromTheMenuGoesToEverySelectedPhone() throws Exception {
        MultiControlActivity a = open();
        tickAll(a);
        click(a.findViewById(R.id.tv_devices_manager));
        menu(a, R.id.tv_one_key_home);
        waitFor(() -> sent("inst-1001").contains("input keyevent 3") && sent("inst-1002").contains("input keyevent 3"));
    }

    @Test
    public void clipboardIsCopiedToEverySelectedPhone() throws Exception {
        MultiControlActivity a = open();
        tickAll(a);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "say \"hi\" $HOME"));
        click(a.findViewById(R.id.tv_devices_manager));
        menu(a, R.id.tv_clip_board);
        waitFor(() -> phone(0).has("clipboard") && phone(1).has("clipboard"));
        assertEquals("say \"hi\" $HOME", phone(1).get("clipboard").getAsString());
    }

    @Test
    public void rebootAndResetGoToTheSelectedPhones() throws Exception {
        MultiControlActivity a = open();
        tickAll(a);
        click(a.findViewById(R.id.tv_devices_manager));
        menu(a, R.id.tv_reboot_phone);
        waitToast("联控成功，正在批量重启");
        // busyUntil appears on a phone record once the server has accepted its reboot.
        assertTrue(phone(0).has("busyUntil") && phone(1).has("busyUntil"));
        Thread.sleep(2600); // the screen shows one toast per 2.5 s
        // The row's own settings menu offers the reset for that single phone.
        click(row(a, R.id.recyclerview_multi_control, 1).findViewById(R.id.iv_single_device_set));
        menu(a, R.id.tv_reset_phone);
        waitToast("联控成功，正在恢复出厂设置");
    }

    @Test
    public void anActionWithNoPhoneSelectedIsRefused() throws Exception {
        MultiControlActivity a = open();
        tickAll(a);
        // Unticking both rows leaves no phone selected.
        click(row(a, R.id.recyclerview_multi_control, 0).findViewById(R.id.checkbox));
        click(row(a, R.id.recyclerview_multi_control, 1).findViewById(R.id.checkbox));
        click(a.findViewById(R.id.tv_devices_manager));
        menu(a, R.id.tv_reboot_phone);
        waitToast("请至少选择一台手机");
        assertFalse(phone(0).has("busyUntil") || phone(1).has("busyUntil"));
        // Clearing the toasts keeps the second waitToast from matching the first refusal.
        ShadowToast.reset();
        Thread.sleep(2600); // the screen shows one toast per 2.5 s
        click(a, R.id.tv_sync_opera);
        waitToast("请至少选择一台手机");
        // The refused sync never shows the video layout.
        assertEquals(View.GONE, a.findViewById(R.id.videoLayout).getVisibility());
    }

    @Test
    public void groupsAreCreatedRenamedDeletedAndPhonesMoved() throws Exception {
        MultiControlActivity a = open();
        click(a.findViewById(R.id.tv_create_group));
        nameDialog("工作");
        waitFor(() -> groups(a).getGroupCount() == 3);
        click(groupRow(a, 2).findViewById(R.id.iv_group_more));
        menu(a, R.id.tv_rename);
        nameDialog("办公");
        // groupName drops the count after the bracket before comparing.
        waitFor(() -> groupName(a, 2).equals("办公"));
        tickAll(a);
        click(row(a, R.id.recyclerview_multi_control, 0).findViewById(R.id.iv_single_device_set));
        menu(a, R.id.tv_move_to_group);
        waitFor(() -> dialogWith(R.id.recyclerView) != null);
        // Position 2 in the target list is the group created above.
        RecyclerView targets = layout(dialogWith(R.id.recyclerView).findViewById(R.id.recyclerView));
        click(targets.findViewHolderForAdapterPosition(2).itemView);
        // Moving one phone leaves one in the new group and one in the default group.
        waitFor(() -> groups(a).getChildrenCount(2) == 1 && groups(a).getChildrenCount(0) == 1);
        click(groupRow(a, 2).findViewById(R.id.iv_group_more));
        menu(a, R.id.tv_delete);
        click(dialogWith(R.id.ll_two_btn).findViewById(R.id.tv_right));
        // After the delete, the new group is gone and the default group again holds both phones.
        waitFor(() -> groups(a).getGroupCount() == 2 && groups(a).getChildrenCount(0) == 2);
    }

    String groupName(Activity a, int group) {
        // The row text carries a count in brackets; splitting at the first bracket turns "A(2)"
        // into "A".
        return ((TextView) groupRow(a, group).findViewById(R.id.tv_group_name)).getText().toString().split("\\(")[0];
    }

    void nameDialog(String name) {
        // Fills the newest showing dialog that has an et_modify field, then confirms it with
        // tv_right.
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
        click(row(a, R.id.recyclerview_multi_control, 1).findViewById(R.id.iv_screen_capture));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ConnectLdCloudPhoneActivity.class.getName(), intent.getComponent().getClassName());
        // The stream screen receives the tapped phone, the second one, as the parcelable
        // contentBean extra.
        assertEquals(grid.get(1).getInstanceId(), ((CloudPhoneInfo.ContentBean) intent.getParcelableExtra("contentBean")).getInstanceId());
    }

    @Test
    public void aPhoneFolderIsBrowsedAndALocalFileUploadedToEveryPhone() throws Exception {
        MultiControlActivity a = open();
        tickAll(a);
        click(a.findViewById(R.id.tv_file_manager));
        RecyclerView folders = a.findViewById(R.id.recyclerView_multi_file);
        // The phone's root shows three entries; row 1 opens the Download folder, which holds one.
        waitFor(() -> folders.getAdapter().getItemCount() == 3);
        click(row(a, R.id.recyclerView_multi_file, 1));
        waitFor(() -> folders.getAdapter().getItemCount() == 1);
        assertEquals("/mnt/sdcard/Download", ((TextView) a.findViewById(R.id.tv_file_path)).getText().toString());
        // The file is written to external storage so that the upload screen lists it; the loop
        // below finds its position.
        File local = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        Files.write(local.toPath(), "hello".getBytes());
        click(a.findViewById(R.id.tv_multi_file_upload));
        MultiControlFileUploadActivity upload = next(a);
        RecyclerView files = upload.findViewById(R.id.recyclerview_file);
        int position = 0;
        while (!((File) ((BaseQuickAdapter<?, ?>) files.getAdapter()).getItem(position)).equals(local)) position++;
        click(row(upload, R.id.recyclerview_file, position));
        click(upload.findViewById(R.id.tv_upload));
        assertTrue(upload.isFinishing());
        startServices();
        // Both phones receive a download-file command, and the second one's command names the
        // chosen folder plus the file name.
        waitFor(() -> sent("inst-1001").contains("download-file") && sent("inst-1002").contains("download-file"));
        assertTrue(sent("inst-1002").contains("/mnt/sdcard/Download/notes.txt"));
        waitToast("上传完成");
    }

    @Test
    public void aLocalAppIsInstalledOnEveryPhone() throws Exception {
        File apk = new File(app.getCacheDir(), "game.apk");
        // A three-byte file stands in for the package on disk; both source dirs point to it, so
        // the install screen can list and read it.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.sourceDir = game.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(game);
        MultiControlActivity a = open();
        tickAll(a);
        click(a.findViewById(R.id.tv_app_manager));
        menu(a, R.id.tv_install_apk);
        MultiControlAppInstallActivity install = next(a);
        RecyclerView apps = install.findViewById(R.id.rv_app_install_list);
        int position = 0;
        while (!((PackageInfo) ((BaseQuickAdapter<?, ?>) apps.getAdapter()).getItem(position)).packageName.equals(game.packageName)) position++;
        click(row(install, R.id.rv_app_install_list, position));
        click(install.findViewById(R.id.tv_upload));
        assertTrue(install.isFinishing());
        startServices();
        // Both selected phones receive a pm install command.
        waitFor(() -> sent("inst-1001").contains("pm install") && sent("inst-1002").contains("pm install"));
    }

    /** In sync mode the renderer's surface frame is what touches are mapped onto (720x1280). */
    @Test
    public void aTouchIsMappedOntoThePhoneScreenAndMovesAreThinned() {
        // The presenter is created directly, so only its mapping and thinning are tested.
        PhoneControlPresenter presenter = new PhoneControlPresenter();
        RelativeLayout layout = new RelativeLayout(app);
        layout.layout(0, 0, 1080, 640);
        Rect frame = new Rect(0, 0, 360, 640);
        List<TouchData> out = new ArrayList<>();
        // Down at the middle of the 1080 by 640 layout is expected at (360, 640) and sent with
        // action code 1; the call returns false.
        assertFalse(presenter.handleTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 320, 0), out, layout, 0, frame));
        assertEquals(360, out.get(0).getX());
        assertEquals(640, out.get(0).getY());
        assertEquals(1, out.get(0).getAction());
        MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 720, 640, 0);
        // The first move returns true and adds a record; the identical repeat returns false and
        // adds nothing, which leaves two records.
        assertTrue(presenter.handleTouchEvent(move, out, layout, 0, frame));
        assertFalse(presenter.handleTouchEvent(move, out, layout, 0, frame));
        assertEquals(2, out.size());
        // The move (720, 640) is expected at (720, 1280); with the down point this means each
        // coordinate doubles its distance from a left edge at 360 and a top edge at 0.
        assertEquals(720, out.get(1).getX());
        assertEquals(1280, out.get(1).getY());
    }
}
