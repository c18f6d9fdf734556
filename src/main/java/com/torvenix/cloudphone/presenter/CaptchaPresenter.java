package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.QueryContract;
import com.torvenix.cloudphone.model.VerifyRemoteSource;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;
import com.torvenix.cloudphone.util.NetWorkUtils;

import io.reactivex.functions.Consumer;

/**
 * Presenter over VerifyRemoteSource. sendSmsCode and checkSmsCode report through showEvent with
 * tags 1 and 2. A null body or an error becomes status 0 with an empty message.
 */
public class CaptchaPresenter extends BasePresenter<QueryContract.View2> implements QueryContract.Presenter {

    VerifyRemoteSource model = new VerifyRemoteSource();

    /**
     * Sends an SMS code to phone. It does not touch the loading indicator.
     */
    @Override
    public void sendSmsCode(String phone) {
        NetWorkUtils.checkNetwork();
        model.requestSmsCode(phone).compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject d) {
                        if (isViewAttached()) {
                            view.showEvent(new DataObjectEvent(d == null ? 0 : d.getStatus(), d == null ? "" : d.getMsg(), 1));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            view.showEvent(new DataObjectEvent(0, "", 1));
                        }
                    }
                });
    }

    /**
     * Shows loading, then checks the code for phone with no network check. Only the error path hides the
     * indicator; on success it stays shown here.
     */
    @Override
    public void checkSmsCode(String phone, String code) {
        view.showLoading();
        model.requestCheckCode(phone, code).compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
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
                            view.showEvent(new DataObjectEvent(0, "", 2));
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Binds phone to the account of token. This method never shows loading, but both paths hide
     * it. On success the indicator is hidden before showBindResult; on error it is hidden after.
     */
    @Override
    public void bindPhone(String token, String phone, String smsCaptcha) {
        model.requestBindPhone(token, phone, smsCaptcha).compose(RxSchedulers.applySchedulers()).as(view.bindLifecycle())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject d) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showBindResult(d);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            view.showBindResult(null);
                            view.hideLoading();
                        }
                    }
                });
    }
}
