/*
 * Forwards each contract method to the matching gateway endpoint with its arguments unchanged. No
 * local state is kept, so each subscription issues its own request.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.contract.OrderContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

/**
 * File operations on a phone: log an upload, create a folder, delete a file.
 */
public class OrderRepository implements OrderContract.Repository {

    @Override
    public Flowable<DataObject> requestAddFileLog(int type, String fileName, long fileSize, String filePath) {
        return GatewayApiClient.getInstance().getApi().addUserfileLog(type, fileName, fileSize, filePath);
    }

    @Override
    public Flowable<DataObject> requestCreateFile(String sourceType, String instanceId, String absolutePath) {
        // Create and delete take the same triple of source type, instance id and absolute path,
        // which addresses a file on one phone instance.
        return GatewayApiClient.getInstance().getApi().createShellFile(sourceType, instanceId, absolutePath);
    }

    @Override
    public Flowable<DataObject> requestDeleteFile(String sourceType, String instanceId, String absolutePath) {
        return GatewayApiClient.getInstance().getApi().deleteShellFile(sourceType, instanceId, absolutePath);
    }
}
