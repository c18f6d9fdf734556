/*
 * Starts the app's background services against the test server and checks their effects through
 * shared state: the token saved in SpUtils, AppState fields, the static
 * JWebSocketService.webSocketClient, EventBus events, started services and intents, and toasts.
 * settle polls a condition while also advancing the main looper, which lets work the services
 * schedule on it with a delay come due; waitFor is used where only real time needs to pass.
 * Screens is an EventBus subscriber that buffers what the websocket delivers, so a test can send a
 * request and then wait for its event by type. Tests that change AppState flags set them back in
 * finally blocks, so later tests see the defaults.
 */
package com.torvenix.cloudphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.event.RegisterCompleteEvent1;
import com.torvenix.cloudphone.data.event.RemoteImeHideShowKeyBoardEvent;
import com.torvenix.cloudphone.data.event.ResultScreenShotEvent;
import com.torvenix.cloudphone.data.socket.CheckLinkDelayBean;
import com.torvenix.cloudphone.data.socket.RequestBaseBean;
import com.torvenix.cloudphone.data.socket.RequestExecShellBean;
import com.torvenix.cloudphone.data.socket.file.ResultFileListEvent;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.presenter.RemoteImePresenter;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.user.LoginMainActivity;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;
import com.torvenix.cloudphone.ui.service.JWebSocketService;
import com.torvenix.cloudphone.ui.service.KeepAlivePushService;
import com.torvenix.cloudphone.ui.service.LoginService;
import com.torvenix.cloudphone.util.BaseWebSocketClient;
import com.torvenix.cloudphone.util.NetWorkUtils;
import com.torvenix.cloudphone.util.SpUtils;

import com.kongzue.baseframework.util.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

public class ServicesTest extends AppTest {

    private static final String PHONE = "13800000001";

    /**
     * Reads with an empty-string default, so an empty result means no token is stored, which is
     * what the logout test expects at its end.
     */
    private String token() {
        return (String) SpUtils.get(app, "token", "");
    }

