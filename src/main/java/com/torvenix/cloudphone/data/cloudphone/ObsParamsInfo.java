/*
 * Response model whose single content carries two strings, a screenshot folder and a format,
 * exposed through getters only.
 */
package com.torvenix.cloudphone.data.cloudphone;

import com.torvenix.cloudphone.data.DataObject;

public class ObsParamsInfo extends DataObject<ObsParamsInfo.ContentBean> {
    public static class ContentBean {
        private String screenshotFolder;
        private String format;

        public String getScreenshotFolder() {
            return screenshotFolder;
        }

        public String getFormat() {
            return format;
        }
    }
}
