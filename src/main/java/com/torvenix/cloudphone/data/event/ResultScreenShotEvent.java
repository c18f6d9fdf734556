/*
 * Holds a status code, an instance id and a nested ShellBean whose only field is the cmdResult
 * string. Every field is read-only through getters.
 */
package com.torvenix.cloudphone.data.event;

/**
 * Reply to a shell/screenshot request.
 */
public class ResultScreenShotEvent {
    private int status;
    private String instanceId;
    private ShellBean shellBean;

    public int getStatus() {
        return status;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public ShellBean getShellBean() {
        return shellBean;
    }

    public static class ShellBean {
        private String cmdResult;

        public String getCmdResult() {
            return cmdResult;
        }
    }
}
