/*
 * Debounces clicks through one static timestamp shared by all callers: isFastClick returns true
 * within 600 ms of the last call that returned false, and otherwise records the current time.
 */
package com.torvenix.cloudphone.util;

/**
 * 连续点击过滤
 */
public class ClickFilter {
    /**
     * 需要进行检测的时间间隔(ms)
     */
    public static final long DEBOUNCE_INTERVAL_MS = 600;
    private static long lastClickTime;

    /**
     * 判断点击过快
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // 两次点击间隔
        long timeD = currentTime - lastClickTime;
        if (Math.abs(timeD) <= DEBOUNCE_INTERVAL_MS && currentTime >= lastClickTime) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
