/*
 * Request envelope with setters for every field and getters for none, so code outside cannot read
 * values back through this class.
 */
package com.torvenix.cloudphone.data.socket;

/**
 * One websocket request: route, source and target, and the route's data.
 */
public class RequestBaseBean<T> {
    private String route;
    private String subRoute;
    private String source;
    private String sourceType;
    private String target;
    private String targetType;
    /**
     * Each of source, target and callback has a matching Type string field, and the two are set
     * separately.
     */
    private String callback;
    private String callbackType;
    /**
     * Generic payload, so one envelope type can carry any data bean, such as a RequestTouchBean or
     * a RequestExecShellBean, with the type fixed by T.
     */
    private T data;

    public void setRoute(String route) {
        this.route = route;
    }

    public void setSubRoute(String subRoute) {
        this.subRoute = subRoute;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setCallbackType(String callbackType) {
        this.callbackType = callbackType;
    }

    public void setData(T data) {
        this.data = data;
    }
}
