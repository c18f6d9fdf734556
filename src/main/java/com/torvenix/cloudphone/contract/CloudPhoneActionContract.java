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
 * Contract of the cloud phone screen: list, restart, reset, screenshot, clipboard and pushes.
 * Methods that need an Activity or Context receive it per call, so this interface holds none.
 */
public interface CloudPhoneActionContract {
    interface Presenter {
        /**
         * Returns its value directly. Every other presenter method here is void.
         */
        CloudPhoneInfo.ContentBean findCloudPhone(CloseAppStreamEvent event);

        void loadUnreadMessage();

        void restartCloudPhone(int type, long cloudPhoneId);

        void checkCloudPhoneAccess(Activity activity, String authToken, CloudPhoneInfo.ContentBean content, String userPhone);

        void requestScreenshot(Context ctx, CloudPhoneInfo.ContentBean content);

        void syncClipboard(Context ctx, CloudPhoneInfo.ContentBean content, String text);

        /**
         * The clipboard text and the saved history JSON fill list, newest first.
         */
        void fillClipHistory(String clipText, String historyJson, List<String> list);

        void loadCloudPhoneList(int pageNum);

        void resetCloudPhone(int type, long cloudPhoneId);

        void sendCheckDelay(Context ctx, CloudPhoneInfo.ContentBean content);

        void showAuthorizePush(Context ctx, CloudPhoneInfo.ContentBean content);
    }

    interface Repository {
        /**
         * The type is an int and the cloud phone id a long, matching resetCloudPhone.
         */
        Flowable<DataObject> requestRestart(int type, long cloudPhoneId);

        Flowable<CloudPhoneInfo> requestCloudPhoneList(int pageNum);

        Flowable<MessageUnreadInfo> requestUnreadMessage();

        Flowable<DataObject> requestReset(int type, long cloudPhoneId);
    }

    interface View2 extends BaseView {
        void closeCloudPhone();

        void showCloudPhoneList(int pageNum, CloudPhoneInfo info);

        /**
         * Screenshots reach the view as a Bitmap rather than wrapped in a DataObject.
         */
        void showScreenshot(Bitmap bitmap);

        void showUnreadMessage(MessageUnreadInfo info);

        void showRequestResult(DataObject result);
    }
}
