/*
 * Provides the calls used around token handling: refreshing a token, password login, fetching
 * getObsAuth parameters and the first page of phones. Refresh and login go through ApiManager's
 * backend API with the channel code read at call time; the other two use the gateway API. Nothing
 * is cached here.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.ObsParamsInfo;
import com.torvenix.cloudphone.data.userinfo.LoginBean;
import com.torvenix.cloudphone.data.userinfo.RefreshTokenInfo;
import com.torvenix.cloudphone.contract.TokenContract;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.util.AppUtils;

import io.reactivex.Flowable;

/**
 * @description 远程仓库实现类
 */
public class TokenRemoteImpl implements TokenContract.Repository {
    @Override
    public Flowable<DataObject<RefreshTokenInfo>> requestRefreshToken(String refreshToken) {
        // refreshToken is passed as given; nothing here checks it for null or empty.
        return
                ApiManager.getInstance().getBackendApi().refreshToken(
                        8,
                        40,
                        AppUtils.getChannelCode(BmApplication.getInstance()),
                        refreshToken, "android"
                );
    }

    @Override
    public Flowable<DataObject<LoginBean>> requestLogin(String path, String phone, String password) {
        // Uses the same 8, 40, channel order as refreshToken, with the path first and true
        // before the phone.
        return ApiManager.getInstance().getBackendApi().loginByPassword(
                path, 8, 40,
                AppUtils.getChannelCode(BmApplication.getInstance()),
                true, phone, password, "android"
        );
    }

    @Override
    public Flowable<ObsParamsInfo> requestObsParams() {
        // Same getObsAuth call as CloudPhoneInfoRemoteImpl.loadObsParams.
        return GatewayApiClient.getInstance().getApi().getObsAuth();
    }

    @Override
    public Flowable<CloudPhoneInfo> requestCloudPhoneInfo() {
        // Always asks with first argument 1, whereas loadPhoneList passes a page chosen by the
        // caller.
        return GatewayApiClient.getInstance().getApi().listPhones(1, 100);
    }
}
