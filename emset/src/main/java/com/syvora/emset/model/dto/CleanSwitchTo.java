/*
 * Wraps clean-switch settings as a CleanSwitchDto held in the clean_switch property.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.CleanSwitch;
import lombok.Data;

@Data
public class CleanSwitchTo {
    private CleanSwitchDto clean_switch;

    /**
     * Each call builds a new CleanSwitchDto, replacing any earlier one; a null argument throws
     * NullPointerException.
     */
    public void setCleanSwitch(CleanSwitch cleanSwitch) {
        CleanSwitchDto cleanSwitchDto = new CleanSwitchDto();
        cleanSwitchDto.setMode(cleanSwitch.getMode());
        cleanSwitchDto.setType(cleanSwitch.getType());
        cleanSwitchDto.setTimeout_option(cleanSwitch.getTimeout_option());
        // String concatenation turns the delay into text, e.g. 5 becomes "5".
        String igmp_setup_delay = cleanSwitch.getIgmp_setup_delay() + "";
        cleanSwitchDto.setIgmp_setup_delay(igmp_setup_delay);
        setClean_switch(cleanSwitchDto);
    }
}
