/*
 * Event with three flags set by two constructors. The one-argument form sets only push, and the
 * two-argument form sets readAll and system while leaving push false.
 */
package com.torvenix.cloudphone.data.event;

public class MessageReadStatusEvent {
    private boolean readAll;
    private boolean system;
    private boolean push;

    public boolean isReadAll() {
        return readAll;
    }

    public boolean isSystem() {
        return system;
    }

    public boolean isPush() {
        return push;
    }


    public MessageReadStatusEvent(boolean push) {
        this.push = push;
    }

    public MessageReadStatusEvent(boolean readAll, boolean system) {
        this.readAll = readAll;
        this.system = system;
    }
}
