package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.ConfigContract;
import com.torvenix.cloudphone.model.AccountRemoteSource;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;
import com.torvenix.cloudphone.util.NetWorkUtils;
import com.torvenix.cloudphone.util.AppUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * Presenter for the account's third-party bindings and logout. bindWechat, logout and bindQq all
 * report through showAccountResult. Each one first sets a flag on the response: 1 for logout, 2 for
 * bindWechat and 3 for bindQq.
 */
public class ThirdPartyLoginPresenter extends BasePresenter<ConfigContract.View2> implements ConfigContract.Presenter {

    AccountRemoteSource model = new AccountRemoteSource();

    @Override
    public void bindWechat(String[] params) {
        NetWorkUtils.checkNetwork();
        // The first argument is fixed to "wechat" for this call.
        Flowable<DataObject> call1 = model.requestBindWechat("wechat", params);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject d) {
                        if (isViewAttached()) {
                            // The flag must be set before showAccountResult, because the flag alone
                            // tells the view which request produced this result.
                            d.setFlag(2);
                            view.showAccountResult(d);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            // Errors skip showAccountResult. They go to onError with the throwable,
                            // and then the loading indicator is hidden.
                            view.onError(throwable);
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Loads the third-party config of type. The view always gets a DataObject. It gets the response
     * itself only when the status is 1 and content is present; otherwise it gets a fresh object
     * with status -100.
     */
    @Override
    public void loadOtherConfig(String type) {
        NetWorkUtils.checkNetwork();
        Flowable<DataObject<OtherConfigInfo>> call1 = model.requestOtherConfig(type);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject<OtherConfigInfo>>() {
                    @Override
                    public void accept(DataObject<OtherConfigInfo> d) {
                        if (isViewAttached()) {
                            if (d != null && d.getStatus() == 1 && d.getContent() != null) {
                                view.showOtherConfig(d);
                            } else {
                                // Status -100 marks any failure. The server's message is carried
                                // over into the new object.
                                DataObject<OtherConfigInfo> temp = new DataObject<>();
                                temp.setStatus(-100);
                                temp.setMsg(d.getMsg());
                                view.showOtherConfig(temp);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            DataObject<OtherConfigInfo> temp = new DataObject<>();
                            temp.setStatus(-100);
                            // A fixed message for network or server errors, since there is no
                            // response to take one from.
                            temp.setMsg("网络错误或者服务端错误");
                            view.showOtherConfig(temp);
                        }
                    }
                });
    }

    @Override
    public void logout(String token) {
        NetWorkUtils.checkNetwork();
        // The second argument is the channel code, read on every call. "android" is a fixed value.
        Flowable<DataObject> call1 = model.requestLogout(8, AppUtils.getChannelCode(BmApplication.getInstance()), "android", token);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject d) {
                        if (isViewAttached()) {
                            d.setFlag(1);
                            view.showAccountResult(d);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            view.onError(throwable);
                            view.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void bindPhone(String token, String phone, String smsCaptcha) {

    }

    @Override
    public void bindQq(String[] params) {
        NetWorkUtils.checkNetwork();
        // The first argument is fixed to "qq" for this call.
        Flowable<DataObject> call1 = model.requestBindQq("qq", params);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject d) {
                        if (isViewAttached()) {
                            d.setFlag(3);
                            view.showAccountResult(d);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            view.onError(throwable);
                            view.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void unbindPhone(String token, String smsCaptcha) {

    }
}
