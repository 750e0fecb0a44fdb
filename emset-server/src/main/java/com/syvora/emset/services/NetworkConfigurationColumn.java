/*
 * Defines the columns of a network configuration table: each constant fixes a zero-based column
 * index, a header title and whether the column is required. Only the row identifier is required.
 * The remaining columns cover the primary, secondary and management interfaces, each with DHCP,
 * VLAN, static IP and gateway; primary and secondary add FEC, and management adds an enabled flag.
 */
package com.syvora.emset.services;

import org.jetbrains.annotations.NotNull;

enum NetworkConfigurationColumn {

    ROW_IDENTIFIER(0, "Id", true),

    DEVICE_NAME(1, "Device Name"),

    PRIMARY_FEC(2, "Pri FEC"),
    PRIMARY_DHCP(3, "Pri DHCP"),
    PRIMARY_VLAN(4, "Pri VLAN"),
    PRIMARY_IP_ADDRESS(5, "Pri Static IP Address"),
    PRIMARY_GATEWAY_IP(6, "Pri Static Gateway"),

    SECONDARY_FEC(7, "Sec FEC"),
    SECONDARY_DHCP(8, "Sec DHCP"),
    SECONDARY_VLAN(9, "Sec VLAN"),
    SECONDARY_IP_ADDRESS(10, "Sec Static IP Address"),
    SECONDARY_GATEWAY_IP(11, "Sec Static Gateway"),

    MGMT_ENABLED(12, "Mgmt Enabled"),
    MGMT_DHCP(13, "Mgmt DHCP"),
    MGMT_VLAN(14, "Mgmt VLAN"),
    MGMT_IP_ADDRESS(15, "Mgmt Static IP Address"),
    MGMT_GATEWAY_IP(16, "Mgmt Static Gateway");

    /**
     * Indexes run 0 to 16 in declaration order, so each index equals the constant's ordinal().
     */
    private final int index;
    private final String title;
    private final boolean requiredColumn;

    /**
     * The two-argument form marks the column as not required.
     */
    NetworkConfigurationColumn(final int index, @NotNull final String title) {
        this(index, title, false);
    }

    NetworkConfigurationColumn(final int index, @NotNull final String title, final boolean requiredColumn) {
        this.index = index;
        this.title = title;
        this.requiredColumn = requiredColumn;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRequiredColumn() {
        return requiredColumn;
    }

}
