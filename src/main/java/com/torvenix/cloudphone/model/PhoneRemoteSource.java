/*
 * Changes the account password from the old one through the backend API from ApiManager. Two fixed
 * integer arguments and the channel code, read from the application instance, are added to the
 * request.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.contract.VerifyContract;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.util.AppUtils;

import io.reactivex.Flowable;

public class PhoneRemoteSource implements VerifyContract.VerifyModel {
    @Override
    public Flowable<DataObject> requestModifyPassword(String oldPassword, String newPassword, String token) {
        return ApiManager.getInstance().getBackendApi().modifyPasswordByOldPassword(8, 40,
                AppUtils.getChannelCode(BmApplication.getInstance()), token, oldPassword, newPassword);
    }
}
