/*
 * Adds nothing to SpUtils, so its static helpers can also be called under this name.
 */
package com.torvenix.cloudphone.util;

public class PreferencesUtil extends SpUtils {
}
