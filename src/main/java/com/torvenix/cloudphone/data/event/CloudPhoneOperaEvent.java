/*
 * Event carrying one int cloud phone id, fixed at construction with no setter.
 */
package com.torvenix.cloudphone.data.event;

public class CloudPhoneOperaEvent {
    private int cloudPhoneId;

    public int getCloudPhoneId() {
        return cloudPhoneId;
    }


    public CloudPhoneOperaEvent(int cloudPhoneId) {
        this.cloudPhoneId = cloudPhoneId;
    }
}
