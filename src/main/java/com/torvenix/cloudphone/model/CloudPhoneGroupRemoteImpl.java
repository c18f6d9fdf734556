/*
 * Forwards each group-management request straight to the matching GatewayApiClient call with its
 * arguments unchanged, so the request shape is set entirely by that API interface. The methods
 * keep no state and can be called in any order.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.cloudphone.group.GroupSimpleListInfo;
import com.torvenix.cloudphone.contract.GroupManageContract;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

/**
 * @Description: 远程仓库实现类
 */
public class CloudPhoneGroupRemoteImpl implements GroupManageContract.Repository {

    @Override
    public Flowable<DataObject> requestMove(long groupId, long cloudPhoneId) {
        // Moves one phone; requestBatchMove covers several ids in a single request.
        return GatewayApiClient.getInstance().getApi().movePhoneToGroup(groupId, cloudPhoneId);
    }

    @Override
    public Flowable<CloudPhoneGroupInfo> requestPhoneGroups(String keyword) {
        // keyword is passed as given, and CloudPhoneInfoRemoteImpl.loadPhoneGroups makes the same
        // listPhoneGroups call.
        return GatewayApiClient.getInstance().getApi().listPhoneGroups(keyword);
    }

    @Override
    public Flowable<GroupSimpleListInfo> requestGroupList() {
        return GatewayApiClient.getInstance().getApi().listGroups();
    }

    @Override
    public Flowable<DataObject> requestRename(long groupId, String groupName) {
        return GatewayApiClient.getInstance().getApi().renameGroup(groupId, groupName);
    }

    @Override
    public Flowable<DataObject> requestDelete(long groupId) {
        return GatewayApiClient.getInstance().getApi().removeGroup(groupId);
    }

    /**
     * The only write operation here whose result carries a typed payload, a Long; the others
     * return an untyped DataObject.
     */
    @Override
    public Flowable<DataObject<Long>> requestCreateGroup(String groupName) {
        return GatewayApiClient.getInstance().getApi().saveGroup(groupName);
    }

    @Override
    public Flowable<DataObject> requestBatchMove(long groupId, String cloudPhoneIds) {
        // The phone ids go as one string.
        return GatewayApiClient.getInstance().getApi().batchMovePhones(groupId, cloudPhoneIds);
    }

}
