/*
 * Holds a single CleanSwitch reference behind a getter and setter; the field stays null until
 * setCleanSwitch is called.
 */
package com.syvora.emset.model;

import com.syvora.emset.model.device.CleanSwitch;

public class CleanSwitchWrapper {
    private CleanSwitch cleanSwitch;

    public CleanSwitch getCleanSwitch() {
        return cleanSwitch;
    }

    public void setCleanSwitch(CleanSwitch cleanSwitch) {
        this.cleanSwitch = cleanSwitch;
    }
}
