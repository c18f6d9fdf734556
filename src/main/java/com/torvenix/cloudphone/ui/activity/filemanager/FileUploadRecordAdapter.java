/*
 * Binds one upload record to a row. The row shows the app name for an apk or the file name
 * otherwise, a progress bar, a state label, and a retry view shown only for failed records, whose
 * click is reported as a child click.
 */
package com.torvenix.cloudphone.ui.activity.filemanager;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;

/**
 * One upload record: name, progress, and "重试" (a child click) when it failed.
 */
class FileUploadRecordAdapter extends BaseQuickAdapter<FileUploadEntity, BaseViewHolder> {

    FileUploadRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileUploadEntity item) {
        helper.addOnClickListener(R.id.tv_failed);
        helper.setText(R.id.tv_app_name, item.getIsApkFile() ? item.getAppName() : item.getFileName());
        helper.setGone(R.id.tv_failed, item.isFailed());
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        progressBar.setProgress(item.isFailed() ? 0 : (int) item.getCurrentProgress());
        String state;
        // Failure takes priority over progress. Otherwise a current progress of 0 or less reads as
        // waiting, and current at or above total reads as done. Anything between is shown as a
        // percent: current 40 with total 100 shows "40%".
        if (item.isFailed()) {
            state = "上传失败";
        } else if (item.getCurrentProgress() <= 0) {
            state = "等待上传";
        } else if (item.getCurrentProgress() >= item.getTotalProgress()) {
            state = "上传完成";
        } else {
            state = item.getCurrentProgress() + "%";
        }
        helper.setText(R.id.tv_process, state);
    }
}
