package com.torvenix.cloudphone.data.userinfo;

import com.torvenix.cloudphone.data.DataObject;

import java.util.List;

public class MessagePageInfo extends DataObject<List<MessagePageInfo.ContentBean>> {
    public static class ContentBean {
        private int uniqueId;
        private int flag;

        public int getUniqueId() {
            return uniqueId;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
