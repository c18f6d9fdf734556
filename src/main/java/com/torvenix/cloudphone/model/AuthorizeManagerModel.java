/*
 * Wraps two gateway calls and turns their Retrofit Flowables into Observables for callers.
 */
package com.torvenix.cloudphone.model;

import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.authorize.AuthorizeManagerInfo;
import com.torvenix.cloudphone.net.GatewayApiClient;

import io.reactivex.Observable;

/**
 * Authorizations given by the user, by page, and the answer to one authorization.
 */
public class AuthorizeManagerModel {

    public Observable<AuthorizeManagerInfo> getAuthorizeList(int behavior, int status, int page, int pageSize) {
        return GatewayApiClient.getInstance().getApi()
                .listAuthorizationsByAuthorizer(behavior, status, page, pageSize).toObservable();
    }

    /**
     * The unchecked warning is suppressed because a generic cast cannot be checked at run time.
     */
    @SuppressWarnings("unchecked")
    public Observable<DataObject<String>> acceptAuthorization(long authorizeId, long cloudPhoneId, int status) {
        // The map changes only the static type to DataObject<String> and leaves the response
        // object as it is.
        return GatewayApiClient.getInstance().getApi()
                .acceptAuthorizationPhone(authorizeId, status).toObservable().map(o -> (DataObject<String>) o);
    }
}
