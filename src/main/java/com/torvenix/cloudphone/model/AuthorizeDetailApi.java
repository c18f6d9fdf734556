/*
 * Implements the authorization-detail repository by forwarding each call to the shared cloud phone
 * API. Every method returns the Retrofit Flowable unchanged, so the request runs only on
 * subscription and errors reach the subscriber.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.contract.AuthorizeDetailContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeDetailInfo;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Flowable;

/**
 * One authorization: its detail, cancel, clear and accept or refuse.
 */
public class AuthorizeDetailApi implements AuthorizeDetailContract.Repository {

    @Override
    public Flowable<AuthorizeDetailInfo> requestAuthorizeDetail(long id, int authorizationType, int authorizationBehavior) {
        // Each call fetches the service from GatewayApiClient, so it targets the current
        // AppState.API_BASE_URL.
        return GatewayApiClient.getInstance().getApi().getAuthorizationDetail(id, authorizationType, authorizationBehavior);
    }

    @Override
    public Flowable<DataObject> cancelAuthorization(long authorizeId, long cloudPhoneId) {
        // Cancel and clear take the same pair of ids and differ only in the endpoint.
        return GatewayApiClient.getInstance().getApi().cancelAuthorization(authorizeId, cloudPhoneId);
    }

    @Override
    public Flowable<DataObject> clearAuthorization(long authorizeId, long cloudPhoneId) {
        return GatewayApiClient.getInstance().getApi().clearAuthorization(authorizeId, cloudPhoneId);
    }

    @Override
    public Flowable<DataObject> acceptAuthorization(long authorizeId, long cloudPhoneId, int status) {
        return GatewayApiClient.getInstance().getApi().acceptAuthorizationPhone(authorizeId, status);
    }
}
