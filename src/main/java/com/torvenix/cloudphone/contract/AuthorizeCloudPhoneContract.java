package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeCloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeResult;

import io.reactivex.Flowable;

/**
 * Authorization contract with two submit paths, by code and by phone. Both return
 * DataObject<AuthorizeResult>.
 */
public interface AuthorizeCloudPhoneContract {
    interface Presenter {
        void authorizeByCode(String cloudPhoneId, String seconds, int strategy);

        void authorizeByPhone(String cloudPhoneId, String phone, String seconds, int strategy);

        void loadCloudPhone(int id);
    }

    interface Repository {
        Flowable<DataObject<AuthorizeResult>> addAuthorizationByCode(String cloudPhoneId, String seconds, int strategy);

        Flowable<DataObject<AuthorizeResult>> addAuthorizationByPhone(String cloudPhoneId, String phone, String seconds, int strategy);

        Flowable<AuthorizeCloudPhoneInfo> requestCloudPhoneInfo(int id);
    }

    interface View2 extends BaseView {
        /**
         * By-code and by-phone outcomes share the AuthorizeResult type but are delivered to separate
         * callbacks.
         */
        void showCodeAuthorizeResult(DataObject<AuthorizeResult> result);

        void showPhoneAuthorizeResult(DataObject<AuthorizeResult> result);

        void showCloudPhone(AuthorizeCloudPhoneInfo info);
    }
}
