/*
 * Carries one host string, editable and bulk-editable through the Config annotation.
 */
package com.syvora.emset.model.device.dns;

import com.syvora.emset.common.annotation.Config;

import lombok.Data;

@Data
public class DeviceDnsLookup {

    @Config(editable = true, bulkEditable = true)
    private String host;
}
