/*
 * Pairs a device format with a revision; the one-argument constructor sets only the format,
 * leaving revision null, while the no-argument constructor leaves both null.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.DeviceRevision;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DeviceVersion {

    private DeviceFormat format;
    private DeviceRevision revision;

    public DeviceVersion(DeviceFormat format) {
        this.format = format;
    }

}
