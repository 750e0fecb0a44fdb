/*
 * Passes one named debug property per call to a single DefineObject, with a caller-chosen name and
 * access string. The property is tagged <root>_<id>_<deBug>_<number>_<subDeBug>, and the caller's
 * builder is returned.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagFlowDebug {
	

	DefineObject defineObject = new DefineObject();
	
	public StringBuilder setDeBug(
            int id,
            String name,
            int number,
            String root,
            String deBug,
            String  subDeBug,
            String permission,
            int ifIndex, StringBuilder sb
            )
	{
		 // Path example: root "dbg", id 1, deBug "rx", number 4, subDeBug "q" gives
		 // "dbg_1_rx_4_q". The description is built by string concatenation around name, and
		 // ifIndex fills the slot that the other classes call gate.
		 defineObject.setObjectType(
	                new StringBuilder().append(name),
	                "OCTET STRING",
	                permission,
	                "current",
	                "\"This is the property " + name + " of device.\"",
	                "ifIndex",
	                new StringBuilder().append(root).append("_")
	                    .append(id).append("_").append(deBug)
	                    .append("_")
	                    .append(number).append("_").append(subDeBug),
	                ifIndex,
	                sb);
		 
		 return sb;
	}
	 

}
