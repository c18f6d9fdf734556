package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;

import io.reactivex.Flowable;

public interface ExchangeRewardView {
    interface View2 extends BaseView {
        void showRewardList(int page, ExchangeRewardInfo info);

        void showRewardRecords(int page, ExchangeRewardInfo info);

        void showExchangeResult(long id, DataObject result);
    }

    interface Presenter {
        void loadRewardList(int status, int page);

        void loadRewardRecords(int status, int page);

        void loadRewardHistory(long id, long voucherId, int conversionWay, long billingId, long imageId, long cloudPhoneId);
    }

    interface ExchangeRecordRemote {
        Flowable<ExchangeRewardInfo> fetchExchangeRewards(int status, int page, int pageSize);

        Flowable<ExchangeRewardInfo> queryExchangeRewards(int status, int page, int pageSize);

        Flowable<DataObject> exchangeReward(long id, long voucherId, int conversionWay, long billingId, long imageId, long cloudPhoneId);
    }
}
