package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;

import io.reactivex.Flowable;

/**
 * Account closing contract: send an SMS code, check it, then close the account. The view learns
 * outcomes only through codeSent, codeChecked or accountClosed and never receives the DataObject.
 */
public interface StatusContract {
    interface Presenter {
        void sendSmsCode(String phone);

        void checkSmsCode(String phone, String code);

        void closeAccount();
    }

    interface Repository {
        Flowable<DataObject> requestCloseAccount();

        Flowable<DataObject> requestSmsCode(String phone);

        Flowable<DataObject> requestCheckCode(String phone, String code);
    }

    interface View2 extends BaseView {
        void showCodeChecked();

        void showCodeSent();

        /**
         * The state is a boxed Boolean, so null is a possible argument.
         */
        void showAccountClosed(Boolean closed);
    }
}
