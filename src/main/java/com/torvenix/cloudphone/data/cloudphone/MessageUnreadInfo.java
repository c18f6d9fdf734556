/*
 * Response model whose single content holds two unread counters, one personal and one system, read
 * through getters. An int field that is never assigned reads as 0.
 */
package com.torvenix.cloudphone.data.cloudphone;

import com.torvenix.cloudphone.data.DataObject;

public class MessageUnreadInfo extends DataObject<MessageUnreadInfo.ContentBean> {
    public static class ContentBean {
        private int personalMessageUnreadTotal;
        private int systemMessageUnreadTotal;

        public int getPersonalMessageUnreadTotal() {
            return personalMessageUnreadTotal;
        }

        public int getSystemMessageUnreadTotal() {
            return systemMessageUnreadTotal;
        }
    }
}
