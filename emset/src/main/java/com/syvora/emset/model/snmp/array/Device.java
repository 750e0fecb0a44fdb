/*
 * Describes device-level SNMP objects by passing DefineObject.setObjectType an object name, OCTET
 * STRING syntax, read-only access, current status, a quoted description, ifIndex and a parent
 * named device_<id>_self_<root>. Every method builds its own name and parent builders, so calls
 * share nothing but the one DefineObject. Each returns the result builder it received, so a caller
 * can pass it on to the next call. Object names are fixed per method, and only id, root and oid
 * vary.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class Device {

	/**
	 * One DefineObject per instance, reused by every method here and never reassigned.
	 */
	DefineObject defineObject = new DefineObject();

	/**
	 * Object "id"; for id 3 and root "r" the parent is "device_3_self_r".
	 */
	public StringBuilder setID(int id, String root, int oid,
			StringBuilder result) {

		defineObject.setObjectType(new StringBuilder().append("id"),
				"OCTET STRING", "read-only", "current",
				"\"This is the property id of device.\"", "ifIndex",
				new StringBuilder().append("device").append("_").append(id)
						.append("_").append("self").append("_").append(root),
				oid, result);

		return result;
	}

	/**
	 * Object "lldp_location"; a null root is appended as the text "null", giving e.g.
	 * "device_3_self_null".
	 */
	public StringBuilder setLLDPLocation(int id, String root, int oid,
			StringBuilder result) {
		defineObject
				.setObjectType(new StringBuilder().append("lldp_location"),
						"OCTET STRING", "read-only", "current",
						"\"This is the property lldp_location of device.\"",
						"ifIndex",
						new StringBuilder().append("device").append("_")
								.append(id).append("_").append("self")
								.append("_").append(root), oid, result);

		return result;
	}

	/**
	 * Object "staticLocation", in camel case while most neighbouring names use snake case; the
	 * parent follows the same device_<id>_self_<root> form.
	 */
	public StringBuilder seStaticLocation(int id, String root, int oid,
			StringBuilder result) {
		defineObject
				.setObjectType(
						new StringBuilder().append("staticLocation"),
						"OCTET STRING",
						"read-only",
						"current",
						"\"This is the property staticLocation of device.\"",
						"ifIndex", new StringBuilder().append("device")
								.append("_").append(id).append("_")
								.append("self").append("_").append(root), oid,
						result);

		return result;
	}

	/**
	 * Object "locationEntry"; id is appended in decimal, so a negative id gives e.g.
	 * "device_-1_self_r".
	 */
	public StringBuilder setLocationEntry(int id, String root, int oid,
			StringBuilder result) {
		defineObject
				.setObjectType(new StringBuilder().append("locationEntry"),
						"OCTET STRING", "read-only", "current",
						"\"This is the property locationEntry of device.\"",
						"ifIndex",
						new StringBuilder().append("device").append("_")
								.append(id).append("_").append("self")
								.append("_").append(root), oid, result);

		return result;
	}

	/**
	 * Object "lldpInterface", read-only like every object in this class.
	 */
	public StringBuilder setLLDPInterface(int id, String root, int oid,
			StringBuilder result) {
		defineObject
				.setObjectType(new StringBuilder().append("lldpInterface"),
						"OCTET STRING", "read-only", "current",
						"\"This is the property lldpInterface of device.\"",
						"ifIndex",
						new StringBuilder().append("device").append("_")
								.append(id).append("_").append("self")
								.append("_").append(root), oid, result);

		return result;
	}

	/**
	 * Object "mdns_enable"; oid is forwarded to DefineObject as given, and this class assigns no
	 * numbers itself.
	 */
	public StringBuilder setMDNSEnable(int id, String root, int oid, StringBuilder result) {
		 defineObject
				.setObjectType(new StringBuilder().append("mdns_enable"),
						"OCTET STRING", "read-only",
						"current",
						"\"This is the property mdns_enable of device.\"",
						"ifIndex",
						new StringBuilder().append("device").append("_").append(id)
								.append("_").append("self").append("_").append(root),
						oid, result);

		return result;
	}

	/**
	 * Object "ember_server_port", declared with OCTET STRING syntax like the others, not with an
	 * integer type.
	 */
	public StringBuilder setEmberServerPort(int id, String root, int oid,
			StringBuilder result) {
		defineObject
				.setObjectType(
						new StringBuilder().append("ember_server_port"),
						"OCTET STRING",
						"read-only",
						"current",
						"\"This is the property ember_server_port of device.\"",
						"ifIndex", new StringBuilder().append("device")
								.append("_").append(id).append("_")
								.append("self").append("_").append(root), oid,
						result);

		return result;
	}

	/**
	 * Object "processingMode"; it uses the same parent form and the same fixed syntax, access and
	 * status as the rest.
	 */
	public StringBuilder setProcessingMode(int id, String root, int oid,
			StringBuilder result) {
		defineObject.setObjectType(
				new StringBuilder().append("processingMode"), "OCTET STRING",
				"read-only", "current",
				"\"This is the property processing_mode of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id)
						.append("_").append("self").append("_").append(root),
				oid, result);

		return result;
	}

	/**
	 * Object "tags", with description text that refers to an array; id 0 and root "r" give the
	 * parent "device_0_self_r".
	 */
	public StringBuilder setTags(int id, String root, int oid, StringBuilder result) {
		defineObject.setObjectType(
				new StringBuilder().append("tags"), "OCTET STRING",
				"read-only", "current",
				"\"This is the tags of array.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id)
						.append("_").append("self").append("_").append(root),
				oid, result);

		return result;
	}

	/**
	 * Object "last_update"; callers find it in the output under that name, not under the method's
	 * name.
	 */
	public StringBuilder setLastUptime(int id, String root, int oid,
			StringBuilder result) {
		defineObject
				.setObjectType(new StringBuilder().append("last_update"),
						"OCTET STRING", "read-only", "current",
						"\"This is the property last_update of device.\"",
						"ifIndex",
						new StringBuilder().append("device").append("_")
								.append(id).append("_").append("self")
								.append("_").append(root), oid, result);

		return result;
	}
}
