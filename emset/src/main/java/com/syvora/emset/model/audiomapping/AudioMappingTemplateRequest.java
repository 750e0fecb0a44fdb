/*
 * Request that selects a stored template by its numeric id, with an SDI flag and the inherited
 * device.
 */
package com.syvora.emset.model.audiomapping;

import lombok.Data;

@Data
public class AudioMappingTemplateRequest extends AudioMappingRequest {
	private long idTemplate;
	private boolean isSdi;
}
