/*
 * Shared string constants for the SNMP service: device type labels, a log message template, REST
 * URL patterns and OID fragments. The fragments are meant to be joined, so PREFIX+EMSFP+NODE+V1
 * gives .1.3.6.1.2.1.37.12345.1.1.1.
 */
package com.syvora.emset.nbapi.ws.service.snmp;

public class SnmpConstants {
	//Static Devices
	public static final String DECAP_QUAD = "16 - 2110 Quad MV";
	public static final String DE_ENCAP_2022_6_7 = "9 - 2022-6/7 De-Encapsulator";
	public static final String ENCAP_2022_6_7 = "8 - 2022-6/7 Encapsulator";
	public static final String ENCAP_2022_6 = "1 - 2022-6 Encapsulator";
	public static final String ENCAP_2110 = "3 - 2110 Encapsulator";
	public static final String DECAP_2110 = "4 - 2110 Decapsulator";
	public static final String ENCAP_2110_QUAD = "20 - 2110 Quad MV Encapsulator";

	/**
	 * The three {} placeholders are filled in order by a parameterized logging call: the OID, then
	 * the array, then the device.
	 */
	public static final String ERROR_GENERATE_OID = "Could not generate OID {} for array {}, device {}";

	//REST API Patterns
	public static final String API_PATTERN = "http://{IP}/emsfp/node/v1";
	public static final String ARRAY_API_PATTERN = "http://{IP}/api/array/";

	//"OIDs"
	public static final String PREFIX = ".1.3.6.1.2.1.37.12345";
	public static final String EMSFP = ".1";
	public static final String NODE = ".1";
	public static final String V1 = ".1";

	//{PREFIX+EMSFP+NODE+V1}
	public static final String SELF = ".1";
	public static final String INFO = ".1";
	public static final String IPCONFIG = ".2";
	public static final String SFF = ".3";
	public static final String DIAG = ".4";

	//Info
	public static final String FLOW = ".1";
	public static final String COMMON = ".2";
	public static final String ETHERNET = ".3";
	public static final String FIRMWARE = ".4";
	public static final String FIRMWARE_INFO = ".5";

	//FlowProcessing
	public static final String SOURCES = ".2";
	public static final String FLOWS = ".3";
	public static final String DEVICES = ".4";
	public static final String SENDERS = ".5";
	public static final String RECEIVERS = ".6";
}
