/*
 * ChangeOrderInfo subtype with no added members, giving the same shape a separate type.
 */
package com.torvenix.cloudphone.data.cloudphone;

public class PreChangeOrderInfo extends ChangeOrderInfo {
}
