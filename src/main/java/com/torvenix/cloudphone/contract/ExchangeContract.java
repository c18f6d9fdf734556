package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;

import io.reactivex.Flowable;

/**
 * Exchange contract: reward lookup, exchange submission and package info.
 */
public interface ExchangeContract {
    interface Presenter {
        void submitExchange(int id, long rewardId, int index);

        /**
         * Takes six arguments in the same order as requestExchangeSubmit, with startTime before
         * endTime.
         */
        void submitExchangeOrder(long sunshineId, long packageId, int count, long targetId, long startTime, long endTime);

        void loadExchangeInfo();

        void loadRechargeInfo();
    }

    interface Repository {
        Flowable<PurchaseSystemInfo> requestPurchaseInfo();

        Flowable<CloudPhoneRechargeInfo> requestRechargeInfo();

        /**
         * The userId is an int and the packageId a long. The count and type follow as ints.
         */
        Flowable<ExchangeRewardInfo> requestExchangeReward(int userId, long packageId, int count, int type);

        Flowable<DataObject> requestExchangeSubmit(long sunshineId, long packageId, int count, long targetId, long startTime, long endTime);
    }

    interface View2 extends BaseView {
        void showPurchaseInfo(PurchaseSystemInfo info);

        void showRechargeInfo(CloudPhoneRechargeInfo info);

        void showExchangeResult(DataObject result);

        /**
         * The index is a long here, while submitExchange takes an int index.
         */
        void showExchangeReward(long index, int amount, ExchangeRewardInfo info);
    }
}
