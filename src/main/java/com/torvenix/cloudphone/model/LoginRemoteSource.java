/*
 * Implements LoginContract.Repository with one request per method: sending and checking SMS codes
 * on the user API, and phone check, registration and login on the backend API. Each method only
 * builds arguments and returns the Flowable, so every request starts at subscription. The
 * statistics number comes from StatisticsUtils except in requestLogin, where the caller supplies
 * it together with platformId.
 */
package com.torvenix.cloudphone.model;

import android.text.TextUtils;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.contract.LoginContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.util.StatisticsUtils;

import io.reactivex.Flowable;

public class LoginRemoteSource implements LoginContract.Repository {
    @Override
    public Flowable<DataObject> requestSmsCode(String phone) {
        // The two fixed strings and the terminal fill the same trailing slots as in
        // requestCheckCode, which adds the code last.
        return ApiManager.getInstance().getUserApi().sendVerifyCode(phone, 8, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), 40,
                "renyu_cloud_phone", "renyu_cloud_phone", "android");
    }
    @Override
    public Flowable<DataObject> requestCheckPhone(String phone) {
        // checkPhone takes the statistics number before 40 and the phone last, unlike the SMS
        // calls, where the phone comes first.
        return ApiManager.getInstance().getBackendApi().checkPhone(8,StatisticsUtils.getStatisticsNo(BmApplication.getInstance()),40,phone);
    }

    @Override
    public Flowable<DataObject> requestCheckCode(String phone, String code) {
        return ApiManager.getInstance().getUserApi().checkVerifyCode(phone, 8, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), 40,
                "renyu_cloud_phone", "renyu_cloud_phone", "android", code);
    }

    @Override
    public Flowable<DataObject> requestRegister(String phone, String password, String smsCode, String inviteCode) {
        // the invite code is only sent when one was entered
        if (TextUtils.isEmpty(inviteCode)) {
            return ApiManager.getInstance().getBackendApi().registerByPhone(8, 40,
                    StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), phone, password, smsCode, "android");
        }
        // inviteCode sits between smsCode and the terminal; the order must match
        // promoteRegister's parameters.
        return ApiManager.getInstance().getBackendApi().promoteRegister(8, 40,
                StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), phone, password, smsCode, inviteCode, "android");
    }

    @Override
    public Flowable<DataObject<LoginBean>> requestLogin(String path, int platformId, String statisticsNo, String phone, String password) {
        // true and an empty string fill fixed slots, so any change to loginWithSmsCaptcha's
        // parameter list must keep them in step.
        return ApiManager.getInstance().getBackendApi().loginWithSmsCaptcha(path,platformId,40,statisticsNo,true, phone, password, "", "android");
    }
}
