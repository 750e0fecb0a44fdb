/*
 * Lombok-generated IP-to-SDI audio mapping holding device flows, an audio channel count and a
 * keyed map of mapping entries.
 */
package com.syvora.emset.model.audiomapping;

import com.syvora.emset.model.device.DeviceFlow;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class AudioMappingIpToSdi extends AudioMapping {
	
	private List<DeviceFlow> flows;
	private int audioChannel;
	private Map<String, IAudioMappingInfo> mapping;

}
