package com.torvenix.cloudphone.data.pay;

/**
 * Reply of generate-order: the order to pay and its payment page.
 */
public class SdkPayOrderBean {
    public int status;
    public String msg;
    public ContentBean content;

    public static class ContentBean {
        public String productName;
        public long amount;
        public String orderNo;
        public String payUrl;
    }
}
