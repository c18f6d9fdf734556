/*
 * Event holding an instance id that only a getter exposes.
 */
package com.torvenix.cloudphone.data.event;

public class CloseAppStreamEvent {
    private String instanceId;

    public String getInstanceId() {
        return instanceId;
    }
}
