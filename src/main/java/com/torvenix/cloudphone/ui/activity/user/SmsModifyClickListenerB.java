/*
 * Relays debounced clicks from a second bound view to SmsModifyPasswordActivity.onViewClicked. All
 * four listeners in this group share that one handler, which branches on the View.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmsModifyClickListenerB extends DebouncingOnClickListener {
    final SmsModifyPasswordActivity_ViewBinding binding;
    final SmsModifyPasswordActivity target;

    SmsModifyClickListenerB(SmsModifyPasswordActivity_ViewBinding binding, SmsModifyPasswordActivity smsModifyPasswordActivity) {
        this.binding = binding;
        this.target = smsModifyPasswordActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
