/*
 * Response model whose content is a list of selectable entries, each with a long id, a name, an
 * icon and a remark, all read-only through getters.
 */
package com.torvenix.cloudphone.data.cloudphone;

import com.torvenix.cloudphone.data.DataObject;

import java.util.List;

public class PurchaseSystemInfo extends DataObject<List<PurchaseSystemInfo.ContentBean>> {
    public static class ContentBean {
        private long id;
        private String name;
        private String icon;
        private String remark;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getRemark() {
            return remark;
        }
    }
}
