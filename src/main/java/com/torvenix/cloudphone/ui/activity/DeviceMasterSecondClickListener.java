/*
 * Debounced click listener that sends every click on its view to
 * DeviceMasterActivity.onViewClicked. It keeps the binding and activity it was created with.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeviceMasterSecondClickListener extends DebouncingOnClickListener {
    final DeviceMasterActivity_ViewBinding binding;
    final DeviceMasterActivity activity;

    DeviceMasterSecondClickListener(DeviceMasterActivity_ViewBinding binding, DeviceMasterActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Debouncing comes from the DebouncingOnClickListener base class before doClick is
        // reached.
        activity.onViewClicked(view);
    }
}
