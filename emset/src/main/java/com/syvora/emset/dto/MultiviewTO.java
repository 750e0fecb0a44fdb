/*
 * Links a Multiview model to a set of device IDs. Both setters return this for chaining.
 */
package com.syvora.emset.dto;

import com.syvora.emset.model.device.quad.Multiview;

import java.util.Set;

public class MultiviewTO {

    /**
     * Package-private fields, so classes in this package can read or replace them directly without
     * going through the setters.
     */
    Set<String> deviceIDs;
    Multiview multiview;

    public MultiviewTO() {
    }

    public Set<String> getDeviceIDs() {
        return deviceIDs;
    }

    public MultiviewTO setDeviceIDs(Set<String> deviceIDs) {
        this.deviceIDs = deviceIDs;
        return this;
    }

    public Multiview getMultiview() {
        return multiview;
    }

    public MultiviewTO setMultiview(Multiview multiview) {
        this.multiview = multiview;
        return this;
    }
}
