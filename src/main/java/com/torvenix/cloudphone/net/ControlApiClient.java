package com.torvenix.cloudphone.net;

import com.torvenix.cloudphone.api.CloudPhoneApi;

/**
 * Client of the control-center calls (websocket connect info); they share the API host.
 */
public class ControlApiClient {

    private static final ControlApiClient INSTANCE = new ControlApiClient();

    public static ControlApiClient getInstance() {
        return INSTANCE;
    }

    public CloudPhoneApi getApi() {
        return GatewayApiClient.getInstance().getApi();
    }
}
