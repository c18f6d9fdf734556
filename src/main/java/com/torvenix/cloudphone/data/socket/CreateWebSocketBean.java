/*
 * Response model whose single content gives a public IP string and an int port, read through
 * getters.
 */
package com.torvenix.cloudphone.data.socket;

import com.torvenix.cloudphone.data.DataObject;

public class CreateWebSocketBean extends DataObject<CreateWebSocketBean.ContentBean> {
    public static class ContentBean {
        private String publicIp;
        private int port;

        public String getPublicIp() {
            return publicIp;
        }

        public int getPort() {
            return port;
        }
    }
}
