/*
 * Holds the SDI operating bit rate as one setting marked editable and bulk-editable through
 * @Config.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.common.annotation.Config;
import lombok.Data;

@Data
public class DeviceSDIConfig {

    @Config(editable = true, bulkEditable = true)
    private String operating_bit_rate;

}
