/*
 * Queries phone property lists, binds a property to a cloud phone and restarts that phone through
 * the gateway API. The query and bind maps share five base keys; the bind adds the cloud phone and
 * property ids.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.Message;
import com.torvenix.cloudphone.data.Message1;
import com.torvenix.cloudphone.data.mozhiyun.PhoneInfo;
import com.torvenix.cloudphone.contract.DeviceMasterContract;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.util.AppUtils;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * @Description: 远程仓库实现类
 */
public class PhonePropertyRemoteImpl implements DeviceMasterContract.PhonePropertyRemote {
    @Override
    public Flowable<Message1<PhoneInfo>> queryPhoneProperties(String userId, int pageNum, int pageSize, String havePath) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("platformId", 8);
        hashMap.put("statisticsNo", AppUtils.getChannelCode(BmApplication.getInstance()));
        hashMap.put("terminal", "android");
        // productId is put as the String "40", while the login maps in this package put the
        // Integer 40; type is the Integer 2.
        hashMap.put("productId", "40");
        hashMap.put("type", 2);
        return GatewayApiClient.getInstance().getApi().getNewPhoneProperty(hashMap);
    }

    @Override
    public Flowable<Message> bindPhoneProperty(int phonePropertyId, int cloudPhoneId, String deviceId, PhoneInfo info) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("platformId", 8);
        hashMap.put("statisticsNo", AppUtils.getChannelCode(BmApplication.getInstance()));
        hashMap.put("terminal", "android");
        hashMap.put("productId", "40");
        hashMap.put("type", 2);
        // Both ids are ints, autoboxed to Integer in the map, unlike the long id that
        // restartCloudPhone takes.
        hashMap.put("cloudPhoneId", cloudPhoneId);
        hashMap.put("phonePropertyId", phonePropertyId);
        return GatewayApiClient.getInstance().getApi().updatePhoneProperty(hashMap);
    }

    @Override
    public Flowable<DataObject> restartCloudPhone(int type, long cloudPhoneId) {
        // type goes first, and cloudPhoneId follows as its decimal string through
        // restartPhone.
        return GatewayApiClient.getInstance().getApi().restartPhone(type, String.valueOf(cloudPhoneId));
    }
}
