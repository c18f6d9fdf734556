/*
 * Event holding one cmdResult string, exposed by a getter with no setter.
 */
package com.torvenix.cloudphone.data.socket.file;

public class ResultFileListEvent {
    private String cmdResult;

    public String getCmdResult() {
        return cmdResult;
    }
}
