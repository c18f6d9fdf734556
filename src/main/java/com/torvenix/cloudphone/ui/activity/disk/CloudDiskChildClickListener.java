/*
 * Opens SelectCloudPhoneActivity for the tapped row's install button, passing the row's download
 * URL under the "downloadUrl" extra.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvenix.cloudphone.data.cloudphone.CloudDiskListInfo;
import com.torvenix.cloudphone.ui.activity.SelectCloudPhoneActivity;

class CloudDiskChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final CloudDiskActivity activity;

    CloudDiskChildClickListener(CloudDiskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, SelectCloudPhoneActivity.class);
        // position indexes activity.dataList directly, which works because the adapter displays
        // that same list.
        intent.putExtra("downloadUrl", activity.dataList.get(position).getDownloadUrl());
        activity.startActivity(intent);
    }
}
