/*
 * Config value type whose ContentBean extends the base config bean and nests ValueBean, which
 * holds four share fields: title, description, image and link.
 */
package com.torvenix.cloudphone.data.cloudphone;

/**
 * Share config: the value is JSON of ContentBean.ValueBean.
 */
public class ShareContentData extends ConfigValueInfo {
    /**
     * Adds no fields to ConfigValueInfo.ContentBean; it serves only to hold ValueBean under this
     * type.
     */
    public static class ContentBean extends ConfigValueInfo.ContentBean {
        /**
         * Unlike most beans in this package, each field has both a getter and a setter, so a
         * ValueBean can be filled or edited after it is built.
         */
        public static class ValueBean {
            private String shareTitle;
            private String shareDescribe;
            private String shareImage;
            private String shareUrl;

            public String getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public String getShareDescribe() {
                return shareDescribe;
            }

            public void setShareDescribe(String shareDescribe) {
                this.shareDescribe = shareDescribe;
            }

            public String getShareImage() {
                return shareImage;
            }

            public void setShareImage(String shareImage) {
                this.shareImage = shareImage;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }
        }
    }
}
