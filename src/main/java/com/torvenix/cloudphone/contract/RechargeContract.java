package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.data.pay.SdkPayOrderBean;

import io.reactivex.Flowable;

/**
 * Recharge and package purchase contract. Each request type has its own view callback.
 */
public interface RechargeContract {
    interface Presenter {
        void selectAmount(int amount);

        void selectSystemPackage(long id);

        /**
         * Takes the same three arguments, in the same order, as requestSdkPayOrder.
         */
        void submitPurchase(long rsRenewPackageId, int payChannelType, String payType);

        void loadPurchaseInfo();

        void queryPayResult(String orderNo);
    }

    interface Repository {
        Flowable<PurchaseSystemInfo> requestPurchaseInfo();

        Flowable<CloudPhoneRechargeInfo> requestRechargeInfo(int amount);

        /**
         * The order number is a long here, while requestPayResult takes it as a String.
         */
        Flowable<DataObject> requestRechargeResult(long orderNo);

        Flowable<PayResultBean> requestPayResult(String orderNo);

        Flowable<SdkPayOrderBean> requestSdkPayOrder(long rsRenewPackageId, int payChannelType, String payType);
    }

    interface View2 extends BaseView {
        void showPurchaseInfo(PurchaseSystemInfo info);

        void showRechargeInfo(CloudPhoneRechargeInfo info);

        void showPayResult(PayResultBean result);

        void showRechargeResult(DataObject result);

        void showSdkPayOrder(SdkPayOrderBean order);
    }
}
