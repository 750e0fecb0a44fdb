/*
 * Request for one flow, with keyed AudioMappingFlowInfo entries and a channel-map string, along
 * with the inherited device.
 */
package com.syvora.emset.model.audiomapping;

import java.util.Map;

import lombok.Data;

@Data
public class AudioMappingSdiToIpRequest extends AudioMappingRequest {
  private String flowId;
  private Map<String, AudioMappingFlowInfo> mapping;
  private String aud_chan_map;
}
