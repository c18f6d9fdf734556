/*
 * Response model whose content is a list of authorization records, each a read-only ContentBean.
 * AuthorizeDetailInfo wraps the same ContentBean as a single item, so a field added here appears
 * in both responses.
 */
package com.torvenix.cloudphone.data.cloudphone.authorize;

import com.torvenix.cloudphone.data.DataObject;

import java.util.List;

public class AuthorizeManagerInfo extends DataObject<List<AuthorizeManagerInfo.ContentBean>> {
    public static class ContentBean {
        /**
         * The record id is a long while cloudPhoneId is an int, matching the int cloudPhoneId in
         * AuthorizePushInfo and CloudPhoneOperaEvent.
         */
        private long id;
        private int cloudPhoneId;
        private int authorizationStrategy;
        private String authorizationCode;
        private String name;
        private String phoneId;
        private String remainTimeStr;
        private String authorizationTime;
        private String phone;
        private String createTime;
        /**
         * Several int status codes sit side by side. This class does not define their values, and
         * each reads as 0 if never assigned.
         */
        private int status;
        private int smallEndStatus;
        private int authorizationCodeStatus;
        private int endStatus;
        /**
         * authorizationType and authorizationPhoneStatus, like authorizationStrategy and
         * authorizationCodeStatus, have the same names and int type as the fields of Authorition.
         */
        private int authorizationType;
        private int authorizationPhoneStatus;

        public long getId() {
            return id;
        }

        public int getCloudPhoneId() {
            return cloudPhoneId;
        }

        public int getAuthorizationStrategy() {
            return authorizationStrategy;
        }

        public String getAuthorizationCode() {
            return authorizationCode;
        }

        public String getName() {
            return name;
        }

        public String getPhoneId() {
            return phoneId;
        }

        public String getRemainTimeStr() {
            return remainTimeStr;
        }

        public String getAuthorizationTime() {
            return authorizationTime;
        }

        public String getPhone() {
            return phone;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getStatus() {
            return status;
        }

        public int getSmallEndStatus() {
            return smallEndStatus;
        }

        public int getAuthorizationCodeStatus() {
            return authorizationCodeStatus;
        }

        public int getEndStatus() {
            return endStatus;
        }

        public int getAuthorizationType() {
            return authorizationType;
        }

        public int getAuthorizationPhoneStatus() {
            return authorizationPhoneStatus;
        }
    }
}
