/*
 * Describes SNMP objects for the properties of one source on a device, each parented under
 * device_<id>_<root>_<sourceID> with no "self" segment, so the sourceID string tells one source's
 * objects apart from another's. Each method builds fresh name and parent builders and passes them,
 * with OCTET STRING syntax, current status, a quoted description and ifIndex, to the shared
 * DefineObject. It then returns the result builder it was given. Access is read-only except for
 * jumbo_frame, label, name, tags and enable, which are read-write.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceFlow {
	/**
	 * A single DefineObject shared by every method of an instance.
	 */
	DefineObject defineObject = new DefineObject();
	/**
	 * Object "version"; for id 2, root "flows" and sourceID "s1" the parent is
	 * "device_2_flows_s1".
	 */
	public StringBuilder setVersion(int id, String sourceID, String root,int oid, StringBuilder result) {
		 defineObject.setObjectType(
				new StringBuilder().append("version"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property version of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	
	/**
	 * Object "id", the same name that Device.setID uses, but this parent has no self segment, so
	 * the two differ by parent name.
	 */
	public StringBuilder setID(int id, String sourceID, String root,int oid, StringBuilder result) {
		 defineObject.setObjectType(
				new StringBuilder().append("id"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property id of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "source_id"; the sourceID parameter feeds only the parent name, never the object
	 * name.
	 */
	public StringBuilder setSourceID(int id, String sourceID, String root, int oid, StringBuilder result) {
		 defineObject.setObjectType(
				new StringBuilder().append("source_id"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property source_id of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "type"; an empty sourceID leaves a trailing underscore, e.g. "device_2_flows_".
	 */
	public StringBuilder setType(int id, String sourceID, String root, int oid, StringBuilder result) {
		 defineObject.setObjectType(
				new StringBuilder().append("type"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property type of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "jumbo_frame", one of the five read-write objects here; its other arguments match
	 * those of the read-only methods.
	 */
	public StringBuilder setJumboFrame(int id, String sourceID, String root, int oid, StringBuilder result) {
		 defineObject.setObjectType(
				new StringBuilder().append("jumbo_frame"),
				"OCTET STRING",
				"read-write",
				"current",
				"\"This is the property jumbo_frame of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "format_code_valid", read-only here, while DeviceFlowFormat defines the same name as
	 * read-write under a parent ending in _format.
	 */
	public StringBuilder setFormatCodeValid(int id, String sourceID, String root, int oid, StringBuilder result) {
		 defineObject.setObjectType(
				new StringBuilder().append("format_code_valid"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property format_code_valid of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "format_code_t_scan"; like the other format_code_* methods in this class it is
	 * read-only and uses the per-source parent.
	 */
	public StringBuilder setFormatCodeTScan(int id, String sourceID, String root, int oid, StringBuilder result) {
		 defineObject.setObjectType(
				new StringBuilder().append("format_code_t_scan"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property format_code_t_scan of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "format_code_p_scan"; a null sourceID is appended as "null", e.g.
	 * "device_2_flows_null".
	 */
	public StringBuilder setFormatCodePScan(int id, String sourceID, String root, int oid, StringBuilder result) {
		 defineObject.setObjectType(
				new StringBuilder().append("format_code_p_scan"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property format_code_p_scan of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "format_code_format"; apart from the object name, the description is the only
	 * argument that varies between methods.
	 */
	public StringBuilder setFormatCodeFormat(int id, String sourceID, String root, int oid, StringBuilder result) {
		 defineObject.setObjectType(
				new StringBuilder().append("format_code_format"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property format_code_format of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "format_code_mode"; id is appended as decimal text, so id 10 gives
	 * "device_10_flows_s1".
	 */
	public StringBuilder setFormatCodeMode(int id, String sourceID, String root, int oid, StringBuilder result) {
		 defineObject.setObjectType(
				new StringBuilder().append("format_code_mode"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property format_code_mode of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "format_code_rate"; oid is passed on unchanged and is not checked here for range or
	 * duplicates.
	 */
	public StringBuilder setFormatCodeRate(int id, String sourceID, String root, int oid, StringBuilder result) {
		 defineObject.setObjectType(
				new StringBuilder().append("format_code_rate"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property format_code_rate of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "format_code_sampling", the last of the read-only format_code_* group in this class.
	 */
	public StringBuilder setFormatCodeSampling(int id, String sourceID, String root, int oid, StringBuilder result) {
		 defineObject.setObjectType(
				new StringBuilder().append("format_code_sampling"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property format_code_sampling of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "srcName", in camel case while most names here use underscores.
	 */
	public StringBuilder setSRCName(int id, String sourceID, String root, int oid, StringBuilder result) {
		defineObject.setObjectType(
				new StringBuilder().append("srcName"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property srcName of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "sdp", registered under the same per-source parent as srcName, so both belong to the
	 * same sourceID.
	 */
	public StringBuilder setSDP(int id, String sourceID, String root, int oid, StringBuilder result) {
		defineObject.setObjectType(
				new StringBuilder().append("sdp"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property srcName of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "is_primary"; it has a flag-like name but OCTET STRING syntax, like every object in
	 * this class.
	 */
	public StringBuilder setisPrimary(int id, String sourceID, String root, int oid, StringBuilder result) {
		defineObject.setObjectType(
				new StringBuilder().append("is_primary"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property is_primary of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "channel"; for id 4, root "r" and sourceID "x" the parent is "device_4_r_x".
	 */
	public StringBuilder setChannel(int id, String sourceID, String root, int oid, StringBuilder result) {
		defineObject.setObjectType(
				new StringBuilder().append("channel"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property channel of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "device_id"; the int id already appears in the parent, e.g. "device_4_r_x", alongside
	 * this object.
	 */
	public StringBuilder setDeviceID(int id, String sourceID, String root,
			int oid, StringBuilder result) {
		defineObject.setObjectType(
				new StringBuilder().append("device_id"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property label_id of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
	/**
	 * Object "label", read-write; it shares its parent with every other object built for the same
	 * id, root and sourceID.
	 */
	public StringBuilder setLabel(int id, String sourceID, String root, int oid, StringBuilder result) {
		defineObject.setObjectType(
				new StringBuilder().append("label"),
				"OCTET STRING",
				"read-write",
				"current",
				"\"This is the property label of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}

	/**
	 * Object "name", read-write, passed the description text "This is the name of array.".
	 */
	public StringBuilder setName(int id, String sourceID, String root, int oid, StringBuilder result) {
		 defineObject.setObjectType(
					new StringBuilder().append("name"),
					"OCTET STRING",
					"read-write",
					"current",
					"\"This is the name of array.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root)
					.append("_").append(sourceID),
					oid, result);

		return result;
	}
	
	/**
	 * Object "tags"; unlike Device.setTags it is read-write and parented per source, not under
	 * device_<id>_self_<root>.
	 */
	public StringBuilder settTags(int id, String sourceID, String root, int oid,
			StringBuilder result) {
		 defineObject.setObjectType(
					new StringBuilder().append("tags"),
					"OCTET STRING",
					"read-write",
					"current",
					"\"This is the tags of array.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root)
					.append("_").append(sourceID),
					oid, result);

		return result;
	}
	
	/**
	 * Object "enable", the last read-write object; it returns result so a caller can add the next
	 * definition to the same builder.
	 */
	public StringBuilder setEnable(int id, String sourceID, String root,
			int oid, StringBuilder result) {
		defineObject.setObjectType(
				new StringBuilder().append("enable"),
				"OCTET STRING",
				"read-write",
				"current",
				"\"This is the property enable of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root)
				.append("_").append(sourceID),
				oid, result);

		return result;
	}
	
}
