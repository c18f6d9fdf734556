package com.torvenix.bamenshenqi.hostandpluginnews;

/** Stand-in for the payment plugin's callback. */
public interface SDKCallBackListener<T> {
    void onCallBack(T entity);
}
