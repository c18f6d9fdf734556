/*
 * Handles the phone-verification and account-closing requests for the status screen. The two
 * verification methods send the same seven leading arguments to the user API, and checkVerifyCode
 * only adds the code at the end, so a change to one list must be matched in the other. Account
 * closing goes to the backend API as a map. No state is kept.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.contract.StatusContract;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.util.AppUtils;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 远程仓库实现类
 */
public class CloudPhoneRemoteImpl implements StatusContract.Repository {
    /**
     * Checks a phone's SMS code. The argument list is the one requestSmsCode uses, with the code
     * added at the end.
     */
    @Override
    public Flowable<DataObject> requestCheckCode(String phone, String code) {
        // Arguments are positional, so their order must match checkVerifyCode exactly.
        return ApiManager.getInstance().getUserApi().checkVerifyCode(
                phone,
                8,
                AppUtils.getChannelCode(BmApplication.getInstance()),
                40,
                "renyu_cloud_phone",
                "renyu_cloud_phone",
                "android",
                code);
    }

    @Override
    public Flowable<DataObject> requestCloseAccount() {
        // Holds only the four base keys that the third-party login maps also start with; no token
        // or account id is added here.
        Map<String, Object> params = new HashMap<>();
        params.put("platformId", 8);
        params.put("productId", 40);
        params.put("terminal", "android");
        params.put("statisticsNo", AppUtils.getChannelCode(BmApplication.getInstance()));
        // The channel code is read from the application at call time, as in the other maps built
        // in this package.
        return ApiManager.getInstance().getBackendApi().closeAccount(params);
    }

    @Override
    public Flowable<DataObject> requestSmsCode(String phone) {
        // AccountLoginRemoteImpl and CloudPhoneCommandRemoteImpl send this same list, so a change
        // here must be copied to both.
        return ApiManager.getInstance().getUserApi().sendVerifyCode(
                phone,
                8,
                AppUtils.getChannelCode(BmApplication.getInstance()),
                40,
                "renyu_cloud_phone",
                "renyu_cloud_phone",
                "android");
    }
}
