/*
 * Receives the result of the asynchronous channel "13" activation upload. A failure prints the
 * stack trace, and a success only logs the returned status string.
 */
package com.torvenix.cloudphone.ui.service;

import android.util.Log;

import com.torvenix.cloudphone.b.network.ResultCallback;

import java.io.IOException;

import okhttp3.Call;

class OppoPostCallback extends ResultCallback<String> {

    final LoginService loginService;

    OppoPostCallback(LoginService loginService) {
        this.loginService = loginService;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onSuccess(Call call, String status) throws IOException {
        Log.d("oppoPost", "status=" + status);
    }
}
