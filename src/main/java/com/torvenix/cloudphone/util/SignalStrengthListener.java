/*
 * Handles signal-strength callbacks at most once a minute, and only while AppState.isSmsLogin is
 * set and the app is not in the background. When the network is available it calls
 * NetWorkUtils.handleNetworkRecovery. Otherwise it posts a weak-signal toast to the main handler
 * if the network type is not LTE or, on API 23+, the signal level is below 3.
 */
package com.torvenix.cloudphone.util;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.globals.AppState;

/**
 * 电话信号强度监听器
 */
final class SignalStrengthListener extends PhoneStateListener {
    final TelephonyManager telephonyManager;
    SignalStrengthListener(TelephonyManager t) { telephonyManager = t; }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        if (!AppState.isSmsLogin) return;
        BmApplication app = BmApplication.getInstance();
        if (AppUtils.isAppInBackground(app)) return;
        // 每分钟最多检测一次
        long now = System.currentTimeMillis();
        if (now - NetWorkUtils.lastCheckTime < 60 * 1000) return;

        // The time is stamped before the check, so a failed check still waits a full minute before
        // the next one.
        NetWorkUtils.lastCheckTime = now;
        if (NetWorkUtils.isNetworkAvailable()) {
            NetWorkUtils.handleNetworkRecovery();
        } else if (telephonyManager.getNetworkType() != TelephonyManager.NETWORK_TYPE_LTE
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && signalStrength.getLevel() < 3) {
            BmApplication.mainHandler.post(() -> Toast.makeText(BmApplication.getInstance(), "您的手机网络信号不佳", Toast.LENGTH_SHORT).show());
        }
    }
}
