package com.syvora.emset.services.array;

import com.syvora.emset.services.array.object.DefineObject;

public class DeviceSDIOutputChannels {
	DefineObject defineObject = new DefineObject();

	/**
	 * A line offset property of an SDI output: the parent is device_<id>_<root>_<name>_<title>,
	 * e.g. device_1_sdi_output_<id>_line_offset.
	 */
	public StringBuilder setObjectLineOffset(int id, String objectName, String des, String root, String name,
			String title, int oid, StringBuilder str) {
		defineObject.setObjectType(new StringBuilder().append(objectName), "OCTET STRING", "read-only", "current",
				des, "ifIndex",
				new StringBuilder().append("device").append("_").append(id).append("_").append(root).append("_")
						.append(name).append("_").append(title),
				oid, str);
		return str;
	}

	/**
	 * An output property of an SDI output, under device_<id>_<root>_<name>_<title> as for line offset.
	 */
	public StringBuilder setObjectLineOutput(int id, String objectName, String des, String root, String name,
			String title, int oid, StringBuilder str) {
		return setObjectLineOffset(id, objectName, des, root, name, title, oid, str);
	}
}
