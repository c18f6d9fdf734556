/*
 * Fetches connection credentials for one cloud phone from the gateway and casts the result to the
 * raw DataObject type that the start contract declares.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.contract.CloudPhoneStartContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

public class PhoneListApi implements CloudPhoneStartContract.Repository {

    @Override
    public Flowable<DataObject> requestConnectCredential(int type, long cloudPhoneId) {
        return GatewayApiClient.getInstance().getApi().getConnectCredential(type, cloudPhoneId).cast(DataObject.class);
    }
}
