/*
 * Tells the presenter when the soft keyboard hides by sending an empty message with code 2.
 * Showing the keyboard is only logged, and neither callback uses the height argument.
 */
package com.torvenix.cloudphone.presenter;

import android.util.Log;

import com.torvenix.cloudphone.util.KeyboardUtil;

/**
 * 软键盘状态监听
 */
class SoftKeyboardListener implements KeyboardUtil.KeyboardListener {
    final PhoneControlPresenter owner;

    SoftKeyboardListener(PhoneControlPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        Log.i("RemoteIME_client_Mul","隐藏软键盘");
        owner.sendImeMessage("", 2);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        Log.i("RemoteIME_client_Mul","显示软键盘");
    }
}
