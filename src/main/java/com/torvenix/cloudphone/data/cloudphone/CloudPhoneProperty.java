/*
 * Holds the details of one app file as plain fields with get and set pairs and no other logic:
 * name, size, version name and number, signature text, file name, download address, icon and
 * package name.
 */
package com.torvenix.cloudphone.data.cloudphone;

/**
 * The string fields start as "", except callbackSignature and downloadUrl, which start as null.
 * versionCode, like userId, is boxed and may be null.
 */
public class CloudPhoneProperty {
    /**
     * This is an Integer rather than an int, so it stays null when unset. Unboxing getUserId()
     * into an int would then throw NullPointerException.
     */
    private Integer userId;
    /**
     * 应用名称
     */
    private String  appName = "";
    /**
     * 应用大小
     */
    private long    size;
    /**
     * 版本名称
     */
    private String  version = "";
    /**
     * 版本号
     */
    private Integer versionCode;
    /**
     * 签名串
     */
    private String  callbackSignature;
    /**
     * 文件名
     */
    private String  fileName = "";
    /**
     * 下载路径
     */
    private String  downloadUrl;
    /**
     * 应用图标
     */
    private String  icon = "";
    /**
     * 包名
     */
    private String  packageName = "";

    public String getAppName() {
        return appName;
    }

    public String getCallbackSignature() {
        return callbackSignature;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCallbackSignature(String callbackSignature) {
        this.callbackSignature = callbackSignature;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

}
