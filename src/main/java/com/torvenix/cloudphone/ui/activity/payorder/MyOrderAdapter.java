/*
 * Fills one row of the order list for each order item. BaseQuickAdapter calls convert with the
 * row's holder and its ContentBean, and convert writes the labelled text fields, shows or hides
 * the payment-channel line, formats the amount and sets the status view's selected state.
 */
package com.torvenix.cloudphone.ui.activity.payorder;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.MyOrderListInfo;
import com.torvenix.cloudphone.util.AmountUtils;

import java.util.List;

class MyOrderAdapter extends BaseQuickAdapter<MyOrderListInfo.ContentBean, BaseViewHolder> {
    final MyOrderActivity activity;

    /**
     * Passes the row layout id and the raw-typed backing list straight to BaseQuickAdapter, so the
     * list's elements are treated as ContentBean only when convert runs.
     */
    MyOrderAdapter(MyOrderActivity myOrderActivity1, int i, List list) {
        super(i, list);
        this.activity = myOrderActivity1;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyOrderListInfo.ContentBean contentBean) {
        baseViewHolder.setText(R.id.tv_order_name, "设备订单:  " + contentBean.getOrderName());
        baseViewHolder.setText(R.id.tv_order_model, "订单类型:  " + contentBean.getOrderTypeName());
        baseViewHolder.setText(R.id.tv_order_pay_status, contentBean.getPayStatusName());
        baseViewHolder.setText(R.id.tv_order_time, "交易时间:  " + contentBean.getCreateTime());
        baseViewHolder.setText(R.id.tv_order_number, "订单编号:  " + contentBean.getOrderNo());
        // When there is no pay channel name the row is hidden. Its text is still
        // reset, so a recycled row never keeps an older channel name.
        if (TextUtils.isEmpty(contentBean.getPayChannelName())) {
            baseViewHolder.getView(R.id.tv_pay_way).setVisibility(View.GONE);
            baseViewHolder.setText(R.id.tv_pay_way, "支付方式:  ");
        } else {
            baseViewHolder.getView(R.id.tv_pay_way).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_pay_way, "支付方式:  " + contentBean.getPayChannelName());
        }
        // Passes 100.0 and the raw amount to AmountUtils.divide, then turns the result into text
        // by concatenating it with an empty string.
        baseViewHolder.setText(R.id.tv_pay_amount, "" + AmountUtils.divide(100.0d, contentBean.getAmount()));
        // Pay status 1 leaves the view unselected, and any other value, 0 for example, selects it,
        // so selected-state styling in the layout follows the status.
        baseViewHolder.getView(R.id.tv_order_pay_status).setSelected(contentBean.getPayStatus() != 1);
    }
}
