/*
 * Renders one cloud-drive row from the CloudPhoneProperty that CloudDiskActivity parsed into each
 * item. The row shows app name, package, formatted size with version, and the icon loaded through
 * Glide.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudDiskListInfo;
import com.cbman.roundimageview.RoundImageView;
import com.torvenix.cloudphone.util.FileUtils;

import java.util.List;

class CloudDiskAdapter extends BaseQuickAdapter<CloudDiskListInfo.ContentDTO, BaseViewHolder> {
    final CloudDiskActivity activity;

    CloudDiskAdapter(CloudDiskActivity activity, int layoutResId, List<CloudDiskListInfo.ContentDTO> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(@androidx.annotation.NonNull BaseViewHolder helper, CloudDiskListInfo.ContentDTO item) {
        // Registers the install button for child clicks; CloudDiskChildClickListener handles those
        // clicks.
        helper.addOnClickListener(R.id.tv_install);
        RoundImageView roundedImageView = helper.getView(R.id.iv_icon);
        // getProperty() must already be set; loadList fills it before it adds rows.
        helper.setText(R.id.tv_app_name, item.getProperty().getAppName())
                .setText(R.id.tv_app_package, item.getProperty().getPackageName())
                .setText(R.id.tv_size_version, FileUtils.formatSize(item.getProperty().getSize()) + " | v" + item.getProperty().getVersion());
        // Glide.with(activity) ties the image load to the activity's lifecycle.
        Glide.with(activity).load(item.getProperty().getIcon()).into(roundedImageView);
    }
}
