/*
 * Pairs device IP strings with an LLDP setting, a static location text and two int values, which
 * read 0 when unset.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.lldp.DeviceLLDP;
import lombok.Data;

import java.util.List;

@Data
public class DeviceLldpTO {
    private List<String> deviceIps;
    private DeviceLLDP lldp;
    private String staticLocation;
    private int locationEntry;
    private int lldpInterface;
}
