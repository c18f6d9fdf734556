/*
 * Builds authorization requests for a cloud phone on the gateway API and fetches the authorization
 * info for one phone. Both add methods send string-only maps with the same cloudPhoneId, seconds
 * and authorizationStrategy keys; they differ in authorizationType and in whether a phone is sent.
 * Nothing is shared between calls.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeCloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeResult;
import com.torvenix.cloudphone.contract.AuthorizeCloudPhoneContract;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 授权实现类
 */
public class CloudPhoneAuthorizeRemoteImpl implements AuthorizeCloudPhoneContract.Repository {

    /**
     * Authorizes with authorizationType "1" and a phone number. addAuthorizationByCode uses "2"
     * and sends no phone.
     */
    @Override
    public Flowable<DataObject<AuthorizeResult>> addAuthorizationByPhone(String cloudPhoneId, String phone, String seconds, int strategy) {
        // Every value must be a String because the map is Map<String, String>, which is why
        // strategy is turned into text below, for example 3 becomes "3".
        Map<String, String> params = new HashMap<>(16);
        params.put("cloudPhoneId", cloudPhoneId);
        params.put("phone", phone);
        params.put("authorizationType", "1");
        params.put("seconds", seconds);
        params.put("authorizationStrategy", strategy + "");
        return GatewayApiClient.getInstance().getApi().addAuthorizationByPhone(params);
    }

    /**
     * Takes an int id, while the add methods take cloudPhoneId as a String.
     */
    @Override
    public Flowable<AuthorizeCloudPhoneInfo> requestCloudPhoneInfo(int id) {
        return GatewayApiClient.getInstance().getApi().getAuthorizeInfo(id);
    }

    @Override
    public Flowable<DataObject<AuthorizeResult>> addAuthorizationByCode(String cloudPhoneId, String seconds, int strategy) {
        // The same keys as addAuthorizationByPhone minus phone, so the two maps must be kept in
        // step when a key changes.
        Map<String, String> params = new HashMap<>(16);
        params.put("cloudPhoneId", cloudPhoneId);
        params.put("authorizationType", "2");
        params.put("seconds", seconds);
        params.put("authorizationStrategy", strategy + "");
        return GatewayApiClient.getInstance().getApi().addAuthorizationByCode(params);
    }
}
