/*
 * Builds SNMP object-type entries for device properties (version, label, id, device id, senders,
 * receivers, node id, flow id) by passing each entry's pieces, together with the caller's
 * StringBuilder, to one shared DefineObject. Every call passes the same syntax, access, status and
 * index-clause strings, a property name, a parent name of the form
 * device_<deviceID>_<rootName>_<sourceID> and the caller's index. Each method then returns the
 * builder it was given, so calls can be chained onto one listing. Most branching methods come in
 * pairs split by sourceID type: the int versions test rootName against devices, receiver and
 * source (setFlowID checks only the first two), and the String versions test it against sdi_audio
 * and sdi_output. A match usually puts rootName in front of the property name.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

/**
 * There is no constructor and no state besides the field below, and every varying value arrives as
 * an argument, so one instance can serve many devices.
 */
public class DeviceSDIAudio {
	
	/**
	 * There is one DefineObject per instance, shared by every method here, so each call's entry
	 * goes through the same object in the order the calls are made.
	 */
	DefineObject defineObject = new DefineObject();
	
	/*
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/* Creating Object table for device version */
	public StringBuilder setVersion(int deviceID, int sourceID, String rootName, int index, StringBuilder listItems) {
		
		 // rootName must not be null, because equals is called on it and would throw
		 // NullPointerException. For example, setVersion(3, 7, "receiver", 2, sb) takes this
		 // branch, giving the name receiver_version and the parent device_3_receiver_7.
		 if (rootName.equals("devices") || rootName.equals("receiver") || rootName.equals("source")) {
			defineObject.setObjectType(
					new StringBuilder().append(rootName).append("_").append("version"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property version of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		} else {
			// Any other root, such as "outputs", gets the bare name version and the parent
			// device_3_outputs_7. Entries for two unlisted roots therefore share a name and differ
			// only in their parent string.
			defineObject.setObjectType(
					new StringBuilder().append("version"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property version of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		}
		
		// The returned reference is listItems itself, so whatever setObjectType put into it is
		// already visible to the caller through the argument they passed.
		return listItems;
	}
	
	/**
	 * In this overload sourceID is appended as text exactly as given. setVersion(3, "1",
	 * "sdi_audio", 4, sb) yields the parent device_3_sdi_audio_1, and a null sourceID appends the
	 * word null.
	 */
	public StringBuilder setVersion(int deviceID, String sourceID, String rootName, int index, StringBuilder listItems) {
		
		 // devices, receiver and source do not match here, so those roots take the else branch and
		 // get the unprefixed name when called through this overload.
		 if (rootName.equals("sdi_audio") || rootName.equals("sdi_output")) {
			defineObject.setObjectType(
					new StringBuilder().append(rootName).append("_").append("version"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property version of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		} else {
			defineObject.setObjectType(
					new StringBuilder().append("version"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property version of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		}
		
		return listItems;
	}
	
	/*
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/* Creating Object table for device label */
	public StringBuilder setLabel(int deviceID, int sourceID, String rootName, int index, StringBuilder listItems) {
		
		 // Routing is the same as in setVersion, with label as the suffix; for example, the root
		 // source gives source_label.
		 if (rootName.equals("devices") || rootName.equals("receiver") || rootName.equals("source")) {
			defineObject.setObjectType(
					new StringBuilder().append(rootName).append("_").append("label"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property label of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		} else {
			defineObject.setObjectType(
					new StringBuilder().append("label"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property label of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		}
		
		return listItems;
	}
	
	/**
	 * The split is the same as in the String setVersion: sdi_output gives sdi_output_label, and
	 * any other root gives just label.
	 */
	public StringBuilder setLabel(int deviceID, String sourceID, String rootName, int index, StringBuilder listItems) {
		
		 if (rootName.equals("sdi_audio") || rootName.equals("sdi_output")) {
			defineObject.setObjectType(
					new StringBuilder().append(rootName).append("_").append("label"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property label of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		} else {
			defineObject.setObjectType(
					new StringBuilder().append("label"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property label of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		}
		
		return listItems;
	}
	
	/*
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/* Creating Object table for device id */
	public StringBuilder setID(int deviceID, int sourceID, String rootName, int index, StringBuilder listItems) {
		
		 // Unlike version and label, a matching root here does not put rootName into the name.
		 if (rootName.equals("devices") || rootName.equals("receiver") || rootName.equals("source")) {
			// All three matching roots get the fixed name emset_id, so devices, receiver and
			// source entries are told apart only by their parent string.
			defineObject.setObjectType(
					new StringBuilder().append("emset_").append("id"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property id of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		} else {
			defineObject.setObjectType(
					new StringBuilder().append("id"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property id of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		}
		
		return listItems;
	}
	
	public StringBuilder setID(int deviceID, String sourceID, String rootName, int index, StringBuilder listItems) {
		
		 // This String overload does prefix the name, so sdi_audio gives sdi_audio_id.
		 if (rootName.equals("sdi_audio") || rootName.equals("sdi_output")) {
			defineObject.setObjectType(
					new StringBuilder().append(rootName).append("_").append("id"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property id of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		} else {
			defineObject.setObjectType(
					new StringBuilder().append("id"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property id of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		}
		
		return listItems;
	}
	
	/*
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/* Creating Object table for device device id */
	public StringBuilder setDeviceID(int deviceID, int sourceID, String rootName, int index, StringBuilder listItems) {
		
		// The int overload has no rootName check, so the name is always device_id whatever the
		// root.
		defineObject.setObjectType(
					new StringBuilder().append("device_id"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property label_id of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		return listItems;
	}
	
	public StringBuilder setDeviceID(int deviceID, String sourceID, String rootName, int index, StringBuilder listItems) {
		
		 // Only this String overload prefixes device_id, as in sdi_output_device_id; other roots
		 // get device_id unchanged.
		 if (rootName.equals("sdi_audio") || rootName.equals("sdi_output")) {
			defineObject.setObjectType(
					new StringBuilder().append(rootName).append("_").append("device_id"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property label_id of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		} else {
			defineObject.setObjectType(
					new StringBuilder().append("device_id"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property label_id of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		}
		
		return listItems;
	}
	
	/*
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/* Creating Object table for device senders */
	public StringBuilder setSenders(int deviceID, int sourceID, String rootName, int index, StringBuilder listItems) {
		
		// The name is always senders, and rootName appears only in the parent string; for example,
		// device 2 with root devices and source 0 gives device_2_devices_0.
		defineObject.setObjectType(
					new StringBuilder().append("senders"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property senders of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		
		return listItems;
	}
	
	/*
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/* Creating Object table for device receivers */
	public StringBuilder setReceivers(int deviceID, int sourceID, String rootName, int index, StringBuilder listItems) {
		
		// Like setSenders, this makes a single unconditional entry, named receivers.
		defineObject.setObjectType(
					new StringBuilder().append("receivers"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property receivers of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		
		return listItems;
	}
	
	/*
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/* Creating Object table for device node id */
	public StringBuilder setNodeID(int deviceID, int sourceID, String rootName, int index, StringBuilder listItems) {
		
		// This makes a single unconditional entry named node_id, and it has no String overload.
		defineObject.setObjectType(
					new StringBuilder().append("node_id"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property node_id of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		
		return listItems;
	}
	
	/*
	 *O - Object Identifier
	 *S - Syntax
	 *A - Access
	 *S - Status
	 *H - How the Device Represent Object
	 *D - Description
	 */ 
	/* Creating Object table for device flow id */
	public StringBuilder setFlowID(int deviceID, int sourceID, String rootName, int index, StringBuilder listItems) {
		
		 // source is not in this check, so a source root falls to the else branch and gets plain
		 // flow_id, while devices gives devices_flow_id and receiver gives receiver_flow_id.
		 if (rootName.equals("devices") || rootName.equals("receiver")) {
			defineObject.setObjectType(
					new StringBuilder().append(rootName).append("_").append("flow_id"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property flow_id of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		} else {
			defineObject.setObjectType(
					new StringBuilder().append("flow_id"), 
					"OCTET STRING", 
					"read-only", 
					"current", 
					"\"This is the property flow_id of device.\"", 
					"ifIndex", 
					new StringBuilder().append("device").append("_").append(deviceID).append("_").append(rootName).append("_").append(sourceID),
					index,
					listItems);
		}
		
		return listItems;
	}
}
