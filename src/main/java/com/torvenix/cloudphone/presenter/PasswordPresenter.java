/*
 * Runs account sign-in steps through one AccountLoginRemoteImpl: sending an SMS code, setting a
 * password, logging in by code or through a third-party type, and loading a config entry. Each
 * method sends one request, binds it with bindAutoDispose and reports the outcome to the view. The
 * two login methods show the loading indicator, and it is hidden by setPassword and by the login
 * failure paths. view is used unchecked when a method starts, so it must be set first.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.UserConfigContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;
import com.torvenix.cloudphone.model.AccountLoginRemoteImpl;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.AppVersion;
import com.torvenix.cloudphone.util.NetWorkUtils;

public class PasswordPresenter extends BasePresenter<UserConfigContract.View2> implements UserConfigContract.Presenter {

    private UserConfigContract.Repository model = new AccountLoginRemoteImpl();


    @Override
    public void sendSmsCode(String phone) {
        NetWorkUtils.checkNetwork();
        model.requestSmsCode(phone)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()) {
                        view.showCodeResult(info);
                    }
                }, e -> {
                    if (isViewAttached()) {
                        view.showCodeResult(null);
                    }
                });
    }

    //提交密码
    @Override
    public void setPassword(String token) {
        NetWorkUtils.checkNetwork();
        // The uuid is read once, so the request and showPasswordResult carry the same value.
        String uuid = AppVersion.getUuid();
        // The 8 and the channel code read from the application instance are sent by both
        // setPassword and loginByCode.
        model.requestSetPassword(8, AppUtils.getChannelCode(BmApplication.getInstance()), token, uuid)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()) {
                        // The result is shown before the indicator is hidden, on both paths.
                        view.showPasswordResult(info, uuid);
                        view.hideLoading();
                    }
                }, e -> {
                    if (isViewAttached()) {
                        view.showPasswordResult(null, uuid);
                        view.hideLoading();
                    }
                });
    }

    //登录
    @Override
    public void loginByCode(String path, String phone, String code) {
        // Loading is shown before the network check, and only the failure path below hides it. A
        // successful login does not hide it here.
        view.showLoading();
        NetWorkUtils.checkNetwork();
        model.requestLogin(path, 8, AppUtils.getChannelCode(BmApplication.getInstance()), phone, code)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(response -> {
                    if (isViewAttached()) {
                        view.showLogin(response);

                    }
                }, e -> {
                    if (isViewAttached()) {
                        view.showLogin(null);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void thirdPartyLogin(String type, String[] params) {
        view.showLoading();
        NetWorkUtils.checkNetwork();
        model.requestThirdPartyLogin(type, params).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(responses -> {
                    if (isViewAttached()) {
                        view.showLogin(responses);
                    }
                }, e -> {
                    // Third-party failures go to onError with the Throwable, rather than to
                    // showLogin(null) as in loginByCode.
                    if (isViewAttached()) {
                        view.onError(e);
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
                        // A status other than 1, or null content, is replaced by a new DataObject
                        // with status -100 and the response's message. The view therefore sees the
                        // same -100 for a rejected request as for a failed one.
                        if (response.getStatus() != 1 || response.getContent() == null) {
                            DataObject<OtherConfigInfo> result = new DataObject<>();
                            result.setStatus(-100);
                            result.setMsg(response.getMsg());
                            view.showOtherConfig(result);
                        } else
                            view.showOtherConfig(response);
                    }

                }, e -> {
                    if (isViewAttached()) {
                        // With no response to read, the error path uses a fixed message instead of
                        // a server message.
                        DataObject<OtherConfigInfo> result = new DataObject<>();
                        result.setStatus(-100);
                        result.setMsg("网络错误或者服务端错误");
                        view.showOtherConfig(result);
                    }
                });
    }

}
