/*
 * The presenter methods take fewer arguments than the repository requests they match: bindWechat
 * and bindQq leave out the type string. Likewise logout takes only the token, while requestLogout
 * also needs a platform id, a statistics number and a terminal. Results reach the view either as
 * the typed config wrapper or through one shared account callback.
 */
package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;

import io.reactivex.Flowable;

/**
 * Account contract of the user info screen: phone and third-party binding, their config and
 * logout. Third-party bindings take the provider's fields as a String array.
 */
public interface ConfigContract {
    interface Repository {
        Flowable<DataObject> requestLogout(int platformId, String statisticsNo, String terminal, String token);

        Flowable<DataObject> requestBindPhone(String token, String phone, String smsCaptcha);

        Flowable<DataObject> requestBindQq(String type, String[] params);

        Flowable<DataObject> requestUnbindPhone(String token, String smsCaptcha);

        Flowable<DataObject> requestBindWechat(String type, String[] params);

        Flowable<DataObject<OtherConfigInfo>> requestOtherConfig(String type);
    }

    interface Presenter {
        void bindPhone(String token, String phone, String smsCaptcha);

        void bindWechat(String[] params);

        void unbindPhone(String token, String smsCaptcha);

        void bindQq(String[] params);

        void loadOtherConfig(String type);

        void logout(String token);
    }

    interface View2 extends BaseView {
        void showOtherConfig(DataObject<OtherConfigInfo> result);

        /**
         * This is the one View2 callback for a plain DataObject, while showOtherConfig carries the
         * typed config instead.
         */
        void showAccountResult(DataObject result);
    }
}
