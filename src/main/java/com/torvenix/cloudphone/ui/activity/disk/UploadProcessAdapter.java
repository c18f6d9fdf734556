/*
 * Draws one upload task per row with its icon, file name, progress bar and status text, and
 * registers the failed view as a child click target so taps reach the retry listener. A failed
 * task shows that view and clears the bar; otherwise progress at or below 0 reads as waiting, at
 * or above 100 as complete, and anything between is shown as a percentage.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;
import com.cbman.roundimageview.RoundImageView;

class UploadProcessAdapter extends BaseQuickAdapter<FileUploadEntity, BaseViewHolder> {

    final FileDiskUploadActivity activity;

    UploadProcessAdapter(FileDiskUploadActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(@androidx.annotation.NonNull BaseViewHolder helper, FileUploadEntity item) {
        helper.addOnClickListener(R.id.tv_failed);
        RoundImageView imageView = helper.getView(R.id.iv_icon);
        if (item.getDrawable() != null) {
            imageView.setImageDrawable(item.getDrawable());
        } else {
            imageView.setImageResource(R.mipmap.ic_logo_nr);
        }
        helper.setText(R.id.tv_app_name, item.getFileName());
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        if (item.isFailed()) {
            // setGone shows the view when its flag is true, and the flag is always true on this
            // branch.
            helper.setGone(R.id.tv_failed, item.isFailed());
            progressBar.setProgress(0);
            helper.setText(R.id.tv_process, "");
        } else {
            helper.setGone(R.id.tv_failed, false);
            if (item.getCurrentProgress() <= 0) {
                progressBar.setProgress(0);
                helper.setText(R.id.tv_process, "等待上传");
            } else if (item.getCurrentProgress() >= 100) {
                progressBar.setProgress(100);
                helper.setText(R.id.tv_process, "上传完成");
            } else {
                // The bar takes the value cast to int, while the label appends % to the value as
                // returned: progress 42 gives a bar at 42 and "42%".
                progressBar.setProgress((int) item.getCurrentProgress());
                helper.setText(R.id.tv_process, item.getCurrentProgress() + "%");
            }
        }
    }
}
