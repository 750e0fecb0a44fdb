/*
 * Describes SNMP objects for a flow's format settings, each parented under
 * device_<id>_<root>_<flowID>_format. The integer flowID and the fixed _format suffix keep these
 * parents apart from DeviceFlow's per-source ones. Every method passes fresh name and parent
 * builders, with OCTET STRING syntax, current status, a quoted description and ifIndex, to the
 * shared DefineObject, and returns the builder it received. All objects are read-write except
 * sdp_file_url, which is read-only.
 */
package com.syvora.emset.model.snmp.array;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceFlowFormat {
	/**
	 * One DefineObject per instance, used by every method below.
	 */
	DefineObject defineObject = new DefineObject();

		/**
		 * Object "sdp_file_url", the only read-only one here; id 1, root "flows" and flowID 4 give
		 * the parent "device_1_flows_4_format".
		 */
		public StringBuilder setSDPFileUrl(int id, int flowID, String root, int oid, StringBuilder result) {
			 defineObject.setObjectType(
					new StringBuilder().append("sdp_file_url"),
					"OCTET STRING",
					"read-only",
					"current",
					"\"This is the property sdp_file_url of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("format"),
					oid, result);

			return result;
		}
		
		/**
		 * Object "format_type", read-write; a negative flowID is printed with its sign, e.g.
		 * "device_1_flows_-1_format".
		 */
		public StringBuilder setFormatType(int id, int flowID, String root, int oid, StringBuilder result) {
			 defineObject.setObjectType(
					new StringBuilder().append("format_type"),
					"OCTET STRING",
					"read-write",
					"current",
					"\"This is the property sdp_file_url of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("format"),
					oid, result);

			return result;
		}
		
		/**
		 * Object "format_code_valid"; flowID is written as decimal digits, so flows 1 and 11 give
		 * the distinct parents "..._1_format" and "..._11_format".
		 */
		public StringBuilder setFormatCodeValid(int id, int flowID, String root, int oid, StringBuilder result) {
			 defineObject.setObjectType(
					new StringBuilder().append("format_code_valid"),
					"OCTET STRING",
					"read-write",
					"current",
					"\"This is the property format_code_valid of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("format"),
					oid, result);

			return result;
		}
		
		
		/**
		 * Object "format_code_rate"; a null root becomes "null", giving e.g.
		 * "device_1_null_4_format".
		 */
		public StringBuilder setFormatCodeRate(int id, int flowID, String root, int oid, StringBuilder result) {
			 defineObject.setObjectType(
					new StringBuilder().append("format_code_rate"),
					"OCTET STRING",
					"read-write",
					"current",
					"\"This is the property format_code_rate of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("format"),
					oid, result);

			return result;
			}
		
		/**
		 * Object "format_code_t_scan", read-write and paired with format_code_p_scan below.
		 */
		public StringBuilder setFormatCodeTScan(int id, int flowID, String root, int oid, StringBuilder result) {
			 defineObject.setObjectType(
					new StringBuilder().append("format_code_t_scan"),
					"OCTET STRING",
					"read-write",
					"current",
					"\"This is the property format_code_t_scan of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("format"),
					oid, result);

			return result;
			}
		
		/**
		 * Object "format_code_p_scan"; for equal id, root and flowID it gets the same parent as
		 * every other method here.
		 */
		public StringBuilder setFormatCodePScan(int id, int flowID, String root, int oid, StringBuilder result) {
			 defineObject.setObjectType(
					new StringBuilder().append("format_code_p_scan"),
					"OCTET STRING",
					"read-write",
					"current",
					"\"This is the property format_code_p_scan of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("format"),
					oid, result);

			return result;
			}
		
		/**
		 * Object "format_code_mode"; oid is forwarded as given, and this class assigns no numbers
		 * itself.
		 */
		public StringBuilder setFormatCodeMode(int id, int flowID, String root, int oid, StringBuilder result) {
			 defineObject.setObjectType(
					new StringBuilder().append("format_code_mode"),
					"OCTET STRING",
					"read-write",
					"current",
					"\"This is the property format_code_mode of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("format"),
					oid, result);

			return result;
			}
			
		/**
		 * Object "format_code_format", read-write like its neighbours.
		 */
		public StringBuilder setFormatCodeFormat(int id, int flowID, String root,
				int oid, StringBuilder result) {
			 defineObject.setObjectType(
					new StringBuilder().append("format_code_format"),
					"OCTET STRING",
					"read-write",
					"current",
					"\"This is the property format_code_mode of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("format"),
					oid, result);

			return result;
		}
		
		/**
		 * Object "format_code_sampling"; it closes the read-write format_code_* group that mirrors
		 * the read-only set in DeviceFlow.
		 */
		public StringBuilder setFormatCodeSampling(int id, int flowID, String root,
				int oid, StringBuilder result) {
			defineObject.setObjectType(
					new StringBuilder().append("format_code_sampling"),
					"OCTET STRING",
					"read-write",
					"current",
					"\"This is the property format_code_sampling of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("format"),
					oid, result);

			return result;
		}
		
		
		
		/**
		 * Object "aud_ptime_idx", read-write, under the same _format parent.
		 */
		public StringBuilder setAUDPtimeIDX(int id, int flowID, String root, int oid, StringBuilder result) {
			defineObject.setObjectType(
					new StringBuilder().append("aud_ptime_idx"),
					"OCTET STRING",
					"read-write",
					"current",
					"\"This is the property aud_ptime_idx of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("format"),
					oid, result);

			return result;
			}
		
		/**
		 * Object "unc_flow_profile"; like the rest, it returns the same builder reference the
		 * caller passed in.
		 */
		public StringBuilder setUNCFlowProfile(int id, int flowID, String root, int oid, StringBuilder result) {
			defineObject.setObjectType(
					new StringBuilder().append("unc_flow_profile"),
					"OCTET STRING",
					"read-write",
					"current",
					"\"This is the property unc_flow_profile of device.\"",
					"ifIndex",
					new StringBuilder().append("device").append("_").append(id).append("_").append(root).append("_").append(flowID).append("_").append("format"),
					oid, result);

			return result;	
		}
}
