/*
 * Push SDK service subclass that adds nothing to the inherited PushService.
 */
package com.torvenix.cloudphone.ui.service;

import com.igexin.sdk.PushService;

public class KeepAlivePushService extends PushService {
}
