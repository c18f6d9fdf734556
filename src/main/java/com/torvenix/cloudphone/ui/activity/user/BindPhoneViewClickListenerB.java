/*
 * Forwards clicks on a second bound view to the same BindPhoneActivity.onClick handler. That
 * handler must tell the views apart by the View it receives, and repeat taps are debounced first.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindPhoneViewClickListenerB extends DebouncingOnClickListener {
    final BindPhoneActivity_ViewBinding binding;
    final BindPhoneActivity target;

    BindPhoneViewClickListenerB(BindPhoneActivity_ViewBinding binding, BindPhoneActivity bindPhoneActivity) {
        this.binding = binding;
        this.target = bindPhoneActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
