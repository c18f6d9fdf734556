/*
 * Loads two paged lists of exchange rewards and redeems a voucher through one
 * ExchangeRecordRemoteImpl. Each result goes back to the view with the value it belongs to: the
 * page for the lists and the record id for an exchange, with null in place of the response on
 * failure. The calls share nothing but the model and the view, so pages can arrive in any order
 * and the view must match them by page.
 */
package com.torvenix.cloudphone.presenter;

import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.contract.ExchangeRewardView;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;
import com.torvenix.cloudphone.model.ExchangeRecordRemoteImpl;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.util.NetWorkUtils;

public class ExchangeRewardPresenter extends BasePresenter<ExchangeRewardView.View2> implements ExchangeRewardView.Presenter {

    private ExchangeRecordRemoteImpl model = new ExchangeRecordRemoteImpl();

    /**
     * The list loaders run no network check. page goes back with the result, or with null on
     * failure, so the view knows which page it belongs to.
     */
    @Override
    public void loadLostExchangeRewards(int status, int page) {
        model.fetchLostExchangeRewards(status, page, 20)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()) view.showLostExchangeRewards(page, info);
                }, e -> {
                    if (isViewAttached()) view.showLostExchangeRewards(page, null);
                });
    }

    @Override
    public void loadExchangeRewards(int status, int page) {
        // Has the same request shape as the lost list, but is sent through queryExchangeRewards
        // instead of fetchLostExchangeRewards.
        model.queryExchangeRewards(status, page, 20)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()) view.showExchangeRewards(page, info);
                }, e -> {
                    // The cast picks the ExchangeRewardInfo overload of showExchangeRewards for the
                    // null.
                    if (isViewAttached()) view.showExchangeRewards(page, null);
                });
    }

    @Override
    public void exchangeVoucher(long id, long voucherId, int conversionWay, long billingId, long imageId, long cloudPhoneId) {
        NetWorkUtils.checkNetwork();
        model.exchangeVoucher(id, voucherId, conversionWay, billingId, imageId, cloudPhoneId)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    // id, not voucherId or anything from the response, is echoed back, so the view
                    // can tell which exchange this result answers.
                    if (isViewAttached()) view.showExchangeResult(id, info);
                }, e -> {
                    if (isViewAttached()) view.showExchangeResult(id, null);
                });
    }
}
