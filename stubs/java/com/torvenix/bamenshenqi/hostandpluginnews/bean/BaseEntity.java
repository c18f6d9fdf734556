package com.torvenix.bamenshenqi.hostandpluginnews.bean;

/** Stand-in for the payment plugin's callback message: a status (512 = pay result) and its content. */
public class BaseEntity {
    private final int status;
    private final Object content;

    public BaseEntity(int status, Object content) {
        this.status = status;
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public Object getContent() {
        return content;
    }
}
