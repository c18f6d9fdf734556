/*
 * Implements CommonRequestContract.Repository with a single backend call that resets a password
 * from a phone number and an SMS code.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.contract.CommonRequestContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.util.StatisticsUtils;

import io.reactivex.Flowable;

public class PhoneRecordRemoteSource implements CommonRequestContract.Repository {

    /**
     * The statistics number is read from StatisticsUtils on each call rather than passed in, and
     * the Flowable sends the request only when subscribed.
     */
    @Override
    public Flowable<DataObject> requestResetPassword(String phone, String smsCaptcha, String password) {
        // The arguments are positional, so their order must match
        // resetPasswordByPhone.
        return ApiManager.getInstance().getBackendApi().resetPasswordByPhone(8, 40, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), phone, smsCaptcha, password);
    }
}
