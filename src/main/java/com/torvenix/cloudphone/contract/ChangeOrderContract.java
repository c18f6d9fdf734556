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
 * Change-order contract: package selection, a pre-change request, the change order itself, payment
 * channels and result queries.
 */
public interface ChangeOrderContract {
    interface Presenter {
        void selectAmount(int amount);

        void selectPurchase(long id);

        void submitChangeOrder(long orderId, String payType, String payMode);

        void submitOrderWithCount(long orderId, String orderNo, String uid, int count);

        void submitSdkPay(String payType, long packageId, int amount, String itemId);

        /**
         * The first argument here is a pay type, not an order number as in
         * OrderPayContract.setPayLoading.
         */
        void setPayLoading(String payType, boolean isPay);

        void submitPayParams(Map<String, Object> params);

        void loadChangeInfo();
    }

    interface Repository {
        Flowable<PurchaseSystemInfo> requestPurchaseInfo();

        Flowable<CloudPhoneRechargeInfo> requestRechargeInfo(int amount);

        /**
         * The pre-change and change requests take the same three arguments. Only the pre-change
         * result carries an extra int type to the view.
         */
        Flowable<DataObject<PreChangeOrderInfo>> requestPreChangeOrder(long orderId, String payType, String payMode);

        Flowable<DataObject<ChangeOrderInfo>> requestChangeOrder(long orderId, String payType, String payMode);

        /**
         * Queries by the numeric order id, while requestPayResult queries by the order number
         * string.
         */
        Flowable<DataObject> requestChangeResult(long orderId);

        Flowable<PayResultBean> requestPayResult(String orderNo);

        Flowable<SdkPayOrderBean> requestSdkPayOrder(String payType, long packageId, int amount, String itemId);

        /**
         * Channel parameters are a free-form map. This interface fixes no keys.
         */
        Flowable<DataObject<List<PayChannelBean>>> requestPayChannels(Map<String, Object> params);
    }

    interface View2 extends BaseView {
        void showPurchaseInfo(PurchaseSystemInfo info);

        void showRechargeInfo(CloudPhoneRechargeInfo info);

        void showPayResult(PayResultBean result, boolean isPay);

        void showChangeOrder(DataObject<ChangeOrderInfo> info);

        void showPreChangeOrder(DataObject<PreChangeOrderInfo> info, int type);

        void showChangeResult(DataObject result);

        void showSdkPayOrder(SdkPayOrderBean order);

        void showPayChannels(DataObject<List<PayChannelBean>> result);
    }
}
