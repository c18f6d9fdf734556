/*
 * Forwards a debounced click on the bind phone screen to BindPhoneActivity.onClick.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindPhoneLoginClickListener extends DebouncingOnClickListener {
    final BindPhoneActivity_ViewBinding binding;
    final BindPhoneActivity target;

    BindPhoneLoginClickListener(BindPhoneActivity_ViewBinding binding, BindPhoneActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // Runs only for clicks that the debouncing base class lets through.
        target.onClick(view);
    }
}
