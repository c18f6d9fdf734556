/*
 * Response model whose content is a list of reward entries. ExchangeRewardDetailInfo wraps the
 * same ContentBean for a single entry.
 */
package com.torvenix.cloudphone.data.cloudphone.exchange;

import com.torvenix.cloudphone.data.DataObject;

import java.util.List;

public class ExchangeRewardInfo extends DataObject<List<ExchangeRewardInfo.ContentBean>> {
    public static class ContentBean {
        private long id;
        private String name;
        private int status;
        /**
         * billingId is an int paired with billingName, a name field that the order beans also
         * carry.
         */
        private int billingId;
        private String billingName;
        /**
         * effectiveDay is a count held as an int, while endTime is kept as a plain string.
         */
        private int effectiveDay;
        private String endTime;
        private String remark;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public int getBillingId() {
            return billingId;
        }

        public String getBillingName() {
            return billingName;
        }

        public int getEffectiveDay() {
            return effectiveDay;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getRemark() {
            return remark;
        }
    }
}
