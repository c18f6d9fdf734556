/*
 * Presenter that runs a password change through PhoneRemoteSource and shows the VerifyView's
 * loading indicator while the request runs.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.VerifyContract;
import com.torvenix.cloudphone.model.PhoneRemoteSource;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.NetWorkUtils;

public class RechargePresenter extends BasePresenter<VerifyContract.VerifyView> implements VerifyContract.VerifyPresenter {

    private PhoneRemoteSource model = new PhoneRemoteSource();

    @Override
    public void modifyPassword(String oldPassword, String newPassword, String token) {

        // showLoading and bindAutoDispose use view directly, so the presenter must be attached
        // before this call. The matching hideLoading runs after success and after failure, but
        // only while the view is still attached.
        view.showLoading();

        NetWorkUtils.isNetworkConnected();

        model.requestModifyPassword(oldPassword, newPassword, token)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    // The result reaches the view before the loading indicator is hidden.
                    if (isViewAttached()) {
                        view.onModifyPasswordResult(info);
                        view.hideLoading();
                    }
                }, throwable -> {

                    if (isViewAttached()) {
                        // Null tells the view the request failed.
                        view.onModifyPasswordResult(null);
                        view.hideLoading();
                    }
                });
    }
}
