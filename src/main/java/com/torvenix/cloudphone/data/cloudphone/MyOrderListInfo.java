/*
 * Response model whose content is a list of order rows, each a read-only ContentBean. The order
 * type and the pay status each come as a code or a display name, side by side.
 */
package com.torvenix.cloudphone.data.cloudphone;

import com.torvenix.cloudphone.data.DataObject;

import java.util.List;

public class MyOrderListInfo extends DataObject<List<MyOrderListInfo.ContentBean>> {
    /**
     * One order row; it has getters only, so callers cannot change a row once it is built.
     */
    public static class ContentBean {
        private String orderName;
        private String orderTypeName;
        private String payStatusName;
        private String createTime;
        private String orderNo;
        private String payChannelName;
        private String billingName;
        /**
         * Plain int, so an amount that is never assigned reads as 0 rather than null.
         */
        private int amount;
        private int payStatus;

        public String getOrderName() {
            return orderName;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public String getPayStatusName() {
            return payStatusName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayChannelName() {
            return payChannelName;
        }

        public String getBillingName() {
            return billingName;
        }

        public int getAmount() {
            return amount;
        }

        public int getPayStatus() {
            return payStatus;
        }
    }
}
