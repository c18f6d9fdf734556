/*
 * Separate ConfigValueInfo subtype that adds nothing beyond its own type.
 */
package com.torvenix.cloudphone.data.cloudphone;

public class ScreenshotFrequency extends ConfigValueInfo {
}
