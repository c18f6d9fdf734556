/*
 * A ConfigValueInfo reply under its own name, with the same key and value content.
 */
package com.torvenix.cloudphone.data.cloudphone;

public class KefuContent extends ConfigValueInfo {
}
