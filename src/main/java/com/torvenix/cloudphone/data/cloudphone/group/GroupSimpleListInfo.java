/*
 * Response model whose content is a list of groups, each only a long id and a name, both read
 * through getters.
 */
package com.torvenix.cloudphone.data.cloudphone.group;

import com.torvenix.cloudphone.data.DataObject;

import java.util.List;

public class GroupSimpleListInfo extends DataObject<List<GroupSimpleListInfo.ContentBean>> {
    public static class ContentBean {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
