/*
 * IP-to-SDI mapping request carrying a keyed map of AudioMappingInfo entries.
 */
package com.syvora.emset.model.audiomapping;

import java.util.Map;

import lombok.Data;

@Data
public class AudioMappingIpToSdiRequest extends AudioMappingRequest {
	
	private Map<String, AudioMappingInfo> mapping;

}
