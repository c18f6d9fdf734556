/*
 * End-to-end Robolectric tests of the cloud phone stream screen. Each test signs in against the
 * test server and opens a phone the way a user would, through the home card, the preview and the
 * mobile-data notice (enter). It then drives taps, keys, broadcasts or push messages. Results are
 * checked in four places: the device input log read through the SDK (lastLines), the messages the
 * server recorded from the websocket (lastReceived), the app's saved settings and toasts, and the
 * intents the screens start. idleFor advances the main looper's clock, while Thread.sleep is used
 * where the app measures real elapsed time.
 */
package com.torvenix.cloudphone.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.ld.sdk_api.LdCloudRenderView;
import com.ld.sdk_api.LdCloudSdkApi;
import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.dialog.CheckReplaceCloudPhoneDialog;
import com.torvenix.cloudphone.dialog.CloudPhoneParamsDialog;
import com.torvenix.cloudphone.dialog.CommonDialog;
import com.torvenix.cloudphone.dialog.JudgeWifiDialog;
import com.torvenix.cloudphone.dialog.RemoteInputDialog;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.ConnectLdCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.HomePreviewActivity;
import com.torvenix.cloudphone.ui.activity.disk.CloudDiskActivity;
import com.torvenix.cloudphone.ui.activity.payorder.RenewalCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.user.LoginMainActivity;
import com.torvenix.cloudphone.ui.service.JWebSocketService;
import com.torvenix.cloudphone.ui.view.ld.LdSurfaceViewRenderer;
import com.torvenix.cloudphone.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class StreamTest extends AppTest {

    /**
     * The prefix that every input-log line carries for the phone that enter() opens by default.
     */
    private static final String PHONE = "uc-101/dev-inst-1002";
    /**
     * Set by enter() and by tests that start the app themselves, so later steps can read the
     * activities that home starts.
     */
    private HomeActivity home;

    /** Signs in, starts the app and enters the phone from its home card through its preview. */
    private ConnectLdCloudPhoneActivity enter(String instanceId, boolean services) throws Exception {
        // The order is fixed: sign in, start the app, optionally bring up services, wait for the
        // list, then walk home, preview, notice and stream.
        signIn("13800000001", "pass1234");
        home = startApp();
        // Only tests that check websocket traffic (screenshot, remote keyboard, debug delay) pass
        // true, because those messages need an open socket.
        if (services) {
            startServices();
            waitFor(() -> JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen());
        }
        RecyclerView grid = home.findViewById(R.id.recyclerview_multi);
        // Both the list and the grid must hold at least two phones, since tests address positions
        // 0 and 1 directly.
        waitFor(() -> AppState.cloudPhoneList.size() > 1 && grid.getChildCount() > 1);
        // pos ends at the list index whose instance id matches; an id that is not in the list runs
        // past the end and throws.
        int pos = 0;
        while (!instanceId.equals(AppState.cloudPhoneList.get(pos).getInstanceId())) pos++;
        click(grid.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.iv_show_capture));
        HomePreviewActivity preview = next(home);
        click(preview, R.id.iv_show_capture);
        click(shown(JudgeWifiDialog.class).findViewById(R.id.tv_right));  // the mobile-data notice
        // Peeking first leaves the intent in place, so next(home) below can still take the stream
        // activity that home started.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        ConnectLdCloudPhoneActivity connect = next(home);
        new Instrumentation().callActivityOnPause(home);  // the stream is in front now
        idleFor(100);
        return connect;
    }

    /**
     * inst-1002 without services, which gives the PHONE prefix in the log.
     */
    private ConnectLdCloudPhoneActivity enter() throws Exception {
        return enter("inst-1002", false);
    }

    /** The stand-in phones' input log, last n lines. */
    private static String lastLines(int n) {
        StringBuilder log = new StringBuilder();
        // The builder is read right after this call, so it only holds text if the SDK runs the
        // callback before returning.
        LdCloudSdkApi.instance().native_get_device_status_tob("uc-101", "log",
                (LdCloudSdkApi.BSCallBack) (ip, port, name, err, result, data) -> log.append(StandardCharsets.UTF_8.decode(data)));
        // String.split drops trailing empty strings, so a log that ends in a newline still yields
        // its last real line as the final element.
        String[] lines = log.toString().split("\n");
        // For example, with five lines and n = 6, the start index is max(0, -1) = 0 and all five
        // lines come back; an empty log gives the single line "".
        return String.join("\n", java.util.Arrays.copyOfRange(lines, Math.max(0, lines.length - n), lines.length));
    }

    /** The view of this id in the newest window (a popup) over the activity that has one. */
    private static View popup(Activity activity, int id) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // Newer windows sit later in the list, so walking backwards returns the id from the
        // topmost window when more than one window holds it.
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).findViewById(id) != null) return views.get(i).findViewById(id);
        }
        return null;
    }

    /** The control panel shown over the stream. */
    private static CloudPhoneParamsDialog panel(ConnectLdCloudPhoneActivity connect) {
        // This is null until the floating ball has been tapped, and callers use getView() on the
        // result straight away.
        for (Fragment f : connect.getSupportFragmentManager().getFragments()) {
            if (f instanceof CloudPhoneParamsDialog) return (CloudPhoneParamsDialog) f;
        }
        return null;
    }

    private static void key(Activity activity, int code) {
        // Only a down event is sent, so these tests rely on the screen acting on key down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /** The newest dialog of this type that was shown. */
    private void confirm() {
        // Taps the right-hand button of the most recent CommonDialog, which is the confirming
        // choice for back, reboot, reset, clip delete and the authorization notice.
        click(shown(CommonDialog.class).findViewById(R.id.tv_right));
    }

    private static JsonObject lastReceived(List<JsonObject> received, String route) {
        JsonObject last = null;
        // A later match overwrites an earlier one, so the newest message wins, and null is
        // returned when none matches; every recorded message must have a route field or this
        // throws.
        for (JsonObject m : received) if (route.equals(m.get("route").getAsString())) last = m;
        return last;
    }

    private void push(JsonObject payload) {
        // Limiting the broadcast to the app's own package delivers the payload only to the app's
        // receiver for this action.
        Intent intent = new Intent(PushManager.ACTION_MESSAGE).setPackage(app.getPackageName());
        app.sendBroadcast(intent.putExtra(PushManager.EXTRA_PAYLOAD, payload.toString().getBytes(StandardCharsets.UTF_8)));
        // The receiver runs on the main looper, so the clock is advanced before the test looks for
        // its effect.
        idleFor(50);
    }

    /** Static state that earlier tests' screens leave behind. */
    @Before
    public void freshState() throws Exception {
        // Clearing EventBus's lazily created default instance means the next getDefault() builds a
        // new bus, so subscribers still registered by earlier tests' activities receive nothing.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // These flags live for the whole process, so a test would otherwise start with the login,
        // online, update-time and push-list state the previous test left.
        AppState.isSmsLogin = false;
        AppState.isOnline = false;
        AppState.lastUpdateTime = 0;
        AppState.authorizePushList.clear();
    }

    @Test
    public void enteringAPhoneStreamsItUntilTheUserGoesBack() throws Exception {
        ConnectLdCloudPhoneActivity connect = enter();
        // Quality 2 is the same default that the other tests use when reading the video_level
        // setting.
        assertEquals(PHONE + " connect, quality 2", lastLines(1));
        assertEquals(View.GONE, connect.findViewById(R.id.dialog_loading_view).getVisibility());
        assertEquals("CP1002", ((TextView) connect.findViewById(R.id.tv_cloud_phone_name)).getText().toString());
        idleFor(20_000);  // the link's delay reports keep the drop check from ending the stream
        assertFalse(connect.isFinishing());

        // Back does not leave at once; it opens a CommonDialog, and only confirming it closes the
        // stream and logs "close".
        key(connect, KeyEvent.KEYCODE_BACK);
        confirm();
        idleFor(200);
        assertTrue(connect.isFinishing());
        assertEquals(PHONE + " close", lastLines(1));
        assertNull(shadowOf(connect).getNextStartedActivity());  // back to the home underneath
    }

    @Test
    public void entryStopsForAPhoneUnderMaintenanceOrBusy() throws Exception {
        // Marks the phone at index 1 as under maintenance; the grid position used below is the
        // same index, so the test relies on the list keeping the server's order.
        server.store().phonesOf("13800000001").get(1).addProperty("maintenanceStatus", 0);
        signIn("13800000001", "pass1234");
        home = startApp();
        RecyclerView grid = home.findViewById(R.id.recyclerview_multi);
        waitFor(() -> AppState.cloudPhoneList.size() > 1 && grid.getChildCount() > 1);
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_show_capture));
        click(next(home), R.id.iv_show_capture);
        assertEquals("设备维护中", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2_500);  // the screen shows one toast per 2.5 s

        // The busy time is added after the list was loaded, so the shutting-down toast can only
        // appear if entry asks the server again.
        server.store().phonesOf("13800000001").get(0).addProperty("busyUntil", System.currentTimeMillis() + 60_000);
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_show_capture));
        click(next(home), R.id.iv_show_capture);
        click(shown(JudgeWifiDialog.class).findViewById(R.id.tv_right));
        waitFor(() -> "云手机正在关机中".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is started, which means the busy phone never reaches the stream screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aPhoneThatCannotBeReachedFailsAfterFiveSeconds() throws Exception {
        // An empty device id leaves the stream without a target, so no connection comes up.
        server.store().phonesOf("13800000001").get(1).getAsJsonObject("accessInfo").addProperty("deviceId", "");
        ConnectLdCloudPhoneActivity connect = enter();
        // 5.2 s of looper time is just past the five-second limit named in the test.
        idleFor(5_200);
        assertEquals("连接失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(connect.isFinishing());
    }

    @Test
    public void anotherViewerTakingThePhoneDropsTheStream() throws Exception {
        ConnectLdCloudPhoneActivity connect = enter();
        // A second render view on the same device takes the phone over, and the first stream then
        // stops getting its delay reports.
        LdCloudRenderView other = new LdCloudRenderView(new LdSurfaceViewRenderer(app), "uc-101", "dev-inst-1002", new LdCloudSdkApi.ConnectInfo());
        idleFor(1_000);
        Thread.sleep(6_100);  // no delay report for 6 s
        idleFor(8_000);
        // The second viewer is released only after the asserted state is reached, so it holds the
        // phone for the whole drop check.
        other.Release();
        assertEquals("连接已断开", ShadowToast.getTextOfLatestToast());
        assertTrue(connect.isFinishing());
    }

    @Test
    public void keysAndVolumeGoToThePhone() throws Exception {
        ConnectLdCloudPhoneActivity connect = enter();
        click(connect, R.id.iv_return);
        click(connect, R.id.iv_home);
        click(connect, R.id.iv_recent_task);
        key(connect, KeyEvent.KEYCODE_VOLUME_UP);
        key(connect, KeyEvent.KEYCODE_VOLUME_DOWN);
        click(connect, R.id.tv_drag_view);
        click(panel(connect).getView().findViewById(R.id.iv_add_voice));
        // Each action adds one log line in the order it was made; the sixth line, from the panel's
        // add-voice button, must carry the same code as the hardware volume-up key.
        assertEquals(PHONE + " key 158\n" + PHONE + " key 172\n" + PHONE + " key 580\n"
                + PHONE + " key 115\n" + PHONE + " key 114\n" + PHONE + " key 115", lastLines(6));
    }

    @Test
    public void videoQualityIsSwitchedAndKept() throws Exception {
        ConnectLdCloudPhoneActivity connect = enter();
        click(connect, R.id.tv_video_level);
        // The quality choices are in a popup window rather than in the activity's layout, so they
        // are found with popup().
        click(popup(connect, R.id.tv_mode_thin));
        assertEquals(PHONE + " quality 0", lastLines(1));
        assertEquals("流畅", ((TextView) connect.findViewById(R.id.tv_video_level)).getText().toString());
        // The choice is saved, so later connections reuse it instead of the default 2.
        assertEquals(0, (int) SpUtils.get(app, "video_level", 2));
    }

    @Test
    public void theFloatingBallOpensTheControlPanelThatSwitchesModes() throws Exception {
        ConnectLdCloudPhoneActivity connect = enter();
        View ball = connect.findViewById(R.id.tv_drag_view);
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.ll_key_event).getVisibility());
        click(ball);
        View panel = panel(connect).getView();
        // Hiding the bottom key bar also saves connect_bottom_show_nav as false.
        click(panel.findViewById(R.id.ll_show_hidden));
        assertEquals(View.GONE, connect.findViewById(R.id.ll_key_event).getVisibility());
        assertFalse((boolean) SpUtils.get(app, "connect_bottom_show_nav", true));
        RecyclerView levels = panel.findViewById(R.id.recyclerview_video_level);
        // Scrolling and then idling lays out the row, because findViewHolderForAdapterPosition
        // returns only rows that are bound.
        levels.scrollToPosition(1);
        idleFor(100);
        click(levels.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(PHONE + " quality 1", lastLines(1));
        assertEquals(1, (int) SpUtils.get(app, "video_level", 2));

        // Pro mode shows the right-hand bar and hides the floating ball; switching back from the
        // bar restores the ball and leaves the panel dialog open.
        click(panel.findViewById(R.id.tv_mode_pro));
        assertTrue((boolean) SpUtils.get(app, "connect_pro", false));
        assertEquals(View.VISIBLE, connect.findViewById(R.id.ll_right_promode).getVisibility());
        assertEquals(View.GONE, ball.getVisibility());
        click(connect, R.id.tv_mode_normal);
        assertFalse((boolean) SpUtils.get(app, "connect_pro", true));
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertTrue(panel(connect).getDialog().isShowing());
    }

    @Test
    public void clipboardHistorySendsAndDeletesTexts() throws Exception {
        // Pro mode is stored before entry so the right-hand bar, which holds the clipboard,
        // capture, more, renewal and file buttons, is shown from the start.
        SpUtils.put(app, "connect_pro", true);
        ConnectLdCloudPhoneActivity connect = enter();
        // The history list is filled from the system clipboard when it opens, so one clip gives
        // exactly one row.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(null, "hello phone"));
        click(connect, R.id.ll_clip_board);
        RecyclerView list = connect.findViewById(R.id.recyclerView_clip);
        waitFor(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        assertEquals(PHONE + " text hello phone", lastLines(1));
        assertEquals(View.GONE, connect.findViewById(R.id.ll_clip_board_surface).getVisibility());
        // History is stored as a JSON array of strings.
        assertEquals("[\"hello phone\"]", SpUtils.get(app, "clip_data", ""));

        click(connect, R.id.ll_clip_board);
        waitFor(() -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.iv_delete));
        confirm();
        assertEquals(View.VISIBLE, connect.findViewById(R.id.ll_clip_empty).getVisibility());
        click(connect, R.id.ll_clip_empty);
        // The default "x" tells a stored empty string apart from a setting that was never written.
        assertEquals("", SpUtils.get(app, "clip_data", "x"));
    }

    @Test
    public void aScreenshotIsSavedToTheGallery() throws Exception {
        SpUtils.put(app, "connect_pro", true);
        // The screenshot is requested over the websocket, so services must be running.
        ConnectLdCloudPhoneActivity connect = enter("inst-1002", true);
        click(connect, R.id.ll_capture);
        waitFor(() -> "截图已保存".equals(ShadowToast.getTextOfLatestToast()));
        // The route check also makes sure a shell message was recorded, since a missing one throws
        // here.
        assertEquals("shell", lastReceived(server.store().received("inst-1002"), "shell").get("route").getAsString());
        // The first insert into the content resolver is the saved image; its name starts with the
        // phone's display name.
        String name = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_display_name");
        assertTrue(name, name.startsWith("CP1002_") && name.endsWith(".png"));
    }

    @Test
    public void rebootFromTheMoreMenuClosesTheStream() throws Exception {
        SpUtils.put(app, "connect_pro", true);
        ConnectLdCloudPhoneActivity connect = enter();
        click(connect, R.id.ll_more);
        click(popup(connect, R.id.tv_reboot));
        confirmClosesTheStreamAndTheSecondPhoneIsBusy(connect);
    }

    private void confirmClosesTheStreamAndTheSecondPhoneIsBusy(ConnectLdCloudPhoneActivity connect) {
        confirm();
        // The screen clears its bean's instance id when it releases the phone, and waiting for
        // that comes before checking that it finished.
        waitFor(() -> TextUtils.isEmpty(connect.contentBean.getInstanceId()));  // released
        idleFor(200);
        assertTrue(connect.isFinishing());
        // Index 1 is the phone that enter() opens, and the server marks it busy after a reboot or
        // reset.
        assertTrue(server.store().phonesOf("13800000001").get(1).has("busyUntil"));
    }

    @Test
    public void resetFromTheControlPanelClosesTheStream() throws Exception {
        ConnectLdCloudPhoneActivity connect = enter();
        click(connect.findViewById(R.id.tv_drag_view));
        click(panel(connect).getView().findViewById(R.id.ll_reset));
        confirmClosesTheStreamAndTheSecondPhoneIsBusy(connect);
    }

    @Test
    public void thePhoneNameSwitchesToAnotherPhone() throws Exception {
        ConnectLdCloudPhoneActivity connect = enter();
        Thread.sleep(1_100);  // switching waits 1 s after the stream came up
        click(connect, R.id.tv_cloud_phone_name);
        Dialog dialog = shown(CheckReplaceCloudPhoneDialog.class);
        RecyclerView list = dialog.findViewById(R.id.recyclerview_search);
        // Row 0 of the switch dialog is inst-1001.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        idleFor(900);
        assertEquals("inst-1001", connect.contentBean.getInstanceId());
        // Switching closes the old stream before connecting the new one, with the same quality 2.
        assertEquals(PHONE + " close\nuc-101/dev-inst-1001 connect, quality 2", lastLines(2));
    }

    @Test
    public void renewalOpensForThisPhone() throws Exception {
        SpUtils.put(app, "connect_pro", true);
        ConnectLdCloudPhoneActivity connect = enter();
        Thread.sleep(1_500);  // renewal waits 1.5 s after the screen came back
        click(connect, R.id.ll_renewal);
        Intent intent = shadowOf(connect).getNextStartedActivity();
        assertEquals(RenewalCloudPhoneActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isReNewal", false));
        // The renewal screen gets the phone's numeric id and a flag for renewal rather than a new
        // purchase.
        assertEquals(1002, intent.getIntExtra("reNewalPhoneId", 0));
    }

    @Test
    public void fileTransferOpensTheCloudDisk() throws Exception {
        SpUtils.put(app, "connect_pro", true);
        ConnectLdCloudPhoneActivity connect = enter();
        click(connect, R.id.ll_file_upload);
        Intent intent = shadowOf(connect).getNextStartedActivity();
        assertEquals(CloudDiskActivity.class.getName(), intent.getComponent().getClassName());
        // The cloud disk gets the current phone as a Parcelable bean under contentBean.
        CloudPhoneInfo.ContentBean bean = intent.getParcelableExtra("contentBean");
        assertEquals("inst-1002", bean.getInstanceId());
    }

    @Test
    public void thePhonesKeyboardRequestShowsTheRemoteInput() throws Exception {
        ConnectLdCloudPhoneActivity connect = enter("inst-1002", true);
        EditText ime = connect.findViewById(R.id.et_remote_ime);
        // The server tells the phone's keyboard to open, which reaches the app over the websocket.
        server.phoneKeyboard("inst-1002", true);
        waitFor(() -> ime.getVisibility() == View.VISIBLE);
        Dialog input = shown(RemoteInputDialog.class);
        ((EditText) input.findViewById(R.id.et_modify)).setText("你好");
        click(input.findViewById(R.id.tv_confirm));
        waitFor(() -> lastReceived(server.store().received("inst-1002"), "input-method") != null);
        JsonObject data = lastReceived(server.store().received("inst-1002"), "input-method").getAsJsonObject("data");
        assertEquals("content", data.get("type").getAsString());
        assertEquals("你好", data.get("content").getAsString());

        server.phoneKeyboard("inst-1002", false);
        // A keyboard that is closed again leaves the hidden input INVISIBLE, not GONE.
        waitFor(() -> ime.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void anAuthorizationEndingForThisPhoneClosesTheStream() throws Exception {
        ConnectLdCloudPhoneActivity connect = enter();
        JsonObject payload = new JsonObject();
        payload.addProperty("id", 9);
        payload.addProperty("cloudPhoneId", 1002);
        // The payload names the streamed phone (1002), so its end status alone is enough to raise
        // the dialog.
        payload.addProperty("endStatus", 4);
        push(payload);
        Dialog dialog = shown(CommonDialog.class);
        assertEquals("该手机授权已过期，点击继续返回首页", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        confirm();
        idleFor(200);
        assertTrue(connect.isFinishing());
    }

    @Test
    public void aPhoneThatExpiredMeanwhileIsClosedOnTheNextListCheck() throws Exception {
        ConnectLdCloudPhoneActivity connect = enter();
        server.store().phonesOf("13800000001").get(1).addProperty("endTime", "2020-01-01 00:00:00");
        JsonObject payload = new JsonObject();
        payload.addProperty("id", 9);
        // The push is about the other phone (1001); the stream closes only because the push
        // triggers a fresh list, in which phone 1002's end time is now past.
        payload.addProperty("cloudPhoneId", 1001);
        payload.addProperty("endStatus", 1);
        payload.addProperty("authorizationPhoneStatus", 3);
        push(payload);
        waitFor(() -> "当前设备已过期".equals(ShadowToast.getTextOfLatestToast()));
        idleFor(200);
        assertTrue(connect.isFinishing());
    }

    @Test
    public void aShortcutWithAnExpiredSessionGoesToLogin() throws Exception {
        signIn("13800000001", "pass1234");
        CloudPhoneInfo.ContentBean bean = new Gson().fromJson(server.store().phonesOf("13800000001").get(1), CloudPhoneInfo.ContentBean.class);
        server.store().expireTokens("13800000001");
        AppState.API_BASE_URL = server.baseUrl();  // as the app's process has it from its last start
        // A shortcut carries the bean as JSON text, while the cloud disk intent above carries a
        // Parcelable.
        Intent shortcut = new Intent(app, ConnectLdCloudPhoneActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("contentBean", new Gson().toJson(bean)).putExtra("mobile", "13800000001");
        // Built directly, without signIn's home path, so the screen starts with expired tokens and
        // must refresh or send the user to login.
        ConnectLdCloudPhoneActivity connect = org.robolectric.Robolectric.buildActivity(ConnectLdCloudPhoneActivity.class, shortcut).setup().get();
        waitFor(() -> {
            // Each poll takes the next started intent, so intents for other screens are dropped
            // and polling goes on until login appears.
            Intent started = shadowOf(connect).getNextStartedActivity();
            return started != null && LoginMainActivity.class.getName().equals(started.getComponent().getClassName());
        });
    }

    @Test
    public void theHomeKeyLeavesWithoutReturningHome() throws Exception {
        ConnectLdCloudPhoneActivity connect = enter();
        // The reason extra homekey is what sets this close-system-dialogs broadcast apart from
        // other causes.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idleFor(50);
        assertTrue(connect.isFinishing());
        assertNull(shadowOf(connect).getNextStartedActivity());
    }

    @Test
    public void debugModeShowsThePhoneAndItsLinkDelay() throws Exception {
        SpUtils.put(app, "debug_mode", true);
        ConnectLdCloudPhoneActivity connect = enter("inst-1002", true);
        TextView overlay = connect.findViewById(R.id.tv_debug_mode);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(overlay.getText().toString(), overlay.getText().toString().startsWith("ID: CP1002"));
        // the link's next delay report asks the websocket for the link delay; the main thread then
        // waits, so the answer is read 150 ms after the request at least
        for (int i = 0; i < 2000 && lastReceived(server.store().received("inst-1002"), "check-delay") == null; i++) {
            // Up to 2000 sleeps of 2 ms, running one main-looper task about every 50 ms, until the
            // server records a check-delay request.
            if (i % 25 == 0) shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(2);
        }
        // The reply is read at least 150 ms after the request, which is the lower bound asserted
        // below.
        Thread.sleep(150);
        waitFor(() -> !overlay.getText().toString().endsWith("延迟: 0ms"));
        // The dotall pattern spans the whole multi-line overlay and keeps the digits after the
        // delay label; for example, "...延迟: 163ms" gives "163".
        String delay = overlay.getText().toString().replaceAll("(?s).*延迟: (\\d+)ms", "$1");
        assertTrue(delay, Integer.parseInt(delay) >= 150);
    }
}
