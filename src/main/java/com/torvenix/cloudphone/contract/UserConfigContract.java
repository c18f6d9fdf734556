package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;

import io.reactivex.Flowable;

/**
 * SMS code login contract: send the code, log in with it or with a third-party account, then set a
 * password.
 */
public interface UserConfigContract {
    interface Presenter {
        void sendSmsCode(String phone);

        void thirdPartyLogin(String type, String[] params);

        void loadOtherConfig(String type);

        void loginByCode(String path, String phone, String code);

        void setPassword(String token);
    }

    interface Repository {
        /**
         * The int platform id comes first, followed by three strings.
         */
        Flowable<DataObject> requestSetPassword(int platformId, String statisticsNo, String token, String password);

        Flowable<DataObject> requestSmsCode(String phone);

        Flowable<DataObject<LoginBean>> requestThirdPartyLogin(String type, String[] params);

        Flowable<DataObject<OtherConfigInfo>> requestOtherConfig(String type);

        /**
         * Same shape as LoginContract.requestLogin, path first and then an int platform id, but
         * the last string is the SMS code, not a password.
         */
        Flowable<DataObject<LoginBean>> requestLogin(String path, int platformId, String statisticsNo, String phone, String smsCaptcha);
    }

    interface View2 extends BaseView {
        void showLogin(DataObject<LoginBean> result);

        /**
         * The new password is passed back to the view alongside the result.
         */
        void showPasswordResult(DataObject result, String password);

        void showOtherConfig(DataObject<OtherConfigInfo> result);

        void showCodeResult(DataObject result);
    }
}
