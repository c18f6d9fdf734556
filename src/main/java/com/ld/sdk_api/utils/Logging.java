package com.ld.sdk_api.utils;

import android.util.Log;

/**
 * SDK stand-in (Java side): the SDK's log. Messages go to the injected Loggable when their
 * severity reaches its level, else to logcat.
 */
public class Logging {

    public enum Severity {
        LS_VERBOSE,
        LS_INFO,
        LS_WARNING,
        LS_ERROR
    }

    private static Loggable sLoggable;
    private static Severity sLevel;

    public static void injectLoggable(Loggable loggable, Severity level) {
        sLevel = level;
        sLoggable = loggable;
    }

    public static void i(String tag, String msg) {
        Loggable loggable = sLoggable;
        if (loggable == null) {
            Log.i(tag, msg);
        } else if (Severity.LS_INFO.compareTo(sLevel) >= 0) {
            loggable.onLogMessage(msg, Severity.LS_INFO, tag);
        }
    }
}
