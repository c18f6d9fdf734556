package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;

import io.reactivex.Flowable;

/**
 * Password change by SMS code: send the code, check it, then change the password. All three
 * requests return a raw DataObject.
 */
public interface ItemContract {
    interface Presenter {
        void sendSmsCode(String phone);

        void checkSmsCode(String phone, String code);

        void modifyPassword(String smsCaptcha, String password, String token);
    }

    interface Repository {
        Flowable<DataObject> requestSmsCode(String phone);

        Flowable<DataObject> requestCheckCode(String phone, String code);

        Flowable<DataObject> requestModifyPassword(String smsCaptcha, String password, String token);
    }

    interface View2 extends BaseView {
        /**
         * Results can arrive either as an event or directly, so a view must implement both
         * callbacks.
         */
        void showEvent(DataObjectEvent event);

        void showResult(DataObject result);
    }
}
