/*
 * Handles four properties of one flow (mode, flow_impairment, path_differential and reset) through
 * a single DefineObject. Unlike the per-port classes, each method takes a flowID in place of
 * objectTree and objectIndex and builds the path device_<id>_<rootTree>_<flowID>. It then returns
 * the builder the caller passed in.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagFlow2110 {
	/**
	 * The one DefineObject shared by all four methods; the class stores nothing else.
	 */
	DefineObject defineObject = new DefineObject();
			

	/**
	 * The argument order here is id, flowID, rootTree, so two String arguments swapped by a caller
	 * compile silently and only change the path.
	 */
	public StringBuilder setMode(
			int id,
			String flowID, 
			String rootTree,
			int gate, 
			StringBuilder stringBuilder
			){
		// Path example: id 5, rootTree "flow", flowID "a1" gives "device_5_flow_a1"; a null flowID
		// would end the path in "_null".
		defineObject.setObjectType(
				new StringBuilder().append("mode"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property mode of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_")
						.append(id)
						.append("_")
						.append(rootTree)
						.append("_").
						append(flowID),
				gate,
				stringBuilder);
        
        // This is the caller's own builder, returned for chaining.
        return stringBuilder;
        
        
}
	
	/**
	 * Property name flow_impairment, with the same device-prefixed path as setMode.
	 */
	public StringBuilder setFlowImpairment(
			int id,
			String flowID, 
			String rootTree,
			int gate, 
			StringBuilder stringBuilder
			){
		
		defineObject.setObjectType(
				new StringBuilder().append("flow_impairment"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property flow_impairment of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_")
						.append(id)
						.append("_")
						.append(rootTree)
						.append("_").
						append(flowID),
				gate,
				stringBuilder);
		
		return stringBuilder;
	}
	
	/**
	 * Property name path_differential; only the literals differ from the other flow methods.
	 */
	public StringBuilder setPathDiffrential(
			int id,
			String flowID, 
			String rootTree,
			int gate, 
			StringBuilder stringBuilder
			){
		defineObject.setObjectType(
				new StringBuilder().append("path_differential"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property path_differential of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_")
						.append(id)
						.append("_")
						.append(rootTree)
						.append("_").
						append(flowID),
				gate,
				stringBuilder);
		
		return stringBuilder;
	}
	
	
	/**
	 * Property name reset, passed read-only like the other flow properties.
	 */
	public StringBuilder setReset(
			int id,
			String flowID, 
			String rootTree,
			int gate, 
			StringBuilder stringBuilder
			){
		defineObject.setObjectType(
				new StringBuilder().append("reset"),
				"OCTET STRING",
				"read-only",
				"current",
				"\"This is the property reset of device.\"",
				"ifIndex",
				new StringBuilder().append("device").append("_")
				.append(id)
				.append("_")
				.append(rootTree)
				.append("_").
				append(flowID),
				gate,
				stringBuilder);
		
		return stringBuilder;
	}
	
}
