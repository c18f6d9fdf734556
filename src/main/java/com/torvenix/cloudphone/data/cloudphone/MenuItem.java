/*
 * Menu entry built from two icon ids and a name id, which stay fixed once set. newFlag and
 * visiable start at 0 and are the only fields that have setters.
 */
package com.torvenix.cloudphone.data.cloudphone;

public class MenuItem {
    private int icon;
    private int icon1;
    private int nameId;
    private int newFlag;
    private int visiable;

    public int getIcon() {
        return icon;
    }

    public int getIcon1() {
        return icon1;
    }

    public int getNameId() {
        return nameId;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public int getVisiable() {
        return visiable;
    }

    public void setVisiable(int visiable) {
        this.visiable = visiable;
    }


    public MenuItem(int icon, int icon1, int nameId) {
        this.icon = icon;
        this.icon1 = icon1;
        this.nameId = nameId;
    }
}
