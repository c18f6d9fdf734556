/*
 * Declares the view, presenter and model roles of the phone list screen as three nested
 * interfaces. The signatures line up in sets: the presenter's loadPhoneList(int) matches the
 * model's loadPhoneList(int), whose CloudPhoneInfo result is the type showPhoneInfo takes. Many
 * view callbacks take back the ContentBean or row position a request started from, so a result can
 * be matched to its phone even when several requests overlap. Model calls deal only in ids, types
 * and paging values, while presenter calls also take Android objects such as Context and
 * FragmentActivity.
 */
package com.torvenix.cloudphone.contract;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.ActivityContentInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneStatusInfo;
import com.torvenix.cloudphone.data.cloudphone.MessageUnreadInfo;
import com.torvenix.cloudphone.data.cloudphone.ObsParamsInfo;
import com.torvenix.cloudphone.data.cloudphone.UpdateVersionInfo;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.event.ResultScreenShotEvent;
import com.torvenix.cloudphone.data.socket.CreateWebSocketBean;
import com.torvenix.cloudphone.data.userinfo.BmNewUserInfo;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.Call;

public interface CloudPhoneContract {
    interface CloudPhoneView extends BaseView {
        /**
         * page arrives with the CloudPhoneInfo so the view can tell which page of the list a
         * response belongs to.
         */
        void showPhoneInfo(int page, CloudPhoneInfo cloudPhoneInfo);

        void onPhoneLoaded(CloudPhoneInfo.ContentBean bean);

        /**
         * showPhoneIcon, showCover and showThumbnail share the same bean-plus-Bitmap shape; the
         * bean names the phone the image is for.
         */
        void showPhoneIcon(CloudPhoneInfo.ContentBean bean, Bitmap bitmap);

        void showCover(CloudPhoneInfo.ContentBean bean, Bitmap bitmap);

        void showThumbnail(CloudPhoneInfo.ContentBean bean, Bitmap bitmap);

        /**
         * The DataObject is the untyped result of a repair request, so success or failure has to
         * be read from it by the view.
         */
        void onRepairResult(CloudPhoneInfo.ContentBean bean, DataObject dataObject);

        /**
         * position and name are handed back beside the raw result because the model's renamePhone
         * returns only a DataObject and echoes neither.
         */
        void onRenameResult(int position, String name, DataObject dataObject);

        void showPhoneStatus(CloudPhoneInfo.ContentBean bean, CloudPhoneStatusInfo statusInfo);

        void showActivityContent(ActivityContentInfo info);

        /**
         * isRenewal is not an argument of the model's loadExchangeRewards; it only travels from
         * the presenter call of the same name to this callback.
         */
        void showExchangeReward(CloudPhoneInfo.ContentBean bean, boolean isRenewal, ExchangeRewardInfo rewardInfo);

        void showObsParams(ObsParamsInfo obsParamsInfo);

        void showUpdateDialog(UpdateVersionInfo bean, boolean isReqPermission);

        /**
         * The model's restartPhone and resetPhone both return a bare DataObject, so the int action
         * is what lets one callback carry either result.
         */
        void onRestartResult(int position, CloudPhoneInfo.ContentBean bean, int action, DataObject dataObject);

        void showGroupInfo(CloudPhoneGroupInfo groupInfo, boolean isReloading);

        /**
         * Images here are keyed by a deviceId string and an index rather than by a ContentBean.
         */
        void showImage(String deviceId, Bitmap bitmap, int index);

        void showUnreadCount(MessageUnreadInfo unreadCount);

        void onNewUserInfo(DataObject<BmNewUserInfo> data);
    }

    /**
     * position here is the row index the view shows; restartPhone and resetPhone hand it on so
     * onRestartResult can report against the same row.
     */
    interface CloudPhonePresenter {
        /**
         * Takes a whole list with pageSize and page, unlike requestPreview, which takes one bean.
         */
        void requestPreviews(Context context, List<CloudPhoneInfo.ContentBean> list, int pageSize, int page);

        void showAuthorizeLimitDialog(Context context, CloudPhoneInfo.ContentBean bean);

        void loadActivityContent();

        void showAuthorizePush(Context context);

        void checkPermission(Context context);

        void renamePhone(int position, String name, long id);

        void requestScreenshot(Context context, CloudPhoneInfo.ContentBean bean);

        void loadRunningStatus(CloudPhoneInfo.ContentBean bean);

