/*
 * Event with one public int type field that callers write directly, without accessors.
 */
package com.torvenix.cloudphone.data.event;

public class RemoteImeHideShowKeyBoardEvent {
    public int type;
}
