/*
 * Reply whose content is a ContentBean holding a status and a propagandaInfo string.
 * PropagandaInfoBean separately holds an image URL, a jump URL and an end time. Neither bean has
 * setters or constructor arguments, so their fields can only be filled by reflection, as JSON
 * parsers do.
 */
package com.torvenix.cloudphone.data.cloudphone;

import com.torvenix.cloudphone.data.DataObject;

public class ActivityContentInfo extends DataObject<ActivityContentInfo.ContentBean> {
    public static class ContentBean {
        private int status;
        private String propagandaInfo;

        public int getStatus() {
            return status;
        }

        public String getPropagandaInfo() {
            return propagandaInfo;
        }
    }

    public static class PropagandaInfoBean {
        private String imageUrl;
        private String jumpUrl;
        private String endTime;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
