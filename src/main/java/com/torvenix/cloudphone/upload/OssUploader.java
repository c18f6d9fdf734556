/*
 * Singleton that uploads files to object storage by resumable upload, using STS credentials and
 * the bucket read from AppState.uploadInfo. upload builds the shared OSS client once, or swaps in
 * fresh credentials on later calls. It then runs the SDK's async upload inside a Flowable whose
 * emitter is fed by UploadProgressCallback and UploadCompletedCallback, and the subscriber turns
 * stream errors into -1. getObjectUrl uses the client that upload creates, so upload must have run
 * first.
 */
package com.torvenix.cloudphone.upload;

import android.graphics.Bitmap;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.net.RxSchedulers;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class OssUploader {

  private static OssUploader instance;

  private OSS oss;

  private CompositeDisposable disposables;

  private OssUploader() {}

  public static OssUploader getInstance() {
    synchronized (OssUploader.class) {
      if (instance == null) {
        instance = new OssUploader();
      }
      return instance;
    }
  }

  /**
   * Used as the resumable upload's record directory, where upload state is kept for resuming.
   */
  private File getOrCreateCacheDir() {
    File cacheDir = BmApplication.getInstance().getCacheDir();
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }
    return cacheDir;
  }

  public void dispose() {
    if (disposables != null) {
      disposables.dispose();
      disposables = null;
    }
  }

  // Emits upload progress in percent to the listener; -1 signals a failure.
  public void upload(File file, String url, ProgressListener progressListener) {
    // The client is built once; every upload hands it the current STS credentials from AppState,
    // so later changes to uploadInfo reach this client.
    String accessKeyId = AppState.uploadInfo.getAccessKeyId();
    String accessKeySecret = AppState.uploadInfo.getAccessKeySecret();
    String securityToken = AppState.uploadInfo.getSecurityToken();
    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
    if (oss == null) {
      ClientConfiguration configuration = new ClientConfiguration();
      // These limits apply only when the client is first built; later calls only replace the
      // credentials.
      configuration.setConnectionTimeout(15 * 1000);
      configuration.setSocketTimeout(15 * 1000);
      configuration.setMaxConcurrentRequest(5);
      configuration.setMaxErrorRetry(2);
      oss = new OSSClient(BmApplication.getInstance(), "oss-cn-hangzhou.aliyuncs.com", credentialProvider, configuration);
    } else {
      oss.updateCredentialProvider(credentialProvider);
    }

    Flowable.<Integer>create(emitter -> {
      String bucketName = AppState.uploadInfo.getBucket();
      // The object key is the url argument, and the bucket is read when the Flowable is
      // subscribed.
      ResumableUploadRequest request = new ResumableUploadRequest(bucketName, url, file.getAbsolutePath(), getOrCreateCacheDir().getAbsolutePath());
      request.setProgressCallback(new UploadProgressCallback(OssUploader.this, emitter));
      OSSAsyncTask task = oss.asyncResumableUpload(request, new UploadCompletedCallback(OssUploader.this, emitter));
      // Blocks the subscribing thread until the upload ends, so the callbacks emit while the
      // stream is still active.
      task.waitUntilFinished();
    }, BackpressureStrategy.BUFFER)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(progressListener::onProgress, throwable -> {
                      throwable.printStackTrace();
                      // Errors thrown in the Flowable reach the listener as the same -1 that
                      // UploadCompletedCallback emits on an SDK failure.
                      progressListener.onProgress(-1);
                    });
  }

  /**
   * The public address of an uploaded object, on the same endpoint and bucket as upload().
   */
  public String getObjectUrl(String key) {
    return oss.presignPublicObjectURL(AppState.uploadInfo.getBucket(), key);
  }

  public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
  }

  /**
   * Receives values below 100 while uploading, 100 on success and -1 on failure.
   */
  public interface ProgressListener {
    void onProgress(int progress);
  }
}
