/*
 * Appends object definitions for API-level properties by calling DefineObject.setObjectType with a
 * fixed name, OCTET STRING, read-only, current, a description and ifIndex, plus an index string
 * built from the arguments and the caller's OID; the caller's StringBuilder is handed on and
 * returned.
 */
package com.syvora.emset.services.array;

import com.syvora.emset.services.array.object.DefineObject;

public class APIInfor 
{
	DefineObject defineObject = new DefineObject();
	
	public StringBuilder setAPIVersionNumber(int id, int flowCount, String indexID_NewArray, String typeOfObject, String arrayName, int OID, StringBuilder sb)
	{ 
		defineObject.setObjectType(new StringBuilder("api_version_number"), "OCTET STRING", "read-only", "current", "\"This is the property api_version_number of device.\"", "ifIndex", new StringBuilder(indexID_NewArray+"_"+id+"_"+typeOfObject+"_"+flowCount+"_"+arrayName), OID, sb);
		return sb;
	}
	//setEnableFlow
	public StringBuilder setEnableFlow(int id, int flowCount, String indexID_NewArray, String typeOfObject, String arrayName, int OID, StringBuilder sb)
	{ 
		defineObject.setObjectType(new StringBuilder("enable_flow"), "OCTET STRING", "read-only", "current", "\"This is the property enable_flow of device.\"", "ifIndex", new StringBuilder(indexID_NewArray+"_"+id+"_"+typeOfObject+"_"+flowCount+"_"+arrayName), OID, sb);
		return sb;
	}
	/**
	 * Without flowCount the index drops that segment: indexID_NewArray "arr", id 3, typeOfObject
	 * "api" and arrayName "x" give arr_3_api_x here, versus arr_3_api_2_x from the other overload
	 * with flowCount 2.
	 */
	public StringBuilder setAPIVersionNumber(int id, String indexID_NewArray, String typeOfObject, String arrayName, int OID, StringBuilder sb)
	{ 
		defineObject.setObjectType(new StringBuilder("api_version_number"), "OCTET STRING", "read-only", "current", "\"This is the property api_version_number of device.\"", "ifIndex", new StringBuilder(indexID_NewArray+"_"+id+"_"+typeOfObject+"_"+arrayName), OID, sb);
		return sb;
	}
}
