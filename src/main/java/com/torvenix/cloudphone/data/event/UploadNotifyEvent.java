/*
 * Holds two strings, deviceIds and downloadUrl; deviceIds is held as a single String and is not
 * split or parsed here.
 */
package com.torvenix.cloudphone.data.event;

public class UploadNotifyEvent {

    private String deviceIds, downloadUrl;

    public String getDeviceIds() {
        return deviceIds;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

}
