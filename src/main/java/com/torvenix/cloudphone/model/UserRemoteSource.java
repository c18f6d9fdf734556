package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.MessageUnreadInfo;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;
import com.torvenix.cloudphone.data.userinfo.BmNewUserInfo;
import com.torvenix.cloudphone.contract.RewardContract;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Every method returns the API Flowable as is; no result is checked or changed here.
 */
public class UserRemoteSource implements RewardContract.RewardModel {
    @Override
    public Flowable<DataObject<BmNewUserInfo>> loadNewUserInfo(int platformId, String statisticsNo, String token) {
        // The 40 and "android" arguments are fixed for every call; only platformId, statisticsNo and
        // token vary.
        return ApiManager.getInstance().getBackendApi().getUserDetail(platformId, 40, statisticsNo, token, "android");
    }

    @Override
    public Flowable<ExchangeRewardInfo> requestExchangeRewards(int status, long billingId, int page, int pageSize) {
        HashMap<String, Object> map = new HashMap<>(8);
        map.put("status", status);
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        // billingId is added only when positive; zero or negative leaves the key out of the
        // query map.
        if (billingId > 0) {
            map.put("billingId", billingId);
        }
        return GatewayApiClient.getInstance().getApi().listVouchers(map);
    }

    /**
     * 获取未读消息
     */
    @Override
    public Flowable<MessageUnreadInfo> loadUnreadMessages() {
        return GatewayApiClient.getInstance().getApi().getUnreadMessageCount();
    }
}
