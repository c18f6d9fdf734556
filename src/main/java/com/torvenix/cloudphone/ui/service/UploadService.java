/*
 * Each start command registers the service on EventBus and calls next. next picks one pending row
 * as current and uploads it. The progress callback either saves progress or ends the row through
 * finish, which saves and posts it, clears current and calls next again. Rows therefore run one
 * after another until none remain, and then the service stops itself. A finished upload and a
 * sticky UploadNotifyEvent both reach the phones through sendToPhones. It sends a single websocket
 * request carrying a curl command, plus pm install when asked.
 */
package com.torvenix.cloudphone.ui.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;
import com.torvenix.cloudphone.data.event.UploadNotifyEvent;
import com.torvenix.cloudphone.data.socket.RequestBaseBean;
import com.torvenix.cloudphone.data.socket.RequestExecShellBean;
import com.torvenix.cloudphone.db.DatabaseHelper;
import com.torvenix.cloudphone.db.FileUploadEntityDao;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.upload.OssUploader;
import com.torvenix.cloudphone.util.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uploads the queued phone uploads (FileUploadEntity rows of the database), one at a time, to OSS
 * and then has the phones fetch them into their target folder (APKs are installed). Each change of
 * a row is saved and posted. It also installs a cloud-disk file on phones (UploadNotifyEvent).
 */
public class UploadService extends Service {

    private FileUploadEntityDao dao;
    /**
     * The one row being uploaded; while it is non-null, next returns at once, so a repeated start
     * command cannot begin a second upload.
     */
    private FileUploadEntity current;
    private final Gson gson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
        dao = DatabaseHelper.getInstance().getDaoSession().getFileUploadEntityDao();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs for every start, and registering the same subscriber twice would
        // throw.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        next();
        // If the process is killed the system does not restart the service; pending rows wait for
        // the next start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts the oldest row that is neither failed nor done, once the STS credentials are known.
     */
    private void next() {
        if (current != null) return;
        // Rows are ordered oldest first, and the first one that is not failed and below its total
        // wins. For example, with A failed, B at 100/100 and C at 40/100, C is picked.
        for (FileUploadEntity entity : dao.queryBuilder().orderAsc(FileUploadEntityDao.Properties.CreateTime).list()) {
            if (!entity.isFailed() && entity.getCurrentProgress() < entity.getTotalProgress()) {
                current = entity;
                break;
            }
        }
        if (current == null) {
            // Unregistered here, so onDestroy's isRegistered check prevents a second unregister.
            EventBus.getDefault().unregister(this);
            stopSelf();
            return;
        }
        // Cached credentials with a non-empty key id skip the network request.
        if (AppState.uploadInfo != null && !TextUtils.isEmpty(AppState.uploadInfo.getAccessKeyId())) {
            upload(current);
            return;
        }
        // If the fetch errors or returns no content, the row is marked failed and finish moves on.
        // The next row then requests again, since uploadInfo is still unset.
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
        File file = new File(entity.getFilePath());
        // The object key is the row's key, a slash and the file name; key "k1" and "/sdcard/x.apk"
        // give "k1/x.apk".
        String objectKey = entity.getKey() + "/" + file.getName();
        OssUploader.getInstance().upload(file, objectKey, progress -> {
            // Ignores late callbacks for a row that is no longer current.
            if (entity != current) return;
            // Negative progress ends the row as failed, 100 or more completes it, and values in
            // between are saved and posted.
            if (progress < 0) {
                finish(entity, false);
            } else if (progress >= 100) {
                entity.setFileUrl(OssUploader.getInstance().getObjectUrl(objectKey));
                String dir = entity.getCloudSrcFilePath();
                // Targets the comma-separated phone list when present, otherwise the row's single
                // instance id.
                String deviceIds = TextUtils.isEmpty(entity.getPhoneInstanceIds()) ? entity.getInstanceId() : entity.getPhoneInstanceIds();
                // The row counts as done only if the request was sent; a closed socket or no
                // matching phone marks it failed even though the file is already uploaded.
                finish(entity, sendToPhones(deviceIds, entity.getFileUrl(), dir, entity.getIsApkFile()));
            } else {
                entity.setCurrentProgress(progress);
                dao.update(entity);
                EventBus.getDefault().post(entity);
            }
        });
    }

