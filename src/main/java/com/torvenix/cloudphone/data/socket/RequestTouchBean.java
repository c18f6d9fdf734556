/*
 * Wraps a list of TouchData points, set through its only method.
 */
package com.torvenix.cloudphone.data.socket;

import java.util.List;

public class RequestTouchBean {
    private List<TouchData> touchData;

    public void setTouchData(List<TouchData> touchData) {
        this.touchData = touchData;
    }
}
