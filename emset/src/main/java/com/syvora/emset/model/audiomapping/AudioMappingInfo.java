/*
 * Lombok-generated audio mapping entry pairing a flow ID with a channel and integer enable value.
 */
package com.syvora.emset.model.audiomapping;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class AudioMappingInfo implements IAudioMappingInfo {
	
	private String flowId;
	private int channel;
	private int enable;

}
