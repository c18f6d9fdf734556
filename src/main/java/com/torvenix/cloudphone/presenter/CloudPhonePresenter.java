/*
 * Logs in by password, refreshes a token, and loads cloud phone info and Obs params through a
 * TokenContract.Repository, passing each result to the matching view callback. Unlike the other
 * presenters, none of these chains goes through bindAutoDispose, so a subscription runs until its
 * request ends, and only the isViewAttached checks keep late results off the view. Errors are
 * printed before that check, so they are logged even when no view is attached.
 */
package com.torvenix.cloudphone.presenter;

import android.content.Context;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.TokenContract;
import com.torvenix.cloudphone.model.TokenRemoteImpl;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.NetWorkUtils;

public class CloudPhonePresenter extends BasePresenter<TokenContract.View2> implements TokenContract.Presenter {

    /**
     * Typed as the repository interface, so TokenRemoteImpl is the only place that names the
     * concrete source.
     */
    private TokenContract.Repository model = new TokenRemoteImpl();

    @Override
    public void loginByPassword(String phone, String password, Context content) {
        NetWorkUtils.checkNetwork();
        // The first argument is always the literal "phone"; phone and password come from the caller.
        model.requestLogin("phone", phone, password).compose(RxSchedulers.applySchedulers())
                .subscribe(res -> {
                    if (isViewAttached()) view.showLogin(res);
                }, e -> {
                    e.printStackTrace();
                    // Login and token refresh pass the Throwable itself to onError. The two info
                    // loaders report failure as a null payload instead.
                    if (isViewAttached()) view.onError(e);
                });
    }

    @Override
    public void loadCloudPhoneInfo() {
        NetWorkUtils.checkNetwork();
        model.requestCloudPhoneInfo().compose(RxSchedulers.applySchedulers())
                .subscribe(info -> {
                    if (isViewAttached()) view.showCloudPhone(info);
                }, e -> {
                    e.printStackTrace();
                    if (isViewAttached()) view.showCloudPhone(null);
                });
    }

    @Override
    public void loadObsParams() {
        NetWorkUtils.checkNetwork();
        model.requestObsParams().compose(RxSchedulers.applySchedulers())
                .subscribe(obsParamsInfo -> {
                    if (isViewAttached()) view.showObsParams(obsParamsInfo);
                }, e -> {
                    e.printStackTrace();
                    if (isViewAttached()) view.showObsParams(null);
                });
    }

    @Override
    public void refreshToken(Context context, String refreshToken) {
        NetWorkUtils.checkNetwork();
        model.requestRefreshToken(refreshToken).compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (isViewAttached()) view.showRefreshToken(response);
                }, e -> {
                    e.printStackTrace();
                    if (isViewAttached()) view.onError(e);
                });
    }
}
