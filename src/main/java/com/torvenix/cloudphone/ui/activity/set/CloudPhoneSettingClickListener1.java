/*
 * Forwards clicks on a view bound for CloudPhoneSettingActivity to that activity's onClick, with
 * ButterKnife's DebouncingOnClickListener dropping repeat clicks that arrive too close together.
 */
package com.torvenix.cloudphone.ui.activity.set;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloudPhoneSettingClickListener1 extends DebouncingOnClickListener {
    final CloudPhoneSettingActivity_ViewBinding binding;
    final CloudPhoneSettingActivity activity;

    CloudPhoneSettingClickListener1(CloudPhoneSettingActivity_ViewBinding cloudPhoneSettingActivity_ViewBinding, CloudPhoneSettingActivity cloudPhoneSettingActivity) {
        this.binding = cloudPhoneSettingActivity_ViewBinding;
        this.activity = cloudPhoneSettingActivity;
    }

    @Override
    public void doClick(View view) {
        // Runs only for clicks that the debouncing base class lets through.
        this.activity.onClick(view);
    }
}
