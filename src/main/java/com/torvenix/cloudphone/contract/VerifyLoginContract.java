package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;

import io.reactivex.Flowable;

/**
 * Verification login contract. Menu ids go as a String array.
 */
public interface VerifyLoginContract {
    interface Presenter {
        void submitVerify(String code, String[] menuIds);

        void verifyCode(String code);

        void loginWithPassword(String code, String password, String phone);

        void setPassword(String code);
    }

    interface Repository {
        /**
         * The argument order differs from LoginContract.requestLogin: the int type is second, but
         * after a cloudPhoneId, not a phone.
         */
        Flowable<DataObject<LoginBean>> requestLogin(String cloudPhoneId, int type, String phone, String id, String actionId);

        Flowable<DataObject<LoginBean>> requestSubmitVerify(String code, String[] menuIds);

        Flowable<DataObject<OtherConfigInfo>> requestOtherConfig(String menuId);

        Flowable<DataObject> requestVerify(int type, String code, String status, String menuId);
    }

    interface View2 extends BaseView {
        void showLogin(DataObject<LoginBean> result);

        void showOtherConfig(DataObject<OtherConfigInfo> result);

        /**
         * The actionId string is passed to the view alongside the password result.
         */
        void showPasswordResult(DataObject result, String actionId);
    }
}
