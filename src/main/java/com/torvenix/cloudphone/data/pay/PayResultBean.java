/*
 * Response model whose single content holds an int pay status code and the order number that
 * status applies to.
 */
package com.torvenix.cloudphone.data.pay;

import com.torvenix.cloudphone.data.DataObject;

public class PayResultBean extends DataObject<PayResultBean.ContentBean> {
    public static class ContentBean {
        private int payStatus;
        private String orderNo;

        public int getPayStatus() {
            return payStatus;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
