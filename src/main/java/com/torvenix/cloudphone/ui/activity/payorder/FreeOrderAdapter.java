/*
 * Rows for trial orders. convert writes one order's name, model, order type, claim time and order
 * number into the item layout, prefixing most of them with a fixed label.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.MyOrderListInfo;

import java.util.List;

/**
 * Binds one trial order row. A trial is free, so the amount and pay channel rows stay hidden.
 */
class FreeOrderAdapter extends BaseQuickAdapter<MyOrderListInfo.ContentBean, BaseViewHolder> {
    final FreeOrderActivity activity;

    /**
     * i is the item layout id and list holds the orders; both go straight to BaseQuickAdapter.
     */
    FreeOrderAdapter(FreeOrderActivity freeOrderActivity, int i, List list) {
        super(i, list);
        this.activity = freeOrderActivity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyOrderListInfo.ContentBean contentBean) {
        baseViewHolder.setText(R.id.tv_order_name, "设备订单:  " + contentBean.getOrderName());
        baseViewHolder.setText(R.id.tv_order_model, "云机型号:  " + contentBean.getBillingName());
        // The order type name is shown as is, with no label, in the pay status slot.
        baseViewHolder.setText(R.id.tv_order_pay_status, contentBean.getOrderTypeName());
        baseViewHolder.setText(R.id.tv_order_time, "领取时间:  " + contentBean.getCreateTime());
        baseViewHolder.setText(R.id.tv_order_number, "订单编号:  " + contentBean.getOrderNo());
        // Set to GONE on every bind, so recycled rows also keep these two views hidden whatever
        // the item layout declares.
        baseViewHolder.getView(R.id.tv_pay_way).setVisibility(View.GONE);
        baseViewHolder.getView(R.id.tv_pay_amount).setVisibility(View.GONE);
    }
}
