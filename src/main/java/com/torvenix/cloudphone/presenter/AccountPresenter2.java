/*
 * Submits report content through DeviceRemoteImpl and shows the outcome on the view. A loading
 * indicator goes up before the request and comes down on either outcome, and the view then gets
 * the response, or null on failure.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.ReportContract;
import com.torvenix.cloudphone.model.DeviceRemoteImpl;
import com.torvenix.cloudphone.net.RxSchedulers;

public class AccountPresenter2 extends BasePresenter<ReportContract.View2> implements ReportContract.Presenter {

    private DeviceRemoteImpl model = new DeviceRemoteImpl();

    @Override
    public void submitReport(String content) {
        // view is used here and in bindAutoDispose without an attachment check, so a view must be
        // set when submitReport is called.
        view.showLoading();
        model.requestReport(content)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showReportResult(info);
                    }
                }, e -> {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.showReportResult(null);
                    }
                });

    }
}
