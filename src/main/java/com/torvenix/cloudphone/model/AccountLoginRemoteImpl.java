/*
 * Wraps the account-login backend calls. Each method combines fixed values, the caller's arguments
 * and, in three of them, the channel code from AppUtils into one call on ApiManager's user or
 * backend API, and returns that Flowable as it is. The only shared state read is the static
 * AppState.lastKeyword, which decides which login endpoint requestLogin uses at the moment it is
 * called. The methods do not depend on each other, so no call order is required.
 */
package com.torvenix.cloudphone.model;

import android.text.TextUtils;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.data.userinfo.OtherConfigInfo;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.contract.UserConfigContract;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.util.AppUtils;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 远程仓库实现类
 */
public class AccountLoginRemoteImpl implements UserConfigContract.Repository {
    @Override
    public Flowable<DataObject> requestSmsCode(String phone) {
        // Sends the same phone-code request as CloudPhoneRemoteImpl.requestSmsCode.
        return ApiManager.getInstance().getUserApi().sendVerifyCode(
                phone,
                8,
                AppUtils.getChannelCode(BmApplication.getInstance()),
                40,
                "renyu_cloud_phone",
                "renyu_cloud_phone",
                "android"
        );
    }


    /**
     * Sends the same arguments as LoginRemoteImpl.requestOtherConfig, and the package name is read
     * from the running application on each call.
     */
    @Override
    public Flowable<DataObject<OtherConfigInfo>> requestOtherConfig(String type) {
        return ApiManager.getInstance().getBackendApi().getOtherConfig(
                type,
                8,
                AppUtils.getChannelCode(BmApplication.getInstance()),
                BmApplication.getInstance().getPackageName(),
                "android"
        );
    }

    @Override
    public Flowable<DataObject<LoginBean>> requestLogin(String path, int platformId, String statisticsNo, String phone, String smsCaptcha) {
        // TextUtils.isEmpty treats null and "" alike, so either picks the plain SMS login. Any
        // other keyword picks loginWithPromoterCode, which takes the same nine arguments plus the
        // keyword at the end.
        if (TextUtils.isEmpty(AppState.lastKeyword)) {
            // Unlike LoginRemoteImpl.requestLogin, the password slot is empty and the SMS code
            // goes eighth.
            return ApiManager.getInstance().getBackendApi().loginWithSmsCaptcha(
                    path,
                    platformId,
                    40,
                    statisticsNo, true,
                    phone,
                    "",
                    smsCaptcha,
                    "android");
        } else {
            return ApiManager.getInstance().getBackendApi().loginWithPromoterCode(
                    path,
                    platformId,
                    40,
                    statisticsNo, true,
                    phone,
                    "",
                    smsCaptcha,
                    "android", AppState.lastKeyword);
        }
    }

    /**
     * Builds the same map as LoginRemoteImpl.requestThirdPartyLogin, so keep the two in step. Other
     * type values send only the base keys, and a null type throws at the switch.
     */
    @Override
    public Flowable<DataObject<LoginBean>> requestThirdPartyLogin(String type, String[] params) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("platformId", 8);
        hashMap.put("productId", 40);
        hashMap.put("terminal", "android");
        // The channel code is read here from the application, whereas requestLogin takes
        // statisticsNo from its caller.
        hashMap.put("statisticsNo", AppUtils.getChannelCode(BmApplication.getInstance()));
        switch (type) {
            case "wechat":
                hashMap.put("packageName", BmApplication.getInstance().getPackageName());
                hashMap.put("autogenerationUsername", true);
                // A null array, or one of any other length, still sends packageName and
                // autogenerationUsername but none of the four code keys; for example a
                // three-element array adds nothing beyond them.
                if (params != null && params.length == 4) {
                    hashMap.put("code", params[0]);
                    hashMap.put("state", params[1]);
                    hashMap.put("lang", params[2]);
                    hashMap.put("country", params[3]);
                }
                break;
            case "qq":
                hashMap.put("autogenerationUsername", true);
                // Only an array of exactly six fills these keys, in this order; five or seven
                // values leave all six out but keep autogenerationUsername.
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
        // type is passed again here, so the string that chose the keys also goes to
        // loginWithFieldMap.
        return ApiManager.getInstance().getBackendApi().loginWithFieldMap(type, hashMap);
    }

    @Override
    public Flowable<DataObject> requestSetPassword(int platformId, String statisticsNo, String token, String password) {
        // The same slots as LoginRemoteImpl.requestSetPassword.
        return ApiManager.getInstance().getBackendApi().setPassword(platformId, 40, statisticsNo, token, password, "android");
    }

}
