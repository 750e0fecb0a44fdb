/*
 * Lombok-generated data record pairing a device UUID with a channel and active state.
 */
package com.syvora.emset.model.audiomapping;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class AudioMappingFlowInfo implements IAudioMappingInfo {
	
	private String deviceUuid;
	private int channel;
	private String active;

}
