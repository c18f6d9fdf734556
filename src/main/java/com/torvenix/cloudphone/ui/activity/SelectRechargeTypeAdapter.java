/*
 * Renders one recharge plan per row: its icon through Glide, its name, a selected state on the
 * root layout and a tag comparing the plan's spec level with the current phone's. The selection
 * and the current phone come from fields on the owning activity, which calls notifyDataSetChanged
 * after each tap so every row is evaluated again.
 */
package com.torvenix.cloudphone.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.ui.view.TagView;

import java.util.List;

class SelectRechargeTypeAdapter extends BaseQuickAdapter<CloudPhoneRechargeInfo.ContentBean,
        BaseViewHolder> {

    /**
     * Serves as the Glide lifecycle owner and as the source of selectedPosition and contentBean.
     */
    final SelectRechargeTypeActivity activity;

    SelectRechargeTypeAdapter(SelectRechargeTypeActivity activity, int layoutResId,
                              List<CloudPhoneRechargeInfo.ContentBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper,
                           CloudPhoneRechargeInfo.ContentBean item) {
        ImageView ivAppIcon = helper.getView(R.id.iv_app_icon);
        Glide.with(activity).load(item.getIcon()).into(ivAppIcon);
        helper.setText(R.id.tv_app_name, item.getName());
        RelativeLayout rlRoot = helper.getView(R.id.rl_root);

        // Compared with the holder's adapter position, so only the row at selectedPosition has its
        // root set selected and every other row is reset.
        if (activity.selectedPosition == helper.getAdapterPosition()) {
            rlRoot.setSelected(true);
        } else {
            rlRoot.setSelected(false);
        }

        TagView tagView = helper.getView(R.id.tag_view);

        // Compare the offered spec level with the current phone's level
        if (item.getPhoneSpec().getLevel() == activity.contentBean.getSpec().getLevel()) {
            tagView.setText("当前类型");
            tagView.setBgColor("#19c2d1");
        } else if (item.getPhoneSpec().getLevel() >= activity.contentBean.getSpec().getLevel()) {
            tagView.setBgColor("#ff9800");
            tagView.setText("升级");
        } else {
            tagView.setBgColor("#cf7fca");
            tagView.setText("降级");
        }

    }
}
