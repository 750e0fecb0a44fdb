/*
 * Lists six device states; the constants carry no data beyond their name and declaration order.
 */
package com.syvora.emset.model.device;

public enum DeviceStatus
{
    ONLINE,
    NOT_RESPONDING,
    DETECTED,
    UNKNOWN,
    UPGRADING,
    VIRTUAL
}