        void requestCoverPreview(Context context, CloudPhoneInfo.ContentBean bean);

        /**
         * The logger parameter uses a fully qualified type, as it is not imported in this file.
         */
        void handlePhoneMenu(FragmentActivity activity, int menuId, CloudPhoneInfo.ContentBean bean, int position, logging.core.api.Logs.Logger logger);

        /**
         * Both the bean and cloudPhoneId are passed; the model's restartPhone only needs type and
         * the long id.
         */
        void restartPhone(int position, CloudPhoneInfo.ContentBean bean, int type, long cloudPhoneId);

        void resetPhone(int position, CloudPhoneInfo.ContentBean bean, int type, long cloudPhoneId);

        void loadObsParams();

        void reportGetuiClientId(String clientId);

        void loadNewUserInfo(String token);

        /**
         * status and billingId go on to the model, which also needs page and pageSize that this
         * signature does not carry.
         */
        void loadExchangeRewards(CloudPhoneInfo.ContentBean bean, boolean isRenewal, int status, long billingId);

        void loadPhoneGroups(String keyword, boolean isReloading);

        void requestPreview(Context context, CloudPhoneInfo.ContentBean bean);

        void loadUnreadCount();

        /**
         * isCheckUpdate has no counterpart in the model's checkUpdate, which takes only package
         * name, platform id and version code.
         */
        void checkUpdate(String packageName, String platformId, int versionCode, boolean isCheckUpdate);

        void loadPhoneList(int pageNum);

        /**
         * Gets both the phone list and the group content list, so a screenshot event can be
         * applied to either.
         */
        void handleScreenShot(Context context, boolean isAnim, ResultScreenShotEvent event, List<CloudPhoneInfo.ContentBean> list, List<CloudPhoneGroupInfo.ContentBean> contentBeans);

        void repairPhone(CloudPhoneInfo.ContentBean contentBean);
    }

    /**
     * Every call except checkUpdate returns an RxJava Flowable, which sends nothing until it
     * is subscribed to.
     */
    interface CloudPhoneModel {
        Flowable<CloudPhoneInfo> loadPhoneList(int pageNum);

        /**
         * Several phone ids travel as one String; the presenter's loadRunningStatus gets a bean
         * instead and does not show how the string is built.
         */
        Flowable<CloudPhoneStatusInfo> loadRunningStatus(int type, String cloudPhoneIds);

        Flowable<MessageUnreadInfo> loadUnreadMessage();

        /**
         * The presenter's loadNewUserInfo takes only a token, while this call also needs
         * platformId and statisticsNo.
         */
        Flowable<DataObject<BmNewUserInfo>> loadNewUserInfo(int platformId, String statisticsNo, String token);

        Flowable<ActivityContentInfo> loadActivityContent();

        /**
         * id is long here while the type in several other calls is an int; callers have to pass
         * the matching type.
         */
        Flowable<DataObject> renamePhone(String name, long id);

        /**
         * The presenter's repairPhone takes one ContentBean, while this call takes a type and an
         * id string.
         */
        Flowable<DataObject> repairPhone(int type, String cloudPhoneIds);

        /**
         * A retrofit2 Call, unlike the Flowables, runs only when execute or enqueue is called on
         * it, and one Call object can be run once.
         */
        Call<UpdateVersionInfo> checkUpdate(String packageName, String platformId, int versionCode);

        /**
         * Restart and reset address a single phone by a long id, whereas repair and status take
         * ids as a String.
         */
        Flowable<DataObject> restartPhone(int type, long cloudPhoneId);

        /**
         * page and pageSize are the paging values absent from the presenter's loadExchangeRewards.
         */
        Flowable<ExchangeRewardInfo> loadExchangeRewards(int status, long billingId, int page, int pageSize);

        Flowable<ObsParamsInfo> loadObsParams();

        Flowable<CreateWebSocketBean> loadWebSocketConfig();

        Flowable<DataObject> resetPhone(int type, long cloudPhoneId);

        Flowable<CloudPhoneGroupInfo> loadPhoneGroups(String keyword);

        Flowable<DataObject> reportGetui(String clientId);

        /**
         * The only model call whose DataObject wraps an Integer; the others wrap nothing or
         * BmNewUserInfo.
         */
        Flowable<DataObject<Integer>> changeImeToReal(long cloudPhoneId);
    }
}
