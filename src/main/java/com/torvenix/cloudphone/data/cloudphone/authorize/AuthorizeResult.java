/*
 * Result pairing a long id with an authorization code string, both read-only.
 */
package com.torvenix.cloudphone.data.cloudphone.authorize;

public class AuthorizeResult {
    private long id;
    private String authorizationCode;

    public long getId() {
        return id;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
