package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;

import io.reactivex.Flowable;

/**
 * Login screen contract: password login, third-party login, its config and setting a password.
 * Third-party fields go as a String array.
 */
public interface VerifyLoginContract {
    interface Presenter {
        void thirdPartyLogin(String type, String[] params);

        void loadOtherConfig(String type);

        void loginWithPassword(String path, String phone, String password);

        void setPassword(String token);
    }

    interface Repository {
        /**
         * The same argument order as LoginContract.requestLogin: the login path, then the int
         * platform id.
         */
        Flowable<DataObject<LoginBean>> requestLogin(String path, int platformId, String statisticsNo, String phone, String password);

        Flowable<DataObject<LoginBean>> requestThirdPartyLogin(String type, String[] params);

        Flowable<DataObject<OtherConfigInfo>> requestOtherConfig(String type);

        Flowable<DataObject> requestSetPassword(int platformId, String statisticsNo, String token, String password);
    }

    interface View2 extends BaseView {
        void showLogin(DataObject<LoginBean> result);

        void showOtherConfig(DataObject<OtherConfigInfo> result);

        /**
         * The new password is passed to the view alongside the result.
         */
        void showPasswordResult(DataObject result, String password);
    }
}
