/*
 * Adds two alias names for ClickFilter.isFastClick; both return its result unchanged.
 */
package com.torvenix.cloudphone.util;

public class ClickUtils extends ClickFilter {

    public static boolean fastClick() {
        return isFastClick();
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
