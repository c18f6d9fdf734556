/*
 * Loads the detail for one exchange id through ExchangeRewardDetailRemoteImpl and passes it to
 * showExchangeDetail, or passes null on failure. No network check runs first, and view must be set
 * at call time because bindAutoDispose is read while the chain is built.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.ExchangeDetailContract;
import com.torvenix.cloudphone.model.ExchangeRewardDetailRemoteImpl;
import com.torvenix.cloudphone.net.RxSchedulers;

public class ExchangeRewardDetailPresenter extends BasePresenter<ExchangeDetailContract.View2> implements ExchangeDetailContract.Presenter {

    private ExchangeRewardDetailRemoteImpl model = new ExchangeRewardDetailRemoteImpl();

    @Override
    public void loadExchangeDetail(long exchangeId) {
        model.requestExchangeDetail(exchangeId).compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()) view.showExchangeDetail(info);
                }, e -> {
                    if (isViewAttached()) view.showExchangeDetail(null);
                });
    }
}
