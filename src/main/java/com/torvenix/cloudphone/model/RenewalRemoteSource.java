/*
 * Implements RechargeContract.Repository with gateway calls for billing options, phone images,
 * order status, order creation and the free trial. Each method returns the gateway Flowable, so a
 * request is sent only on subscription. The recharge and order maps are built like those in
 * PayRemoteSource, but the order map here carries no payChannel and stores the renewal ids under
 * renewalPhoneId.
 */
package com.torvenix.cloudphone.model;

import android.text.TextUtils;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.contract.RechargeContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.pay.PayResultBean;
import com.torvenix.cloudphone.data.pay.SdkPayOrderBean;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.util.StatisticsUtils;

import io.reactivex.Flowable;

import java.util.HashMap;

public class RenewalRemoteSource implements RechargeContract.Repository {
    @Override
    public Flowable<CloudPhoneRechargeInfo> requestRechargeInfo(int renewalPhoneId) {
        HashMap<String, Object> params = new HashMap<>(8);
        // Only a positive id is added; 0 or a negative value sends an empty map.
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

    @Override
    public Flowable<SdkPayOrderBean> requestSdkPayOrder(long billingCycleId, int num, String renewalPhoneIds) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("billingCycleId", billingCycleId);
        params.put("num", num);
        if (!TextUtils.isEmpty(renewalPhoneIds)) {
            // The whole renewalPhoneIds string goes in under the key renewalPhoneId, and is
            // skipped when null or empty.
            params.put("renewalPhoneId", renewalPhoneIds);
        }
        // platformId and productId are Strings, while billingCycleId and num keep their numeric
        // types in the map.
        params.put("platformId", "8");
        params.put("productId", "40");
        params.put("terminal", "android");
        params.put("statisticsNo", StatisticsUtils.getStatisticsNo(BmApplication.getInstance()));
        return GatewayApiClient.getInstance().getApi().generateOrder(params);
    }

    @Override
    public Flowable<DataObject> requestFreeTrial(long billingCycleId) {
        // billingCycleId is forwarded unchanged to the gateway's freeTrial.
        return GatewayApiClient.getInstance().getApi().freeTrial(billingCycleId);
    }
}
