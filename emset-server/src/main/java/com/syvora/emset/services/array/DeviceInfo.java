/*
 * Builds the definition entries for a device's self-information properties by handing fixed values
 * to a shared DefineObject. Each method names one property, such as current_version or
 * asic_slot_02, and calls setObjectType with syntax "OCTET STRING", access "read-only", status
 * "current", a quoted description naming the property, index "ifIndex", a parent name of the form
 * device_<id>_self_information, the caller's oid and the caller's builder. The methods share no
 * state beyond the DefineObject field and need no call order. Each returns the builder it was
 * given, so a caller can keep passing it along.
 */
package com.syvora.emset.services.array;

import com.syvora.emset.services.array.object.DefineObject;

public class DeviceInfo {
	/**
	 * A single DefineObject is created with the instance and reused by every method here, so all
	 * calls on one DeviceInfo go through the same object.
	 */
	DefineObject defineOject = new DefineObject();

	/**
	 * id only feeds the parent name, and oid is passed through unchanged; str goes to
	 * setObjectType and is then returned as is, so what ends up in it depends on that call.
	 */
	public StringBuilder setCurrentVersion(int id, int oid, StringBuilder str) {
		String objectName = "current_version";
		// For id 4 the parent builder reads device_4_self_information, and the description becomes
		// "This is the property current_version of device." including the surrounding double
		// quotes, because the literal starts and ends with an escaped quote.
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}

	/**
	 * Differs from setCurrentVersion only in the object name emsfp_version; the parent name and
	 * clause values are identical.
	 */
	public StringBuilder setEmsfpVersion(int id, int oid, StringBuilder str) {
		String objectName = "emsfp_version";
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}

	/**
	 * Object name fpga_version; fresh StringBuilders are made for the name and the parent on each
	 * call, so nothing carries over between calls.
	 */
	public StringBuilder setFpgaVersion(int id, int oid, StringBuilder str) {
		String objectName = "fpga_version";
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}

	/**
	 * Object name type; with id 0 the parent is device_0_self_information, since id is appended as
	 * a plain decimal int, with a minus sign if negative.
	 */
	public StringBuilder setType(int id, int oid, StringBuilder str) {
		String objectName = "type";
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}

	/**
	 * First of four FPGA slot entries, fpga_slot_00 to fpga_slot_03; the slot number appears only
	 * in the object name, so for a given id all four sit under the same parent.
	 */
	public StringBuilder setFpgaSlot00(int id, int oid, StringBuilder str) {
		String objectName = "fpga_slot_00";
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}

	public StringBuilder setFpgaSlot01(int id, int oid, StringBuilder str) {
		String objectName = "fpga_slot_01";
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}

	public StringBuilder setFpgaSlot02(int id, int oid, StringBuilder str) {
		String objectName = "fpga_slot_02";
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}

	public StringBuilder setFpgaSlot03(int id, int oid, StringBuilder str) {
		String objectName = "fpga_slot_03";
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}

	/**
	 * Object name hw_version; like every method in this class it is read-only, unlike most entries
	 * in DeviceRefCLK, which are read-write.
	 */
	public StringBuilder setHWVersion(int id, int oid, StringBuilder str) {
		String objectName = "hw_version";
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}

	public StringBuilder setAsicVersion(int id, int oid, StringBuilder str) {
		String objectName = "asic_version";
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}

	/**
	 * Object name sw_sha1; it is still declared as OCTET STRING, with the same description
	 * pattern.
	 */
	public StringBuilder setSWSHA1(int id, int oid, StringBuilder str) {
		String objectName = "sw_sha1";
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}

	/**
	 * First of four ASIC slot entries, asic_slot_00 to asic_slot_03, matching the FPGA slot
	 * methods with only the name prefix changed.
	 */
	public StringBuilder setAsicSlot00(int id, int oid, StringBuilder str) {
		String objectName = "asic_slot_00";
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}

	public StringBuilder setAsicSlot01(int id, int oid, StringBuilder str) {
		String objectName = "asic_slot_01";
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}

	public StringBuilder setAsicSlot02(int id, int oid, StringBuilder str) {
		String objectName = "asic_slot_02";
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}

	public StringBuilder setAsicSlot03(int id, int oid, StringBuilder str) {
		String objectName = "asic_slot_03";
		defineOject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("information"),
				oid, str);
		return str;
	}
}
