/*
 * Binds each row of CheckReplaceCloudPhoneDialog's list. It shows a check mark on the dialog's
 * current phone, a name(phoneId) label and the remaining time. owner.currentPhone is read at bind
 * time, so a change to it shows on the next redraw.
 */
package com.torvenix.cloudphone.dialog;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;

import java.util.List;

/**
 * 可选设备适配器
 */
class CheckablePhoneAdapter extends BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder> {

    final CheckReplaceCloudPhoneDialog owner;

    /**
     * The dialog passes its own phones list, which it later edits in place before calling
     * notifyDataSetChanged.
     */
    CheckablePhoneAdapter(CheckReplaceCloudPhoneDialog owner, int layoutResId, List phones) {
        super(layoutResId, phones);
        this.owner = owner;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CloudPhoneInfo.ContentBean item) {
        // Phones are matched by cloud phone id rather than by object identity, so an equal-id copy
        // is also checked.
        if (owner.currentPhone.getCloudPhoneId() == item.getCloudPhoneId()) {
            helper.setVisible(R.id.iv_check, true);
        } else {
            helper.setVisible(R.id.iv_check, false);
        }
        // For example, the name A1 with phone id X9 is shown as A1(X9).
        helper.setText(R.id.tv_phone_name, String.format("%s(%s)", item.getName(), item.getPhoneId()));
        helper.setText(R.id.tv_phone_remind_time, "剩余时长: " + item.getRemainTimeStr());
    }
}
