/*
 * Assigns ids to Logical documents just before Spring Data MongoDB converts them for saving,
 * drawing the next number from the sequence named logical_sequence.
 */
package com.syvora.emset.mongo.listener;

import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.services.SequenceGeneratorService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.mapping.event.AbstractMongoEventListener;
import org.springframework.data.mongodb.core.mapping.event.BeforeConvertEvent;
import org.springframework.stereotype.Component;

@Component
public class LogicalModelListener extends AbstractMongoEventListener<Logical> {
	
	private SequenceGeneratorService sequenceGeneratorService;

	@Autowired
	public LogicalModelListener(SequenceGeneratorService sequenceGeneratorService) {
		this.sequenceGeneratorService = sequenceGeneratorService;
	}
 
	@Override
	public void onBeforeConvert(BeforeConvertEvent<Logical> event) {
		// Any id below 1 counts as unassigned. An id that is already set is kept, so re-saving an
		// existing entity does not draw another sequence number.
		if (event.getSource().getId()<1) {
			event.getSource().setId(sequenceGeneratorService.generateSequence("logical_sequence"));
		}
	}
	
}
