/*
 * Base request that holds the target device, which every request subclass here inherits.
 */
package com.syvora.emset.model.audiomapping;

import com.syvora.emset.model.dto.AudioMappingDeviceDTO;

import lombok.Data;

@Data
public class AudioMappingRequest {
  private AudioMappingDeviceDTO device;
}
