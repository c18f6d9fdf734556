/*
 * Holds one identification string, which starts empty rather than null until a setter replaces it.
 */
package com.torvenix.cloudphone.data.cloudphone;

public class ChannelInfo {
    private String identification = "";

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }
}
