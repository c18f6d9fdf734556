package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.ExchangeContract;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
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
     * Loads purchase info. On error the null is cast to PurchaseSystemInfo so that the matching
     * showPurchaseInfo overload is chosen.
     */
    @Override
    public void loadExchangeInfo() {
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
    public void submitExchange(int size, long points, int nextPage) {
        NetWorkUtils.checkNetwork();
        // The trailing 20 is the same on every call; only size, points and nextPage come from the
        // caller.
        model.requestExchangeReward(size, points, nextPage, 20)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()){
                        // points and nextPage go back with the result, or with null on failure, so
                        // the view can match it to its request.
                        view.showExchangeReward(points,nextPage,info);

                    }
                }, e -> {
                    if (isViewAttached()){
                        view.showExchangeReward(points,nextPage,null);

                    }
                });
    }

    /**
     * Price, discount and total are sent exactly as the caller passes them; nothing is recomputed
     * here.
     */
    @Override
    public void submitExchangeOrder(long points, long cloudPhoneId, int count, long price, long discount, long total) {
        NetWorkUtils.checkNetwork();
        model.requestExchangeSubmit(points, cloudPhoneId, count,price,discount,total)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()) view.showExchangeResult(info);
                }, e -> {
                    if (isViewAttached()) view.showExchangeResult(null);
                });
    }
}
