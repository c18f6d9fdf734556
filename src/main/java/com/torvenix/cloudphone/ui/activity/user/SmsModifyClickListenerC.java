/*
 * Relays debounced clicks from a third bound view to SmsModifyPasswordActivity.onViewClicked.
 * Rapid repeat taps are filtered out by the base listener before doClick is called.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmsModifyClickListenerC extends DebouncingOnClickListener {
    final SmsModifyPasswordActivity_ViewBinding binding;
    final SmsModifyPasswordActivity target;

    SmsModifyClickListenerC(SmsModifyPasswordActivity_ViewBinding binding, SmsModifyPasswordActivity smsModifyPasswordActivity) {
        this.binding = binding;
        this.target = smsModifyPasswordActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
