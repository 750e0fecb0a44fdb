/*
 * Lists four device revisions; the declaration order, A207 through A210, sets their ordinal and
 * compareTo order.
 */
package com.syvora.emset.model.device;

public enum DeviceRevision
{
    A207,
    A208,
    A209,
    A210
}
