/*
 * Relays soft keyboard visibility to RemoteImePresenter. A hide sends the hide-keyboard message
 * through sendInputMessage with state 2, and a show is only logged.
 */
package com.torvenix.cloudphone.presenter;

import android.util.Log;

import com.torvenix.cloudphone.util.KeyboardUtil;

class SoftKeyboardCallback implements KeyboardUtil.KeyboardListener {

    final RemoteImePresenter presenter;

    SoftKeyboardCallback(RemoteImePresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void onKeyboardHidden(int i) {
        Log.i("RemoteIME_client", "隐藏软键盘");
        //2：隐藏键盘消息
        presenter.sendInputMessage("", 2);

    }

    @Override
    public void onKeyboardShown(int i) {
        Log.i("RemoteIME_client", "显示软键盘");
    }
}
