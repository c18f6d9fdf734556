package com.torvenix.cloudphone.upload;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

import io.reactivex.FlowableEmitter;

class UploadProgressCallback implements OSSProgressCallback<ResumableUploadRequest> {

  final OssUploader uploader;

  final FlowableEmitter emitter;

  UploadProgressCallback(OssUploader uploader, FlowableEmitter emitter) {
    this.uploader = uploader;
    this.emitter = emitter;
  }

  @Override
  public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
    Log.d("resumableUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);
    // Multiplying before dividing, in long arithmetic, keeps small fractions: 512 of 2048 bytes
    // gives 25, not 0. 100 is left to UploadCompletedCallback: it means the upload is done.
    int progress = (int) (100 * currentSize / totalSize);
    if (progress < 100) emitter.onNext(progress);
  }
}
