/*
 * Requests the status of the phones named in deviceIdList from the gateway, passes nonce through
 * unchanged, and exposes the Flowable as an Observable.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Observable;

public class CloudPhoneStatusModel {

    public Observable<DataObject<String>> getDeviceStatus(String deviceIdList, long nonce) {
        return GatewayApiClient.getInstance().getApi().getDeviceStatus(deviceIdList, nonce).toObservable();
    }
}
