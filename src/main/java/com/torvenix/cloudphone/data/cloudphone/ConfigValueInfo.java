package com.torvenix.cloudphone.data.cloudphone;

import com.torvenix.cloudphone.data.DataObject;

/**
 * Reply of the config/value endpoint: content holds one key and its value.
 */
public class ConfigValueInfo extends DataObject<ConfigValueInfo.ContentBean> {
    public static class ContentBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
