/*
 * Forwards the phone-action requests (restart, reset, the unread count and the phone list) to the
 * gateway API. Ids go out as decimal strings, and the list uses a fixed second argument of 100,
 * matching the other classes that call the same endpoints.
 */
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
    public Flowable<DataObject> requestRestart(int type, long cloudPhoneId) {
        // The long id goes out as its decimal string, for example 42L as "42";
        // CloudPhoneInfoRemoteImpl.restartPhone does the same.
        return GatewayApiClient.getInstance().getApi().restartPhone(type, String.valueOf(cloudPhoneId));
    }

    @Override
    public Flowable<DataObject> requestReset(int type, long cloudPhoneId) {
        // Uses the same id-to-string conversion as requestRestart, but goes through
        // resetPhone.
        return GatewayApiClient.getInstance().getApi().resetPhone(type, String.valueOf(cloudPhoneId));
    }

    @Override
    public Flowable<MessageUnreadInfo> requestUnreadMessage() {
        // Same call as CloudPhoneInfoRemoteImpl.loadUnreadMessage.
        return GatewayApiClient.getInstance().getApi().getUnreadMessageCount();
    }

    @Override
    public Flowable<CloudPhoneInfo> requestCloudPhoneList(int pageNum) {
        // The second argument is fixed at 100, as in the other listPhones calls.
        return GatewayApiClient.getInstance().getApi().listPhones(pageNum, 100);
    }

}
