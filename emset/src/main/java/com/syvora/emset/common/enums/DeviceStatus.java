/*
 * Lists the states a device can be reported in, including upgrade, refresh and reboot stages.
 */
package com.syvora.emset.common.enums;

public enum DeviceStatus {
	OFFLINE, NEW, ONLINE, NOT_RESPONDING, OUT_OF_IP_RANGE, DETECTED, UNKNOWN,  UPGRADING,
	VIRTUAL, UPGRADED, REFRESHING, REFRESHED, REBOOTING, REBOOTED
}
