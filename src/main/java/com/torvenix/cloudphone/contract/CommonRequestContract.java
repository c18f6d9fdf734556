package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;

import io.reactivex.Flowable;

/**
 * Password reset by phone and SMS code. The view gets the raw DataObject.
 */
public interface CommonRequestContract {
    interface Presenter {
        void resetPassword(String phone, String smsCaptcha, String password);
    }

    interface Repository {
        Flowable<DataObject> requestResetPassword(String phone, String smsCaptcha, String password);
    }

    interface View2 extends BaseView {
        void showResult(DataObject result);
    }
}
