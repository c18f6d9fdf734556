/*
 * Works through the shared upload queue with a single upload in flight. next() picks the first
 * entry that is neither failed nor finished, makes sure OSS credentials are cached in
 * AppState.uploadInfo, and hands the entry to upload(). The progress callback from upload() ends
 * in finish(), which records the outcome, clears current and calls next() again. The chain runs
 * until no entry qualifies, and then the service stops itself.
 */
package com.torvenix.cloudphone.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.upload.OssUploader;

import java.io.File;

/**
 * Uploads the apps queued in AppState.fileUploadList to the cloud disk, one at a time: the APK goes
 * to OSS under the entry's key, then its address is added to the cloud disk. A done entry leaves
 * the list; a failed one stays, flagged, until it is retried.
 */
public class UploadServiceNew extends Service {

    /**
     * The entry being uploaded, or null when idle; while it is set, next() does nothing, which
     * keeps uploads strictly one at a time.
     */
    private FileUploadEntity current;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        next();
        // Each start only nudges the queue, and the system does not recreate the service if its
        // process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void next() {
        if (current != null) return;
        for (FileUploadEntity entity : AppState.fileUploadList) {
            if (!entity.isFailed() && entity.getCurrentProgress() < entity.getTotalProgress()) {
                current = entity;
                break;
            }
        }
        if (current == null) {
            stopSelf();
            return;
        }
        // Credentials are fetched once and kept in AppState.uploadInfo. A null content or an error
        // flags only the current entry, and next() then fetches again for the following entry.
        if (AppState.uploadInfo != null && !TextUtils.isEmpty(AppState.uploadInfo.getAccessKeyId())) {
            upload(current);
            return;
        }
        GatewayApiClient.getInstance().getApi().getOssUploadInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(data -> {
                    if (data.getContent() != null) {
                        AppState.uploadInfo = data.getContent();
                        upload(current);
                    } else {
                        finish(current, false);
                    }
                }, error -> finish(current, false));
    }

    private void upload(FileUploadEntity entity) {
        OssUploader.getInstance().upload(new File(entity.getFilePath()), entity.getKey(), progress -> {
            // Ignores callbacks for an entry that is no longer current, for example one that has
            // already been finished.
            if (entity != current) return;
            if (progress < 0) {
                finish(entity, false);
            } else if (progress >= 100) {
                entity.setFileUrl(OssUploader.getInstance().getObjectUrl(entity.getKey()));
                // The upload counts as successful only if the cloud disk answers with status 1.
                GatewayApiClient.getInstance().getApi().uploadCloudDriveFile(entity.getFileUrl())
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(result -> finish(entity, result.getStatus() == 1), error -> finish(entity, false));
            } else {
                entity.setCurrentProgress(progress);
            }
        });
    }

    private void finish(FileUploadEntity entity, boolean success) {
        if (success) {
            entity.setCurrentProgress(entity.getTotalProgress());
            AppState.fileUploadList.remove(entity);
        } else {
            entity.setFailed(true);
        }
        // Must be cleared before next(), which returns at once while an entry is current.
        current = null;
        next();
    }
}
