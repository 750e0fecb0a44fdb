/*
 * Audio mapping that joins per-flow mappings, the audio device flows, a channel count and an
 * SDI-source flag.
 */
package com.syvora.emset.model.audiomapping;

import com.syvora.emset.model.device.DeviceFlow;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class AudioMappingSdiToJPEG2000 extends AudioMapping {
	private List<FlowAudioMapping> flows;
	private List<DeviceFlow> audioFlow;
	private int audioChannel;
	/**
	 * Values are typed by the IAudioMappingInfo interface, so any implementing class can be stored
	 * here.
	 */
	private Map<String, IAudioMappingInfo> mapping;
	private boolean isSdiSource;
}
