/*
 * Lombok-generated JPEG 2000-to-SDI audio mapping holding PES streams, an audio channel, keyed
 * mapping entries and per-flow audio mappings, with generated accessors and equality.
 */
package com.syvora.emset.model.audiomapping;

import com.syvora.emset.model.device.mpeg2ts.DeviceStreamPes;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class AudioMappingJPEG2000ToSdi extends AudioMapping {
	
	private List<DeviceStreamPes> pes;
	private int audioChannel;
	private Map<String, IAudioMappingInfo> mapping;
	private List<FlowAudioMapping> flows;

}
