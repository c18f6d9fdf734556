/*
 * Holds the app's global on/off settings as nine boolean flags with plain getters and setters,
 * plus two public string constants that both hold "setting_info". The class implements
 * Serializable, so an instance can be written out whole and read back with every flag kept.
 */
package com.torvenix.cloudphone.data.cloudphone;

import java.io.Serializable;

/**
 * 全局设置
 */
public class CloudPhoneSettingInfo implements Serializable {
    /**
     * keyName and fileName carry the same text, so code that uses either one works with the same
     * name; changing only one of them makes the two differ.
     */
    public static final String keyName = "setting_info";
    public static final String fileName = "setting_info";


    /**
     * Only this flag and syncClipboard start as true on a newly constructed instance; the other
     * seven start false, the Java default for boolean fields.
     */
    private boolean openCloseCameraAndMacPhone =true;
    private boolean showHiddenFile;
    private boolean syncClipboard =true;
    private boolean createShortCut;
    private boolean networkOptimize;
    private boolean forceSoftware;
    private boolean backPlayVoice;
    private boolean openCloseSensor;
    private boolean openCloseScreenCapture;



    public boolean isBackPlayVoice() {
        return backPlayVoice;
    }

    public boolean isCreateShortCut() {
        return createShortCut;
    }

    public boolean isForceSoftware() {
        return forceSoftware;
    }

    public boolean isNetworkOptimize() {
        return networkOptimize;
    }

    public boolean isOpenCloseCameraAndMacPhone() {
        return openCloseCameraAndMacPhone;
    }

    public boolean isOpenCloseScreenCapture() {
        return openCloseScreenCapture;
    }

    public boolean isOpenCloseSensor() {
        return openCloseSensor;
    }

    public boolean isShowHiddenFile() {
        return showHiddenFile;
    }

    public boolean isSyncClipboard() {
        return syncClipboard;
    }

    public void setBackPlayVoice(boolean backPlayVoice) {
        this.backPlayVoice = backPlayVoice;
    }

    public void setCreateShortCut(boolean createShortCut) {
        this.createShortCut = createShortCut;
    }

    public void setForceSoftware(boolean forceSoftware) {
        this.forceSoftware = forceSoftware;
    }

    public void setNetworkOptimize(boolean networkOptimize) {
        this.networkOptimize = networkOptimize;
    }

    public void setOpenCloseCameraAndMacPhone(boolean openCloseCameraAndMacPhone) {
        this.openCloseCameraAndMacPhone = openCloseCameraAndMacPhone;
    }

    public void setOpenCloseScreenCapture(boolean openCloseScreenCapture) {
        this.openCloseScreenCapture = openCloseScreenCapture;
    }

    public void setOpenCloseSensor(boolean openCloseSensor) {
        this.openCloseSensor = openCloseSensor;
    }

    public void setShowHiddenFile(boolean showHiddenFile) {
        this.showHiddenFile = showHiddenFile;
    }

    public void setSyncClipboard(boolean syncClipboard) {
        this.syncClipboard = syncClipboard;
    }
}
