/*
 * Mutable entry for one file: a name, a boolean filetype, and a check flag kept apart from the
 * name, so selection state can change on its own.
 */
package com.torvenix.cloudphone.data.socket.file;

public class CloudPhoneFileBean {
    private String filename;
    private boolean filetype;
    private boolean check;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isFiletype() {
        return filetype;
    }

    public void setFiletype(boolean filetype) {
        this.filetype = filetype;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
