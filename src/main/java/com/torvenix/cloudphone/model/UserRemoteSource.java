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
    public Flowable<DataObject<BmNewUserInfo>> loadNewUserInfo(int vipType, String userId, String userToken) {
        // The 40 and "android" arguments are fixed for every call; only vipType, user id and token
        // vary.
        return ApiManager.getInstance().getBackendApi().getUserDetail(vipType, 40, userId, userToken, "android");
    }

    @Override
    public Flowable<ExchangeRewardInfo> requestExchangeReward(int status, long id, int page, int pageSize) {
        HashMap<String, Object> map = new HashMap<>(8);
        map.put("status", status);
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        // billingId is added only for a positive id; zero or negative leaves the key out of the
        // query map.
        if (id > 0) {
            map.put("billingId", id);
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
