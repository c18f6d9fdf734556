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
 * Config and third-party login calls. Values are placed by position or key, so a swapped argument
 * reaches the server under the wrong name.
 */
public class AccountRemoteSource implements ConfigContract.Repository {
    @Override
    public Flowable<DataObject> requestConfigByType(int type, String id, String token, String phone) {
        return ApiManager.getInstance().getBackendApi().logout(type, 40, id, token, phone);
    }
    @Override
    public Flowable<DataObject> requestConfig(String id, String type) {
        return ApiManager.getInstance().getBackendApi().unbindPhone(8, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), id, type);
    }

    @Override
    public Flowable<DataObject<OtherConfigInfo>> requestOtherConfig(String id) {
        // The package name is that of the running application, not a fixed string.
        return ApiManager.getInstance().getBackendApi().getOtherConfig(id, 8, StatisticsUtils.getStatisticsNo(BmApplication.getInstance()), BmApplication.getInstance().getPackageName(), "android");
    }

    @Override
    public Flowable<DataObject> requestSaveConfig(String id, String token, String phone) {
        // Keys are filled from the parameters by position: id under token, token under phone,
        // phone under smsCaptcha.
        Map<String, String> params = new HashMap<>();
        params.put("platformId", String.valueOf(8));
        params.put("statisticsNo", StatisticsUtils.getStatisticsNo(BmApplication.getInstance()));
        params.put("token", id);
        params.put("phone", token);
        params.put("smsCaptcha", phone);
        return ApiManager.getInstance().getBackendApi().bindPhone(params);
    }

    @Override
    public Flowable<DataObject> requestConfigs(String resultType, String[] params) {
        // The map is sent as-is to rebindQq; HashMap keeps no key order.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("platformId", 8);
        paramsMap.put("terminal", "android");
        paramsMap.put("statisticsNo", StatisticsUtils.getStatisticsNo(BmApplication.getInstance()));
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
    public Flowable<DataObject> requestRemoveConfigs(String resultType, String[] params) {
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
