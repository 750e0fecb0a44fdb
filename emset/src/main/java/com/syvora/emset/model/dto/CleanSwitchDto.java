/*
 * Carries four clean-switch settings (type, mode, IGMP setup delay and timeout option), each
 * marked through @Config as editable singly and in bulk; Lombok @Data generates the accessors.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.model.device.CleanSwitch;
import lombok.Data;

@Data
class CleanSwitchDto {

    @Config(editable = true, bulkEditable = true)
    private CleanSwitch.CleanSwitchType type;
    @Config(editable = true, bulkEditable = true)
    private CleanSwitch.CleanSwitchMode mode;
    @Config(editable = true, bulkEditable = true)
    private String igmp_setup_delay;
    @Config(editable = true, bulkEditable = true)
    private String timeout_option;

    public CleanSwitchDto() {
    }

}
