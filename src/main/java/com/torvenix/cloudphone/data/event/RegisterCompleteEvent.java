/*
 * Event carrying a phone string and a password string, both fixed at construction and exposed
 * through getters only.
 */
package com.torvenix.cloudphone.data.event;

public class RegisterCompleteEvent {
    private String phone;
    private String password;

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }


    public RegisterCompleteEvent(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
