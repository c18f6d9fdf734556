package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.cloudphone.group.GroupSimpleListInfo;

import io.reactivex.Flowable;

/**
 * Group management contract: create, rename, move, batch move, delete and listing.
 */
public interface GroupManageContract {
    interface Presenter {
        void moveToGroup(long groupId, long cloudPhoneId);

        void renameGroup(long id, String name);

        /**
         * The batch move takes a boolean, the group id and the phone id string. The boolean is
         * passed back to the view with the result.
         */
        void movePhonesToGroup(boolean enabled, long groupId, String cloudPhoneIds);

        void deleteGroup(long id);

        void loadPhoneGroups(String keyword);

        void loadGroupList();

        void createGroup(String name, String tag);
    }

    interface Repository {
        Flowable<DataObject> requestMove(long groupId, long cloudPhoneId);

        Flowable<CloudPhoneGroupInfo> requestPhoneGroups(String keyword);

        Flowable<GroupSimpleListInfo> requestGroupList();

        /**
         * Only creation returns a typed payload, a Long inside DataObject.
         */
        Flowable<DataObject<Long>> requestCreateGroup(String name);

        Flowable<DataObject> requestRename(long id, String name);

        Flowable<DataObject> requestDelete(long id);

        Flowable<DataObject> requestBatchMove(long groupId, String cloudPhoneIds);
    }

    interface View2 extends BaseView {
        void showGroupInfo(CloudPhoneGroupInfo info);

        void showGroupList(GroupSimpleListInfo list);

        /**
         * The created group's name is passed alongside the result, separate from the returned
         * Long.
         */
        void showCreateResult(DataObject<Long> result, String name);

        void showBatchMoveResult(DataObject result, boolean enabled);

        void showMoveResult(DataObject result);

        void showRenameResult(DataObject result);

        void showDeleteResult(DataObject result);
    }
}
