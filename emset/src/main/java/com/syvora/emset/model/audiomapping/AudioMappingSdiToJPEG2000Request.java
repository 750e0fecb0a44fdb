/*
 * Request with the same fields as the JPEG2000-to-SDI request: flow id, SDI flag, channel-map
 * string and keyed AudioMappingInfo entries.
 */
package com.syvora.emset.model.audiomapping;

import java.util.Map;

import lombok.Data;

@Data
public class AudioMappingSdiToJPEG2000Request extends AudioMappingRequest {
  private String flowId;
  private boolean isSdi;
  private String aud_chan_map;
  private Map<String, AudioMappingInfo> mapping;
}
