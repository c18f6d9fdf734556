/*
 * Hides BindPhoneActivity's errPhoneRemindTv just before each edit of the watched field, so an
 * error shown for earlier text disappears as soon as the user starts correcting it.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

class PhoneTextWatcher extends SimpleTextWatcher {
    final BindPhoneActivity activity;

    PhoneTextWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        activity.errPhoneRemindTv.setVisibility(View.GONE);
    }
}
