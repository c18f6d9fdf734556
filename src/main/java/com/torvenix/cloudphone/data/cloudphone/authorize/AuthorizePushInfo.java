/*
 * Push payload that names a cloud phone by its int id and carries a long record id, end and phone
 * status codes, and a text content. All of it is exposed through getters only, with no setters.
 */
package com.torvenix.cloudphone.data.cloudphone.authorize;

/**
 * One authorization push, queued in AppState.authorizePushList.
 */
public class AuthorizePushInfo {
    private long id;
    private int cloudPhoneId;
    private int endStatus;
    private int authorizationPhoneStatus;
    private String content;

    public long getId() {
        return id;
    }

    public int getCloudPhoneId() {
        return cloudPhoneId;
    }

    public int getEndStatus() {
        return endStatus;
    }

    public int getAuthorizationPhoneStatus() {
        return authorizationPhoneStatus;
    }

    public String getContent() {
        return content;
    }
}
