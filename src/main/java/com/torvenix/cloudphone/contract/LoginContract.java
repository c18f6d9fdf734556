/*
 * Phone registration and login: check the phone, send and check an SMS code, register, then log
 * in. Step outcomes reach the view as a DataObjectEvent, while login has its own typed callback.
 */
package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;
import com.torvenix.cloudphone.data.userinfo.LoginBean;

import io.reactivex.Flowable;

public interface LoginContract {
    interface Presenter {
        void sendSmsCode(String phone);

        void checkSmsCode(String phone, String code);

        /**
         * The pwd and code here line up with password and smsCode in requestRegister.
         */
        void register(String phone, String pwd, String code, String inviteCode);

        void checkPhone(String phone);

        /**
         * Takes only the path, phone and password, so the platform id and statistics number that
         * requestLogin also needs are not among its arguments.
         */
        void login(String path, String phone, String password);
    }

    interface Repository {
        /**
         * The int platform id comes second, after the login path. The statistics number, phone and
         * password follow as strings.
         */
        Flowable<DataObject<LoginBean>> requestLogin(String path, int platformId, String statisticsNo, String phone, String password);

        Flowable<DataObject> requestCheckCode(String phone, String code);

        Flowable<DataObject> requestRegister(String phone, String password, String smsCode, String inviteCode);

        Flowable<DataObject> requestCheckPhone(String phone);

        Flowable<DataObject> requestSmsCode(String phone);
    }

    interface View2 extends BaseView {
        void showLogin(DataObject<LoginBean> info);

        void showEvent(DataObjectEvent event);
    }
}
