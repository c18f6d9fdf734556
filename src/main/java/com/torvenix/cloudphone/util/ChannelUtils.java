/*
 * Empty subclass that exposes AppUtils's static helpers under this class name and adds nothing.
 */
package com.torvenix.cloudphone.util;

public class ChannelUtils extends AppUtils {
}
