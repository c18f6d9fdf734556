/*
 * Text watcher on the login screen that hides the phone error label whenever the number field is
 * about to change, after calling the base method.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

/**
 * 手机号错误监听
 */
class PhoneErrorWatcher extends SimpleTextWatcher {
    final LoginMainActivity activity;

    PhoneErrorWatcher(LoginMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        activity.errPhoneRemindTv.setVisibility(View.GONE);
    }
}
