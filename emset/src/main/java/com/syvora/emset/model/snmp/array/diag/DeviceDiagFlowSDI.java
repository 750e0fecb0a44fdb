/*
 * Builds SNMP MIB object definitions for the diagnostic properties of a device flow. Each public
 * method passes one fixed property name to the shared DefineObject, together with constant
 * SMIv2-style clause values (OCTET STRING syntax, read-only access, current status, a quoted
 * description, ifIndex index) and a parent name it assembles from its arguments. Every method
 * takes the same argument list and follows the same parent-name rule; only the property name and
 * description differ. Each returns the caller's StringBuilder so calls can be chained over one
 * buffer. This class keeps no state besides the DefineObject, so it imposes no call order of its
 * own.
 */
package com.syvora.emset.model.snmp.array.diag;

import com.syvora.emset.model.snmp.array.object.DefineObject;

public class DeviceDiagFlowSDI {
	/**
	 * A single DefineObject is created with each instance and shared by every method here. It is
	 * package-private, so code in the same package can reach it, and nothing in this class
	 * reassigns it.
	 */
	DefineObject defineObject = new DefineObject();
	
	/**
	 * Emits the valid property. The parent name joins its parts with underscores, and flat decides
	 * whether the flow number is one of them. id and flow are written as decimal text, so negative
	 * values keep their minus sign and large values cannot overflow. position and sb go to
	 * setObjectType untouched.
	 */
	public StringBuilder setValid(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		// With flat true the parent has five parts; with flat false it has four. flow is read only
		// on the true branch, so with flat false, calls that differ only in flow produce identical
		// arguments.
		if(flat){
			// Example: rootName1 "device", id 3, rootName2 "rx", flow 2 and name "sdi" give the
			// parent device_3_rx_2_sdi. A null String argument is appended by StringBuilder as the
			// text null rather than rejected.
			defineObject.setObjectType(new StringBuilder().append("valid"), "OCTET STRING", "read-only", "current", "\"This is the property valid of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			// The same arguments with flat false give device_3_rx_sdi, so the flat form differs
			// only by the extra number segment.
			defineObject.setObjectType(new StringBuilder().append("valid"), "OCTET STRING", "read-only", "current", "\"This is the property valid of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		// Returns the argument sb itself, not a copy, so anything setObjectType writes into it is
		// seen by the caller and the result can feed the next call.
		return sb;
	}
	
	/**
	 * Emits bit_rate. The parent name and the flat branch follow setValid exactly, so for equal
	 * arguments both objects get the same parent.
	 */
	public StringBuilder setBitRate(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("bit_rate"), "OCTET STRING", "read-only", "current", "\"This is the property bit_rate of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("bit_rate"), "OCTET STRING", "read-only", "current", "\"This is the property bit_rate of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits sampling_format with the setValid-style parent. With flat true and flow 0 the parent
	 * still carries that segment, e.g. device_3_rx_0_sdi.
	 */
	public StringBuilder setSamplingFormat(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("sampling_format"), "OCTET STRING", "read-only", "current", "\"This is the property sampling_format of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("sampling_format"), "OCTET STRING", "read-only", "current", "\"This is the property sampling_format of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits frame_rate. Compared with setValid, only the object name and description text change;
	 * the syntax, access, status and index values stay the same.
	 */
	public StringBuilder setFrameRate(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("frame_rate"), "OCTET STRING", "read-only", "current", "\"This is the property frame_rate of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("frame_rate"), "OCTET STRING", "read-only", "current", "\"This is the property frame_rate of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits video_format under the same parent rule. No range check is made, so a negative flow
	 * such as -1 with flat true yields device_3_rx_-1_sdi.
	 */
	public StringBuilder setVideoFormat(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("video_format"), "OCTET STRING", "read-only", "current", "\"This is the property video_format of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("video_format"), "OCTET STRING", "read-only", "current", "\"This is the property video_format of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits progressive_scan. The description literal keeps its escaped double quotes, so the text
	 * reaching setObjectType already starts and ends with a quote character.
	 */
	public StringBuilder setProgressiveScan(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("progressive_scan"), "OCTET STRING", "read-only", "current", "\"This is the property progressive_scan of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("progressive_scan"), "OCTET STRING", "read-only", "current", "\"This is the property progressive_scan of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits black_detect. Both branches build fresh StringBuilders for the object and parent
	 * names, so nothing from an earlier call carries into this one.
	 */
	public StringBuilder setBlackDetect(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("black_detect"), "OCTET STRING", "read-only", "current", "\"This is the property black_detect of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("black_detect"), "OCTET STRING", "read-only", "current", "\"This is the property black_detect of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	/**
	 * Emits freeze_detect with the same parent rule. No field here records what was already
	 * emitted, so repeating a call with the same arguments emits the object again.
	 */
	public StringBuilder setFreezeDetect(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("freeze_detect"), "OCTET STRING", "read-only", "current", "\"This is the property freeze_detect of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("freeze_detect"), "OCTET STRING", "read-only", "current", "\"This is the property freeze_detect of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits audio_detect. As with every setter in this class, flow affects the parent only when
	 * flat is true.
	 */
	public StringBuilder setAudioDetect(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("audio_detect"), "OCTET STRING", "read-only", "current", "\"This is the property audio_detect of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("audio_detect"), "OCTET STRING", "read-only", "current", "\"This is the property audio_detect of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits edh_detect, all in lower case; that is the text to look for in generated output, not
	 * the method name.
	 */
	public StringBuilder setEDHDetect(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("edh_detect"), "OCTET STRING", "read-only", "current", "\"This is the property edh_detect of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("edh_detect"), "OCTET STRING", "read-only", "current", "\"This is the property edh_detect of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits crc_error under the same id, flow and root-name parent that setValid builds for equal
	 * arguments.
	 */
	public StringBuilder setCRCError(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("crc_error"), "OCTET STRING", "read-only", "current", "\"This is the property crc_error of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("crc_error"), "OCTET STRING", "read-only", "current", "\"This is the property crc_error of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits payload_video_id. setVideoPayloadId below emits the different name video_payload_id,
	 * so the two methods define two distinct objects and are not interchangeable.
	 */
	public StringBuilder setPayLoadVideoID(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("payload_video_id"), "OCTET STRING", "read-only", "current", "\"This is the property payload_video_id of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("payload_video_id"), "OCTET STRING", "read-only", "current", "\"This is the property payload_video_id of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits video_payload_id, the counterpart of payload_video_id from setPayLoadVideoID. The
	 * parent name is built the same way for both.
	 */
	public StringBuilder setVideoPayloadId(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("video_payload_id"), "OCTET STRING", "read-only", "current", "\"This is the property video_payload_id of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("video_payload_id"), "OCTET STRING", "read-only", "current", "\"This is the property video_payload_id of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits auto_mute with the shared parent rule. id is appended as an int, so an id of
	 * Integer.MAX_VALUE appears as 2147483647 in the parent.
	 */
	public StringBuilder setAutoMute(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("auto_mute"), "OCTET STRING", "read-only", "current", "\"This is the property auto_mute of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("auto_mute"), "OCTET STRING", "read-only", "current", "\"This is the property auto_mute of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits pattern_generator. Access is fixed at read-only here, as in every setter of this
	 * class, so none of them produces a writable object.
	 */
	public StringBuilder setPatternGenerator(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("pattern_generator"), "OCTET STRING", "read-only", "current", "\"This is the property pattern_generator of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("pattern_generator"), "OCTET STRING", "read-only", "current", "\"This is the property pattern_generator of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits pattern_selection. With flat false, the parent (e.g. device_3_rx_sdi) is shared with
	 * every other property built from the same roots, id and name.
	 */
	public StringBuilder setPatternSelection(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("pattern_selection"), "OCTET STRING", "read-only", "current", "\"This is the property pattern_selection of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("pattern_selection"), "OCTET STRING", "read-only", "current", "\"This is the property pattern_selection of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits picture_scan under the same parent rule and passes position on unchanged; this method
	 * makes no bounds check on position.
	 */
	public StringBuilder setPictureScan(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("picture_scan"), "OCTET STRING", "read-only", "current", "\"This is the property picture_scan of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("picture_scan"), "OCTET STRING", "read-only", "current", "\"This is the property picture_scan of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits transport_scan; search generated output by that emitted name rather than by the method
	 * name.
	 */
	public StringBuilder setTranportScan(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("transport_scan"), "OCTET STRING", "read-only", "current", "\"This is the property transport_scan of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("transport_scan"), "OCTET STRING", "read-only", "current", "\"This is the property transport_scan of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits an object named just type, with the same syntax, access, status and index values as
	 * its siblings.
	 */
	public StringBuilder setType(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("type"), "OCTET STRING", "read-only", "current", "\"This is the property type of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("type"), "OCTET STRING", "read-only", "current", "\"This is the property type of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Uses the same parent-name rule as setValid and emits decoded_ptime.
	 */
	public StringBuilder setDecodedPtime(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("decoded_ptime"), "OCTET STRING", "read-only", "current", "\"This is the property decoded_ptime of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("decoded_ptime"), "OCTET STRING", "read-only", "current", "\"This is the property decoded_ptime of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}
	
	/**
	 * Emits aud_group_presence. Its flat and non-flat parents match those built by every other
	 * setter here for the same arguments.
	 */
	public StringBuilder setAudGroupPresence(int id,boolean flat,int flow,String rootName1,String rootName2,String name,int position,StringBuilder sb){
		if(flat){
			defineObject.setObjectType(new StringBuilder().append("aud_group_presence"), "OCTET STRING", "read-only", "current", "\"This is the property aud_group_presence of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(flow).append("_").append(name), position, sb);
		}else{
			defineObject.setObjectType(new StringBuilder().append("aud_group_presence"), "OCTET STRING", "read-only", "current", "\"This is the property aud_group_presence of device.\"", "ifIndex", new StringBuilder().append(rootName1).append("_").append(id).append("_").append(rootName2).append("_").append(name), position, sb);
		}
		return sb;
	}				
}
