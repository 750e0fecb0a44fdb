/*
 * Appends one clean-switch object definition through DefineObject and returns the caller's
 * StringBuilder.
 */
package com.syvora.emset.services.array;

import com.syvora.emset.services.array.object.DefineObject;

public class ClearnSwitch 
{
	DefineObject defineObject = new DefineObject();
	
	public StringBuilder setCleanSwitch(int id, String arrayName, String typeOfObject, String indexID_NewArray, int OID, StringBuilder sb)
	{ 
		// Unlike Device, the object name is the caller's arrayName, and the index is
		// device_<id>_<typeOfObject>_<indexID_NewArray>.
		defineObject.setObjectType(new StringBuilder(arrayName), "OCTET STRING", "read-only", "current", "\"This is the property clean_switch of device.\"", "ifIndex", new StringBuilder("device"+"_"+id+"_"+typeOfObject+"_"+indexID_NewArray), OID, sb);
		return sb;
	}
}
