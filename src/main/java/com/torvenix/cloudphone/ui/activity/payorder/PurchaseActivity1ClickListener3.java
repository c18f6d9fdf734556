/*
 * Relays clicks on a bound PurchaseCloudPhoneActivity1 view to the activity's onClick, after
 * ButterKnife's DebouncingOnClickListener has filtered out rapid repeat clicks.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PurchaseActivity1ClickListener3 extends DebouncingOnClickListener {
    final PurchaseCloudPhoneActivity1_ViewBinding binding;
    final PurchaseCloudPhoneActivity1 activity;

    PurchaseActivity1ClickListener3(PurchaseCloudPhoneActivity1_ViewBinding purchaseCloudPhoneActivity1_ViewBinding, PurchaseCloudPhoneActivity1 purchaseCloudPhoneActivity1) {
        this.binding = purchaseCloudPhoneActivity1_ViewBinding;
        this.activity = purchaseCloudPhoneActivity1;
    }

    @Override
    public void doClick(View view) {
        // Called only for clicks that pass the debounce, with the clicked view passed straight
        // through.
        this.activity.onClick(view);
    }
}
