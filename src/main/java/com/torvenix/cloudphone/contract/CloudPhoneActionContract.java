package com.torvenix.cloudphone.contract;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.MessageUnreadInfo;
import com.torvenix.cloudphone.data.event.CloseAppStreamEvent;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Cloud phone list and action contract. Methods that need an Activity or Context receive it per
 * call, so this interface holds none.
 */
public interface CloudPhoneActionContract {
    interface Presenter {
        /**
         * Returns its value directly. Every other presenter method here is void.
         */
        CloudPhoneInfo.ContentBean resolveContent(CloseAppStreamEvent event);

        void loadCloudPhones();

        void selectCloudPhone(int id, long accessToken);

        void openCloudPhone(Activity activity, String idStr, CloudPhoneInfo.ContentBean content, String phoneNumber);

        void startCloudPhone(Context ctx, CloudPhoneInfo.ContentBean content);

        void startCloudPhoneWithName(Context ctx, CloudPhoneInfo.ContentBean content, String name);

        /**
         * Files are passed as a list of path strings, together with the phone name and an access
         * key.
         */
        void uploadFiles(String cloudPhoneName, String accessKey, List<String> files);

        void reloadCloudPhone(int id);

        void updateCloudPhone(int userId, long timestamp);

        void showDetail(Context ctx, CloudPhoneInfo.ContentBean content);

        void shareCloudPhone(Context ctx, CloudPhoneInfo.ContentBean content);
    }

    interface Repository {
        /**
         * The action id is an int and the timestamp a long, matching updateCloudPhone.
         */
        Flowable<DataObject> requestCloudPhoneAction(int actionId, long timestamp);

        Flowable<CloudPhoneInfo> requestCloudPhone(int id);

        Flowable<MessageUnreadInfo> requestUnreadMessage();

        Flowable<DataObject> requestCloudPhoneUpdate(int cloudPhoneId, long connTag);
    }

    interface View2 extends BaseView {
        void showEmpty();

        void showCloudPhone(int id, CloudPhoneInfo info);

        /**
         * Screenshots reach the view as a Bitmap rather than wrapped in a DataObject.
         */
        void showScreenshot(Bitmap bitmap);

        void showUnreadMessage(MessageUnreadInfo info);

        void showRequestResult(DataObject result);
    }
}
