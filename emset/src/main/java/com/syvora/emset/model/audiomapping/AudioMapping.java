package com.syvora.emset.model.audiomapping;

import com.syvora.emset.common.enums.AudioMappingType;

import lombok.Data;

/**
 * Shared base of the per-direction audio mapping views; mode tells which direction it is.
 */
@Data
public class AudioMapping {
	private AudioMappingType mode;
}
