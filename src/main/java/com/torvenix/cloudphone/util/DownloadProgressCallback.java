/*
 * Receives download events for an app update and reflects them in UI that UpdateManager owns.
 * Progress is throttled through the manager's lastProgressTime. For forced updates it goes as a
 * Message to the manager's handler; otherwise it goes into a notification. On success it closes
 * the dialog and notification, sets the file to mode 644, opens the package installer on it and
 * finishes the activity. On failure it offers a retry dialog.
 */
package com.torvenix.cloudphone.util;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.torvenix.cloudphone.data.cloudphone.UpdateVersionInfo;

import java.io.File;
import java.io.IOException;

class DownloadProgressCallback implements HttpDownloader.DownloadListener {
    final UpdateManager manager;
    final UpdateVersionInfo.VersionInfo versionInfo;
    final Notification.Builder notificationBuilder;
    final NotificationHelper notifier;
    final int notificationId;
    DownloadProgressCallback(
            UpdateManager manager,
            UpdateVersionInfo.VersionInfo versionInfo,
            Notification.Builder notificationBuilder,
            NotificationHelper notifier,
            int notificationId
    ) {
        this.manager = manager;
        this.versionInfo = versionInfo;
        this.notificationBuilder = notificationBuilder;
        this.notifier = notifier;
        this.notificationId = notificationId;
    }

    @Override
    public void onProgress(long current, long total, int percent) {
        Log.i("JJFFSDF", "onProgress:" + percent);
        long now = System.currentTimeMillis();
        // At most one update per 200 ms passes; startDownload seeds lastProgressTime with its
        // start time, so events within the first 200 ms are dropped.
        if (now - manager.lastProgressTime < 200) {
            return;
        }
        manager.lastProgressTime = System.currentTimeMillis();

        // Appending "" compares the state as text, so a value of 1 matches "1" whatever its type;
        // forced updates show progress in the dialog, others in the notification.
        if (TextUtils.equals("1", versionInfo.getForceUpdateState()+"")) {
            Message message = Message.obtain();
            message.what = UpdateManager.MSG_UPDATE_PROGRESS;
            message.obj = percent;
            if (manager.handler != null) manager.handler.sendMessage(message);
        } else {
            notificationBuilder.setProgress((int) total, (int) current, false);
            notifier.notify2(notificationId, notificationBuilder);
        }
    }


    @Override
    public void onSuccess(File file) {
        if (manager.activity == null) {
            return;
        }

        manager.updateDialog.dismissAllowingStateLoss();

        notifier.cancel2(notificationId);
        String cmd1 = "chmod";
        String cmd2 = "644";
        String cmd3 = file.getAbsolutePath();

        // The chmod process is started but not waited on, and a launch failure is only printed.
        ProcessBuilder pb = new ProcessBuilder(cmd1, cmd2, cmd3);

        try {
            pb.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(manager.activity, manager.activity.getPackageName() + ".FileProvider", file);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        manager.activity.startActivity(intent);
        manager.activity.finish();
    }

    @Override
    public void onFailure(String msg) {
        if (manager.activity == null) {
            return;
        }
        notifier.cancel2(notificationId);
        // The failure comes on OkHttp's thread; the dialog needs the main one.
        manager.activity.runOnUiThread(() -> manager.showDownloadFailedDialog(versionInfo));
    }

}
