/*
 * Serves the group and phone-management model by handing each call straight to the API held by the
 * GatewayApiClient singleton. The Flowable from that API is returned as is, with no mapping,
 * caching or argument checks. The singleton is looked up again on every call, so this class keeps
 * no client state.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneStatusInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.cloudphone.group.GroupSimpleListInfo;
import com.torvenix.cloudphone.contract.GroupContract2;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

public class CloudPhoneRemoteSource implements GroupContract2.GroupModel {
    @Override
    public Flowable<DataObject> resetPhones(int type, String cloudPhoneIds) {
        // resetPhones goes to the singular resetPhone endpoint, with type and the id string passed
        // through in the same order.
        return GatewayApiClient.getInstance().getApi().resetPhone(type, cloudPhoneIds);
    }

    @Override
    public Flowable<CloudPhoneGroupInfo> listPhoneGroups(String keyword) {
        return GatewayApiClient.getInstance().getApi().listPhoneGroups(keyword);
    }

    /**
     * Phones are named by an id string here, while groups use long ids.
     */
    @Override
    public Flowable<CloudPhoneStatusInfo> getPhonesRunningStatus(int type, String cloudPhoneIds) {
        return GatewayApiClient.getInstance().getApi().getPhonesRunningStatus(type, cloudPhoneIds);
    }

    @Override
    public Flowable<DataObject> renameGroup(long groupId, String name) {
        return GatewayApiClient.getInstance().getApi().renameGroup(groupId, name);
    }

    @Override
    public Flowable<DataObject> restartPhones(int type, String cloudPhoneIds) {
        // Like reset, restartPhones passes type and ids unchanged to the singular restartPhone
        // endpoint.
        return GatewayApiClient.getInstance().getApi().restartPhone(type, cloudPhoneIds);
    }

    /**
     * This call and removeGroup send no id string, unlike the other group calls.
     */
    @Override
    public Flowable<GroupSimpleListInfo> listGroups() {
        return GatewayApiClient.getInstance().getApi().listGroups();
    }

    @Override
    public Flowable<DataObject> removeGroup(long groupId) {
        return GatewayApiClient.getInstance().getApi().removeGroup(groupId);
    }

    @Override
    public Flowable<DataObject<Long>> saveGroup(String name) {
        // Only this call returns a DataObject typed with Long; the other calls that change data
        // return an untyped DataObject.
        return GatewayApiClient.getInstance().getApi().saveGroup(name);
    }

    @Override
    public Flowable<DataObject> movePhonesToGroup(long groupId, String cloudPhoneIds) {
        // Moves go through the batchMovePhones endpoint, and the id string is sent as one argument
        // rather than split here.
        return GatewayApiClient.getInstance().getApi().batchMovePhones(groupId, cloudPhoneIds);
    }
}
