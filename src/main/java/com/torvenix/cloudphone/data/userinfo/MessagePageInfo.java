/*
 * Response model whose content is a list of messages. PushMessageDetailInfo wraps a single
 * instance of the same ContentBean.
 */
package com.torvenix.cloudphone.data.userinfo;

import com.torvenix.cloudphone.data.DataObject;

import java.util.List;

public class MessagePageInfo extends DataObject<List<MessagePageInfo.ContentBean>> {
    public static class ContentBean {
        private int uniqueId;
        private int flag;
        private int type;
        private String title;
        private String content;
        private String createTime;

        public int getUniqueId() {
            return uniqueId;
        }

        public int getFlag() {
            return flag;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * flag is the only field with a setter, so it is the one value callers can change on a
         * message after it is built.
         */
        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
