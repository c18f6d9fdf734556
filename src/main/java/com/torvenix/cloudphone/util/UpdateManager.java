/*
 * Drives the in-app update flow for one activity. checkUpdate decides whether to show the update
 * dialog, UpdateDialogActions reacts to its buttons, and startDownload hands the URL to
 * HttpDownloader with a DownloadProgressCallback. Those helpers read and write this manager's
 * package-private fields (activity, dialog, handler and progress timestamp) directly.
 * updateProgress draws a percentage on the dialog's bar and button, and a failed download leads to
 * showDownloadFailedDialog.
 */
package com.torvenix.cloudphone.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.UpdateVersionInfo;
import com.torvenix.cloudphone.ui.fragment.UpdateInfoDialogFragment;

public class UpdateManager {
    Activity activity;

    /**
     * The fragment last created by showUpdateDialog; the dialog actions and download callback use
     * it directly, so they assume a dialog was shown first.
     */
    UpdateInfoDialogFragment updateDialog;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    static final int MSG_UPDATE_PROGRESS = 1001;

    /**
     * Time of the last forwarded progress event, seeded by startDownload and used by
     * DownloadProgressCallback for its 200 ms throttle.
     */
    long lastProgressTime;

    /**
     * Receives MSG_UPDATE_PROGRESS messages carrying an Integer percent from
     * DownloadProgressCallback.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new UpdateProgressHandler(this);

    /**
     * Builds an AlertDialog, so it must run on the UI thread. Retry restarts the same download,
     * and cancel finishes the activity only for a forced update.
     */
    final void showDownloadFailedDialog(UpdateVersionInfo.VersionInfo versionInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("下载失败，是否重新下载？");
        builder.setPositiveButton("确定", (dialog, which) -> {
            startDownload(versionInfo);
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            //强制更新时取消下载则结束当前页面，否则不处理
            if (TextUtils.equals(versionInfo.getForceUpdateState() + "", "1")) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        builder.show();
    }

    public void checkUpdate(UpdateVersionInfo updateInfo, FragmentManager supportFragmentManager) {
        if (updateInfo.isRequestSuccess()) {
            if (updateInfo.getContent() != null) {
                UpdateVersionInfo.VersionInfo content = updateInfo.getContent();
                // Forced updates, or a server compatibility code above the installed version code,
                // go straight to showUpdateDialog. Otherwise dialogFrequency 2 shows the dialog
                // only when the stored date is not today, and any other value shows it every time.
                if (TextUtils.equals("1", content.getForceUpdateState() + "") || content.getCompatibility() > AppUtils.getVersionCode(activity)) {
                    //强制更新 或者 兼容版本号大于当前版本号
                    showUpdateDialog(content, supportFragmentManager);
                } else {
                    if (updateInfo.getContent().getDialogFrequency() == 2) {
                        //按天提示
                        showUpdateDialogByFrequency(content, supportFragmentManager);
                    } else {
                        showUpdateDialog(content, supportFragmentManager);
                    }
                }
            }
        }
    }

    private void showUpdateDialog(UpdateVersionInfo.VersionInfo content, FragmentManager supportFragmentManager) {
        // A dialog still on screen is kept, so repeated checks do not stack dialogs.
        if (updateDialog != null && updateDialog.getDialog() != null && updateDialog.getDialog().isShowing()) {
            return;
        }
        updateDialog = UpdateInfoDialogFragment.newInstance(content);
        updateDialog.setUpdateListener(new UpdateDialogActions(this, content));
        if (!updateDialog.isAdded()) {
            updateDialog.show(supportFragmentManager, "update");
        }
    }

    private void showUpdateDialogByFrequency(UpdateVersionInfo.VersionInfo content, FragmentManager supportFragmentManager) {
        long yesterday = PrefsHelper.getCommonLong("versionCodeDate");
        // Compares the stored "versionCodeDate" timestamp with now; this method only reads it.
        boolean sameDay = DateUtils.isSameDay(yesterday, System.currentTimeMillis());
        if (!sameDay) {
            //不是同一天则提示
            showUpdateDialog(content, supportFragmentManager);
        }
    }

    void startDownload(UpdateVersionInfo.VersionInfo versionInfo) {
        if (TextUtils.isEmpty(versionInfo.getDownloadUrl())) {
            Toast.makeText(activity, "下载链接错误", Toast.LENGTH_SHORT).show();
            return;
        }
        NotificationHelper notifier = new NotificationHelper(activity);
        Notification.Builder notificationBuilder = notifier.buildNotification("云手机", "开始下载");
        // A fixed id of 1 means a new download reuses the same notification.
        final int notificationId = 1;
        lastProgressTime = System.currentTimeMillis();

        HttpDownloader.getInstance().download(versionInfo.getDownloadUrl(), new DownloadProgressCallback(this, versionInfo, notificationBuilder, notifier, notificationId));
    }

    void updateProgress(Object progress) {
        if (progress == null) {
            return;
        }
        if (updateDialog != null && updateDialog.getUpdateButton() != null) {
            if (updateDialog.getProgressBar() == null) {
                return;
            }
            // The callback boxes percent as an Integer, so this cast unboxes it; a value of 57
            // shows "57%" on the button.
            int percent = (int) progress;
            updateDialog.getProgressBar().setProgress(percent);
            updateDialog.getUpdateButton().setText(percent + "%");
            updateDialog.getUpdateButton().setTextColor(Color.parseColor("#00b6ec"));
            updateDialog.getUpdateButton().setBackgroundResource(R.drawable.bm_home_update_bg);
        }


    }



}
