/*
 * Implements GroupContract.Repository by returning the gateway client's listPhoneGroups Flowable,
 * so no request is made until it is subscribed.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.contract.GroupContract;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

/**
 * Single gateway call; the keyword is passed through unchanged.
 */
public class GroupRemoteSource implements GroupContract.Repository {
    @Override
    public Flowable<CloudPhoneGroupInfo> requestGroupInfo(String keyword) {
        return GatewayApiClient.getInstance().getApi().listPhoneGroups(keyword);
    }
}
