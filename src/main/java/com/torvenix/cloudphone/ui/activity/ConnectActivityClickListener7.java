/*
 * Forwards clicks on a connection screen view to the activity's onClick, with the base class
 * debounce dropping quick repeated clicks first.
 */
package com.torvenix.cloudphone.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConnectActivityClickListener7 extends DebouncingOnClickListener {

    final ConnectLdCloudPhoneActivity_ViewBinding binding;
    final ConnectLdCloudPhoneActivity activity;

    ConnectActivityClickListener7(ConnectLdCloudPhoneActivity_ViewBinding binding, ConnectLdCloudPhoneActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Only accepted clicks arrive here, each passing its view through.
        activity.onClick(view);
    }
}
