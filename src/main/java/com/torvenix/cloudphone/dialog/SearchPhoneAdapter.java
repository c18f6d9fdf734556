/*
 * Binds each row of ReplaceCloudPhoneDialog's list to a name(phoneId) label and its remaining
 * time. Unlike CheckablePhoneAdapter, it shows no check mark for a current phone.
 */
package com.torvenix.cloudphone.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;

import java.util.List;

/**
 * 搜索设备时的设备列表适配器
 */
class SearchPhoneAdapter extends BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder> {

    final ReplaceCloudPhoneDialog owner;

    /**
     * The list passed in is the dialog's phones, which the dialog edits in place before each
     * notifyDataSetChanged.
     */
    SearchPhoneAdapter(ReplaceCloudPhoneDialog owner, int layoutResId, List phones) {
        super(layoutResId, phones);
        this.owner = owner;
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudPhoneInfo.ContentBean item) {
        helper.setText(R.id.tv_phone_name, String.format("%s(%s)", item.getName(), item.getPhoneId()));
        helper.setText(R.id.tv_phone_remind_time, "剩余时长: " + item.getRemainTimeStr());
    }
}
