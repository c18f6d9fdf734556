/*
 * DataObject under another name that keeps its type argument T.
 */
package com.torvenix.cloudphone.data;

public class Message1<T> extends DataObject<T> {
}
