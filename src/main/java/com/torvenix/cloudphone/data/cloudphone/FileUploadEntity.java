/*
 * Tracks one file being sent to a cloud phone: its local path and name, upload progress as two
 * long counters, a failure flag, APK details and the instance ids it targets. The full constructor
 * sets thirteen fields; drawable, fileSize and fileUrl are left at null or zero and change only
 * through their setters.
 */
package com.torvenix.cloudphone.data.cloudphone;

import android.graphics.drawable.Drawable;

public class FileUploadEntity {
    private long totalProgress;//总进度
    private long currentProgress;//当前上传进度
    private long fileSize;
    private String instanceId;
    private boolean isMultiControl;
    private String fileName;
    private Drawable drawable;
    private String filePath;//当前上传文件路径
    private boolean isFailed;
    private boolean isApkFile;
    private String appName;
    private String cloudSrcFilePath;//云机保存路径
    private String phoneInstanceIds;
    /**
     * createTime is a boxed Long, so getCreateTime can return null, and unboxing it into a long
     * then throws NullPointerException.
     */
    private Long createTime;
    private String key;
    private String fileUrl;

    /**
     * Leaves every field at its Java default: null for objects, 0 for counters and false for
     * flags.
     */
    public FileUploadEntity(){

    }


    /**
     * Parameter order differs from field order, with createTime first and cloudSrcFilePath last,
     * so positional calls must follow this signature.
     */
    public FileUploadEntity(Long createTime,String filePath,String key,long currentProgress,long totalProgress,
                            boolean isFailed, String fileName, boolean isMultiControl,
                            boolean isApkFile, String appName,String instanceId,String phoneInstanceIds,String cloudSrcFilePath) {
        this.createTime = createTime;
        this.filePath = filePath;
        this.key = key;
        this.currentProgress = currentProgress;
        this.totalProgress = totalProgress;
        this.isFailed = isFailed;
        this.fileName = fileName;
        this.isMultiControl = isMultiControl;
        this.isApkFile = isApkFile;
        this.appName = appName;
        this.instanceId =instanceId;
        this.phoneInstanceIds=phoneInstanceIds;
        this.cloudSrcFilePath=cloudSrcFilePath;
    }

    public String getAppName() {
        return appName;
    }

    public String getCloudSrcFilePath() {
        return cloudSrcFilePath;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getInstanceId() {
        return instanceId;
    }

    /**
     * getIsFailed and isFailed both read the same isFailed field.
     */
    public boolean getIsApkFile() {
        return isApkFile;
    }

    public boolean getIsFailed() {
        return isFailed;
    }

    public boolean getIsMultiControl() {
        return isMultiControl;
    }

    /**
     * Never returns null: a missing key is replaced by the empty string and stored, so later calls
     * and the field itself both hold "".
     */
    public String getKey() {
        if(key==null){
            key="";
        }
        return key;
    }



    public String getPhoneInstanceIds() {
        return phoneInstanceIds;
    }

    public long getTotalProgress() {
        return totalProgress;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCloudSrcFilePath(String cloudSrcFilePath) {
        this.cloudSrcFilePath = cloudSrcFilePath;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentProgress(long currentProgress) {
        // The value is turned into decimal text and parsed back, so the stored number always
        // equals the argument; for example, 4096 stays 4096.
        this.currentProgress = Long.parseLong(currentProgress+"");
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * setFailed and setIsFailed both write isFailed, so either one changes what getIsFailed and
     * isFailed report.
     */
    public void setFailed(boolean failed) {
        isFailed = failed;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setIsApkFile(boolean apkFile) {
        isApkFile = apkFile;
    }

    public void setIsFailed(boolean failed) {
        isFailed = failed;
    }

    public void setIsMultiControl(boolean multiControl) {
        isMultiControl = multiControl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPhoneInstanceIds(String phoneInstanceIds) {
        this.phoneInstanceIds = phoneInstanceIds;
    }

    public void setTotalProgress(long totalProgress) {
        // Uses the same text round trip as setCurrentProgress, so the stored total equals the
        // argument.
        this.totalProgress = Long.parseLong(totalProgress+"");
    }



}
