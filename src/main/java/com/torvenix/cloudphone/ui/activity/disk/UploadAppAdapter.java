/*
 * Binds an installed package to a grid cell: its icon, a shortened label and a check box that
 * mirrors whether it is in the activity's selectedApps. When loadIcon returns null, a fallback
 * image is chosen by the channel code from AppUtils.getChannelCode. Icon and label are both loaded
 * through the activity's packageManager.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.cbman.roundimageview.RoundImageView;
import com.torvenix.cloudphone.util.AppUtils;

import java.util.List;

class UploadAppAdapter extends BaseQuickAdapter<PackageInfo, BaseViewHolder> {

    final CloudDiskUploadActivity activity;

    UploadAppAdapter(CloudDiskUploadActivity activity, int layoutResId, List<PackageInfo> list) {
        super(layoutResId, list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PackageInfo item) {
        RoundImageView imageView = helper.getView(R.id.iv_app_icon);
        Drawable drawable = item.applicationInfo.loadIcon(activity.packageManager);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else {
            // Channel codes are compared as strings and getChannelCode is called again for each
            // test; "6" and "22" share one image, "26" sets no image, and any code not listed gets
            // the last fallback.
            if ("5".equals(AppUtils.getChannelCode(activity))) {
                imageView.setImageResource(R.mipmap.ic_logo_sdy);
            } else if ("6".equals(AppUtils.getChannelCode(activity))) {
                imageView.setImageResource(R.mipmap.ic_logo_hsz);
            } else if ("22".equals(AppUtils.getChannelCode(activity))) {
                imageView.setImageResource(R.mipmap.ic_logo_hsz);
            } else if ("23".equals(AppUtils.getChannelCode(activity))) {
                imageView.setImageResource(R.mipmap.ic_logo_ysjxnds);
            } else if ("25".equals(AppUtils.getChannelCode(activity))) {
                imageView.setImageResource(R.mipmap.ic_logo_fs);
            } else if ("26".equals(AppUtils.getChannelCode(activity))) {
                // 渠道 26 不设置默认图标
            } else if ("7".equals(AppUtils.getChannelCode(activity))) {
                imageView.setImageResource(R.mipmap.ic_logo_ddy);
            } else if ("8".equals(AppUtils.getChannelCode(activity))) {
                imageView.setImageResource(R.mipmap.ic_logo_ayt);
            } else if ("1001".equals(AppUtils.getChannelCode(activity))) {
                imageView.setImageResource(R.mipmap.ic_logo_hhdsz);
            } else {
                imageView.setImageResource(R.mipmap.ic_logo_nr);
            }
        }
        CharSequence charSequence = item.applicationInfo.loadLabel(activity.packageManager);
        // Labels longer than six characters are cut to their first four plus "..": a
        // seven-character label ABCDEFG shows as "ABCD..", while a six-character label is shown
        // whole.
        if (charSequence.length() > 6) {
            helper.setText(R.id.tv_app_name, charSequence.subSequence(0, 4) + "..");
        } else {
            helper.setText(R.id.tv_app_name, charSequence);
        }

        // The box is set on every bind, checked or not, so a recycled row never keeps another
        // package's state.
        CheckBox checkBox = helper.getView(R.id.cb_app_check);
        if (activity.selectedApps.contains(item)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}
