/*
 * Binds each cloud disk entry in the delete list to a row: app name, package name, a size and
 * version line, an icon loaded through Glide, and a check box that mirrors whether the entry is in
 * the activity's selectedList. The adapter holds no selection state of its own, so the click
 * listeners change selectedList and then call notifyDataSetChanged to redraw the boxes.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.widget.CheckBox;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudDiskListInfo;
import com.cbman.roundimageview.RoundImageView;
import com.torvenix.cloudphone.util.FileUtils;

import java.util.List;

class DeleteAppAdapter extends BaseQuickAdapter<CloudDiskListInfo.ContentDTO, BaseViewHolder> {

    final CloudDiskDeleteActivity activity;

    DeleteAppAdapter(CloudDiskDeleteActivity activity, int layoutResId, List<CloudDiskListInfo.ContentDTO> list) {
        super(layoutResId, list);
        this.activity = activity;
    }

    @Override
    protected void convert(@androidx.annotation.NonNull BaseViewHolder helper, CloudDiskListInfo.ContentDTO item) {
        RoundImageView imageView = helper.getView(R.id.iv_icon);
        helper.setText(R.id.tv_app_name, item.getProperty().getAppName());
        helper.setText(R.id.tv_app_package, item.getProperty().getPackageName());
        // Size is formatted by FileUtils.formatFileSize and joined with the version as "<size> |
        // v<version>".
        helper.setText(R.id.tv_size_version, FileUtils.formatFileSize(item.getProperty().getSize()) + " | v" + item.getProperty().getVersion());

        Glide.with(activity)
                .load(item.getProperty().getIcon())
                .into(imageView);

        CheckBox checkBox = helper.getView(R.id.cb_app_check);
        if (activity.selectedList.contains(item)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}
