/*
 * Carries the values sent to authorise a cloud-phone request. The class has no getters or setters,
 * so its fields can only be set through the constructor.
 */
package com.torvenix.cloudphone.data.cloudphone;

public class AuthParams {
    /**
     * 统一机身码
     */
    private String cloudPhoneId;
    /**
     * 当前平台请求token
     */
    private String token;
    /**
     * 请求时间戳
     */
    private long ts;
    /**
     * 用户设备号
     */
    private String deviceId;
    /**
     * 客户端版本号
     */
    private String versionNo;
    /**
     * 应用平台
     */
    private String terminal = "android";

    public AuthParams(String cloudPhoneId, String token, long ts, String deviceId, String versionNo, String terminal) {
        this.cloudPhoneId = cloudPhoneId;
        this.token = token;
        this.ts = ts;
        this.deviceId = deviceId;
        this.versionNo = versionNo;
        // This assignment replaces the "android" default, so passing null leaves terminal null.
        this.terminal = terminal;
    }
}
