/*
 * Field-less event; its class alone is what subscribers receive.
 */
package com.torvenix.cloudphone.data.event;

public class StopServiceEvent {
}
