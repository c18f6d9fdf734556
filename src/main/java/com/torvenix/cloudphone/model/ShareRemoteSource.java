package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.contract.ShareRewardContract;
import com.torvenix.cloudphone.data.cloudphone.share.ShareRewardInfo;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

public class ShareRemoteSource implements ShareRewardContract.Repository {
    @Override
    public Flowable<ShareRewardInfo> requestShareRewards(int pageNum, int pageSize) {
        // pageNum and pageSize go to the gateway unchanged; no statistics number is attached.
        return GatewayApiClient.getInstance().getApi().listSharesByShare(pageNum, pageSize);
    }
}
