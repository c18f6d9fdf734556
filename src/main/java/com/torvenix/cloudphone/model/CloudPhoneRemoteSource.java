package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneStatusInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.cloudphone.group.GroupSimpleListInfo;
import com.torvenix.cloudphone.contract.GroupContract2;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

/**
 * Each method passes its arguments straight to the gateway API and returns that Flowable
 * unchanged; parsing and errors are left to the subscriber.
 */
public class CloudPhoneRemoteSource implements GroupContract2.GroupModel {
    @Override
    public Flowable<DataObject> loadGroupPhones(int pageSize, String token) {
        return GatewayApiClient.getInstance().getApi().resetPhone(pageSize, token);
    }

    @Override
    public Flowable<CloudPhoneGroupInfo> loadGroupInfo(String token) {
        return GatewayApiClient.getInstance().getApi().listPhoneGroups(token);
    }

    /**
     * Phones are keyed by an int padCode here, while groups and members use long ids.
     */
    @Override
    public Flowable<CloudPhoneStatusInfo> loadGroupPhoneStatus(int padCode, String token) {
        return GatewayApiClient.getInstance().getApi().getPhonesRunningStatus(padCode, token);
    }

    @Override
    public Flowable<DataObject> loadGroupMembers(long groupId, String token) {
        return GatewayApiClient.getInstance().getApi().renameGroup(groupId, token);
    }

    @Override
    public Flowable<DataObject> loadGroupSetting(int padCode, String token) {
        return GatewayApiClient.getInstance().getApi().restartPhone(padCode, token);
    }

    /**
     * This call and loadGroupDetail send no token, unlike the other group calls.
     */
    @Override
    public Flowable<GroupSimpleListInfo> loadSimpleGroupList() {
        return GatewayApiClient.getInstance().getApi().listGroups();
    }

    @Override
    public Flowable<DataObject> loadGroupDetail(long id) {
        return GatewayApiClient.getInstance().getApi().removeGroup(id);
    }

    @Override
    public Flowable<DataObject<Long>> loadGroupId(String token) {
        return GatewayApiClient.getInstance().getApi().saveGroup(token);
    }

    @Override
    public Flowable<DataObject> loadMemberStatus(long id, String token) {
        return GatewayApiClient.getInstance().getApi().batchMovePhones(id, token);
    }
}
