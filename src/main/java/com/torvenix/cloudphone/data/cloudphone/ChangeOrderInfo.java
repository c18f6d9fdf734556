/*
 * Holds one model-change order: an integer amount, an order number, a payment URL and a product
 * name. Each has a plain getter and setter with no validation.
 */
package com.torvenix.cloudphone.data.cloudphone;

/**
 * 更换机型订单信息
 */
public class ChangeOrderInfo {
    /**
     * Reads 0 until setAmount is called.
     */
    private int amount;
    private String orderNo;
    private String payUrl;
    private String productName;

    public int getAmount() {
        return amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