    /** Like waitFor, but the clock moves on too, so the services' delayed retries come due. */
    private void settle(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idleFor(300);
            Thread.sleep(30);
        }
        assertTrue("condition not met", condition.getAsBoolean());
    }

    /**
     * The order matters: the account is signed in before the app starts, and the services are
     * started only once HomeActivity exists.
     */
    private HomeActivity signedInApp() throws Exception {
        signIn(PHONE, "pass1234");
        HomeActivity home = startApp();
        startServices();
        return home;
    }

    /** The saved token is refused, so LoginService logs in again with the saved password. */
    @Test
    public void refusedRefreshLogsInAgainWithTheSavedPassword() throws Exception {
        signIn(PHONE, "pass1234");
        // The old token is kept so the test can tell a fresh token from the one the server now
        // refuses.
        String expired = token();
        server.store().expireTokens(PHONE);
        startApp();
        startServices();
        // The re-login happens through the service's retries, so settle advances the looper until
        // a token is stored that is neither empty nor the expired one.
        settle(() -> !token().isEmpty() && !token().equals(expired));
        // After the re-login AppState.obsParams must also hold content.
        assertTrue(AppState.obsParams.getContent() != null);
    }

    /** Token and password both refused: after its retries the service ends the session. */
    @Test
    public void refusedRefreshAndPasswordEndInTheLogoutPath() throws Exception {
        AppManager.getActivityStack().clear(); // the login screens earlier tests left open would count as on top
        signIn(PHONE, "pass1234");
        server.store().expireTokens(PHONE);
        // Changing the stored password on the server makes the saved password fail as well, so
        // both routes to a new token are refused.
        server.store().account(PHONE).addProperty("password", "changed99");
        HomeActivity home = startApp();
        startServices();
        // A one-element array lets the lambda record the result across rounds of settle.
        boolean[] login = {false};
        settle(() -> {
            // Each round drains every queued intent, because the login screen may be started after
            // other activities; the or-assignment keeps the flag true once a LoginMainActivity
            // intent has been seen.
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                login[0] |= LoginMainActivity.class.getName().equals(next.getComponent().getClassName());
            }
            return login[0];
        });
        // The session has ended when the saved token has been reset to the empty string.
        assertEquals("", token());
    }

    /** Collects what the websocket hands to the screens. */
    public static class Screens {
        /**
         * Events may be added by the thread that posts them while the test thread streams over the
         * list, and a copy-on-write list lets both happen without a
         * ConcurrentModificationException.
         */
        final List<Object> events = new CopyOnWriteArrayList<>();

        <T> T await(ServicesTest test, Class<T> type) {
            test.waitFor(() -> events.stream().anyMatch(type::isInstance));
            return type.cast(events.stream().filter(type::isInstance).findFirst().get());
        }

        /**
         * EventBus finds subscriber methods by the annotation and the parameter type, so each
         * overload receives only its own event class, and the methods must be public.
         */
        @Subscribe
        public void on(ResultScreenShotEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(ResultFileListEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(CheckLinkDelayBean event) {
            events.add(event);
        }

        @Subscribe
        public void on(RemoteImeHideShowKeyBoardEvent event) {
            events.add(event);
        }
    }

    /** The service connects after the start; the phones' answers and pushes reach the screens as events. */
    @Test
    public void websocketAnswersReachTheScreens() throws Exception {
        HomeActivity home = signedInApp();
        // The client is a static field set by the service, so the test waits until it exists and
        // its link is open before sending anything.
        waitFor(() -> JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen());
        Screens screens = new Screens();
        // Registering before any request is made ensures that an answer arriving quickly is not
        // posted before the buffer is listening; the finally block unregisters it so later tests
        // do not keep collecting.
        EventBus.getDefault().register(screens);
        try {
            waitFor(() -> !AppState.cloudPhoneList.isEmpty());
            CloudPhoneInfo.ContentBean phone = AppState.cloudPhoneList.get(0);
            // Assumes the first attached fragment is HomeFragment; the cast throws if the order
            // differs.
            HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
            fragment.presenter.requestScreenshot(home, phone);
            ResultScreenShotEvent shot = screens.await(this, ResultScreenShotEvent.class);
            assertEquals(phone.getInstanceId(), shot.getInstanceId());
            // A status of 1 is expected for a screenshot of this phone.
            assertEquals(1, shot.getStatus());

            // The request is built by hand in the shape the service uses: route and sub-route pick
            // the handler, target is the phone's instance id, and the callback field carries the
            // current token.
            RequestBaseBean<RequestExecShellBean> ls = new RequestBaseBean<>();
            ls.setRoute("shell");
            ls.setSubRoute("file-list");
            ls.setTarget(phone.getInstanceId());
            ls.setCallback(token());
            RequestExecShellBean cmd = new RequestExecShellBean();
            cmd.setCmd("ls -F '/mnt/sdcard/'");
            ls.setData(cmd);
            JWebSocketService.webSocketClient.send(new Gson().toJson(ls));
            // ls -F appends a slash to directory names, so "DCIM/" in the output means the listing
            // of the sdcard folder came back.
            assertTrue(screens.await(this, ResultFileListEvent.class).getCmdResult().contains("DCIM/"));

            waitFor(() -> JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen()); // the check sends only on an open link
            new RemoteImePresenter().sendCheckDelay(home, phone);
            // The delay check's answer arrives as a CheckLinkDelayBean whose message type is
            // "response".
            assertEquals("response", screens.await(this, CheckLinkDelayBean.class).getMessageType());
            // The server pushes a keyboard-shown notice for this phone, which must reach the
            // screens as an event of type 1.
            server.phoneKeyboard(phone.getInstanceId(), true);
            assertEquals(1, screens.await(this, RemoteImeHideShowKeyBoardEvent.class).type);

            // a network change connects again, and the new link replaces the open one
            BaseWebSocketClient first = JWebSocketService.webSocketClient;
            // A connectivity broadcast makes the service open a new link; the old client is kept
            // in first so the test can check that it was replaced and then closed.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            waitFor(() -> JWebSocketService.webSocketClient != first && JWebSocketService.webSocketClient != null);
            waitFor(first::isClosed);
        } finally {
            EventBus.getDefault().unregister(screens);
        }
    }

    /** The start runs the keep-alive push service; a weak signal while streaming warns. */
    @Test
    public void keepAlivePushRunsAndAWeakSignalWarnsWhileStreaming() throws Exception {
        signIn(PHONE, "pass1234");
        startApp();
        // KeepAlivePushService must already be among the started services after startApp alone,
        // before startServices is called.
        List<Intent> started = shadowOf(app).getAllStartedServices();
        assertTrue(started.stream().anyMatch(i -> KeepAlivePushService.class.getName().equals(i.getComponent().getClassName())));
        startServices();
        // The flag is set only for the duration of the check and cleared again in the finally
        // block.
        AppState.isSmsLogin = true;
        NetWorkUtils.lastCheckTime = 0;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info and a signal strength built from the builder's defaults, the
        // app must judge the signal weak and show the warning toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
            idleFor(50);
            assertTrue(ShadowToast.showedToast("您的手机网络信号不佳"));
        } finally {
            AppState.isSmsLogin = false;
        }
    }

    /** An OPPO-channel registration reports the activation; the post fails at the network. */
    @Test
    public void oppoChannelRegistrationPostsTheActivation() throws Exception {
        app.getPackageManager();
        // The channel value is written into the app's own meta-data through the shadow's mutable
        // package info, so code that reads it from the package manager sees the new value;
        // metaData must already exist or the put throws.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "nroppo");
        // appType 1 is set for this test only and set back to 0 in the finally block.
        AppState.appType = 1;
        try {
            signedInApp();
            // Zeroing registerTime beforehand means a positive value afterwards shows that the
            // registration handler ran for this event.
            LoginService.registerTime = 0;
            EventBus.getDefault().post(new RegisterCompleteEvent1("oaid-1", "10.0.0.1", "ua"));
            idleFor(50);
            assertTrue(LoginService.registerTime > 0);
            // Only the prepared upload is checked, since the post itself fails at the network.
            assertNotNull(LoginService.lastUploadJson);
        } finally {
            AppState.appType = 0;
        }
    }
}
