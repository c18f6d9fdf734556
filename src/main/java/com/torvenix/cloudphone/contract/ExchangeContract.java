package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;

import io.reactivex.Flowable;

/**
 * Exchange centre contract: voucher lookup, voucher exchange, billing list and phone images.
 */
public interface ExchangeContract {
    interface Presenter {
        void loadExchangeRewards(int status, long billingId, int page);

        /**
         * Takes six arguments in the same order as requestExchangeVoucher.
         */
        void exchangeVoucher(long id, long voucherId, int conversionWay, long billingId, long imageId, long cloudPhoneId);

        void loadPurchaseInfo();

        void loadRechargeInfo();
    }

    interface Repository {
        Flowable<PurchaseSystemInfo> requestPurchaseInfo();

        Flowable<CloudPhoneRechargeInfo> requestRechargeInfo();

        /**
         * The status is an int and the billingId a long. The page and page size follow as ints.
         */
        Flowable<ExchangeRewardInfo> requestExchangeRewards(int status, long billingId, int page, int pageSize);

        Flowable<DataObject> requestExchangeVoucher(long id, long voucherId, int conversionWay, long billingId, long imageId, long cloudPhoneId);
    }

    interface View2 extends BaseView {
        void showPurchaseInfo(PurchaseSystemInfo info);

        void showRechargeInfo(CloudPhoneRechargeInfo info);

        void showExchangeResult(DataObject result);

        /**
         * The billingId and page asked for come back with the result.
         */
        void showExchangeReward(long billingId, int page, ExchangeRewardInfo info);
    }
}
