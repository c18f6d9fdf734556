package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.DataObject;

import io.reactivex.Flowable;

/**
 * Password change by the old password: the presenter submits the old and new password and the token,
 * and the view gets the raw DataObject back.
 */
public interface VerifyContract {
    interface VerifyView extends BaseView {
        void onModifyPasswordResult(DataObject dataObject);
    }

    interface VerifyPresenter {
        void modifyPassword(String oldPassword, String newPassword, String token);
    }

    interface VerifyModel {
        Flowable<DataObject> requestModifyPassword(String oldPassword, String newPassword, String token);
    }
}
