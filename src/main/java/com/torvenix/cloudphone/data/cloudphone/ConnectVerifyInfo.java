/*
 * Checks a connect reply. When status is 1, the content string goes through
 * CryptoUtils.decryptBase64WithKey with a fixed key string and is parsed as JSON, and its cloud
 * phone id, token and timestamp must all match the values the caller passes in.
 */
package com.torvenix.cloudphone.data.cloudphone;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvenix.cloudphone.util.CryptoUtils;

public class ConnectVerifyInfo    {

    private int status;
    private String msg;
    private String content;



    /**
     * Outer JSON shape of the decrypted text; the values to compare sit under its content member.
     */
    public static class ConnectWrapper{
        public ConnectVerifyBean content;
        }




    public static class ConnectVerifyBean {

        public long cloudPhoneId;
        public String token;
        public long ts;

    }

    public String getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns false when status is not 1, content is empty, parsing throws, or any value differs.
     * A null token also ends in false, because the NullPointerException from token.equals is
     * caught below.
     */
    public boolean isVerifySuccess(long cloudPhoneId, long ts,String token) {
        if ( status == 1 && !TextUtils.isEmpty(content)) {
            String result = CryptoUtils.decryptBase64WithKey(content,"YOUR_DECRYPT_KEY");

            try {
                ConnectWrapper wrapper = new Gson().fromJson(result, ConnectWrapper.class);

                if ( wrapper != null && wrapper.content != null && cloudPhoneId == wrapper.content.cloudPhoneId
                && token.equals(wrapper.content.token)
                && ts == wrapper.content.ts) {
                    return true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }



    public void setContent(String content) {
        this.content = content;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }




}
