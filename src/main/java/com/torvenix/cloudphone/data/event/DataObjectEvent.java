package com.torvenix.cloudphone.data.event;

/**
 * A request result for the view: status and msg of the reply, type tags the request.
 */
public class DataObjectEvent {
    public int status;
    public String msg;
    public int type;

    public DataObjectEvent(int status, String msg, int type) {
        this.status = status;
        this.msg = msg;
        this.type = type;
    }
}
