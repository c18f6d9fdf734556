/*
 * Fetches voucher records for the exchange-record screen and converts a voucher. The two list
 * methods take status and paging; one passes them to listVoucherByLost, and the other puts them in
 * a map for listVouchers. exchangeVoucher builds its own map for convertVoucher. Each call stands
 * alone.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;
import com.torvenix.cloudphone.contract.ExchangeRewardView;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * @description 远程仓库实现类
 */
public class ExchangeRecordRemoteImpl implements ExchangeRewardView.ExchangeRecordRemote {

    @Override
    public Flowable<ExchangeRewardInfo> fetchLostExchangeRewards(int status, int page, int pageSize) {
        // Passes status and paging as separate arguments to listVoucherByLost, while
        // queryExchangeRewards sends them as a map.
        return GatewayApiClient.getInstance().getApi().listVoucherByLost(status, page, pageSize);
    }

    @Override
    public Flowable<ExchangeRewardInfo> queryExchangeRewards(int status, int page, int pageSize) {
        // Uses the same keys as ExchangeRewardRemoteImpl.requestExchangeRewards, minus billingId.
        HashMap<String, Object> hashMap = new HashMap<>(8);
        hashMap.put("status", status);
        hashMap.put("pageNum", page);
        hashMap.put("pageSize", pageSize);
        // status, pageNum and pageSize are always sent; no optional key is dropped here.
        return GatewayApiClient.getInstance().getApi().listVouchers(hashMap);
    }

    /**
     * Builds the same map as ExchangeRewardRemoteImpl.requestExchangeVoucher.
     */
    @Override
    public Flowable<DataObject> exchangeVoucher(long id, long voucherId, int conversionWay, long billingId, long imageId, long cloudPhoneId) {
        HashMap<String, Object> hashMap = new HashMap<>(8);
        hashMap.put("id", id);
        hashMap.put("voucherId", voucherId);
        hashMap.put("conversionWay", conversionWay);
        // Each of billingId, imageId and cloudPhoneId is sent only when positive, so 0 or a
        // negative value leaves that key out. For example, billingId 0, imageId 5 and cloudPhoneId
        // 0 send only id, voucherId, conversionWay and imageId.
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
