package com.syvora.emset.model.dto;

import com.syvora.emset.common.enums.AudioMappingType;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One audio channel of a device for a mapping direction; channel is 1-based.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AudioMappingDeviceDTO {
	private String id;
	private String hostname;
	private int channel;
	private String ipAddress;
	private AudioMappingType type;
	private List<String> tags;
}
