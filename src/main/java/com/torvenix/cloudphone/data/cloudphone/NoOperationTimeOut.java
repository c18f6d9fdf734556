/*
 * Distinct ConfigValueInfo subtype that adds no fields or behavior of its own.
 */
package com.torvenix.cloudphone.data.cloudphone;

public class NoOperationTimeOut extends ConfigValueInfo {
}
