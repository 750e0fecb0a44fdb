/*
 * Records three string values for one neighbor: chassis, port and ttl. ttl is kept as text, so a
 * caller needing a number must parse it and handle null itself.
 */
package com.syvora.emset.model;

public class DeviceLldpNeighbor {

    private String chassis;

    private String port;

    private String ttl;

    public String getTtl() {
        return ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public String getChassis() {
        return chassis;
    }

    public void setChassis(String chassis) {
        this.chassis = chassis;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
