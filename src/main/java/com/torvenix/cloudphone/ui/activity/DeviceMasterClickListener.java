/*
 * Routes a debounced click on the device master screen to the activity's onViewClicked, which
 * picks the action from the view it receives.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeviceMasterClickListener extends DebouncingOnClickListener {

    final DeviceMasterActivity_ViewBinding binding;
    final DeviceMasterActivity activity;

    DeviceMasterClickListener(DeviceMasterActivity_ViewBinding binding, DeviceMasterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Only clicks accepted by the base class debounce arrive here.
        activity.onViewClicked(view);
    }
}
