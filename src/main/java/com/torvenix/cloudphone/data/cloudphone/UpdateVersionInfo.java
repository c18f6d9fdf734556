/*
 * Holds the reply to a version check: a status and message, a VersionInfo describing the offered
 * package, a requestSuccess flag that the only constructor takes, and a package name. Both the
 * outer class and VersionInfo implement Serializable. The outer object holds a VersionInfo in a
 * field, so standard Java serialization of a filled reply needs the nested class to be
 * serializable too.
 */
package com.torvenix.cloudphone.data.cloudphone;

import java.io.Serializable;

public class UpdateVersionInfo implements Serializable {

    private int status;
    private String msg;
    private VersionInfo content;
    private boolean requestSuccess;
    /**
     * This packageName is separate from VersionInfo's packageName; setting one does not change the
     * other.
     */
    private String packageName;

    /**
     * The only constructor takes the success flag, so there is no no-argument constructor. status
     * reads 0, and msg, content and packageName stay null until set.
     */
    public UpdateVersionInfo(boolean success) {
        requestSuccess=success;
    }

    public VersionInfo getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public void setContent(VersionInfo content) {
        this.content = content;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRequestSuccess(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Describes one released package version. It keeps related values side by side: md5 and
     * fileMd5, downloadUrl and fileDownloadUrl, size as an int and fileSize as a String, and
     * isForceUpdate as a String next to forceUpdateState as an int. Each getter returns only its
     * own field, and none falls back to its partner.
     */
    public static class VersionInfo implements Serializable{

        private int id;
        private int creator;
        private String lastModifiedTime;
        /**
         * The int fields read 0 when unset, so 0 cannot be told apart from a missing value; the
         * String fields read null.
         */
        private int disable;
        private String createTime;
        private String packageName;
        private int channelId;
        /**
         * versionNo is a String, so comparing two versions as text orders them character by
         * character, and "10" sorts before "9".
         */
        private String versionNo;
        private String versionName;
        private String updateLog;
        private int releaseState;
        private String isForceUpdate;
        private int packageId;
        private int forceUpdateState;
        private int dialogFrequency;
        private String channel;
        private int statisticsNo;
        private int size;
        private int sysflag;
        private int compatibility;
        private String md5;
        private String fileMd5;
        private String fileDownloadUrl;
        private String downloadUrl;
        /**
         * fileSize is text and needs parsing before any arithmetic, while size is already an int.
         */
        private String fileSize;

        public String getChannel() {
            return channel;
        }

        public int getChannelId() {
            return channelId;
        }

        public int getCompatibility() {
            return compatibility;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCreator() {
            return creator;
        }

        public int getDialogFrequency() {
            return dialogFrequency;
        }

        public int getDisable() {
            return disable;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getFileDownloadUrl() {
            return fileDownloadUrl;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public String getFileSize() {
            return fileSize;
        }

        public int getForceUpdateState() {
            return forceUpdateState;
        }

        public int getId() {
            return id;
        }

        public String getIsForceUpdate() {
            return isForceUpdate;
        }

        public String getLastModifiedTime() {
            return lastModifiedTime;
        }

        public String getMd5() {
            return md5;
        }

        public int getPackageId() {
            return packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getReleaseState() {
            return releaseState;
        }

        public int getSize() {
            return size;
        }

        public int getStatisticsNo() {
            return statisticsNo;
        }

        public int getSysflag() {
            return sysflag;
        }

        public String getUpdateLog() {
            return updateLog;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public void setCompatibility(int compatibility) {
            this.compatibility = compatibility;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreator(int creator) {
            this.creator = creator;
        }

        public void setDialogFrequency(int dialogFrequency) {
            this.dialogFrequency = dialogFrequency;
        }

        public void setDisable(int disable) {
            this.disable = disable;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setFileDownloadUrl(String fileDownloadUrl) {
            this.fileDownloadUrl = fileDownloadUrl;
        }

        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setForceUpdateState(int forceUpdateState) {
            this.forceUpdateState = forceUpdateState;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsForceUpdate(String isForceUpdate) {
            this.isForceUpdate = isForceUpdate;
        }

        public void setLastModifiedTime(String lastModifiedTime) {
            this.lastModifiedTime = lastModifiedTime;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setReleaseState(int releaseState) {
            this.releaseState = releaseState;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setStatisticsNo(int statisticsNo) {
            this.statisticsNo = statisticsNo;
        }

        public void setSysflag(int sysflag) {
            this.sysflag = sysflag;
        }

        public void setUpdateLog(String updateLog) {
            this.updateLog = updateLog;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }
    }
}
