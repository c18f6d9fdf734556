/*
 * Describes a cloud disk as a status code plus a nested ContentDTO that holds current capacity,
 * maximum capacity and usage rate, all as strings. The outer content stays null until set. The
 * nested strings start empty, so a fresh ContentDTO returns "" rather than null.
 */
package com.torvenix.cloudphone.data.cloudphone;

public class CloudDiskInfo {

    private ContentDTO content;
    /**
     * Reads 0 until setStatus is called.
     */
    private int status;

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

        private String currentCapacity = "";
        private String maxCapacity = "";
        private String usageRate = "";

        public String getCurrentCapacity() {
            return currentCapacity;
        }

        public String getMaxCapacity() {
            return maxCapacity;
        }

        public String getUsageRate() {
            return usageRate;
        }

        public void setCurrentCapacity(String currentCapacity) {
            this.currentCapacity = currentCapacity;
        }

        public void setMaxCapacity(String maxCapacity) {
            this.maxCapacity = maxCapacity;
        }

        public void setUsageRate(String usageRate) {
            this.usageRate = usageRate;
        }
    }
}
