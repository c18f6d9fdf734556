package com.torvenix.cloudphone.net;

import com.torvenix.cloudphone.api.CloudPhoneApi;

/**
 * The cloud phone service on the current API base URL.
 */
public class GatewayApiClient {

    private static final GatewayApiClient INSTANCE = new GatewayApiClient();

    public static GatewayApiClient getInstance() {
        return INSTANCE;
    }

    public CloudPhoneApi getApi() {
        return ApiManager.getInstance().retrofit().create(CloudPhoneApi.class);
    }
}
