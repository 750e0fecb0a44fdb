/*
 * Holds an array device and its position, and generateOID hands out a new ScalarWrapper, replacing
 * the one kept in the field on each call. valueToString builds a one-key JSON object string.
 */
package com.syvora.emset.nbapi.ws.service.snmp;

import com.syvora.emset.model.ArrayDevice;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GenericSNMPDevice {

	ArrayDevice arrayDevice;
	private static final String SELF_PROGRAM = ".1.6";
	ScalarWrapper scalarWrapper = null;
	String arrayPosition;
	private static Logger log = LogManager.getLogger(GenericSNMPDevice.class);

	public GenericSNMPDevice(ArrayDevice arrayDevice, String arrayPosition) {
		this.arrayDevice = arrayDevice;
		this.arrayPosition = arrayPosition;
	}

	public ScalarWrapper generateOID() {
		scalarWrapper = new ScalarWrapper();
		return scalarWrapper;
	}

	String valueToString(String valueName, String value) {
		// Name and value are inserted as they stand, so for example ("state", "ok") gives
		// {"state":"ok"}.
		String json = "{\"" + valueName + "\":" + "\"" + value + "\"}";
		return json;
	}

}
