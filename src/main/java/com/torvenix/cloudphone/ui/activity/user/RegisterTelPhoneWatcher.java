/*
 * Clears RegisterTelActivity's errPhoneRemindTv before each change to the watched text, after the
 * SimpleTextWatcher hook, so an old error vanishes on typing.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import com.torvenix.cloudphone.ui.view.SimpleTextWatcher;

class RegisterTelPhoneWatcher extends SimpleTextWatcher {
    final RegisterTelActivity activity;

    RegisterTelPhoneWatcher(RegisterTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        activity.errPhoneRemindTv.setVisibility(View.GONE);
    }
}
