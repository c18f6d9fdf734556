/*
 * Message bean with a long id, a message type and a list of NodeInfoBean entries, each recording a
 * target string and a long receive time.
 */
package com.torvenix.cloudphone.data.socket;

import java.util.List;

public class CheckLinkDelayBean {
    private long id;
    private String messageType;
    private List<NodeInfoBean> nodeInfo;

    public long getId() {
        return id;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * nodeInfo and both NodeInfoBean fields have setters but no getters, so this API can write
     * them but never read them back.
     */
    public void setNodeInfo(List<NodeInfoBean> nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public static class NodeInfoBean {
        private String currentTarget;
        private long receiveTime;

        public void setCurrentTarget(String currentTarget) {
            this.currentTarget = currentTarget;
        }

        public void setReceiveTime(long receiveTime) {
            this.receiveTime = receiveTime;
        }
    }
}
