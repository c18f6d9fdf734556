/*
 * Hands debounced clicks to RegisterTelActivity.onClick along with the view, so the activity
 * decides what the click means from that view.
 */
package com.torvenix.cloudphone.ui.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterTelPasswordToggleClickListener extends DebouncingOnClickListener {
    final RegisterTelActivity_ViewBinding binding;
    final RegisterTelActivity target;

    RegisterTelPasswordToggleClickListener(RegisterTelActivity_ViewBinding binding, RegisterTelActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
