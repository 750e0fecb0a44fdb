/*
 * Holds one string, mdns_enable, with no parsing, so callers decide how to read it.
 */
package com.syvora.emset.model;

public class Protocols {

    private String mdns_enable;

    public String getMdns_enable() {
        return mdns_enable;
    }

    public void setMdns_enable(String mdns_enable) {
        this.mdns_enable = mdns_enable;
    }

}
