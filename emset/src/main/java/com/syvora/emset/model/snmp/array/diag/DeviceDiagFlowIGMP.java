/*
 * Emits one object-type definition per property of an IGMP diagnostic flow by delegating to a
 * shared DefineObject helper. Each public method fixes a property label and a quoted description,
 * builds a qualified name from the caller's identifiers, and forwards these to setObjectType. The
 * syntax "OCTET STRING", the status "current" and the literal "ifIndex" are forwarded unchanged in
 * every call. The caller's StringBuilder is passed through and the same reference is returned, so
 * several methods can be called in turn on one builder. The group flag decides whether the array
 * position becomes part of the name.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagFlowIGMP {

	/**
	 * One helper per instance, reused by every method. The class holds no other state, so calls
	 * only share whatever this helper itself keeps.
	 */
	DefineObject defineObject = new DefineObject();
	
	/**
	 * When group is true, the name gets an extra segment from nbGroupInArray. When group is false,
	 * that argument is not used. Access is read-only on both branches.
	 */
	public StringBuilder setQueryCount(int induviduelId, boolean group, int nbGroupInArray, String nameOfType, String typeOfFlow, String name, int deviceId, StringBuilder builder){
		
		// The escaped quotes are part of the value, so the description reaches setObjectType
		// already wrapped in double quotes.
		String ifIndexStr = "\"This is the property query_count of device.\"";
		
		//flow
		if(group){
			
			// The name follows nameOfType_induviduelId_typeOfFlow_nbGroupInArray_name. For
			// example, "igmp", 3, "rx", 2, "q" gives "igmp_3_rx_2_q". A fresh StringBuilder is
			// made for the label and for the name on each call.
			defineObject.setObjectType(new StringBuilder().append("query_count"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(nbGroupInArray).append("_").append(name), deviceId, builder);			
			
		}else{
			
			// Same pattern without the array position: "igmp", 3, "rx", "q" gives "igmp_3_rx_q".
			defineObject.setObjectType(new StringBuilder().append("query_count"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(name), deviceId, builder);			
		}
		
		// Returns the very builder passed in, so the caller sees whatever setObjectType left in
		// it.
		return builder;
	}
	
	/**
	 * Same structure as setQueryCount; only the label "join_count" and its description differ.
	 */
	public StringBuilder setJoinCount(int induviduelId, boolean group, int nbGroupInArray, String nameOfType, String typeOfFlow, String name, int deviceId, StringBuilder builder){
		
		String ifIndexStr = "\"This is the property join_count of device.\"";
		
		//flow
		if(group){
			
			defineObject.setObjectType(new StringBuilder().append("join_count"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(nbGroupInArray).append("_").append(name), deviceId, builder);			
			
		}else{
			
			defineObject.setObjectType(new StringBuilder().append("join_count"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(name), deviceId, builder);			
		}
		
		return builder;
	}
	
	/**
	 * Label "join_received". The group flag again changes only the name, never the access.
	 */
	public StringBuilder setJoinReceived(int induviduelId, boolean group, int nbGroupInArray, String nameOfType, String typeOfFlow, String name, int deviceId, StringBuilder builder){
		
		String ifIndexStr = "\"This is the property join_received of device.\"";
		
		//flow
		if(group){
			
			defineObject.setObjectType(new StringBuilder().append("join_received"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(nbGroupInArray).append("_").append(name), deviceId, builder);			
			
		}else{
			
			defineObject.setObjectType(new StringBuilder().append("join_received"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(name), deviceId, builder);			
		}
		
		return builder;
	}
	/**
	 * Label "version". It is read-only whichever branch is taken.
	 */
	public StringBuilder setVersion(int induviduelId, boolean group, int nbGroupInArray, String nameOfType, String typeOfFlow, String name, int deviceId, StringBuilder builder){
		
		String ifIndexStr = "\"This is the property version of device.\"";
		
		//flow
		if(group){
			
			defineObject.setObjectType(new StringBuilder().append("version"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(nbGroupInArray).append("_").append(name), deviceId, builder);			
			
		}else{
			
			defineObject.setObjectType(new StringBuilder().append("version"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(name), deviceId, builder);			
		}
		
		return builder;
	}
	
	/**
	 * Label "querrier_address", spelled as written here. That spelling is part of the emitted
	 * label and description, so changing it changes the generated name.
	 */
	public StringBuilder setQuerrierAddress(int induviduelId, boolean group, int nbGroupInArray, String nameOfType, String typeOfFlow, String name, int deviceId, StringBuilder builder){
		
		String ifIndexStr = "\"This is the property querrier_address of device.\"";
		
		//flow
		if(group){
			
			defineObject.setObjectType(new StringBuilder().append("querrier_address"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(nbGroupInArray).append("_").append(name), deviceId, builder);			
			
		}else{
			
			defineObject.setObjectType(new StringBuilder().append("querrier_address"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(name), deviceId, builder);			
		}
		
		return builder;
	}
	
	/**
	 * Label "keep_alive_count". It is read-only on both branches.
	 */
	public StringBuilder setKeepAliveCount(int induviduelId, boolean group, int nbGroupInArray, String nameOfType, String typeOfFlow, String name, int deviceId, StringBuilder builder){
		
		String ifIndexStr = "\"This is the property keep_alive_count of device.\"";
		
		//flow
		if(group){
			
			defineObject.setObjectType(new StringBuilder().append("keep_alive_count"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(nbGroupInArray).append("_").append(name), deviceId, builder);			
			
		}else{
			
			defineObject.setObjectType(new StringBuilder().append("keep_alive_count"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(name), deviceId, builder);			
		}
		
		return builder;
	}
	
	/**
	 * Label "force_join". It uses the same name composition and read-only access on both branches.
	 */
	public StringBuilder setForceJoin(int induviduelId, boolean group, int nbGroupInArray, String nameOfType, String typeOfFlow, String name, int deviceId, StringBuilder builder){
		
		String ifIndexStr = "\"This is the property force_join of device.\"";
		
		//flow
		if(group){
			
			defineObject.setObjectType(new StringBuilder().append("force_join"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(nbGroupInArray).append("_").append(name), deviceId, builder);			
			
		}else{
			
			defineObject.setObjectType(new StringBuilder().append("force_join"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(name), deviceId, builder);			
		}
		
		return builder;
	}
	
	/**
	 * Unlike the methods above, access here depends on the branch: read-write for a grouped flow,
	 * read-only otherwise.
	 */
	public StringBuilder setIgmpEnable(int induviduelId, boolean group, int nbGroupInArray, String nameOfType, String typeOfFlow, String name, int deviceId, StringBuilder builder){
		
		String ifIndexStr = "\"This is the property igmp_enable of device.\"";
		
		//flow
		if(group){
			
			// In the grouped case the object is declared read-write and its name carries the array
			// position, e.g. "igmp_3_rx_2_q".
			defineObject.setObjectType(new StringBuilder().append("igmp_enable"),"OCTET STRING","read-write","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(nbGroupInArray).append("_").append(name), deviceId, builder);			
			
		}else{
			
			// In the non-grouped case it is declared read-only, so flipping the group flag changes
			// both the name and whether the object is writable.
			defineObject.setObjectType(new StringBuilder().append("igmp_enable"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(name), deviceId, builder);			
		}
		
		return builder;
	}
	
	/**
	 * Label "enable". It follows the same branch-dependent access as setIgmpEnable.
	 */
	public StringBuilder setEnable(int induviduelId, boolean group, int nbGroupInArray, String nameOfType, String typeOfFlow, String name, int deviceId, StringBuilder builder){
		
		String ifIndexStr = "\"This is the property enable of device.\"";
		
		//flow
		if(group){
			
			// Read-write only on this grouped branch.
			defineObject.setObjectType(new StringBuilder().append("enable"),"OCTET STRING","read-write","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(nbGroupInArray).append("_").append(name), deviceId, builder);			
			
		}else{
			
			// Read-only here, and the name omits nbGroupInArray.
			defineObject.setObjectType(new StringBuilder().append("enable"),"OCTET STRING","read-only","current",ifIndexStr, "ifIndex", new StringBuilder().append(nameOfType).append("_").append(induviduelId).append("_").append(typeOfFlow).append("_").append(name), deviceId, builder);			
		}
		
		// The same builder reference is returned, so the caller can go on to the next property
		// with it.
		return builder;
	}
	
}
