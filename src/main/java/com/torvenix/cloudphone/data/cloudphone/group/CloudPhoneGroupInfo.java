/*
 * Wraps a response whose group list arrives as an encoded string. getContent decrypts it with a
 * fixed key through CryptoUtils, parses the JSON with Gson into a ContentWrapper, and returns the
 * groups as ContentBean items, each holding its own list of phone entries. The parsed list is kept
 * in temp so later calls skip decoding; msg and status are plain values beside it.
 */
package com.torvenix.cloudphone.data.cloudphone.group;

import com.google.gson.Gson;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.util.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudPhoneGroupInfo {

    private String content;
    private String msg;
    private int status;
    /**
     * Cache for getContent; null means no list has been parsed yet. It is filled only when parsing
     * yields a non-null list.
     */
    List<ContentBean> temp;


    /** Decrypts the encoded content once and caches the parsed groups. */
    public List<ContentBean> getContent() {

        if (temp != null){
            return temp;
        }

        String s = CryptoUtils.decryptBase64WithKey(content, "CONTENT_KEY_PLACEHOLDER0");
        try {
            Gson gson = new Gson();
            ContentWrapper contentWrapper = gson.fromJson(s, ContentWrapper.class);
            if (contentWrapper != null) {
                List<ContentBean> content = contentWrapper.content;
                // An empty list returned here or on failure is not cached, so each later call
                // decrypts and parses again and gets a fresh list.
                if (content == null) {
                    return new ArrayList<>();
                } else {
                    // Callers share this cached list instance, so changes one caller makes to it
                    // are seen by every later getContent call.
                    this.temp = content;
                    return content;
                }
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ContentBean {

        private int id;
        private int listSize;
        private String name;
        private int order;
        private List<CloudPhoneInfo.ContentBean> phoneList;

        private int checkCount;
        private boolean isChecked;

        public int getCheckCount() {
            return checkCount;
        }

        public int getId() {
            return id;
        }

        public int getListSize() {
            return listSize;
        }

        public String getName() {
            return name;
        }

        public int getOrder() {
            return order;
        }

        public List<CloudPhoneInfo.ContentBean> getPhoneList() {

            // A missing list is replaced by an empty one and stored, so callers never get null and
            // items they add are still there on the next call.
            if (phoneList == null) {
                phoneList = new ArrayList<>();
            }

            return phoneList;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setCheckCount(int checkCount) {
            this.checkCount = checkCount;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setListSize(int listSize) {
            this.listSize = listSize;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setPhoneList(List<CloudPhoneInfo.ContentBean> phoneList) {
            this.phoneList = phoneList;
        }

    }


    public static class ContentWrapper {

        public List<ContentBean> content;
    }

}
