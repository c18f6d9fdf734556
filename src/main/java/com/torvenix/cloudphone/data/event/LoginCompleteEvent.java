/*
 * Login event carrying a user id; the no-argument form leaves userId at 0.
 */
package com.torvenix.cloudphone.data.event;

public class LoginCompleteEvent {
    private int userId;

    public int getUserId() {
        return userId;
    }


    public LoginCompleteEvent() {
    }

    public LoginCompleteEvent(int userId) {
        this.userId = userId;
    }
}
