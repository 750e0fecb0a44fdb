/*
 * Groups a DeviceLldpConfiguration and a DeviceLldpNeighbor into one object; both start null and
 * are set independently.
 */
package com.syvora.emset.model;

public class DeviceLldp {

    /**
     * These fields are package-private, so other classes in this package can read or replace them
     * without the accessors.
     */
    DeviceLldpConfiguration lldpConfiguration;
    DeviceLldpNeighbor neighbor;

    public DeviceLldpConfiguration getLldpConfiguration() {
        return lldpConfiguration;
    }

    public void setLldpConfiguration(DeviceLldpConfiguration lldpConfiguration) {
        this.lldpConfiguration = lldpConfiguration;
    }

    public DeviceLldpNeighbor getNeighbor() {
        return neighbor;
    }

    public void setNeighbor(DeviceLldpNeighbor neighbor) {
        this.neighbor = neighbor;
    }


}
