/*
 * Runs phone verification steps through CloudPhoneCommandRemoteImpl and turns each response into a
 * DataObjectEvent of status, message and source tag, which is all the view receives. A null
 * response and an error both become an event with an empty message, so the view cannot tell a
 * missing response from a failed request. Only checkSmsCode shows and hides a loading indicator.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.EventContract;
import com.torvenix.cloudphone.data.event.DataObjectEvent;
import com.torvenix.cloudphone.model.CloudPhoneCommandRemoteImpl;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.NetWorkUtils;

/**
 * The last DataObjectEvent argument tags the source: 4 for checkPhone, 1 for sendSmsCode and 2
 * for checkSmsCode. Views tell results apart by it.
 */
public class VerifyCodePresenter2 extends BasePresenter<EventContract.View2> implements EventContract.Presenter {

    private CloudPhoneCommandRemoteImpl model = new CloudPhoneCommandRemoteImpl();

    @Override
    public void checkPhone(String phone) {
        NetWorkUtils.checkNetwork();
        model.requestCheckPhone(phone).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(data -> {
                    // A null response or a failure gives status -1 here. For example, a response
                    // with status 1 and message "ok" becomes DataObjectEvent(1, "ok", 4).
                    if (isViewAttached()) view.showEvent(new DataObjectEvent(data == null ? -1 : data.getStatus(), data == null ? "" : data
                            .getMsg(), 4));
                }, e -> {
                    if (isViewAttached()) view.showEvent(new DataObjectEvent(-1, "", 4));
                });
    }

    @Override
    public void sendSmsCode(String phone) {
        NetWorkUtils.checkNetwork();
        model.requestSmsCode(phone).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(data -> {
                    // Here a null response or an error gives status 0, not the -1 that
                    // checkPhone uses.
                    if (isViewAttached()) view.showEvent(new DataObjectEvent(data == null ? 0 : data.getStatus(), data == null ? "" : data.getMsg(), 1));
                }, e -> {
                    if (isViewAttached()) view.showEvent(new DataObjectEvent(0, "", 1));
                });
    }

    @Override
    public void checkSmsCode(String phone, String code) {
        // showLoading runs before the network check and without a guard, so the view must be set
        // at call time.
        view.showLoading();
        NetWorkUtils.checkNetwork();
        model.requestCheckCode(phone, code).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(data -> {
                    if (isViewAttached()) {
                        // On success the indicator is hidden before the event is posted, while on
                        // failure the event goes first.
                        view.hideLoading();
                        view.showEvent(new DataObjectEvent(data == null ? 0 : data.getStatus(), data == null ? "" : data.getMsg(), 2));
                    }
                }, e -> {
                    if (isViewAttached()) {
                        view.showEvent(new DataObjectEvent(0, "", 2));
                        view.hideLoading();
                    }
                });
    }
}
