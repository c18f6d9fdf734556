package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardDetailInfo;
import com.torvenix.cloudphone.contract.ExchangeDetailContract;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

/**
 * @description 远程仓库实现类
 */
public class ExchangeRewardDetailRemoteImpl implements ExchangeDetailContract.Repository {

    @Override
    public Flowable<ExchangeRewardDetailInfo> requestExchangeDetail(long rewardId) {
        // The long rewardId is passed through as a long, unlike the string ids sent to
        // restartPhone.
        return GatewayApiClient.getInstance().getApi().getVoucherDetail(rewardId);
    }
}
