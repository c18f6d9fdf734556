/*
 * Turns the pay-code dialog's three outcomes into payment-result queries for the order number held
 * in the activity's sdkPayOrder, which must be set before the dialog reports anything.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import com.torvenix.cloudphone.dialog.PayCodeDialog;

class PayQueryCallback implements PayCodeDialog.PayCodeListener {
    final PurchaseCloudPhoneActivity1 activity;

    PayQueryCallback(PurchaseCloudPhoneActivity1 purchaseCloudPhoneActivity1) {
        this.activity = purchaseCloudPhoneActivity1;
    }

    @Override
    public void onPaid() {
        this.activity.showLoading("查询订单中...");
        // The paid case shows a loading message and waits 1000 ms before querying with true; the
        // unpaid and close cases query at once with false.
        this.activity.runDelayed(() -> {
            this.activity.presenter.queryPayResult(this.activity.sdkPayOrder.content.orderNo, true);
        }, 1000L);
    }

    @Override
    public void onUnpaid() {
        this.activity.presenter.queryPayResult(this.activity.sdkPayOrder.content.orderNo, false);
    }

    @Override
    public void onClose() {
        this.activity.presenter.queryPayResult(this.activity.sdkPayOrder.content.orderNo, false);
    }
}
