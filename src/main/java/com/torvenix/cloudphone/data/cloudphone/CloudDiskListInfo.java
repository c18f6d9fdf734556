/*
 * Models a list of cloud-drive files as a status code plus ContentDTO entries. Each entry
 * describes one file by id, name, size, creation time, download URL, file property, a
 * CloudPhoneProperty and a user drive id. getProperty creates an empty property on first read, so
 * callers can chain on it without a null check; neither the list nor the other fields have that
 * guard.
 */
package com.torvenix.cloudphone.data.cloudphone;

import java.util.List;

public class CloudDiskListInfo {

    /**
     * Null until setContent runs, so code that iterates the list must check for null first.
     */
    private List<ContentDTO> content;
    private int status;

    public List<ContentDTO> getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public void setContent(List<ContentDTO> content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ContentDTO {

        private String createTime;
        /**
         * downloadUrl and fileProperty start as empty strings. The other string fields stay null
         * until they are set.
         */
        private String downloadUrl = "";
        private String fileName;
        private String fileProperty = "";
        private String fileSize;
        private String id;
        private CloudPhoneProperty property;
        private String userCloudDriveId;

        public String getCreateTime() {
            return createTime;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileProperty() {
            return fileProperty;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getId() {
            return id;
        }

        public CloudPhoneProperty getProperty() {
            // Creates the property lazily and stores it, so repeated calls return the same
            // instance and edits made through it are kept.
            if (null == property) {
                property = new CloudPhoneProperty();
            }
            return property;
        }

        public String getUserCloudDriveId() {
            return userCloudDriveId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileProperty(String fileProperty) {
            this.fileProperty = fileProperty;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * A null stored here is replaced by a fresh empty property on the next getProperty call.
         */
        public void setProperty(CloudPhoneProperty property) {
            this.property = property;
        }

        public void setUserCloudDriveId(String userCloudDriveId) {
            this.userCloudDriveId = userCloudDriveId;
        }

    }
}
