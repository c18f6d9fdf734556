/*
 * Forwards the SDK's upload result into the Flowable created by OssUploader.upload: success emits
 * 100 and failure emits -1, the codes its ProgressListener sees. It only emits values and never
 * completes or errors the stream itself.
 */
package com.torvenix.cloudphone.upload;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import io.reactivex.FlowableEmitter;

class UploadCompletedCallback implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {

  final OssUploader uploader;

  final FlowableEmitter emitter;

  UploadCompletedCallback(OssUploader uploader, FlowableEmitter emitter) {
    this.uploader = uploader;
    this.emitter = emitter;
  }

  @Override
  public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
    Log.d("resumableUpload", "success!");
    emitter.onNext(100);
  }

  @Override
  public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
    // The exceptions are not passed on; the listener learns only -1.
    emitter.onNext(-1);
  }
}
