/*
 * Stored audio mapping template in the MongoDB collection "audioMappingTemplate". It holds a name,
 * a mapping type, a default flag, one keyed mapping, a list of keyed mappings and a list of hex
 * strings.
 */
package com.syvora.emset.model.audiomapping;

import com.syvora.emset.common.enums.AudioMappingType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Equality and hashing use only id, so two templates with the same id are equal even if their
 * names or mappings differ.
 */
@Data
@EqualsAndHashCode(of = "id")
@Document(collection = "audioMappingTemplate")
public class AudioMappingTemplate {

	public AudioMappingTemplate(String name, AudioMappingType audioMappingType, boolean isDefault) {
		this.name = name;
		this.type = audioMappingType;
		this.isDefault = isDefault;
	}
	/**
	 * Leaves every field at its default, so id is 0, the mappings are null and the hex list is
	 * empty.
	 */
	public AudioMappingTemplate() {

	}
	@Transient
	public static final String SEQUENCE_NAME = "audio_mapping_sequence";

	@Id
	private long id;

	private String name;

	private AudioMappingType type;

	private boolean isDefault;

	private Map<String, InfoTemplate> mapping;

	private List<Map<String, InfoTemplate>> mappings;

	/**
	 * Starts empty rather than null, so callers can add to it without a null check unless a setter
	 * replaces it.
	 */
	private List<String> audioMappingHexList = new ArrayList<>();
}
