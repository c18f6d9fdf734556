package com.torvenix.cloudphone.ui.activity.user;

import android.util.Log;

import com.torvenix.cloudphone.b.network.ResultCallback;

import okhttp3.Call;

/**
 * Keeps the public IP answered by the IP service as the activity's channel value for RegisterCompleteEvent1.
 */
class RegisterTelIpCallback extends ResultCallback<String> {
    final RegisterTelActivity activity;

    RegisterTelIpCallback(RegisterTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onSuccess(Call call, String result) {
        Log.d("onGetIp", "ip=" + result);
        if (result != null) {
            activity.channel = result.trim();
        }
    }
}
