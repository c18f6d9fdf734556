package com.ld.sdk_api.utils;

/**
 * SDK stand-in (Java side): receives the SDK's log messages once injected into Logging.
 */
public interface Loggable {
    void onLogMessage(String msg, Logging.Severity sev, String tag);
}
