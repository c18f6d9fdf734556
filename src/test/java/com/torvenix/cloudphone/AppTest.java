package com.torvenix.cloudphone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kongzue.baseframework.util.AppManager;
import com.ld.sdk_api.LdCloudSdkApi;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.SplashActivity1;
import com.torvenix.cloudphone.util.ClickFilter;
import com.torvenix.cloudphone.util.CryptoUtils;
import com.torvenix.cloudphone.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.server.StubServer;

/** Starts the server stand-in for each test and drives the app the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        SpUtils.put(app, "domain_url", server.baseUrl());
        AppState.API_BASE_URL = server.baseUrl();
        SpUtils.put(app, "activity_dialog_not_repeat", Long.MAX_VALUE); // no promotion pop-up unless a test asks for it
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The launcher: splash, the agreement accepted when it is asked, the countdown, then HomeActivity. */
    protected HomeActivity startApp() {
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        idleFor(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            click(dialog.findViewById(R.id.tv_right));
        }
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        HomeActivity home = next(splash);
        idleFor(100);
        return home;
    }

    /** Logs in through the server as the login screen does and saves the session the app's way. */
    protected void signIn(String phone, String password) throws Exception {
        Request request = new Request.Builder()
                .url(server.baseUrl() + "api/renyu-phone-user/v1/login/phone")
                .post(new FormBody.Builder().add("phone", phone).add("password", password).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            JsonObject token = body.getAsJsonObject("content").getAsJsonObject("userToken");
            SpUtils.put(app, "mobile", phone);
            SpUtils.put(app, "token", token.get("token").getAsString());
            SpUtils.put(app, "landingTime", System.currentTimeMillis() / 1000);
            SpUtils.put(app, "expiresIn", token.get("expiresIn").getAsInt());
            SpUtils.put(app, "password", CryptoUtils.encryptDefault(password));
        }
    }

    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    /** The services a test started are stopped with it, so none of them answers the next test's events. */
    @After
    public void destroyServices() {
        for (ServiceController<? extends Service> service : services) service.destroy();
    }

    /** Does the host's part for the services the app asked to start: creates and starts each. */
    protected void startServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that {@code from} started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static long lastClick;

    /** Clicks the view as a user would, after a pause (the app ignores taps within 600 ms of the
     *  last one, some screens within 200 ms), and lets the main looper run what the click posted. */
    protected void click(View view) {
        long wait = lastClick + 250 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        forgetLastClick();
        lastClick = System.currentTimeMillis();
        assertTrue(view.performClick());
        idleFor(50);
    }

    private static void forgetLastClick() {
        try {
            Field click = ClickFilter.class.getDeclaredField("lastClickTime");
            click.setAccessible(true);
            click.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void click(Activity activity, int viewId) {
        click(activity.findViewById(viewId));
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The last dialog of this type that is showing (the home tab may show its own dialogs meanwhile). */
    protected static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        }
        return null;
    }

    /** Asks for a code on the screen and types the one the server sent. */
    protected void enterSmsCode(Activity a, String phone) {
        click(a, R.id.textview_get_smscode);
        waitFor(() -> server.store().lastSmsCode(phone) != null);
        type(a, R.id.edittext_login_smscode_text, server.store().lastSmsCode(phone));
    }

    /** WeChat as its SDK checks it: the package com.tencent.mm signed with the certificate the SDK expects. */
    protected void installWeChat() throws ReflectiveOperationException {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** WeChat's part: once the app's request has reached WeChat, answers it with this code through the
     *  SDK's channel to the app's entry activity, which is then created. */
    protected void answerAsWeChat(Activity from, String code) {
        Intent[] request = new Intent[1];
        waitFor(() -> (request[0] = shadowOf(app).getNextStartedActivity()) != null && request[0].getComponent() != null
                && "com.tencent.mm".equals(request[0].getComponent().getPackageName()));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = new SendAuth.Req(request[0].getExtras()).state;
        resp.lang = "zh_CN";
        resp.country = "CN";
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(app, answer));
        next(from);
    }

    /** Runs the main looper (RxJava's io threads are real) until the condition holds, at most 20 s. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in 20 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the main looper's clock by ms, running what falls due. */
    protected void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The phones' streams this test opened end with it, so no frame reaches a later test's screens. */
    @After
    public void endStreams() {
        LdCloudSdkApi.instance().UnInit();
    }

    /** Static state outlives a test's application, as it would not outlive the app's process: the
     *  lists the app fills are emptied, the last click is forgotten, and a fresh EventBus drops the
     *  screens of this test that stay subscribed. */
    @After
    public void clearAppState() throws ReflectiveOperationException {
        AppState.cloudPhoneList.clear();
        AppState.cloudPhoneGroupList.clear();
        AppState.authorizePushList.clear();
        AppState.isSmsLogin = false;
        AppState.lastUpdateTime = 0;
        AppManager.getActivityStack().clear();
        forgetLastClick();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
