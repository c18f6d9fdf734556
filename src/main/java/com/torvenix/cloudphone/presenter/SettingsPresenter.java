/*
 * Handles password login, third-party login, setting a password and loading a config entry through
 * a VerifyLoginContract.Repository. Each request is bound with bindAutoDispose, and its result
 * goes to the matching view callback. On failure that callback gets null, an error, or a status
 * -100 object, depending on the method. view is used unchecked when a method starts, so it must be
 * set first.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.VerifyLoginContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;
import com.torvenix.cloudphone.model.LoginRemoteImpl;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.AppVersion;
import com.torvenix.cloudphone.util.NetWorkUtils;

public class SettingsPresenter extends BasePresenter<VerifyLoginContract.View2> implements VerifyLoginContract.Presenter {

    private VerifyLoginContract.Repository model = new LoginRemoteImpl();

    @Override
    public void thirdPartyLogin(String type, String[] params) {
        // The indicator is hidden only on failure here, and a successful third-party login calls
        // showLogin alone.
        view.showLoading();
        NetWorkUtils.checkNetwork();
        model.requestThirdPartyLogin(type, params).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(responses -> {
                    if (isViewAttached()) {
                        view.showLogin(responses);
                    }
                }, e -> {
                    if (isViewAttached()) {
                        view.onError(e);
                        view.hideLoading();
                    }
                });

    }

    @Override
    public void loginWithPassword(String path, String phone, String password) {
        // Unlike thirdPartyLogin, both outcomes here hide the indicator after showing the login
        // result.
        view.showLoading();
        NetWorkUtils.checkNetwork();
        model.requestLogin(path, 8, AppUtils.getChannelCode(BmApplication.getInstance()), phone, password)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(responses -> {
                    if (isViewAttached()) {
                        view.showLogin(responses);
                        view.hideLoading();
                    }
                }, e -> {
                    if (isViewAttached()) {
                        view.showLogin(null);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void setPassword(String token) {
        // setPassword runs no network check and shows no indicator, yet it hides one on both
        // outcomes, so any indicator shown by the caller is cleared.
        String uuid = AppVersion.getUuid();
        // The 8 and the channel code are the same values loginWithPassword sends. The uuid read
        // above goes to the server and back to the view.
        model.requestSetPassword(8, AppUtils.getChannelCode(BmApplication.getInstance()), token, uuid)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(response -> {
                    if (isViewAttached()) {
                        view.showPasswordResult(response, uuid);
                        view.hideLoading();
                    }
                }, e -> {
                    if (isViewAttached()) {
                        view.showPasswordResult(null, uuid);
                        view.hideLoading();
                    }
                });

    }

    @Override
    public void loadOtherConfig(String type) {
        NetWorkUtils.checkNetwork();
        model.requestOtherConfig(type).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(response -> {
                    if (isViewAttached()) {
                        // Any status other than 1, or null content, becomes a status -100
                        // DataObject that keeps the response's message, which matches the shape
                        // built by the error path below.
                        if (response == null || response.getStatus() != 1 || response.getContent() == null) {
                            DataObject<OtherConfigInfo> result = new DataObject<>();
                            result.setStatus(-100);
                            result.setMsg(response.getMsg());
                            view.showOtherConfig(result);
                        } else
                            view.showOtherConfig(response);
                    }

                }, e -> {
                    if (isViewAttached()) {
                        DataObject<OtherConfigInfo> result = new DataObject<>();
                        result.setStatus(-100);
                        result.setMsg("网络错误或者服务端错误");
                        view.showOtherConfig(result);
                    }
                });
    }

}
