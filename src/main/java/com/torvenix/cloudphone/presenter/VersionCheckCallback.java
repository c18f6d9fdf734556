/*
 * Handles the Retrofit reply to an update-version request and reports to the presenter's view
 * through showUpdateDialog, passing along the showToast flag given at construction. When the view
 * is attached, a failure or unusable reply produces an info built with false, while a usable reply
 * passes the server's info marked successful.
 */
package com.torvenix.cloudphone.presenter;

import android.text.TextUtils;

import com.torvenix.cloudphone.data.cloudphone.UpdateVersionInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 版本更新回调
 */

class VersionCheckCallback implements Callback<UpdateVersionInfo> {

    final CloudPhonePresenter2 presenter;
    final boolean showToast;

    VersionCheckCallback(CloudPhonePresenter2 presenter, boolean showToast) {
        this.presenter = presenter;
        this.showToast = showToast;
    }

    @Override
    public void onFailure(Call<UpdateVersionInfo> call, Throwable t) {
        t.printStackTrace();
        // Nothing is reported when the view has been detached.
        if (presenter.isViewAttached()) {
            presenter.view.showUpdateDialog(new UpdateVersionInfo(false), showToast);
        }
    }

    @Override
    public void onResponse(Call<UpdateVersionInfo> call, Response<UpdateVersionInfo> response) {
        if (presenter.isViewAttached()) {
            UpdateVersionInfo info = response.body();
            // body() is null for an empty body or a non-2xx status. That case, a missing content
            // object, and an empty download URL all count as no usable update.
            if (info == null || info.getContent() == null || TextUtils.isEmpty(info.getContent().getDownloadUrl())) {
                presenter.view.showUpdateDialog(new UpdateVersionInfo(false), showToast);
            } else {
                // This is the only path that marks the info as a successful request.
                info.setRequestSuccess(true);
                presenter.view.showUpdateDialog(info, showToast);
            }
        }
    }
}
