/*
 * Passes one device-level object to a per-instance DefineObject, using the caller's objectIndex as
 * the object name and the path device_<id>_<rootTree>_<objectTree> as its tag, together with fixed
 * attribute strings, and returns the caller's own builder.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagEngine {

	DefineObject defineObject = new DefineObject();
	
	public StringBuilder setEngine(
			int id,
			String rootTree,
			String objectTree,
			String objectIndex,
			int gate, StringBuilder stringBuilder ){
		
		
		defineObject.setObjectType(
				new StringBuilder().append(objectIndex),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property engine of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_")
						.append(id)
						.append("_")
						.append(rootTree)
						.append("_").append(objectTree),							
				gate,
				stringBuilder);
		return stringBuilder;		
		
	}
	
	

}
