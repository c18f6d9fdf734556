/*
 * Implements ConfigContract.Repository by forwarding each call to the backend API from ApiManager
 * and returning its Flowable, so no request runs until a caller subscribes. The statistics number
 * comes from StatisticsUtils for the application instance in every method except requestLogout,
 * which takes it as an argument. Plain calls pass values by position, while phone binding and the
 * two third-party bindings first build a parameter map.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.contract.ConfigContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.util.StatisticsUtils;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * Account calls: logout, phone and third-party binding and their config. Values are placed by position or key, so a swapped argument
 * reaches the server under the wrong name.
 */
public class AccountRemoteSource implements ConfigContract.Repository {
    @Override
    public Flowable<DataObject> requestLogout(int platformId, String statisticsNo, String terminal, String token) {
        // Unlike the other methods here, platformId comes from the caller; only the 40 is fixed.
        return ApiManager.getInstance().getBackendApi().logout(platformId, 40, statisticsNo, terminal, token);
    }
    @Override
    public Flowable<DataObject> requestUnbindPhone(String token, String smsCaptcha) {
        return ApiManager.getInstance().getBackendApi().unbindPhone(8, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), token, smsCaptcha);
    }

    @Override
    public Flowable<DataObject<OtherConfigInfo>> requestOtherConfig(String type) {
        // type goes first, followed by the constant 8, the statistics number, this app's package
        // name and the terminal string.
        return ApiManager.getInstance().getBackendApi().getOtherConfig(type, 8, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), BmApplication.getInstance().getPackageName(), "android");
    }

    @Override
    public Flowable<DataObject> requestBindPhone(String token, String phone, String smsCaptcha) {
        // Every value is a String here, so 8 goes through String.valueOf; a null token, phone or
        // code is stored as a null value, which HashMap allows.
        Map<String, String> params = new HashMap<>();
        params.put("platformId", String.valueOf(8));
        params.put("statisticsNo", StatisticsUtils.getStatisticsNo(BmApplication.getInstance()));
        params.put("token", token);
        params.put("phone", phone);
        params.put("smsCaptcha", smsCaptcha);
        return ApiManager.getInstance().getBackendApi().bindPhone(params);
    }

    @Override
    public Flowable<DataObject> requestBindWechat(String type, String[] params) {
        // The map is sent as-is to rebindQq; HashMap keeps no key order.
        Map<String, Object> paramsMap = new HashMap<>();
        // The map holds Objects, so 8 stays an int and autogenerationUsername a boolean, unlike
        // the all-String map of requestBindPhone.
        paramsMap.put("platformId", 8);
        paramsMap.put("terminal", "android");
        paramsMap.put("statisticsNo", StatisticsUtils.getStatisticsNo(BmApplication.getInstance()));
        // This binding sends packageName; the six-value binding below does not.
        paramsMap.put("packageName", BmApplication.getInstance().getPackageName());
        paramsMap.put("autogenerationUsername", true);
        // params holds code, state, lang and country in this order
        if (params != null && params.length == 4) {
            paramsMap.put("code", params[0]);
            paramsMap.put("state", params[1]);
            paramsMap.put("lang", params[2]);
            paramsMap.put("country", params[3]);
        }
        return ApiManager.getInstance().getBackendApi().rebindQq(paramsMap);
    }

    @Override
    public Flowable<DataObject> requestBindQq(String type, String[] params) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("platformId", 8);
        paramsMap.put("terminal", "android");
        paramsMap.put("statisticsNo", StatisticsUtils.getStatisticsNo(BmApplication.getInstance()));
        paramsMap.put("autogenerationUsername", true);
        // params holds openId, accessToken, expirationTime, nickname, avatar and sex in this order
        if (params != null && params.length == 6) {
            paramsMap.put("openId", params[0]);
            paramsMap.put("accessToken", params[1]);
            paramsMap.put("expirationTime", params[2]);
            paramsMap.put("nickname", params[3]);
            paramsMap.put("avatar", params[4]);
            paramsMap.put("sex", params[5]);
        }
        return ApiManager.getInstance().getBackendApi().bindQq(paramsMap);
    }
}
