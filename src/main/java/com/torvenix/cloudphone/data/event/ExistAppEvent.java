/*
 * An empty type with no fields; only its class carries meaning.
 */
package com.torvenix.cloudphone.data.event;

public class ExistAppEvent {

}
