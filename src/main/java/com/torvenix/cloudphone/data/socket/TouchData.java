/*
 * Immutable touch sample: a pointer id, an action code, integer x and y, and a long time, all set
 * once by the constructor and read through getters. A list of these is the payload of
 * RequestTouchBean.
 */
package com.torvenix.cloudphone.data.socket;

public class TouchData {
    private int pointerId;
    private int action;
    private int x;
    private int y;
    private long time;

    public int getPointerId() {
        return pointerId;
    }

    public int getAction() {
        return action;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public long getTime() {
        return time;
    }


    public TouchData(int pointerId, int action, int x, int y, long time) {
        this.pointerId = pointerId;
        this.action = action;
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
