package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.MessageUnreadInfo;
import com.torvenix.cloudphone.contract.CloudPhoneActionContract;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

/**
 * @Description: 远程仓库类
 */
public class CloudPhoneMessageRemoteImpl implements CloudPhoneActionContract.Repository {

    @Override
    public Flowable<DataObject> requestCloudPhoneAction(int type, long phoneId) {
        // The long id is sent as its decimal string, for example 42L as "42".
        return GatewayApiClient.getInstance().getApi().restartPhone(type, String.valueOf(phoneId));
    }

    @Override
    public Flowable<DataObject> requestCloudPhoneUpdate(int id, long phoneId) {
        // Uses the same id-to-string conversion as requestCloudPhoneAction, but goes through
        // resetPhone.
        return GatewayApiClient.getInstance().getApi().resetPhone(id, String.valueOf(phoneId));
    }

    @Override
    public Flowable<MessageUnreadInfo> requestUnreadMessage() {
        return GatewayApiClient.getInstance().getApi().getUnreadMessageCount();
    }

    @Override
    public Flowable<CloudPhoneInfo> requestCloudPhone(int phoneId) {
        // The second argument is fixed at 100, as in the other listPhones calls.
        return GatewayApiClient.getInstance().getApi().listPhones(phoneId, 100);
    }

}
