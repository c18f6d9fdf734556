/*
 * One request flow: resetPassword shows the loading indicator, asks the model to reset the
 * password, and passes the raw DataObject to showResult, or null when the request errors. On both
 * paths the result is handed over before the indicator is hidden. Nothing reaches the view unless
 * isViewAttached() returns true.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.CommonRequestContract;
import com.torvenix.cloudphone.model.PhoneRecordRemoteSource;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.util.NetWorkUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * Resets the password of an account named by phone, confirmed by an SMS code.
 */
public class CloudPhoneBindPresenter extends BasePresenter<CommonRequestContract.View2> implements CommonRequestContract.Presenter {

    /**
     * Created with the presenter and reused; each call builds a new Flowable from it.
     */
    private PhoneRecordRemoteSource model = new PhoneRecordRemoteSource();

    @Override
    public void resetPassword(String phone, String smsCaptcha, String password) {
        view.showLoading();
        NetWorkUtils.checkNetwork();
        Flowable<DataObject> call1 =
                model.requestResetPassword(phone, smsCaptcha, password);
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
                            // Null is the only failure signal the view gets, because the throwable
                            // itself is dropped.
                            view.showResult(null);
                            view.hideLoading();
                        }
                    }
                });
    }
}
