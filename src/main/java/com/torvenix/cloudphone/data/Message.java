/*
 * DataObject with its type argument left raw, so getContent returns Object.
 */
package com.torvenix.cloudphone.data;

public class Message extends DataObject {
}
