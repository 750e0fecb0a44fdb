/*
 * Immutable Lombok value that pairs restored devices with a failure message.
 */
package com.syvora.emset.model;

import com.syvora.emset.model.device.Device;

import java.util.List;

import lombok.Value;

@Value
public class RestoreResult {
    List<Device> devices;
    String failureMessage;
}
