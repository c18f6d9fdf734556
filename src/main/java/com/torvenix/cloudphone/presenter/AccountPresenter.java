package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.ItemContract;
import com.torvenix.cloudphone.model.CaptchaRemoteSource;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;
import com.torvenix.cloudphone.util.NetWorkUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * Presenter over CaptchaRemoteSource. Its events reach showEvent with tag 1 for sendSmsCode and tag
 * 2 for checkSmsCode. A null body or an error becomes status 0 with an empty message.
 */
public class AccountPresenter extends BasePresenter<ItemContract.View2> implements ItemContract.Presenter {

    private CaptchaRemoteSource model = new CaptchaRemoteSource();

    /**
     * Sends an SMS code to phone and reports it as a tag 1 event. It does not touch the
     * loading indicator.
     */
    @Override
    public void sendSmsCode(String phone) {
        NetWorkUtils.checkNetwork();
        model.requestSmsCode(phone)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle())
                .subscribe(
                        new Consumer<DataObject>() {
                            @Override
                            public void accept(DataObject d) {
                                if (isViewAttached()) {
                                    view.showEvent(new DataObjectEvent(d == null ? 0 : d.getStatus(), d == null ? "" : d.getMsg(), 1));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (isViewAttached()) {
                                    view.showEvent(new DataObjectEvent(0, "", 1));
                                }
                            }
                        });
    }

    /**
     * Shows loading first, then checks the code for phone. On success the indicator is
     * hidden before the event is sent; on error it is hidden after.
     */
    @Override
    public void checkSmsCode(String phone, String code) {
        view.showLoading();
        NetWorkUtils.checkNetwork();
        model.requestCheckCode(phone, code)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle()).subscribe(new Consumer<DataObject>() {
            @Override
            public void accept(DataObject d) {
                if (isViewAttached()) {
                    view.hideLoading();
                    view.showEvent(new DataObjectEvent(d == null ? 0 : d.getStatus(), d == null ? "" : d.getMsg(), 2));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (isViewAttached()) {
                    view.showEvent(new DataObjectEvent(0, "", 2));
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Changes the password of the account of token, confirmed by smsCaptcha. The raw DataObject, or null on failure, goes to
     * showResult, and both paths then hide the loading indicator.
     */
    @Override
    public void modifyPassword(String smsCaptcha, String password, String token) {
        view.showLoading();
        NetWorkUtils.checkNetwork();
        Flowable<DataObject> call1 = model.requestModifyPassword(smsCaptcha, password, token);
        call1.compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject d) {
                        if (isViewAttached()) {
                            view.showResult(d);
                            view.hideLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            view.showResult(null);
                            view.hideLoading();
                        }
                    }
                });
    }
}
