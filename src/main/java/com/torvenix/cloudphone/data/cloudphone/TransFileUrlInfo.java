/*
 * Holds a single URL that starts as the empty string, not null.
 */
package com.torvenix.cloudphone.data.cloudphone;

public class TransFileUrlInfo {

    private String Url="";

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
