/*
 * Reads message pages and marks messages as read through the gateway API. The caller's params map
 * goes to readMessage as given, and pages are requested 20 at a time, filtered by type.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.MessagePageInfo;
import com.torvenix.cloudphone.contract.MessageContract;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * @Description: 远程仓库实现类
 */
public class MessagePageRemoteImpl implements MessageContract.MessageModel {
    @Override
    public Flowable<DataObject<Integer>> readMessage(Map<String, String> params) {
        // The caller builds the whole params map and nothing is added here; the Integer result
        // comes back inside the DataObject.
        return GatewayApiClient.getInstance().getApi().readMessage(params);
    }

    @Override
    public Flowable<MessagePageInfo> loadMessagePage(int page, int type) {
        // 20 records per page
        return GatewayApiClient.getInstance().getApi().listMessages(page, 20, type);
    }
}
