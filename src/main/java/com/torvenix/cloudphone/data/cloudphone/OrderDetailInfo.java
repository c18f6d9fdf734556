/*
 * Response model for one order's full detail, a single ContentBean rather than the list used for
 * order rows. It repeats the row fields and adds order type, image name, phone numbers, a count
 * and a payment URL.
 */
package com.torvenix.cloudphone.data.cloudphone;

import com.torvenix.cloudphone.data.DataObject;

public class OrderDetailInfo extends DataObject<OrderDetailInfo.ContentBean> {
    public static class ContentBean {
        private int amount;
        private int orderType;
        private String orderName;
        private String orderNo;
        private String imageName;
        private String billingName;
        /**
         * Held as one string, not a list, so several phone numbers would share this single value.
         */
        private String phoneNos;
        private String createTime;
        private String payStatusName;
        private String payUrl;
        /**
         * Int fields such as num, amount and payStatus read as 0 if never assigned, so a 0 cannot
         * be told apart from a missing value.
         */
        private int num;
        private int payStatus;

        public int getAmount() {
            return amount;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getImageName() {
            return imageName;
        }

        public String getBillingName() {
            return billingName;
        }

        public String getPhoneNos() {
            return phoneNos;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayStatusName() {
            return payStatusName;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public int getNum() {
            return num;
        }

        public int getPayStatus() {
            return payStatus;
        }
    }
}
