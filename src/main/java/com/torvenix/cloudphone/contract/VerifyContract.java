package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;

import io.reactivex.Flowable;

/**
 * SMS verification: the presenter submits token, phone and code, and the view gets the raw
 * DataObject back.
 */
public interface VerifyContract {
    interface VerifyView extends BaseView {
        void onVerifyResult(DataObject dataObject);
    }

    interface VerifyPresenter {
        void submitVerify(String token, String phone, String smsCaptcha);
    }

    interface VerifyModel {
        Flowable<DataObject> requestVerify(String token, String phone, String smsCaptcha);
    }
}
