/*
 * Event carrying one phone string, set in the constructor and read through its getter.
 */
package com.torvenix.cloudphone.data.event;

public class UpdateUserInfoEvent {
    private String phone;

    public String getPhone() {
        return phone;
    }


    public UpdateUserInfoEvent(String phone) {
        this.phone = phone;
    }
}
