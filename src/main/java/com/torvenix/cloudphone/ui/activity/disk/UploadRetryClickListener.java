package com.torvenix.cloudphone.ui.activity.disk;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvenix.cloudphone.globals.AppState;

class UploadRetryClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final FileDiskUploadActivity activity;

    UploadRetryClickListener(FileDiskUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears the failed flag and refreshes at once instead of waiting for the next 1000 ms
        // tick.
        AppState.fileUploadList.get(position).setFailed(false);
        activity.handler.sendEmptyMessage(1);
    }
}