    private void finish(FileUploadEntity entity, boolean success) {
        if (success) {
            // Setting current to total is what makes next skip this row from now on.
            entity.setCurrentProgress(entity.getTotalProgress());
        } else {
            entity.setFailed(true);
        }
        dao.update(entity);
        // The key is removed from AppState.instanceIdList whatever the outcome.
        AppState.instanceIdList.remove(entity.getKey());
        EventBus.getDefault().post(entity);
        // Cleared before next, which would otherwise return at once and stall the queue.
        current = null;
        next();
    }

    /**
     * Installs the cloud-disk file at downloadUrl on the phones with these device ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void uploadNotifyEvent(UploadNotifyEvent event) {
        // Sticky events are also delivered on every later registration; removing it here means
        // each event is handled once.
        EventBus.getDefault().removeStickyEvent(event);
        if (!TextUtils.isEmpty(event.getDownloadUrl())) {
            // Cloud-disk files always go to /data and are always installed.
            sendToPhones(event.getDeviceIds(), event.getDownloadUrl(), "/data", true);
        }
    }

    /**
     * Asks each phone (by its device id, comma-separated) over the websocket to fetch url into dir,
     * and to install it when it is an APK. False when the socket is closed or no phone matches.
     */
    private boolean sendToPhones(String deviceIds, String url, String dir, boolean install) {
        // Sends nothing and reports false when the socket is missing or closed, or no ids are
        // given.
        if (JWebSocketService.webSocketClient == null || !JWebSocketService.webSocketClient.isOpen() || TextUtils.isEmpty(deviceIds)) {
            return false;
        }
        List<String> instanceIds = new ArrayList<>();
        // Each id is compared with every phone's device id and instance id, so a repeated id such
        // as "d1,d1" adds the same phone twice.
        for (String deviceId : deviceIds.split(",")) {
            for (CloudPhoneInfo.ContentBean phone : AppState.cloudPhoneList) {
                if (deviceId.equals(phone.getAccessInfo().getDeviceId()) || deviceId.equals(phone.getInstanceId())) {
                    instanceIds.add(phone.getInstanceId());
                }
            }
        }
        if (instanceIds.isEmpty()) return false;
        // The target path is dir, with a slash ensured, plus the URL's last path segment; "/data"
        // and ".../a/app.apk" give "/data/app.apk".
        String path = (dir.endsWith("/") ? dir : dir + "/") + Uri.parse(url).getLastPathSegment();
        // Every argument is quoted, and with && pm install runs only if curl succeeds.
        String cmd = "curl -o " + quote(path) + " " + quote(url) + (install ? " && pm install -r " + quote(path) : "");
        // The request's source is the token from shared preferences, or "" when none is stored.
        String token = (String) SpUtils.get(this, "token", "");
        RequestBaseBean<RequestExecShellBean> request = new RequestBaseBean<>();
        request.setRoute("shell");
        request.setSubRoute("download-file");
        request.setSourceType("android");
        request.setSource(token);
        // A single request reaches all matched phones through a comma-joined target list.
        request.setTarget(TextUtils.join(",", instanceIds));
        request.setTargetType("cloud_phone");
        RequestExecShellBean shell = new RequestExecShellBean();
        shell.setCmd(cmd);
        request.setData(shell);
        JWebSocketService.webSocketClient.send(gson.toJson(request));
        return true;
    }

    private static String quote(String value) {
        // Wraps value in single quotes for the shell and turns each inner quote into '\'' (close,
        // escaped quote, reopen), so it's becomes 'it'\''s'.
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
