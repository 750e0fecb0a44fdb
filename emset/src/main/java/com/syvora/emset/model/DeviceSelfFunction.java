/*
 * Holds one string, exposed as the bean property clean_switch through getClean_switch and
 * setClean_switch.
 */
package com.syvora.emset.model;

public class DeviceSelfFunction {

    private String clean_switch;

    public String getClean_switch() {
        return clean_switch;
    }

    public void setClean_switch(String clean_switch) {
        this.clean_switch = clean_switch;
    }
}
