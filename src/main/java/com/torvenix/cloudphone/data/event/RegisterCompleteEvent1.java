/*
 * Bundles three strings, oaid, ip and ua, set together by the only constructor; the setters let
 * any of them change later, and none is checked for null or empty.
 */
package com.torvenix.cloudphone.data.event;

public class RegisterCompleteEvent1 {
    private String oaid ;
    private String ip;
    private String ua;


    public RegisterCompleteEvent1(String oaid, String ip, String ua) {
        this.oaid = oaid;
        this.ip=ip;
        this.ua=ua;
    }

    public String getIp() {
        return ip;
    }

    public String getOaid() {
        return oaid;
    }

    public String getUa() {
        return ua;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }


}
