/*
 * Forwards a debounced click on the app clearing screen to the activity's onViewClicked, which
 * chooses the action from the clicked view.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeviceAppClearClickListener1 extends DebouncingOnClickListener {

    final DeviceAppClearActivity_ViewBinding binding;
    final DeviceAppClearActivity activity;

    DeviceAppClearClickListener1(DeviceAppClearActivity_ViewBinding binding, DeviceAppClearActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Clicks the base class debounce rejects never reach this call.
        activity.onViewClicked(view);
    }
}
