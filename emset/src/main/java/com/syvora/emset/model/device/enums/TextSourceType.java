/*
 * Lists nine kinds of text source; the constants carry no data or behavior.
 */
package com.syvora.emset.model.device.enums;

public enum TextSourceType {
    STATIC,
    MONITOR_NAME,
    INPUT_MONITOR_FLOW_NAME,
    INPUT_MONITOR_FLOW_LABEL,
    RESTFUL_API,
    EMBER,
    TSL,
    VIDEO_FORMAT,
    LOGICAL
}
