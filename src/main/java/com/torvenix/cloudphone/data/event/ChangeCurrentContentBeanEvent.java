/*
 * Event carrying one CloudPhoneInfo.ContentBean, set once in the constructor and read back through
 * its getter. No setter can replace it.
 */
package com.torvenix.cloudphone.data.event;

import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;

public class ChangeCurrentContentBeanEvent {
    private CloudPhoneInfo.ContentBean contentBean;

    public CloudPhoneInfo.ContentBean getContentBean() {
        return contentBean;
    }


    public ChangeCurrentContentBeanEvent(CloudPhoneInfo.ContentBean contentBean) {
        this.contentBean = contentBean;
    }
}
