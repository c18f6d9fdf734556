/*
 * Holds a reply carrying one device-identifier record: a numeric status and a nested content
 * object with identifier strings and timestamps, all read and written through plain getters and
 * setters.
 */
package com.torvenix.cloudphone.data.cloudphone;

public class GetAdidResult {

    /**
     * status is an int and reads 0 when never set. content stays null until set, so reading
     * through getContent needs a null check.
     */
    private int status;
    private ContentDTO content;

    public ContentDTO getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public void setContent(ContentDTO content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ContentDTO {

        private int id;
        /**
         * adid starts as the empty string, so getAdid returns "" rather than null unless null is
         * stored through setAdid; the other strings start null.
         */
        private String adid = "";
        private String androidid;
        private String oaid;
        private String imei;
        /**
         * ts is a boxed Long and may be null, unlike id, which is an int and reads 0 when unset.
         */
        private Long ts;
        private String createTime;

        public String getAdid() {
            return adid;
        }

        public String getAndroidid() {
            return androidid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getImei() {
            return imei;
        }

        public String getOaid() {
            return oaid;
        }

        public Long getTs() {
            return ts;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public void setAndroidid(String androidid) {
            this.androidid = androidid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public void setTs(Long ts) {
            this.ts = ts;
        }
    }
}
