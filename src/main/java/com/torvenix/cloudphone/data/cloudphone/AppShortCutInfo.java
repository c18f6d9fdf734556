/*
 * Holds ContentBean, a shortcut entry whose icon URL, name, package name and id are all set once
 * in its constructor and then read through getters. The outer class itself has no fields.
 */
package com.torvenix.cloudphone.data.cloudphone;

public class AppShortCutInfo {
    public static class ContentBean {
        private String iconUrl;
        private String name;
        private String packageName;
        private String id;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getId() {
            return id;
        }


        public ContentBean(String iconUrl, String name, String packageName, String id) {
            this.iconUrl = iconUrl;
            this.name = name;
            this.packageName = packageName;
            this.id = id;
        }
    }
}
