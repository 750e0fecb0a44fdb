/*
 * Names three alarm types that carry no data or behavior.
 */
package com.syvora.emset.model.device.enums;

public enum AlarmType {
    STATIC,
    VIDEO_RECEIVER,
    API_CONTROLLED;


}
