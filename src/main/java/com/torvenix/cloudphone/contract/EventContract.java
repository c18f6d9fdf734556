package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.event.DataObjectEvent;

import io.reactivex.Flowable;

/**
 * Forgotten-password contract: check the phone, send and check an SMS code. Every outcome reaches
 * the view as a DataObjectEvent.
 */
public interface EventContract {
    interface Presenter {
        void sendSmsCode(String phone);

        void checkSmsCode(String phone, String code);

        void checkPhone(String phone);
    }

    interface Repository {
        Flowable<DataObject> requestCheckPhone(String phone);

        Flowable<DataObject> requestSmsCode(String phone);

        Flowable<DataObject> requestCheckCode(String phone, String code);
    }

    interface View2 extends BaseView {
        void showEvent(DataObjectEvent event);
    }
}
