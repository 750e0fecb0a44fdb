package com.syvora.emset.model.device.enums;

/**
 * Outcome of a check against a device; UNKNOWN when the device did not answer.
 */
public enum ResultStatus {
    SUCCESS,
    FAILED,
    UNKNOWN
}
