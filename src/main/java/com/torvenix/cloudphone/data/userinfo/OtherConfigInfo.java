/*
 * Holds two read-only strings, a scope and a state, exposed through getters.
 */
package com.torvenix.cloudphone.data.userinfo;

public class OtherConfigInfo {
    private String scope;
    private String state;

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }
}
