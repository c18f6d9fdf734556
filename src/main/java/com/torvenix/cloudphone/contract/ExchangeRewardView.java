/*
 * MVP contract for exchange rewards, made of a view, a presenter and a remote. The presenter's two
 * loads take a status and a page, and the matching remote fetches add a pageSize. Each page
 * reaches the view with its page number, and an exchangeVoucher result comes back with the reward
 * id.
 */
package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;

import io.reactivex.Flowable;

public interface ExchangeRewardView {
    interface View2 extends BaseView {
        void showLostExchangeRewards(int page, ExchangeRewardInfo info);

        void showExchangeRewards(int page, ExchangeRewardInfo info);

        void showExchangeResult(long id, DataObject result);
    }

    interface Presenter {
        void loadLostExchangeRewards(int status, int page);

        void loadExchangeRewards(int status, int page);

        void exchangeVoucher(long id, long voucherId, int conversionWay, long billingId, long imageId, long cloudPhoneId);
    }

    interface ExchangeRecordRemote {
        Flowable<ExchangeRewardInfo> fetchLostExchangeRewards(int status, int page, int pageSize);

        Flowable<ExchangeRewardInfo> queryExchangeRewards(int status, int page, int pageSize);

        Flowable<DataObject> exchangeVoucher(long id, long voucherId, int conversionWay, long billingId, long imageId, long cloudPhoneId);
    }
}
