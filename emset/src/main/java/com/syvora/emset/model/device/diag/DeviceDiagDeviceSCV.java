/*
 * Lombok-generated accessors expose an enabled flag and a color array.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class DeviceDiagDeviceSCV {

    private boolean enabled;
    /**
     * Starts as three zero entries; a setter can replace it with any length.
     */
    private int[] color = new int[3];

}
