package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;

import io.reactivex.Flowable;

/**
 * Phone binding contract: send an SMS code, check it, then bind the phone. Each presenter method
 * matches the repository call of the same arity.
 */
public interface QueryContract {
    interface Presenter {
        void sendSmsCode(String phone);

        void checkSmsCode(String phone, String code);

        void bindPhone(String token, String phone, String smsCaptcha);
    }

    interface Repository {
        Flowable<DataObject> requestSmsCode(String phone);

        Flowable<DataObject> requestCheckCode(String phone, String code);

        Flowable<DataObject> requestBindPhone(String token, String phone, String smsCaptcha);
    }

    interface View2 extends BaseView {
        /**
         * The view has both an event callback and a direct-result callback.
         */
        void showEvent(DataObjectEvent event);

        void showBindResult(DataObject result);
    }
}
