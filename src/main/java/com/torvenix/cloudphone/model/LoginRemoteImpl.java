/*
 * Wraps the password-login screen's backend calls: password login, config lookup, third-party
 * login and setting a password. Each one returns the Flowable from ApiManager's backend API.
 * requestOtherConfig and requestThirdPartyLogin match AccountLoginRemoteImpl one for one.
 * requestLogin here always uses loginWithSmsCaptcha with the password filled and the code empty,
 * and does no AppState check. No state is kept between calls.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;
import com.torvenix.cloudphone.contract.VerifyLoginContract;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.util.AppUtils;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 远程仓库
 */
public class LoginRemoteImpl implements VerifyLoginContract.Repository {
    @Override
    public Flowable<DataObject<LoginBean>> requestLogin(String path, int platformId, String statisticsNo, String phone, String password) {
        // Arguments are positional: the empty SMS code sits eighth and "android" last.
        // AccountLoginRemoteImpl.requestLogin fills the same slots differently.
        return ApiManager.getInstance().getBackendApi().loginWithSmsCaptcha(
                path,
                platformId,
                40,
                statisticsNo, true,
                phone,
                password,
                "",
                "android");
    }

    @Override
    public Flowable<DataObject<OtherConfigInfo>> requestOtherConfig(String type) {
        // The package name is read from the running application on each call.
        return ApiManager.getInstance().getBackendApi().getOtherConfig(
                type,
                8,
                AppUtils.getChannelCode(BmApplication.getInstance()),
                BmApplication.getInstance().getPackageName(),
                "android"
        );
    }

    @Override
    public Flowable<DataObject<LoginBean>> requestThirdPartyLogin(String type, String[] params) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("platformId", 8);
        hashMap.put("productId", 40);
        hashMap.put("terminal", "android");
        hashMap.put("statisticsNo", AppUtils.getChannelCode(BmApplication.getInstance()));
        // A null type throws NullPointerException at this String switch. Any value other than
        // "wechat" or "qq" sends just the four base keys above.
        switch (type) {
            case "wechat":
                hashMap.put("packageName", BmApplication.getInstance().getPackageName());
                hashMap.put("autogenerationUsername", true);
                // A null array, or any length other than four, drops all four keys but keeps
                // packageName and autogenerationUsername.
                if (params != null && params.length == 4) {
                    hashMap.put("code", params[0]);
                    hashMap.put("state", params[1]);
                    hashMap.put("lang", params[2]);
                    hashMap.put("country", params[3]);
                }
                break;
            case "qq":
                hashMap.put("autogenerationUsername", true);
                // Only an array of exactly six fills these keys; for example, five values send
                // only the base keys and autogenerationUsername.
                if (params != null && params.length == 6) {
                    hashMap.put("openId", params[0]);
                    hashMap.put("accessToken", params[1]);
                    hashMap.put("expirationTime", params[2]);
                    hashMap.put("nickname", params[3]);
                    hashMap.put("avatar", params[4]);
                    hashMap.put("sex", params[5]);
                }
                break;
        }
        // type is passed again as the first argument of loginWithFieldMap.
        return ApiManager.getInstance().getBackendApi().loginWithFieldMap(type, hashMap);
    }

    @Override
    public Flowable<DataObject> requestSetPassword(int platformId, String statisticsNo, String token, String password) {
        return ApiManager.getInstance().getBackendApi().setPassword(platformId, 40, statisticsNo, token, password, "android");
    }
}
