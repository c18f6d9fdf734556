/*
 * Holds a token string and an int expiresIn, both read-only through getters.
 */
package com.torvenix.cloudphone.data.userinfo;

public class RefreshTokenInfo {
    private String token;
    private int expiresIn;

    public String getToken() {
        return token;
    }

    public int getExpiresIn() {
        return expiresIn;
    }
}
