/*
 * Login reply pairing a nested UserDetail, which holds only an int user id, with a
 * RefreshTokenInfo for the token.
 */
package com.torvenix.cloudphone.data.userinfo;

public class LoginBean {
    private UserDetail userDetail;
    private RefreshTokenInfo userToken;

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public RefreshTokenInfo getUserToken() {
        return userToken;
    }

    public static class UserDetail {
        private int userId;

        public int getUserId() {
            return userId;
        }
    }
}
