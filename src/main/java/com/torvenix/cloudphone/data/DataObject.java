/*
 * Has no constructor of its own, so its fields start as 0 and null until setters fill them.
 * Subclasses such as Message1 and the Info classes fix T to the content type of a single reply.
 */
package com.torvenix.cloudphone.data;

/**
 * Server envelope {status, msg, content}: status 1 = ok, 40100 = token expired, -100 = local failure.
 */
public class DataObject<T> {
    private int status;
    private String msg;
    private T content;
    private int flag;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
