package com.syvora.emset.model.device;

import com.syvora.emset.model.device.enums.WarningCodeEnum;

import lombok.Data;

/**
 * One entry of the "warning" list of /telemetry/warnings/{id}.
 */
@Data
public class DeviceWarning {

    private WarningCodeEnum code;
    private String message;
}
