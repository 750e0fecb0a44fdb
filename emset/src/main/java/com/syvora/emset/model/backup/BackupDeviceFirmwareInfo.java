/*
 * Groups a device, its program and a numeric date into one record, with Lombok accessors and both
 * empty and all-field constructors.
 */
package com.syvora.emset.model.backup;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceProgram;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BackupDeviceFirmwareInfo {
    private Device device;
    private DeviceProgram program;
    private long date;
}
