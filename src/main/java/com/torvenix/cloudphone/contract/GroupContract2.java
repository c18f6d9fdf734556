package com.torvenix.cloudphone.contract;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneStatusInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.cloudphone.group.GroupSimpleListInfo;
import com.torvenix.cloudphone.data.socket.TouchData;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Contract for the group management screen: group details, members, covers and touch forwarding.
 */
public interface GroupContract2 {
    interface GroupView extends BaseView {
        void showGroupDetail(CloudPhoneGroupInfo groupInfo);

        void showPhoneCover(int phoneNo, Bitmap cover);

        /**
         * type is passed back with the id so one callback can answer several kinds of lookup.
         */
        void onGroupIdResult(DataObject<Long> data, String type);

        /**
         * The list comes back with the status so the view can match each status to its phone.
         */
        void showGroupPhoneStatus(List<CloudPhoneInfo.ContentBean> list, CloudPhoneStatusInfo statusInfo);

        void onGroupResult(DataObject dataObject);

        void onGroupOperation(DataObject dataObject, boolean isEdit);

        void onMemberResult(DataObject dataObject);

        void showSimpleGroupList(GroupSimpleListInfo groupInfo, String phoneId);

        void onSearchResult(boolean isConditionAll, String searchKey);
    }

    interface GroupPresenter {
        void setGroupState(boolean isChecked, long id, String group);

        void renameGroup(int newPosition, String groupName);

        void selectGroup(int newPosition, String phoneId);

        void removeMember(long userId, String group);

        void openGroupPhone(Context context, int type, CloudPhoneInfo.ContentBean bean);

        void showJoinDialog(Context context, String id, String name);

        void updateGroupName(int position, String id, String name);

        void showToast(String msg);

        void addPhones(List<CloudPhoneInfo.ContentBean> list, String id);

        void deleteGroup(long userId);

        /**
         * The return value follows Android touch handling: true means the event was consumed and
         * is not passed on.
         */
        boolean handleTouchEvent(MotionEvent event, List<TouchData> list, RelativeLayout layout, int mode, Rect rect);

        void moveToGroup(String id, String group);

        void searchGroup(String criteria);
    }

    /**
     * loadGroupId is the only call that wraps a typed value, a Long id; the others return an
     * untyped DataObject or a dedicated info class.
     */
    interface GroupModel {
        Flowable<DataObject> loadGroupPhones(int page, String id);

        Flowable<DataObject> loadGroupMembers(long userId, String id);

        Flowable<CloudPhoneGroupInfo> loadGroupInfo(String id);

        Flowable<DataObject> loadGroupSetting(int page, String id);

        Flowable<DataObject> loadGroupDetail(long userId);

        Flowable<DataObject> loadMemberStatus(long userId, String id);

        Flowable<GroupSimpleListInfo> loadSimpleGroupList();

        Flowable<DataObject<Long>> loadGroupId(String name);

        Flowable<CloudPhoneStatusInfo> loadGroupPhoneStatus(int status, String id);
    }
}
