/*
 * Forwards clicks on a bound view to BindPhoneActivity.onClick. The inherited
 * DebouncingOnClickListener drops taps that arrive too quickly one after another before doClick
 * runs.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindPhoneViewClickListener extends DebouncingOnClickListener {
    final BindPhoneActivity_ViewBinding binding;
    final BindPhoneActivity target;

    BindPhoneViewClickListener(BindPhoneActivity_ViewBinding binding, BindPhoneActivity bindPhoneActivity) {
        this.binding = binding;
        this.target = bindPhoneActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
