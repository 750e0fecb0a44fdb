/*
 * Pairs a list of device IP strings with one CleanSwitch value.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.CleanSwitch;
import lombok.Data;

import java.util.List;

@Data
public class CleanSwitchTO {
    private List<String> deviceIps;
    private CleanSwitch cleanSwitch;
}
