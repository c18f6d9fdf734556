/*
 * Reply whose content is a list of ContentBean, each pairing a phone id with a runningStatus code;
 * both fields are read-only getters.
 */
package com.torvenix.cloudphone.data.cloudphone;

import com.torvenix.cloudphone.data.DataObject;

import java.util.List;

public class CloudPhoneStatusInfo extends DataObject<List<CloudPhoneStatusInfo.ContentBean>> {
    public static class ContentBean {
        private int id;
        private int runningStatus;

        public int getId() {
            return id;
        }

        public int getRunningStatus() {
            return runningStatus;
        }
    }
}
