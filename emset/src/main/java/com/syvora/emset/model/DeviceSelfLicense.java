/*
 * Wraps a single DeviceSelfFunction, so the clean_switch value sits one level down under function.
 */
package com.syvora.emset.model;

public class DeviceSelfLicense {

    private DeviceSelfFunction function;

    public DeviceSelfFunction getFunction() {
        return function;
    }

    public void setFunction(DeviceSelfFunction function) {
        this.function = function;
    }
}
