/*
 * Application entry point. onCreate keeps the instance and a main-thread Handler in statics, hands
 * the context to PrefsHelper and registers ResumedActivityCounter before any activity runs. Push
 * start-up is separate: initThirdPartySdks sets initialized and starts PushManager with
 * KeepAlivePushService, and it runs only when other code calls it.
 */
package com.torvenix.cloudphone;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.torvenix.cloudphone.ui.service.KeepAlivePushService;
import com.torvenix.cloudphone.util.PrefsHelper;

public class BmApplication extends Application {

    private static BmApplication instance;

    public static Handler mainHandler;

    public static boolean initialized;

    public static BmApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        PrefsHelper.setContext(this);
        registerActivityLifecycleCallbacks(new ResumedActivityCounter());
    }

    public void initThirdPartySdks() {
        initialized = true;
        PushManager.getInstance().initialize(this, KeepAlivePushService.class);
    }
}
