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
     * The list loaders run no network check. nextPage goes back with the result, or with null on
     * failure, so the view knows which page it belongs to.
     */
    @Override
    public void loadRewardList(int size, int nextPage) {
        // The trailing 20 is the same on every call in this class.
        model.fetchExchangeRewards(size, nextPage, 20)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()) view.showRewardList(nextPage, info);
                }, e -> {
                    if (isViewAttached()) view.showRewardList(nextPage, null);
                });
    }

    @Override
    public void loadRewardRecords(int size, int nextPage) {
        model.queryExchangeRewards(size, nextPage, 20)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()) view.showRewardRecords(nextPage, info);
                }, e -> {
                    // The cast picks the ExchangeRewardInfo overload of showRewardRecords for the
                    // null.
                    if (isViewAttached()) view.showRewardRecords(nextPage, null);
                });
    }

    /**
     * Sends an exchange request after the network check. id goes back with the result, or with
     * null on failure, so the view can tie it to the item.
     */
    @Override
    public void loadRewardHistory(long id, long goodsId, int amount, long rateAmount, long giftPrice, long giftPieces) {
        NetWorkUtils.checkNetwork();
        model.exchangeReward(id, goodsId, amount, rateAmount, giftPrice, giftPieces)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(info -> {
                    if (isViewAttached()) view.showExchangeResult(id, info);
                }, e -> {
                    if (isViewAttached()) view.showExchangeResult(id, null);
                });
    }
}
