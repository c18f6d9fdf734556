package com.torvenix.cloudphone.ui.activity.disk;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.service.UploadServiceNew;

class UploadRetryClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final FileDiskUploadActivity activity;

    UploadRetryClickListener(FileDiskUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears the failed flag, has the upload service take the entry again and refreshes at
        // once instead of waiting for the next 1000 ms tick.
        AppState.fileUploadList.get(position).setFailed(false);
        activity.startService(new Intent(activity, UploadServiceNew.class));
        activity.handler.sendEmptyMessage(1);
    }
}
