/*
 * Implements QueryContract.Repository with three requests: sending and checking an SMS code on the
 * user API and binding the phone on the backend API. Each method returns its Flowable
 * unsubscribed, with the statistics number read from StatisticsUtils at call time.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.contract.QueryContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.util.StatisticsUtils;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * Phone binding calls: the SMS endpoints and the phone-binding endpoint.
 */
public class VerifyRemoteSource implements QueryContract.Repository {
    @Override
    public Flowable<DataObject> requestSmsCode(String phone) {
        // Same argument order as checkVerifyCode in requestCheckCode, without the trailing code.
        return ApiManager.getInstance().getUserApi().sendVerifyCode(phone, 8, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), 40,
                "renyu_cloud_phone", "renyu_cloud_phone", "android");
    }

    @Override
    public Flowable<DataObject> requestCheckCode(String phone, String code) {
        return ApiManager.getInstance().getUserApi().checkVerifyCode(phone, 8, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), 40,
                "renyu_cloud_phone", "renyu_cloud_phone", "android", code);
    }

    /**
     * Builds the same map as AccountRemoteSource.requestBindPhone.
     */
    @Override
    public Flowable<DataObject> requestBindPhone(String token, String phone, String smsCaptcha) {
        // All five values are Strings, so 8 is converted with String.valueOf before it goes in;
        // null arguments are stored as null values.
        Map<String, String> params = new HashMap<>();
        params.put("platformId", String.valueOf(8));
        params.put("statisticsNo", StatisticsUtils.getStatisticsNo(BmApplication.getInstance()));
        params.put("token", token);
        params.put("phone", phone);
        params.put("smsCaptcha", smsCaptcha);
        return ApiManager.getInstance().getBackendApi().bindPhone(params);
    }
}
