/*
 * Row adapter for the transfer record list, built on BaseQuickAdapter: the library calls convert
 * once per visible ContentDTO, and convert fills the title, the order number behind a fixed label
 * and the creation time into the row's three text views.
 */
package com.torvenix.cloudphone.ui.activity.transfer;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.transfer.TransferRecord;

import java.util.List;

 class TransferRecordAdapter extends BaseQuickAdapter<TransferRecord.ContentDTO, BaseViewHolder> {
    final TransferRecordActivity activity;
    TransferRecordAdapter(TransferRecordActivity activity, int layoutResId, List data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TransferRecord.ContentDTO item) {
        helper.setText(R.id.tv_title, item.getName());
        // The order number is concatenated after the label, so a null value shows as the text
        // null.
        helper.setText(R.id.tv_orderNo, "单号：" + item.getOrderNo());
        helper.setText(R.id.tv_time,item.getCreateTime());
    }
}
