/*
 * Carries the user-editable settings of a clean switch; every field is marked @Config with
 * editable and bulkEditable set true, and Lombok @Data supplies accessors, equals, hashCode and
 * toString.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.model.device.CleanSwitch;

import lombok.Data;

@Data
public class CleanSwitchInfoDTO {
    @Config(editable = true, bulkEditable = true)
    private CleanSwitch.CleanSwitchType type;
    @Config(editable = true, bulkEditable = true)
    private CleanSwitch.CleanSwitchMode mode;
    @Config(editable = true, bulkEditable = true)
    private String igmp_setup_delay;
    @Config(editable = true, bulkEditable = true)
    private String timeout_option;
}
