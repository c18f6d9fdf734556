package com.torvenix.cloudphone.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.torvenix.cloudphone.BmApplication;

public class NetWorkUtils {

    /**
     * Time of the last signal check by SignalStrengthListener (at most one a minute).
     */
    public static long lastCheckTime;

    private static SignalStrengthListener signalListener;

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) BmApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isConnected() {
        return isNetworkConnected();
    }

    public static boolean isMobileData() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Called before each request: tells the user when there is no network (the request still goes).
     */
    public static boolean checkNetwork() {
        boolean connected = isNetworkConnected();
        if (!connected) {
            BmApplication.mainHandler.post(() -> Toast.makeText(BmApplication.getInstance(), "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show());
        }
        return connected;
    }

    /**
     * Starts (or with LISTEN_NONE stops) the weak-signal listener on the given telephony manager.
     */
    public static synchronized void listenPhoneState(TelephonyManager manager, int events) {
        if (signalListener == null) {
            signalListener = new SignalStrengthListener(manager);
        }
        manager.listen(signalListener, events);
    }

    public static void handleNetworkRecovery() {
        Log.d("NetWorkUtils", "network available");
    }
}
