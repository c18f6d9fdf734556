/*
 * Passes the delete key on to the remote input method: on key-down of KEYCODE_DEL it sends an
 * empty message with code 1 through the presenter.
 */
package com.torvenix.cloudphone.presenter;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

/**
 * 删除按键监听
 */
class DeleteKeyListener implements View.OnKeyListener {
    final PhoneControlPresenter owner;

    DeleteKeyListener(PhoneControlPresenter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.i("RemoteIME_client_Mul", "setOnKeyListener-0 keyCode == KeyEvent.KEYCODE_DEL：："+ (keyCode == KeyEvent.KEYCODE_DEL));
        // Checking for ACTION_DOWN keeps one press from sending twice, because the key-up event
        // for the same key is ignored.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
            Log.i("RemoteIME_client_Mul", "setOnKeyListener-sendToServerDelete");
            owner.sendImeMessage("",1);
        }
        // 返回false时由输入框自行执行删除
        Log.i("RemoteIME_client_Mul", "setOnKeyListener-1");
        return false;
    }
}
