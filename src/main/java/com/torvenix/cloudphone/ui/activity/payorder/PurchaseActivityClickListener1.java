/*
 * Forwards clicks on a view bound for PurchaseCloudPhoneActivity to that activity's onClick, with
 * ButterKnife's DebouncingOnClickListener dropping repeat clicks that arrive too close together.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PurchaseActivityClickListener1 extends DebouncingOnClickListener {
    final PurchaseCloudPhoneActivity_ViewBinding binding;
    final PurchaseCloudPhoneActivity activity;

    PurchaseActivityClickListener1(PurchaseCloudPhoneActivity_ViewBinding purchaseCloudPhoneActivity_ViewBinding, PurchaseCloudPhoneActivity purchaseCloudPhoneActivity) {
        this.binding = purchaseCloudPhoneActivity_ViewBinding;
        this.activity = purchaseCloudPhoneActivity;
    }

    @Override
    public void doClick(View view) {
        // Runs only for clicks that the debouncing base class lets through, and passes the clicked
        // view on unchanged.
        this.activity.onClick(view);
    }
}
