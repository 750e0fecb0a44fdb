/*
 * Per-flow audio mapping that holds either a channel-map string or keyed IAudioMappingInfo
 * entries, along with a channel count.
 */
package com.syvora.emset.model.audiomapping;

import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class FlowAudioMapping {
	private static final int AUDIO_CHANNEL_NUMBER_DEFAULT = 16;

	private String flowId;

	/**
	 * The field initializer runs in every constructor, so the count is 16 until setAudioChannel
	 * changes it.
	 */
	private int audioChannel = AUDIO_CHANNEL_NUMBER_DEFAULT;

	private Map<String, IAudioMappingInfo> mapping;

	private String aud_chan_map;

	/**
	 * Sets only the channel-map string and leaves mapping null.
	 */
	public FlowAudioMapping(String flowId, String aud_chan_map) {
		this.flowId = flowId;
		this.aud_chan_map = aud_chan_map;
	}

	/**
	 * Sets only the keyed entries and leaves aud_chan_map null.
	 */
	public FlowAudioMapping(String flowId, Map<String, IAudioMappingInfo> mapping) {
		this.flowId = flowId;
		this.mapping = mapping;
	}

}
