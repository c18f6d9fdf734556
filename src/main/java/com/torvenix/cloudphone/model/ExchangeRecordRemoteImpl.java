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
    public Flowable<ExchangeRewardInfo> fetchExchangeRewards(int status, int currentPage, int numOfRecords) {
        // Passes status and paging as separate arguments to listVoucherByLost, while
        // queryExchangeRewards sends them as a map.
        return GatewayApiClient.getInstance().getApi().listVoucherByLost(status, currentPage, numOfRecords);
    }

    @Override
    public Flowable<ExchangeRewardInfo> queryExchangeRewards(int status, int pageNo, int pageSize) {
        // Uses the same keys as ExchangeRewardRemoteImpl.requestExchangeRewards, minus billingId.
        HashMap<String, Object> hashMap = new HashMap<>(8);
        hashMap.put("status", status);
        hashMap.put("pageNum", pageNo);
        hashMap.put("pageSize", pageSize);
        return GatewayApiClient.getInstance().getApi().listVouchers(hashMap);
    }

    /**
     * Builds the same map as ExchangeRewardRemoteImpl.requestExchangeVoucher. giftId goes as
     * voucherId, rewardId as conversionWay, and phoneId as cloudPhoneId.
     */
    @Override
    public Flowable<DataObject> exchangeReward(long id, long giftId, int rewardId, long rechargeId, long imageId, long phoneId) {
        HashMap<String, Object> hashMap = new HashMap<>(8);
        hashMap.put("id", id);
        hashMap.put("voucherId", giftId);
        hashMap.put("conversionWay", rewardId);
        // Ids that are not positive are left out of the map.
        if (rechargeId > 0) {
            hashMap.put("billingId", rechargeId);
        }
        if (imageId > 0) {
            hashMap.put("imageId", imageId);
        }
        if (phoneId > 0) {
            hashMap.put("cloudPhoneId", phoneId);
        }
        return GatewayApiClient.getInstance().getApi().convertVoucher(hashMap);
    }
}
