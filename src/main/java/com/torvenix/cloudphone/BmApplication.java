package com.torvenix.cloudphone;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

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
    }

    public void initThirdPartySdks() {
        initialized = true;
    }
}
