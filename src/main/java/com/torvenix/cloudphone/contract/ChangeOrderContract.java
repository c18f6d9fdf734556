package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.ChangeOrderInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.PreChangeOrderInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.pay.PayChannelBean;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.data.pay.SdkPayOrderBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * Change-order contract: billing list, free trial, a pre-change request, the change order itself,
 * SDK pay orders, payment channels and result queries.
 */
public interface ChangeOrderContract {
    interface Presenter {
        void loadRechargeInfo(int renewalPhoneId);

        void freeTrial(long billingCycleId);

        void submitChangeOrder(long cloudPhoneId, String billingId, String payChannel);

        void loadPreChangeOrder(long cloudPhoneId, String billingId, String payChannel, int action);

        void submitSdkPay(String payChannel, long billingCycleId, int num, String renewalPhoneIds);

        void queryPayResult(String orderNo, boolean userInit);

        void loadPayChannels(Map<String, Object> params);

        void loadPurchaseInfo();
    }

    interface Repository {
        Flowable<PurchaseSystemInfo> requestPurchaseInfo();

        Flowable<CloudPhoneRechargeInfo> requestRechargeInfo(int renewalPhoneId);

        /**
         * The pre-change and change requests take the same three arguments. Only the pre-change
         * result carries an extra int action to the view.
         */
        Flowable<DataObject<PreChangeOrderInfo>> requestPreChangeOrder(long cloudPhoneId, String billingId, String payChannel);

        Flowable<DataObject<ChangeOrderInfo>> requestChangeOrder(long cloudPhoneId, String billingId, String payChannel);

        /**
         * Takes the numeric billing cycle id, while requestPayResult queries by the order number
         * string.
         */
        Flowable<DataObject> requestFreeTrial(long billingCycleId);

        Flowable<PayResultBean> requestPayResult(String orderNo);

        Flowable<SdkPayOrderBean> requestSdkPayOrder(String payChannel, long billingCycleId, int num, String renewalPhoneIds);

        /**
         * Channel parameters are a free-form map. This interface fixes no keys.
         */
        Flowable<DataObject<List<PayChannelBean>>> requestPayChannels(Map<String, Object> params);
    }

    interface View2 extends BaseView {
        void showPurchaseInfo(PurchaseSystemInfo info);

        void showRechargeInfo(CloudPhoneRechargeInfo info);

        void showPayResult(PayResultBean result, boolean userInit);

        void showChangeOrder(DataObject<ChangeOrderInfo> info);

        void showPreChangeOrder(DataObject<PreChangeOrderInfo> info, int action);

        void showFreeTrialResult(DataObject result);

        void showSdkPayOrder(SdkPayOrderBean order);

        void showPayChannels(DataObject<List<PayChannelBean>> result);
    }
}
