/*
 * LLDP rate and receive setting, both marked with Config as editable singly and in bulk.
 */
package com.syvora.emset.model.device.lldp;

import com.syvora.emset.common.annotation.Config;

import lombok.Data;

@Data
public class LLDPConfiguration {
    @Config(editable = true, bulkEditable = true)
    private Integer rate;
    @Config(editable = true, bulkEditable = true)
    private Integer enable_rx;

}
