package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeCloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeResult;

import io.reactivex.Flowable;

/**
 * Authorization contract with two submit paths, with and without a key. Both return
 * DataObject<AuthorizeResult>.
 */
public interface AuthorizeCloudPhoneContract {
    interface Presenter {
        void submitAuthorize(String content, String tag, int size);

        void submitAuthorizeWithKey(String content, String tag, String key, int size);

        void loadCloudPhone(int sunshineId);
    }

    interface Repository {
        Flowable<DataObject<AuthorizeResult>> requestAuthorizeResult(String content, String tag, int size);

        /**
         * The key comes first here, and there is an extra status string that
         * submitAuthorizeWithKey does not take.
         */
        Flowable<DataObject<AuthorizeResult>> requestAuthorizeWithKey(String key, String tag, String status, int size);

        Flowable<AuthorizeCloudPhoneInfo> requestCloudPhoneInfo(int sunshineId);
    }

    interface View2 extends BaseView {
        /**
         * Cancel and success outcomes share the AuthorizeResult type but are delivered to separate
         * callbacks.
         */
        void showAuthorizeCancel(DataObject<AuthorizeResult> result);

        void showAuthorizeResult(DataObject<AuthorizeResult> result);

        void showCloudPhone(AuthorizeCloudPhoneInfo info);
    }
}
