/*
 * Supplies the data the main cloud-phone screen loads: user details, phone lists and running
 * status, phone actions, getObsAuth parameters, WebSocket connection info, update checks, vouchers
 * and unread counts. Most methods forward to GatewayApiClient; user details and the update check
 * go through ApiManager, and the WebSocket info goes through ControlApiClient. All but checkUpdate
 * return Flowables. checkUpdate returns a retrofit2 Call that the caller must execute or enqueue
 * itself. Nothing is kept between calls.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.ActivityContentInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneStatusInfo;
import com.torvenix.cloudphone.data.cloudphone.MessageUnreadInfo;
import com.torvenix.cloudphone.data.cloudphone.ObsParamsInfo;
import com.torvenix.cloudphone.data.cloudphone.UpdateVersionInfo;
import com.torvenix.cloudphone.data.cloudphone.exchange.ExchangeRewardInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.socket.CreateWebSocketBean;
import com.torvenix.cloudphone.data.userinfo.BmNewUserInfo;
import com.torvenix.cloudphone.contract.CloudPhoneContract;
import com.torvenix.cloudphone.net.ApiManager;
import com.torvenix.cloudphone.net.ControlApiClient;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.AppVersion;

import io.reactivex.Flowable;

import java.util.HashMap;

import retrofit2.Call;

/**
 * @Description: 仓库实现类
 */
public class CloudPhoneInfoRemoteImpl implements CloudPhoneContract.CloudPhoneModel {
    @Override
    public Flowable<DataObject<BmNewUserInfo>> loadNewUserInfo(int platformId, String statisticsNo, String token) {
        // The argument order is platformId, 40, statisticsNo, token, then "android".
        return ApiManager.getInstance().getBackendApi().getUserDetail(platformId, 40, statisticsNo, token, "android");
    }

    @Override
    public Flowable<CloudPhoneInfo> loadPhoneList(int pageNum) {
        // Makes the same listPhones call as CloudPhoneMessageRemoteImpl.requestCloudPhone,
        // with the second argument fixed at 100.
        return GatewayApiClient.getInstance().getApi().listPhones(pageNum, 100);
    }

    /**
     * cloudPhoneIds is one string holding all the ids and is passed as given; repairPhone below
     * takes the same pair.
     */
    @Override
    public Flowable<CloudPhoneStatusInfo> loadRunningStatus(int type, String cloudPhoneIds) {
        return GatewayApiClient.getInstance().getApi().getPhonesRunningStatus(type, cloudPhoneIds);
    }

    @Override
    public Flowable<DataObject> repairPhone(int type, String cloudPhoneIds) {
        return GatewayApiClient.getInstance().getApi().repairPhone(type, cloudPhoneIds);
    }

    /**
     * Same getObsAuth call as TokenRemoteImpl.requestObsParams.
     */
    @Override
    public Flowable<ObsParamsInfo> loadObsParams() {
        return GatewayApiClient.getInstance().getApi().getObsAuth();
    }

    @Override
    public Flowable<CreateWebSocketBean> loadWebSocketConfig() {
        // The only call in this class that goes through ControlApiClient.
        return ControlApiClient.getInstance().getApi().getWebSocketConnectInfo();
    }

    @Override
    public Flowable<DataObject> reportGetui(String clientId) {
        // The package name, channel code and version name are read from the running application on
        // every call, so they always reflect the installed build; clientId is passed as given.
        String packageName = BmApplication.getInstance().getPackageName();
        String channelCode = AppUtils.getChannelCode(BmApplication.getInstance());
        String appVersion = AppVersion.getVersionName(BmApplication.getInstance());
        return GatewayApiClient.getInstance().getApi().reportGetui(clientId, packageName, channelCode, appVersion);
    }

    @Override
    public Flowable<DataObject> restartPhone(int type, long cloudPhoneId) {
        // cloudPhoneId goes out as its decimal string, for example 7L as "7".
        return GatewayApiClient.getInstance().getApi().restartPhone(type, String.valueOf(cloudPhoneId));
    }

    /**
     * Same listPhoneGroups call as CloudPhoneGroupRemoteImpl.requestPhoneGroups.
     */
    @Override
    public Flowable<CloudPhoneGroupInfo> loadPhoneGroups(String keyword) {
        return GatewayApiClient.getInstance().getApi().listPhoneGroups(keyword);
    }

    @Override
    public Flowable<ActivityContentInfo> loadActivityContent() {
        return GatewayApiClient.getInstance().getApi().getPropaganda();
    }

    /**
     * The name comes before the id here and in updatePhoneName, the reverse of the id-first order
     * of the other phone actions.
     */
    @Override
    public Flowable<DataObject> renamePhone(String name, long id) {
        return GatewayApiClient.getInstance().getApi().updatePhoneName(name, id);
    }

    @Override
    public Flowable<DataObject> resetPhone(int type, long cloudPhoneId) {
        // type and the id string go to resetPhone, the same endpoint used by
        // CloudPhoneMessageRemoteImpl.requestCloudPhoneUpdate.
        return GatewayApiClient.getInstance().getApi().resetPhone(type, String.valueOf(cloudPhoneId));
    }

    /**
     * Sends the id as a long, unlike restartPhone and resetPhone, which take its decimal string.
     */
    @Override
    public Flowable<DataObject<Integer>> changeImeToReal(long cloudPhoneId) {
        return GatewayApiClient.getInstance().getApi().changeImeToReal(cloudPhoneId);
    }

    /**
     * Retrofit sends nothing until the returned Call is executed or enqueued. platformId arrives
     * here as a String, not the int used by loadNewUserInfo.
     */
    @Override
    public Call<UpdateVersionInfo> checkUpdate(String packageName, String platformId, int versionCode) {
        return ApiManager.getInstance().getGatewayApi().checkForUpdates(
                packageName,
                platformId,
                versionCode,
                AppUtils.getChannelCode(BmApplication.getInstance()),
                40,
                "android"
        );
    }

    /**
     * Builds the same map as ExchangeRewardRemoteImpl.requestExchangeRewards, so change both
     * together.
     */
    @Override
    public Flowable<ExchangeRewardInfo> loadExchangeRewards(int status, long billingId, int page, int pageSize) {
        HashMap<String, Object> hashMap = new HashMap<>(8);
        hashMap.put("status", status);
        hashMap.put("pageNum", page);
        hashMap.put("pageSize", pageSize);
        // A billingId that is not positive leaves billingId out of the request.
        if (billingId > 0) {
            hashMap.put("billingId", billingId);
        }
        return GatewayApiClient.getInstance().getApi().listVouchers(hashMap);
    }

    /**
     * Same getUnreadMessageCount call as CloudPhoneMessageRemoteImpl.requestUnreadMessage.
     */
    @Override
    public Flowable<MessageUnreadInfo> loadUnreadMessage() {
        return GatewayApiClient.getInstance().getApi().getUnreadMessageCount();
    }
}
