/*
 * Renders each cloud phone row for SelectCloudPhoneActivity. The icon is loaded by Glide, followed
 * by the name, the remaining time and the phone id, plus a checkbox that shows whether the phone
 * is in the activity's selectedList.
 */
package com.torvenix.cloudphone.ui.activity;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;

import java.util.List;

class SelectCloudPhoneAdapter extends BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder> {
    final SelectCloudPhoneActivity activity;

    SelectCloudPhoneAdapter(SelectCloudPhoneActivity activity, int layoutResId,
            List<CloudPhoneInfo.ContentBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CloudPhoneInfo.ContentBean item) {
        ImageView ivAppIcon = helper.getView(R.id.iv_app_icon);
        Glide.with(activity).load(item.getBillingIcon()).into(ivAppIcon);
        helper.setText(R.id.tv_app_name, item.getName());
        helper.setText(R.id.tv_remind_time, "剩余" + item.getRemainTimeStr());
        helper.setText(R.id.tv_app_size, item.getPhoneId());
        // The checkbox is set in both branches because rows are recycled; otherwise a reused row
        // would keep the checked state of the phone it showed before.
        CheckBox checkBox = helper.getView(R.id.cb_app_check);
        if (activity.selectedList.contains(item)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}
