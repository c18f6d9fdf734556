package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.ExchangeContract;
import com.torvenix.cloudphone.model.ExchangeRewardRemoteImpl;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.NetWorkUtils;

/**
 * Every request here reports a failure to the view as a null result, so each show method must
 * accept null.
 */
public class CloudPhoneRechargePresenter2 extends BasePresenter<ExchangeContract.View2> implements ExchangeContract.Presenter {

    private ExchangeRewardRemoteImpl model = new ExchangeRewardRemoteImpl();

    /**
     * Loads purchase info (the phone images). On error the view gets null.
     */
    @Override
    public void loadPurchaseInfo() {
        NetWorkUtils.checkNetwork();
        model.requestPurchaseInfo()
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()){
                        view.showPurchaseInfo(info);
                    }
                }, e -> {
                    view.showPurchaseInfo(null);
                });
    }

    /**
     * Loading is hidden before the result is shown on both paths, so the spinner clears even when
     * the info is null.
     */
    @Override
    public void loadRechargeInfo() {
        NetWorkUtils.checkNetwork();
        model.requestRechargeInfo().compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()){
                        view.hideLoading();
                        view.showRechargeInfo(info);
                    }
                }, e -> {
                    if (isViewAttached()){
                        view.hideLoading();
                        view.showRechargeInfo(null);
                    }
                });
    }

    @Override
    public void loadExchangeRewards(int status, long billingId, int page) {
        NetWorkUtils.checkNetwork();
        // The trailing 20 is the same on every call; only status, billingId and page come from the
        // caller.
        model.requestExchangeRewards(status, billingId, page, 20)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()){
                        // billingId and page go back with the result, or with null on failure, so
                        // the view can match it to its request.
                        view.showExchangeReward(billingId,page,info);

                    }
                }, e -> {
                    if (isViewAttached()){
                        view.showExchangeReward(billingId,page,null);

                    }
                });
    }

    /**
     * The ids are sent exactly as the caller passes them; nothing is recomputed here.
     */
    @Override
    public void exchangeVoucher(long id, long voucherId, int conversionWay, long billingId, long imageId, long cloudPhoneId) {
        NetWorkUtils.checkNetwork();
        model.requestExchangeVoucher(id, voucherId, conversionWay, billingId, imageId, cloudPhoneId)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()) view.showExchangeResult(info);
                }, e -> {
                    if (isViewAttached()) view.showExchangeResult(null);
                });
    }
}
