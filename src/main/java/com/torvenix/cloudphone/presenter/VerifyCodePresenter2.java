package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.EventContract;
import com.torvenix.cloudphone.data.event.DataObjectEvent;
import com.torvenix.cloudphone.model.CloudPhoneCommandRemoteImpl;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.NetWorkUtils;

/**
 * The last DataObjectEvent argument tags the source: 4 for refreshStatus, 1 for fetchStatus and 2
 * for fetchStatusWith. Views tell results apart by it.
 */
public class VerifyCodePresenter2 extends BasePresenter<EventContract.View2> implements EventContract.Presenter {

    private CloudPhoneCommandRemoteImpl model = new CloudPhoneCommandRemoteImpl();

    @Override
    public void refreshStatus(String eventId) {
        NetWorkUtils.checkNetwork();
        model.requestRefresh(eventId).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(data -> {
                    // A null response is reported like an error, as status -1 with an empty
                    // message.
                    if (isViewAttached()) view.showEvent(new DataObjectEvent(data == null ? -1 : data.getStatus(), data == null ? "" : data
                            .getMsg(), 4));
                }, e -> {
                    if (isViewAttached()) view.showEvent(new DataObjectEvent(-1, "", 4));
                });
    }

    @Override
    public void fetchStatus(String eventId) {
        NetWorkUtils.checkNetwork();
        model.requestStatus(eventId).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(data -> {
                    // Here a null response or an error gives status 0, not the -1 that
                    // refreshStatus uses.
                    if (isViewAttached()) view.showEvent(new DataObjectEvent(data == null ? 0 : data.getStatus(), data == null ? "" : data.getMsg(), 1));
                }, e -> {
                    if (isViewAttached()) view.showEvent(new DataObjectEvent(0, "", 1));
                });
    }

    @Override
    public void fetchStatusWith(String key, String eventId) {
        // Loading is shown before the network check runs.
        view.showLoading();
        NetWorkUtils.checkNetwork();
        model.requestStatusWith(key, eventId).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(data -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showEvent(new DataObjectEvent(data == null ? 0 : data.getStatus(), data == null ? "" : data.getMsg(), 2));
                    }
                }, e -> {
                    // On error the event is sent before loading is hidden; on success the order is
                    // reversed.
                    if (isViewAttached()) {
                        view.showEvent(new DataObjectEvent(0, "", 2));
                        view.hideLoading();
                    }
                });
    }
}
