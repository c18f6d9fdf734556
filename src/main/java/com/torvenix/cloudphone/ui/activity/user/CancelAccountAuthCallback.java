/*
 * Handles the SMS code dialog while an account is being cancelled. On confirm, the entered code
 * and the phone from HomeFragment.userInfo go to the activity presenter's checkSmsCode, so
 * userInfo must already be loaded. Cancel does nothing.
 */
package com.torvenix.cloudphone.ui.activity.user;

import com.torvenix.cloudphone.dialog.SmsInputDialog;
import com.torvenix.cloudphone.ui.fragment.HomeFragment;

class CancelAccountAuthCallback implements SmsInputDialog.SmsInputListener {
    final CancelAccountActivity activity;

    CancelAccountAuthCallback(CancelAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String code) {
        this.activity.presenter.checkSmsCode(HomeFragment.userInfo.getPhone(), code);
    }

    @Override
    public void cancel() {
    }
}
