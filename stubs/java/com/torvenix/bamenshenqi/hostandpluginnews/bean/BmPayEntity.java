package com.torvenix.bamenshenqi.hostandpluginnews.bean;

/** Stand-in for the payment plugin's pay result: code 0 = paid. */
public class BmPayEntity {
    private final int code;
    private final String orderNum;
    private final String msg;

    public BmPayEntity(int code, String orderNum, String msg) {
        this.code = code;
        this.orderNum = orderNum;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getMsg() {
        return msg;
    }
}
