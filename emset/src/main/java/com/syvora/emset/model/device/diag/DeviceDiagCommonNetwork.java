/*
 * Carries a device's network settings, keeping the active and static addressing side by side along
 * with the DHCP and VLAN values. The accessors are written by hand, while Lombok generates equals,
 * hashCode and toString over all thirteen fields. Addresses, hostname and ttl are kept as plain
 * text with no parsing or checking, and the integer flags are boxed, so a value that was never set
 * stays null.
 */
package com.syvora.emset.model.device.diag;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * The generated equals compares every field, nulls included, so an instance with only active_ip
 * set differs from one with the same address that also has a mac.
 */
@EqualsAndHashCode
@ToString
public class DeviceDiagCommonNetwork {
    private String mac;
    private String active_ip;
    private String active_subnet;
    private String active_gateway;
    private String static_ip;
    private String static_subnet;
    private String static_gateway;
    private String hostname;
    private String ttl;
    /**
     * This is a boxed Integer rather than a boolean, so an unset value (null) stays distinct from
     * 0, and equals treats the two as different.
     */
    private Integer dhcp_enable;
    private String dhcp_state;
    private Integer vlan_id;
    private Integer vlan_enable;

    /**
     * Sets only active_ip and leaves every other field null, so two instances built from the same
     * address are equal.
     */
    public DeviceDiagCommonNetwork(String active_ip) {
        this.active_ip = active_ip;
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public DeviceDiagCommonNetwork() {
    }

    public String getMac() {
        return mac;
    }

    public String getActive_ip() {
        return active_ip;
    }

    public String getActive_subnet() {
        return active_subnet;
    }

    public String getActive_gateway() {
        return active_gateway;
    }

    public String getStatic_ip() {
        return static_ip;
    }

    public String getStatic_subnet() {
        return static_subnet;
    }

    public String getStatic_gateway() {
        return static_gateway;
    }

    public String getHostname() {
        return hostname;
    }

    public String getTtl() {
        return ttl;
    }

    public Integer getDhcp_enable() {
        return dhcp_enable;
    }

    public String getDhcp_state() {
        return dhcp_state;
    }

    public Integer getVlan_id() {
        return vlan_id;
    }

    public Integer getVlan_enable() {
        return vlan_enable;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setActive_ip(String active_ip) {
        this.active_ip = active_ip;
    }

    public void setActive_subnet(String active_subnet) {
        this.active_subnet = active_subnet;
    }

    public void setActive_gateway(String active_gateway) {
        this.active_gateway = active_gateway;
    }

    public void setStatic_ip(String static_ip) {
        this.static_ip = static_ip;
    }

    public void setStatic_subnet(String static_subnet) {
        this.static_subnet = static_subnet;
    }

    public void setStatic_gateway(String static_gateway) {
        this.static_gateway = static_gateway;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public void setDhcp_enable(Integer dhcp_enable) {
        this.dhcp_enable = dhcp_enable;
    }

    public void setDhcp_state(String dhcp_state) {
        this.dhcp_state = dhcp_state;
    }

    public void setVlan_id(Integer vlan_id) {
        this.vlan_id = vlan_id;
    }

    public void setVlan_enable(Integer vlan_enable) {
        this.vlan_enable = vlan_enable;
    }
}
