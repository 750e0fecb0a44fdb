/*
 * Gives each AudioMappingTemplate a number from the "audio_mapping_sequence" counter just before
 * Spring Data MongoDB converts it for saving, so templates get sequential numeric ids.
 */
package com.syvora.emset.mongo.listener;

import com.syvora.emset.model.audiomapping.AudioMappingTemplate;
import com.syvora.emset.services.SequenceGeneratorService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.mapping.event.AbstractMongoEventListener;
import org.springframework.data.mongodb.core.mapping.event.BeforeConvertEvent;
import org.springframework.stereotype.Component;

@Component
public class AudioMappingTemplateModelListener extends AbstractMongoEventListener<AudioMappingTemplate> {

	private SequenceGeneratorService sequenceGeneratorService;

	@Autowired
	public AudioMappingTemplateModelListener(SequenceGeneratorService sequenceGeneratorService) {
		this.sequenceGeneratorService = sequenceGeneratorService;
	}

	@Override
	public void onBeforeConvert(BeforeConvertEvent<AudioMappingTemplate> event) {
		// An id below 1 (0 or negative) counts as unassigned. A template that already has a
		// positive id keeps it, so saving it again does not renumber it.
		if (event.getSource().getId() < 1L) {
			event.getSource().setId(sequenceGeneratorService.generateSequence("audio_mapping_sequence"));
		}
	}

}
