package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;

import io.reactivex.Flowable;

/**
 * Account verification and code login contract.
 */
public interface UserConfigContract {
    interface Presenter {
        void verifyAccount(String account);

        void submitVerify(String pageId, String[] tags);

        void sendCode(String userId);

        void loginByCode(String phoneName, String code, String token);

        void setPassword(String code);
    }

    interface Repository {
        /**
         * The int id comes first, followed by three strings.
         */
        Flowable<DataObject> requestVerify(int id, String cloudPhoneId, String phone, String code);

        Flowable<DataObject> requestAccount(String url);

        Flowable<DataObject<LoginBean>> requestSubmitVerify(String pageId, String[] tags);

        Flowable<DataObject<OtherConfigInfo>> requestOtherConfig(String data);

        /**
         * Same shape as LoginContract.requestLogin, phone first and then an int type, but the last
         * three strings are key, cloudPhoneId and token.
         */
        Flowable<DataObject<LoginBean>> requestLogin(String phone, int type, String key, String cloudPhoneId, String token);
    }

    interface View2 extends BaseView {
        void showLogin(DataObject<LoginBean> result);

        /**
         * The code is passed back to the view alongside the verify result.
         */
        void showVerifyResult(DataObject result, String code);

        void showOtherConfig(DataObject<OtherConfigInfo> result);

        void showCodeResult(DataObject result);
    }
}
