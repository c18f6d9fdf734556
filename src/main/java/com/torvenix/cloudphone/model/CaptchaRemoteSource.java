package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.contract.ItemContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.util.StatisticsUtils;

import io.reactivex.Flowable;

/**
 * Password change calls: the SMS endpoints of the user API and the password change itself.
 */
public class CaptchaRemoteSource implements ItemContract.Repository {
    @Override
    public Flowable<DataObject> requestSmsCode(String phone) {
        // Same request as LoginRemoteSource.requestSmsCode.
        return ApiManager.getInstance().getUserApi().sendVerifyCode(phone, 8, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), 40,
                "renyu_cloud_phone", "renyu_cloud_phone", "android");
    }

    @Override
    public Flowable<DataObject> requestModifyPassword(String smsCaptcha, String password, String token) {
        // the backend expects the token before the code and the password
        return ApiManager.getInstance().getBackendApi().modifyPasswordBySmsCaptcha(8, 40, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), token, smsCaptcha, password);
    }

    @Override
    public Flowable<DataObject> requestCheckCode(String phone, String code) {
        return ApiManager.getInstance().getUserApi().checkVerifyCode(phone, 8, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), 40,
                "renyu_cloud_phone", "renyu_cloud_phone", "android", code);
    }
}
