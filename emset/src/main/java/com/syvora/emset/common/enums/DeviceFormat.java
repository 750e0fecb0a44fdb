/*
 * Names device formats, each paired with a display label from getValue, such as "ASI" for
 * ST2022_12.
 */
package com.syvora.emset.common.enums;

public enum DeviceFormat {

	ST2022_6("2022-6"), ST2022_7("2022-7"), ST2022_12("ASI"), ST2110("2110"), ST2110_QUAD("ST2110 Quad Multi-viewer"),
	SWITCH("Switch 3s"), EMBOX6("Embox 6"), EMBOX3("Embox 3"), ST2110_UDC("ST2110 UDC"), ST2110_UHD("ST2110 UHD"),
	J2K("J2K"), JPEG_XS("JPEG XS"), MULTIVIEWER("MultiViewer"), SOC("SOC"), HDR("HDR"), BAREBONE("BAREBONE"),
	UNKNOWN("UNKNOWN");

	/**
	 * The label can differ from name(); EMBOX6 gives "Embox 6".
	 */
	private final String value;

	/**
	 * Instantiates a new device format.
	 *
	 */
	DeviceFormat(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
