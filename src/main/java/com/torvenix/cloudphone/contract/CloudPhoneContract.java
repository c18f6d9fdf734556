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

/**
 * Groups the view, presenter and model for the cloud phone list screen, so all three sides share
 * one set of signatures.
 */
public interface CloudPhoneContract {
    /**
     * Results carry the ContentBean they belong to, so the view can match each answer to the right
     * phone.
     */
    interface CloudPhoneView extends BaseView {
        /**
         * page is passed back with the result so the view can tell which load it answers.
         */
        void showPhoneInfo(int page, CloudPhoneInfo cloudPhoneInfo);

        void onPhoneLoaded(CloudPhoneInfo.ContentBean bean);

        void showPhoneIcon(CloudPhoneInfo.ContentBean bean, Bitmap bitmap);

        void showCover(CloudPhoneInfo.ContentBean bean, Bitmap bitmap);

        void showThumbnail(CloudPhoneInfo.ContentBean bean, Bitmap bitmap);

        void onPhoneResult(CloudPhoneInfo.ContentBean bean, DataObject dataObject);

        void onOrderResult(int type, String order, DataObject dataObject);

        void showPhoneStatus(CloudPhoneInfo.ContentBean bean, CloudPhoneStatusInfo statusInfo);

        void showActivityContent(ActivityContentInfo info);

        void showExchangeReward(CloudPhoneInfo.ContentBean bean, boolean isRefresh, ExchangeRewardInfo rewardInfo);

        void showObsParams(ObsParamsInfo obsParamsInfo);

        void showUpdateDialog(UpdateVersionInfo bean, boolean isReqPermission);

        /**
         * position is passed back as the presenter received it, so the view can update that row
         * directly.
         */
        void onPhoneStarted(int type, CloudPhoneInfo.ContentBean bean, int position, DataObject dataObject);

        void showGroupInfo(CloudPhoneGroupInfo groupInfo, boolean isEdit);

        void showImage(String imageUrl, Bitmap bitmap, int index);

        void showUnreadCount(MessageUnreadInfo unreadCount);

        void onNewUserInfo(DataObject<BmNewUserInfo> data);
    }

    /**
     * position here is the row index the view shows; launchPhone and stopPhone hand it on so
     * onPhoneStarted can report against the same row.
     */
    interface CloudPhonePresenter {
        void showPhoneList(Context context, List<CloudPhoneInfo.ContentBean> list, int position, int count);

        void showDetail(Context context, CloudPhoneInfo.ContentBean bean);

        void refresh();

        void showDialog(Context context);

        void checkPermission(Context context);

        void sendOrder(int type, String phoneId, long userId);

        void showShare(Context context, CloudPhoneInfo.ContentBean bean);

        void deletePhone(CloudPhoneInfo.ContentBean bean);

        void showRenewal(Context context, CloudPhoneInfo.ContentBean bean);

        void enterPhone(FragmentActivity activity, int type, CloudPhoneInfo.ContentBean bean, int position, logging.core.api.Logs.Logger listener);

        void launchPhone(int type, CloudPhoneInfo.ContentBean bean, int position, long userId);

        void stopPhone(int type, CloudPhoneInfo.ContentBean bean, int position, long userId);

        void onRetry();

        void showMessage(String msg);

        void handleError(String error);

        void changeState(CloudPhoneInfo.ContentBean bean, boolean isChecked, int position, long userId);

        void updateSwitch(String key, boolean isOn);

        void openPhone(Context context, CloudPhoneInfo.ContentBean bean);

        void release();

        void submitRecord(String token, String phone, int rate, boolean isPhone);

        void selectTab(int position);

        void handleScreenShot(Context context, boolean isAnim, ResultScreenShotEvent event, List<CloudPhoneInfo.ContentBean> list, List<CloudPhoneGroupInfo.ContentBean> contentBeans);

        void onPhoneClick(CloudPhoneInfo.ContentBean contentBean);
    }

    /**
     * Every call except loadUpdateVersion returns an RxJava Flowable, which sends nothing until it
     * is subscribed to.
     */
    interface CloudPhoneModel {
        Flowable<CloudPhoneInfo> loadPhoneInfo(int userId);

        Flowable<CloudPhoneStatusInfo> loadPhoneStatus(int userId, String id);

        Flowable<MessageUnreadInfo> loadUnreadMessage();

        Flowable<DataObject<BmNewUserInfo>> loadNewUserInfo(int page, String key1, String key2);

        Flowable<ActivityContentInfo> loadActivityContent();

        /**
         * userId is long here but int in several other loads; callers have to pass the matching
         * type.
         */
        Flowable<DataObject> requestOrder(String id, long userId);

        Flowable<DataObject> requestPhoneShare(int userId, String id);

        /**
         * This returns a Retrofit Call instead of a Flowable, so nothing is sent until the caller
         * executes or enqueues it.
         */
        Call<UpdateVersionInfo> loadUpdateVersion(String appKey, String code, int uid);

        Flowable<DataObject> loadPhoneDetail(int userId, long id);

        Flowable<ExchangeRewardInfo> loadExchangeReward(int page, long id, int userId, int mode);

        Flowable<ObsParamsInfo> loadObsParams();

        Flowable<CreateWebSocketBean> loadWebSocketConfig();

        Flowable<DataObject> loadStatusChange(int page, long id);

        Flowable<CloudPhoneGroupInfo> loadGroupInfo(String id);

        Flowable<DataObject> loadBindInfo(String id);

        Flowable<DataObject<Integer>> loadRemainingCount(long userId);
    }
}
