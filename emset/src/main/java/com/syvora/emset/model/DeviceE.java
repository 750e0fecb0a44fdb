/*
 * Lombok data wrapper around a single DeviceFec value.
 */
package com.syvora.emset.model;

import com.syvora.emset.model.device.DeviceFec;

import lombok.Data;

@Data
public class DeviceE {
    private DeviceFec fec;
}
