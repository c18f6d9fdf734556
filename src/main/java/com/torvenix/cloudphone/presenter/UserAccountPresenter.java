/*
 * Login and registration flows over LoginRemoteSource: phone check, login, SMS code send and
 * check, and registration. Every method except login reports through showEvent with a
 * DataObjectEvent holding a status, a message and a tag naming the request: 1 send code, 2 check
 * code, 3 register, 4 phone check. Login instead passes the DataObject<LoginBean>, or null, to
 * showLogin. A null body or an error becomes status 0 with an empty message, except in checkPhone,
 * which uses -1.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.LoginContract;
import com.torvenix.cloudphone.model.LoginRemoteSource;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.util.NetWorkUtils;
import com.torvenix.cloudphone.util.AppUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * 登录注册处理接口
 */
public class UserAccountPresenter extends BasePresenter<LoginContract.View2> implements LoginContract.Presenter {

    /**
     * Created once per presenter and shared by all five methods.
     */
    private LoginRemoteSource model = new LoginRemoteSource();

    /**
     * Reports with tag 4 and neither shows nor hides the loading indicator. Example: a null body
     * gives DataObjectEvent(-1, "", 4), the same event as an error, so the view cannot tell the
     * two apart.
     */
    @Override
    public void checkPhone(String phone) {
        NetWorkUtils.checkNetwork();
        Flowable<DataObject> call1 =
                model.requestCheckPhone(phone);
        call1.compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject d) {
                        if (isViewAttached()) {
                            view.showEvent(new DataObjectEvent(d == null? -1 : d.getStatus(), d == null? "" : d.getMsg(), 4));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            view.showEvent(new DataObjectEvent(-1, "", 4));
                        }
                    }
                });
    }

    /**
     * Logs in by path with a phone and password. The channel code is read from the application
     * instance on every call. Both outcomes hide the loading indicator.
     */
    @Override
    public void login(String path, String phone, String password) {
        NetWorkUtils.checkNetwork();
        // The 8 is a constant argument, the same on every login, sent ahead of the channel code,
        // phone and password.
        model.requestLogin(path, 8, AppUtils.getChannelCode(BmApplication.getInstance()), phone, password)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle()).subscribe(new Consumer<DataObject<LoginBean>>() {
            @Override
            public void accept(DataObject<LoginBean> d) {
                if (isViewAttached()) {
                    // The response is passed whatever its status; only an error produces null.
                    view.showLogin(d);
                    view.hideLoading();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Login errors reach the view as showLogin(null), not as an event.
                if (isViewAttached()) {
                    view.showLogin(null);
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Neither shows nor hides the loading indicator, unlike checkSmsCode and register.
     */
    @Override
    public void sendSmsCode(String phone) {
        NetWorkUtils.checkNetwork();
        model.requestSmsCode(phone).compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle()).subscribe(new Consumer<DataObject>() {
            @Override
            public void accept(DataObject d) {
                if (isViewAttached()) {
                    view.showEvent(new DataObjectEvent(d == null ? 0 : d.getStatus(), d == null ? "" : d.getMsg(), 1));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // An error gives the same event as a null body: status 0, an empty message, tag 1.
                if (isViewAttached()) {
                    view.showEvent(new DataObjectEvent(0, "", 1));
                }
            }
        });
    }

    /**
     * Checks the SMS code for phone, with events tagged 2. Only the error path hides the loading
     * indicator; on success it stays shown here.
     */
    @Override
    public void checkSmsCode(String phone, String code) {
        // Unlike register, this method does not show the indicator itself, yet its error path
        // hides it.
        NetWorkUtils.checkNetwork();
        model.requestCheckCode(phone, code).compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle()).subscribe(new Consumer<DataObject>() {
            @Override
            public void accept(DataObject d) {
                if (isViewAttached()) {
                    view.showEvent(new DataObjectEvent(d == null ? 0 : d.getStatus(), d == null ? "" : d.getMsg(), 2));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (isViewAttached()) {
                    // The event is sent before the indicator is hidden, the same order as in
                    // register.
                    view.showEvent(new DataObjectEvent(0, "", 2));
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Registers a user, with events tagged 3. The indicator is shown before the network check. As
     * with the code check, only the error path hides it.
     */
    @Override
    public void register(String phone, String password, String authCode, String referUser) {
        view.showLoading();
        NetWorkUtils.checkNetwork();
        // authCode and referUser are passed on unchanged; referUser is not checked for null or
        // empty here.
        model.requestRegister(phone, password, authCode, referUser)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle()).subscribe(new Consumer<DataObject>() {
            @Override
            public void accept(DataObject d) {
                if (isViewAttached()) {
                    view.showEvent(new DataObjectEvent(d == null ? 0 : d.getStatus(), d == null ? "" : d.getMsg(), 3));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (isViewAttached()) {
                    view.showEvent(new DataObjectEvent(0, "", 3));
                    view.hideLoading();
                }
            }
        });
    }
}
