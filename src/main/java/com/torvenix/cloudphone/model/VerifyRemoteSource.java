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
 * Query calls that reuse the SMS endpoints and the phone-binding endpoint.
 */
public class VerifyRemoteSource implements QueryContract.Repository {
    @Override
    public Flowable<DataObject> requestInfo(String userType) {
        return ApiManager.getInstance().getUserApi().sendVerifyCode(userType, 8, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), 40,
                "renyu_cloud_phone", "renyu_cloud_phone", "android");
    }

    @Override
    public Flowable<DataObject> requestInfoByKey(String key, String value) {
        // key fills the phone slot, and value the trailing parameter of checkVerifyCode.
        return ApiManager.getInstance().getUserApi().checkVerifyCode(key, 8, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), 40,
                "renyu_cloud_phone", "renyu_cloud_phone", "android", value);
    }

    /**
     * Builds the same map as AccountRemoteSource.requestBindPhone, with phoneType under token and
     * phoneNo under phone.
     */
    @Override
    public Flowable<DataObject> requestInfoByKeys(String phoneType, String phoneNo, String smsCaptcha) {
        Map<String, String> params = new HashMap<>();
        params.put("platformId", String.valueOf(8));
        params.put("statisticsNo", StatisticsUtils.getStatisticsNo(BmApplication.getInstance()));
        params.put("token", phoneType);
        params.put("phone", phoneNo);
        params.put("smsCaptcha", smsCaptcha);
        return ApiManager.getInstance().getBackendApi().bindPhone(params);
    }
}
