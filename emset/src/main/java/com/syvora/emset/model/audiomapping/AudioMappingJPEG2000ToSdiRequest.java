/*
 * Request that carries a flow id, an SDI flag, a channel-map string and keyed AudioMappingInfo
 * entries, along with the inherited device.
 */
package com.syvora.emset.model.audiomapping;

import java.util.Map;

import lombok.Data;

@Data
public class AudioMappingJPEG2000ToSdiRequest extends AudioMappingRequest{
	private String flowId;
	private boolean isSdi;
	private String aud_chan_map;
	private Map<String, AudioMappingInfo> mapping;
}
