/*
 * Implements ChangeOrderContract.Repository for buying, renewing and changing phones. Seven calls
 * go to the gateway client and listPayChannels to the backend API; each method returns the
 * Flowable as is, so nothing is sent before subscription. requestRechargeInfo and
 * requestSdkPayOrder build a parameter map and add their optional key only when a value is
 * present.
 */
package com.torvenix.cloudphone.model;

import android.text.TextUtils;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.contract.ChangeOrderContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.ChangeOrderInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.PreChangeOrderInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.pay.PayChannelBean;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.data.pay.SdkPayOrderBean;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.util.StatisticsUtils;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayRemoteSource implements ChangeOrderContract.Repository {
    @Override
    public Flowable<CloudPhoneRechargeInfo> requestRechargeInfo(int renewalPhoneId) {
        HashMap<String, Object> params = new HashMap<>(8);
        // Only a positive id is sent; requestRechargeInfo(0) or a negative id sends an empty map
        // to listBillings.
        if (renewalPhoneId > 0) {
            params.put("renewalPhoneId", renewalPhoneId);
        }
        return GatewayApiClient.getInstance().getApi().listBillings(params);
    }

    @Override
    public Flowable<PurchaseSystemInfo> requestPurchaseInfo() {
        return GatewayApiClient.getInstance().getApi().listPhoneImages();
    }

    @Override
    public Flowable<PayResultBean> requestPayResult(String orderId) {
        return GatewayApiClient.getInstance().getApi().queryOrder(orderId);
    }

    /**
     * Takes the same three arguments as requestChangeOrder but calls getChangeOrder and returns
     * PreChangeOrderInfo instead of ChangeOrderInfo.
     */
    @Override
    public Flowable<DataObject<PreChangeOrderInfo>> requestPreChangeOrder(long cloudPhoneId, String billingId, String payChannel) {
        return GatewayApiClient.getInstance().getApi().getChangeOrder(cloudPhoneId, billingId, payChannel);
    }

    @Override
    public Flowable<SdkPayOrderBean> requestSdkPayOrder(String payChannel, long billingCycleId, int num, String renewalPhoneIds) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("billingCycleId", billingCycleId);
        params.put("num", num);
        // renewalPhoneIds is left out when null or empty, so an order with no phones to renew
        // carries only the purchase fields.
        if (!TextUtils.isEmpty(renewalPhoneIds)) {
            params.put("renewalPhoneIds", renewalPhoneIds);
        }
        // platformId and productId go in as Strings, while billingCycleId stays a long and num an
        // int in the same Object map.
        params.put("platformId", "8");
        params.put("productId", "40");
        params.put("terminal", "android");
        params.put("payChannel", payChannel);
        params.put("statisticsNo", StatisticsUtils.getStatisticsNo(BmApplication.getInstance()));
        return GatewayApiClient.getInstance().getApi().generateOrder(params);
    }

    @Override
    public Flowable<DataObject> requestFreeTrial(long billingCycleId) {
        return GatewayApiClient.getInstance().getApi().freeTrial(billingCycleId);
    }

    @Override
    public Flowable<DataObject<ChangeOrderInfo>> requestChangeOrder(long cloudPhoneId, String billingId, String payChannel) {
        return GatewayApiClient.getInstance().getApi().generateChangeOrder(cloudPhoneId, billingId, payChannel);
    }

    @Override
    public Flowable<DataObject<List<PayChannelBean>>> requestPayChannels(Map<String, Object> params) {
        // The caller builds the whole parameter map; nothing is added here.
        return ApiManager.getInstance().getBackendApi().listPayChannels(params);
    }
}
