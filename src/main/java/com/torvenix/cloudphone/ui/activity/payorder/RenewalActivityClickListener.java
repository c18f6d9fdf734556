/*
 * Forwards clicks on a view bound for RenewalCloudPhoneActivity to that activity's onClick, with
 * ButterKnife's DebouncingOnClickListener dropping repeat clicks that arrive too close together.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RenewalActivityClickListener extends DebouncingOnClickListener {
    final RenewalCloudPhoneActivity_ViewBinding binding;
    final RenewalCloudPhoneActivity activity;

    RenewalActivityClickListener(RenewalCloudPhoneActivity_ViewBinding renewalCloudPhoneActivity_ViewBinding, RenewalCloudPhoneActivity renewalCloudPhoneActivity) {
        this.binding = renewalCloudPhoneActivity_ViewBinding;
        this.activity = renewalCloudPhoneActivity;
    }

    @Override
    public void doClick(View view) {
        // Runs only for clicks that the debouncing base class lets through.
        this.activity.onClick(view);
    }
}
