/*
 * Holds one cmd string that can be set but has no getter.
 */
package com.torvenix.cloudphone.data.socket;

public class RequestExecShellBean {
    private String cmd;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
