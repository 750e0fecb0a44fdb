/*
 * Enumerates the four device revisions, A207 through A210.
 */
package com.syvora.emset.common.enums;

public enum DeviceRevision {
	
	A207, A208, A209, A210

}
