/*
 * Response model whose content is a list of ContentDTO records holding a name, an order number and
 * a creation time, exposed only through getters.
 */
package com.torvenix.cloudphone.data.cloudphone.transfer;

import com.torvenix.cloudphone.data.DataObject;

import java.util.List;

public class TransferRecord extends DataObject<List<TransferRecord.ContentDTO>> {
    public static class ContentDTO {
        private String name;
        private String orderNo;
        private String createTime;

        public String getName() {
            return name;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
