/*
 * Refresh event with one flag. The no-argument constructor leaves notTransPosition false, and the
 * other constructor sets it.
 */
package com.torvenix.cloudphone.data.event;

public class HomeCloudPhoneListRefreshEvent {
    private boolean notTransPosition;

    public boolean isNotTransPosition() {
        return notTransPosition;
    }


    public HomeCloudPhoneListRefreshEvent() {
    }

    public HomeCloudPhoneListRefreshEvent(boolean notTransPosition) {
        this.notTransPosition = notTransPosition;
    }
}
