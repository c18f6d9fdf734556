package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.cloudphone.group.GroupSimpleListInfo;

import io.reactivex.Flowable;

/**
 * Group management contract: create, rename, move, delete, flag update and listing.
 */
public interface GroupManageContract {
    interface Presenter {
        void moveToGroup(long id, long groupId);

        void renameGroup(long id, String name);

        /**
         * The flag takes a boolean, a long key and a status string. The boolean is passed back to
         * the view with the result.
         */
        void updateGroupFlag(boolean enabled, long key, String status);

        void deleteGroup(long id);

        void loadGroup(String id);

        void loadGroupList();

        void createGroup(String name, String tag);
    }

    interface Repository {
        Flowable<DataObject> requestMove(long userId, long sunshineId);

        Flowable<CloudPhoneGroupInfo> requestGroup(String id);

        Flowable<GroupSimpleListInfo> requestGroupList();

        /**
         * Only creation returns a typed payload, a Long inside DataObject.
         */
        Flowable<DataObject<Long>> requestCreateGroup(String name);

        Flowable<DataObject> requestRename(long id, String name);

        Flowable<DataObject> requestDelete(long id);

        Flowable<DataObject> requestUpdateFlag(long id, String type);
    }

    interface View2 extends BaseView {
        void showGroupInfo(CloudPhoneGroupInfo info);

        void showGroupList(GroupSimpleListInfo list);

        /**
         * The created group's name is passed alongside the result, separate from the returned
         * Long.
         */
        void showCreateResult(DataObject<Long> result, String name);

        void showUpdateResult(DataObject result, boolean enabled);

        void showMoveResult(DataObject result);

        void showRenameResult(DataObject result);

        void showDeleteResult(DataObject result);
    }
}
