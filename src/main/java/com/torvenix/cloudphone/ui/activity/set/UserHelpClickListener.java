/*
 * Forwards a debounced click on the help row to ConnectCustomerActivity.onClick, which routes it
 * by view id.
 */
package com.torvenix.cloudphone.ui.activity.set;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserHelpClickListener extends DebouncingOnClickListener {
    final ConnectCustomerActivity_ViewBinding binding;
    final ConnectCustomerActivity target;

    UserHelpClickListener(ConnectCustomerActivity_ViewBinding viewBinding, ConnectCustomerActivity connectCustomerActivity) {
        this.binding = viewBinding;
        this.target = connectCustomerActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
