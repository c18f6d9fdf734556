/*
 * Presenter that fetches reward-related data through a RewardModel backed by UserRemoteSource and
 * hands each result to the attached RewardView. Each of the three requests applies
 * RxSchedulers.applySchedulers and reports either the response or null on error. Each delivery is
 * guarded by isViewAttached, so views must treat null as failure. The exchange and unread-message
 * requests are tied to the view's lifecycle through bindAutoDispose.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.contract.RewardContract;
import com.torvenix.cloudphone.model.UserRemoteSource;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.NetWorkUtils;

public class CloudPhonePresenter3 extends BasePresenter<RewardContract.RewardView> implements RewardContract.RewardPresenter {

    private RewardContract.RewardModel model = new UserRemoteSource();

    /**
     * Loads new-user info with platform 8 and the app's channel code. This
     * subscription is not passed through bindAutoDispose, so only isViewAttached guards delivery.
     */
    @Override
    public void loadNewUserInfo(String token) {

        NetWorkUtils.isNetworkConnected();

        model.loadNewUserInfo(8, AppUtils.getChannelCode(BmApplication.getInstance()), token)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(info -> {
                    if (isViewAttached()) {
                        view.onNewUserInfo(info);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.onNewUserInfo(null);
                    }
                });
    }



    @Override
    public void loadExchangeRewards(CloudPhoneInfo.ContentBean bean, boolean needConfirm, int status, long billingId) {
        NetWorkUtils.isNetworkConnected();
        // bean and needConfirm are not sent to the server; they are handed back unchanged
        // alongside the result or null. The trailing 1 and 20 are the same on every call.
        model.requestExchangeRewards(status, billingId,1,20)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {

                    if (isViewAttached()) {
                        view.showExchangeResult(bean, needConfirm, info);
                    }

                }, throwable -> {

                    if (isViewAttached()) {
                        view.showExchangeResult(bean, needConfirm, null);
                    }
                });
    }

    /**
     * Loads the unread messages.
     */
    @Override
    public void loadUnreadMessages() {
        // view.bindAutoDispose() is evaluated when the request is made, so the view must already
        // be attached when this method is called.
        model.loadUnreadMessages()
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()) {
                        view.showUnreadMessages(info);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.showUnreadMessages(null);
                    }
                });
    }
}
