/*
 * Covers billing info, free trial, purchase and pay result for a renewal. submitPurchase takes the
 * same cycle id, count and phone id string as requestSdkPayOrder, and its order comes back through
 * showSdkPayOrder. Unlike ChangeOrderContract, the purchase takes no pay channel and
 * queryPayResult carries no userInit flag.
 */
package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.data.pay.SdkPayOrderBean;

import io.reactivex.Flowable;

/**
 * Renewal and package purchase contract. Each request type has its own view callback.
 */
public interface RechargeContract {
    interface Presenter {
        void loadRechargeInfo(int renewalPhoneId);

        void freeTrial(long billingCycleId);

        void submitPurchase(long billingCycleId, int num, String renewalPhoneIds);

        void loadPurchaseInfo();

        void queryPayResult(String orderNo);
    }

    interface Repository {
        Flowable<PurchaseSystemInfo> requestPurchaseInfo();

        Flowable<CloudPhoneRechargeInfo> requestRechargeInfo(int renewalPhoneId);

        /**
         * Takes the numeric billing cycle id, while requestPayResult takes an order number String.
         */
        Flowable<DataObject> requestFreeTrial(long billingCycleId);

        Flowable<PayResultBean> requestPayResult(String orderNo);

        /**
         * Returns the order bean directly rather than wrapped in a DataObject, unlike
         * requestFreeTrial.
         */
        Flowable<SdkPayOrderBean> requestSdkPayOrder(long billingCycleId, int num, String renewalPhoneIds);
    }

    interface View2 extends BaseView {
        void showPurchaseInfo(PurchaseSystemInfo info);

        void showRechargeInfo(CloudPhoneRechargeInfo info);

        /**
         * Takes only the result bean, with no flag saying whether the user started the query.
         */
        void showPayResult(PayResultBean result);

        void showFreeTrialResult(DataObject result);

        void showSdkPayOrder(SdkPayOrderBean order);
    }
}
