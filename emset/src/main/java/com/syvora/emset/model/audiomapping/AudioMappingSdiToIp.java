/*
 * Audio mapping that adds a list of per-flow FlowAudioMapping entries.
 */
package com.syvora.emset.model.audiomapping;

import java.util.List;

import lombok.Data;

@Data
public class AudioMappingSdiToIp extends AudioMapping {
  private List<FlowAudioMapping> flows;
}
