/*
 * Backs the exchange screen: it pages vouchers, loads the phone image and billing lists, and
 * converts a voucher. Voucher listing and conversion build maps that leave out optional ids that
 * are not positive. The same maps are built in ExchangeRecordRemoteImpl and
 * CloudPhoneInfoRemoteImpl, so all three must change together.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.data.cloudphone.PurchaseSystemInfo;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;
import com.torvenix.cloudphone.contract.ExchangeContract;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * @description 远程仓库实现类
 */
public class ExchangeRewardRemoteImpl implements ExchangeContract.Repository {

    /**
     * Pages exchange rewards by status, for billingId when it is positive.
     */
    @Override
    public Flowable<ExchangeRewardInfo> requestExchangeRewards(int status, long billingId, int page, int pageSize) {
        HashMap<String, Object> hashMap = new HashMap<>(8);
        hashMap.put("status", status);
        hashMap.put("pageNum", page);
        hashMap.put("pageSize", pageSize);
        // A billingId of 0 or below is left out. For example, status 1, billingId 0, page 2 and
        // pageSize 20 send only status, pageNum and pageSize.
        if (billingId > 0) {
            hashMap.put("billingId", billingId);
        }
        return GatewayApiClient.getInstance().getApi().listVouchers(hashMap);
    }

    @Override
    public Flowable<PurchaseSystemInfo> requestPurchaseInfo() {
        return GatewayApiClient.getInstance().getApi().listPhoneImages();
    }

    @Override
    public Flowable<CloudPhoneRechargeInfo> requestRechargeInfo() {
        // The map is sent empty, so listBillings gets no filter or paging keys from this method.
        HashMap<String, Object> hashMap = new HashMap<>(8);
        return GatewayApiClient.getInstance().getApi().listBillings(hashMap);
    }

    @Override
    public Flowable<DataObject> requestExchangeVoucher(long id, long voucherId, int conversionWay, long billingId, long imageId, long cloudPhoneId) {
        HashMap<String, Object> hashMap = new HashMap<>(8);
        hashMap.put("id", id);
        hashMap.put("voucherId", voucherId);
        hashMap.put("conversionWay", conversionWay);
        // A 0 keeps the key out of the map rather than sending 0, for each of the three optional
        // ids below.
        if (billingId > 0) {
            hashMap.put("billingId", billingId);
        }
        if (imageId > 0) {
            hashMap.put("imageId", imageId);
        }
        if (cloudPhoneId > 0) {
            hashMap.put("cloudPhoneId", cloudPhoneId);
        }
        return GatewayApiClient.getInstance().getApi().convertVoucher(hashMap);
    }
}
