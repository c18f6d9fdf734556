/*
 * Pairs one CloudPhoneInfo.ContentBean with an int named resName; they stay null and 0 until their
 * setters run, and nothing here checks them.
 */
package com.torvenix.cloudphone.data.event;

import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;

public class HomePreviewEvent {
    private CloudPhoneInfo.ContentBean contentBean;
    private int resName;

    public CloudPhoneInfo.ContentBean getContentBean() {
        return contentBean;
    }

    public int getResName() {
        return resName;
    }

    public void setContentBean(CloudPhoneInfo.ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public void setResName(int resName) {
        this.resName = resName;
    }
}
