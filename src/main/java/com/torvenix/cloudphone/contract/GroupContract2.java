/*
 * Declares the view, presenter and model of the group screen. Phones are named by a String of ids
 * throughout, so one request can cover many phones, while groups are named by a long id. Many
 * presenter methods pair with a model call taking the same ids and names, and results reach the
 * view as a DataObject, an info type, or a success flag with a message.
 */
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
 * Contract for the multi-control screen: groups, batch restart and reset, covers and touch forwarding.
 */
public interface GroupContract2 {
    interface GroupView extends BaseView {
        void showPhoneGroups(CloudPhoneGroupInfo groupInfo);

        void showPhoneCover(int position, Bitmap cover);

        /**
         * cloudPhoneIds is passed back with the new group id: the phones to move into the new group,
         * or empty for a plain create.
         */
        void onGroupCreated(DataObject<Long> data, String cloudPhoneIds);

        /**
         * The list is passed back with the status, matching the list the presenter's
         * loadRunningStatus receives.
         */
        void showRunningStatus(List<CloudPhoneInfo.ContentBean> list, CloudPhoneStatusInfo statusInfo);

        void onRenameResult(DataObject dataObject);

        /**
         * isNewGroup is not sent to the model's movePhonesToGroup; it travels from the presenter
         * call to this callback only.
         */
        void onMoveResult(DataObject dataObject, boolean isNewGroup);

        void onDeleteResult(DataObject dataObject);

        /**
         * cloudPhoneId echoes the argument of startGroupMove, since the model's listGroups takes
         * no arguments and cannot return it.
         */
        void showSimpleGroupList(GroupSimpleListInfo groupInfo, String cloudPhoneId);

        /**
         * Batch results come as a boolean and a message instead of a DataObject.
         */
        void onBatchActionResult(boolean success, String message);
    }

    interface GroupPresenter {
        void movePhonesToGroup(boolean isNewGroup, long groupId, String cloudPhoneIds);

        /**
         * type is passed on to the model's restartPhones with the id string.
         */
        void restartPhones(int type, String cloudPhoneIds);

        void resetPhones(int type, String cloudPhoneIds);

        void renameGroup(long groupId, String name);

        void requestScreenshot(Context context, int position, CloudPhoneInfo.ContentBean bean);

        void syncClipboard(Context context, String instanceIds, String text);

        void loadScreenshot(int position, String fileName, String rotation);

        void startGroupMove(String cloudPhoneId);

        void loadRunningStatus(List<CloudPhoneInfo.ContentBean> list, String cloudPhoneIds);

        void deleteGroup(long groupId);

        boolean handleTouchEvent(MotionEvent event, List<TouchData> list, RelativeLayout layout, int mode, Rect rect);

        /**
         * The model's saveGroup takes only the name, so cloudPhoneIds are not part of the create
         * request itself.
         */
        void createGroup(String name, String cloudPhoneIds);

        void loadPhoneGroups(String keyword);
    }

    /**
     * saveGroup is the only call that wraps a typed value, a Long id; the others return an
     * untyped DataObject or a dedicated info class.
     */
    interface GroupModel {
        Flowable<DataObject> resetPhones(int type, String cloudPhoneIds);

        Flowable<DataObject> renameGroup(long groupId, String name);

        Flowable<CloudPhoneGroupInfo> listPhoneGroups(String keyword);

        Flowable<DataObject> restartPhones(int type, String cloudPhoneIds);

        Flowable<DataObject> removeGroup(long groupId);

        Flowable<DataObject> movePhonesToGroup(long groupId, String cloudPhoneIds);

        Flowable<GroupSimpleListInfo> listGroups();

        Flowable<DataObject<Long>> saveGroup(String name);

        /**
         * Same type-plus-id-string shape as restartPhones and resetPhones.
         */
        Flowable<CloudPhoneStatusInfo> getPhonesRunningStatus(int type, String cloudPhoneIds);
    }
}
