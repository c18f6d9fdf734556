/*
 * Response model whose single content holds an access key pair, a security token and a bucket
 * name, all read through getters with no setters.
 */
package com.torvenix.cloudphone.data.cloudphone;

import com.torvenix.cloudphone.data.DataObject;

/**
 * STS credentials for the OSS upload.
 */
public class UploadInfoData extends DataObject<UploadInfoData.ContentBean> {
    /**
     * UploadInfo extends this bean unchanged, so both types share these four fields.
     */
    public static class ContentBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String bucket;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getBucket() {
            return bucket;
        }
    }
}
