package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.contract.ReportContract;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

/**
 * @Description: 远程仓库类
 */
public class DeviceRemoteImpl implements ReportContract.Repository {
    @Override
    public Flowable<DataObject> requestReport(String content) {
        // The content string is passed as given, and nothing here checks it for null or empty.
        return GatewayApiClient.getInstance().getApi().report(content);
    }
}
