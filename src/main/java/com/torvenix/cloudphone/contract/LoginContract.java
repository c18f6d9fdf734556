package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;
import com.torvenix.cloudphone.data.userinfo.LoginBean;

import io.reactivex.Flowable;

/**
 * Login contract. Only requestLogin returns a typed LoginBean payload; the other requests return a
 * raw DataObject.
 */
public interface LoginContract {
    interface Presenter {
        void sendSmsCode(String phone);

        void loginByPassword(String phone, String password);

        void register(String phone, String pwd, String code, String inviteCode);

        void checkPhone(String phone);

        void resetPassword(String phone, String pwd, String code);
    }

    interface Repository {
        /**
         * The int type comes second, after the phone. The password, push id and code follow as
         * strings.
         */
        Flowable<DataObject<LoginBean>> requestLogin(String phone, int type, String password, String pushId, String code);

        Flowable<DataObject> requestLoginByPassword(String phone, String password);

        Flowable<DataObject> requestRegister(String cloudPhoneId, String token, String phone, String code);

        Flowable<DataObject> requestCheckPhone(String phone);

        Flowable<DataObject> requestSmsCode(String cloudPhoneId);
    }

    interface View2 extends BaseView {
        void showLogin(DataObject<LoginBean> info);

        /**
         * Results other than login reach the view as a DataObjectEvent rather than as a
         * DataObject.
         */
        void showEvent(DataObjectEvent event);
    }
}
