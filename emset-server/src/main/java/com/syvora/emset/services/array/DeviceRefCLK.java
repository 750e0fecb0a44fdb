/*
 * Defines the entries for a device's reference clock settings through a shared DefineObject, one
 * method per property. Every call passes syntax "OCTET STRING", status "current" and index
 * "ifIndex"; status and server_mode are read-only, and all the others are read-write. Six methods
 * take a version string and choose the parent name from it: "v1" gives device_<id>_<root>, and
 * anything else gives device_<id>_self_diag_<root>. The rest take no version and always use the
 * self_diag form, except setObjectTypeCounters, which joins two roots. Each method returns the
 * builder it was handed, and no call order is required.
 */
package com.syvora.emset.services.array;

import com.syvora.emset.services.array.object.DefineObject;

public class DeviceRefCLK {
	/**
	 * Shared by every method, so all entries from one DeviceRefCLK go through the same
	 * DefineObject instance.
	 */
	DefineObject defineObject = new DefineObject();

	/**
	 * equals is called on version itself, so a null version throws NullPointerException before
	 * anything is defined; the match is exact and case-sensitive.
	 */
	public StringBuilder setStatus(int id, String version, String root, int oid, StringBuilder str) {
		String objectName = "status";
		// With id 5 and root "refclk", "v1" yields the parent device_5_refclk; a value such as
		// "v2" or "V1" falls to the else branch and yields device_5_self_diag_refclk.
		if (version.equals("v1")) {
			defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
					"\"This is the property " + objectName + " of device.\"", "ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root),
					oid, str);
		} else {
			defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
					"\"This is the property " + objectName + " of device.\"", "ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append("self")
							.append("_").append("diag").append("_").append(root),
					oid, str);
		}
		return str;
	}

	/**
	 * Same version split and read-only access as setStatus, with object name server_mode.
	 */
	public StringBuilder setServerMode(int id, String version, String root, int oid, StringBuilder str) {

		String objectName = "server_mode";
		if (version.equals("v1")) {
			defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
					"\"This is the property " + objectName + " of device.\"", "ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_")
							.append(root),
					oid, str);
		} else {
			defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
					"\"This is the property " + objectName + " of device.\"", "ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append("self")
							.append("_").append("diag").append("_").append(root),
					oid, str);
		}
		return str;
	}

	/**
	 * From here on the entries are declared read-write; mode keeps the split between the v1 parent
	 * and the self_diag parent.
	 */
	public StringBuilder setMode(int id, String version, String root, int oid, StringBuilder str) {
		String objectName = "mode";
		if (version.equals("v1")) {
			defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
					"\"This is the property " + objectName + " of device.\"", "ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root),
					oid, str);
		} else {
			defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
					"\"This is the property " + objectName + " of device.\"", "ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append("self")
							.append("_").append("diag").append("_").append(root),
					oid, str);
		}
		return str;
	}

	/**
	 * manual_ctrl matches setMode except for its name; the two branches differ only in the parent
	 * builder, so any change to the clause values has to be made in both.
	 */
	public StringBuilder setManualCTRL(int id, String version, String root, int oid, StringBuilder str) {
		String objectName = "manual_ctrl";
		if (version.equals("v1")) {
			defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
					"\"This is the property " + objectName + " of device.\"", "ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root),
					oid, str);
		} else {
			defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
					"\"This is the property " + objectName + " of device.\"", "ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append("self")
							.append("_").append("diag").append("_").append(root),
					oid, str);
		}
		return str;
	}

	/**
	 * selected_uuid and uuid below use the same split; because the object name is a separate
	 * argument, both can share a parent for the same id and root.
	 */
	public StringBuilder setSelectedUUID(int id, String version, String root, int oid, StringBuilder str) {
		String objectName = "selected_uuid";
		if (version.equals("v1")) {
			defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
					"\"This is the property " + objectName + " of device.\"", "ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root),
					oid, str);
		} else {
			defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
					"\"This is the property " + objectName + " of device.\"", "ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append("self")
							.append("_").append("diag").append("_").append(root),
					oid, str);
		}
		return str;
	}

	public StringBuilder setUUID(int id, String version, String root, int oid, StringBuilder str) {
		String objectName = "uuid";
		if (version.equals("v1")) {
			defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
					"\"This is the property " + objectName + " of device.\"", "ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root),
					oid, str);
		} else {
			defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
					"\"This is the property " + objectName + " of device.\"", "ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append("self")
							.append("_").append("diag").append("_").append(root),
					oid, str);
		}
		return str;
	}

	/**
	 * No version argument: the 48 kHz and 90 kHz entries always use the self_diag parent. The
	 * object name is ctl_khz48 while the description names 48khz_ctl, so here the two strings are
	 * not built from one variable as in the versioned methods.
	 */
	public StringBuilder setKHZCTL48(int id, String root, int oid, StringBuilder str) {
		String objectName = "ctl_khz48";
		defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
				"\"This is the property " + "48khz_ctl" + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("diag").append("_").append(root),
				oid, str);
		return str;
	}

	/**
	 * Object name status_48khz, with a description naming 48khz_status; declared read-write like
	 * the other clock entries.
	 */
	public StringBuilder setKHZSTATUS48(int id, String root, int oid, StringBuilder str) {
		String objectName = "status_48khz";
		defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
				"\"This is the property " + "48khz_status" + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("diag").append("_").append(root),
				oid, str);
		return str;
	}

	public StringBuilder setKHZFLOW48(int id, String root, int oid, StringBuilder str) {
		String objectName = "flow_48khz";
		defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
				"\"This is the property " + "48khz_flow" + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("diag").append("_").append(root),
				oid, str);
		return str;
	}

	/**
	 * The 90 kHz counterparts of the three 48 kHz methods, named ctl_90khz, status_90khz and
	 * flow_90khz, with descriptions using the 90khz_ prefix form.
	 */
	public StringBuilder setKHZCTL90(int id, String root, int oid, StringBuilder str) {
		String objectName = "ctl_90khz";
		defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
				"\"This is the property " + "90khz_ctl" + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("diag").append("_").append(root),
				oid, str);
		return str;
	}

	public StringBuilder setKHZSTATUS90(int id, String root, int oid, StringBuilder str) {
		String objectName = "status_90khz";
		defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
				"\"This is the property " + "90khz_status" + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("diag").append("_").append(root),
				oid, str);
		return str;
	}

	public StringBuilder setKHZFLOW90(int id, String root, int oid, StringBuilder str) {
		String objectName = "flow_90khz";
		defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
				"\"This is the property " + "90khz_flow" + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("diag").append("_").append(root),
				oid, str);
		return str;
	}

	/**
	 * Unversioned and read-write; with id 1 and root "ptp" the parent is device_1_self_diag_ptp.
	 */
	public StringBuilder setDelayReqDestination(int id, String root, int oid, StringBuilder str) {
		String objectName = "delay_req_destination";
		defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("diag").append("_").append(root),
				oid, str);
		return str;
	}

	/**
	 * Same form as setDelayReqDestination, with object name refclk_master_ip.
	 */
	public StringBuilder setRefclkMasterIP(int id, String root, int oid, StringBuilder str) {
		String objectName = "refclk_master_ip";
		defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
				"\"This is the property " + objectName + " of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append("self")
						.append("_").append("diag").append("_").append(root),
				oid, str);
		return str;
	}

	/**
	 * Name and description come from the caller, and des is passed as given, so unlike the fixed
	 * methods it is not wrapped in quotes here. The parent joins two roots: id 3, root1 "a" and
	 * root2 "b" give device_3_a_b.
	 */
	public StringBuilder setObjectTypeCounters(int id, String objectName, String des, String root1, String root2,
			int oid, StringBuilder str) {
		defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-write", "current",
				des, "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root1).append("_")
						.append(root2),
				oid, str);
		// Returned unchanged, so the caller can keep using the same builder for later definitions.
		return str;
	}
}
