/*
 * Text watcher on the login screen that hides the password error label as soon as the field is
 * about to change, after calling the base method.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

/**
 * 密码错误监听
 */
class PasswordErrorWatcher extends SimpleTextWatcher {
    final LoginMainActivity activity;

    PasswordErrorWatcher(LoginMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        activity.errPasswordRemindTv.setVisibility(View.GONE);
    }
}
