/*
 * Gives each SysLog a numeric id before MongoDB converts it, drawing from a counter that
 * SequenceGeneratorService keeps in the database.
 */
package com.syvora.emset.mongo.listener;

import com.syvora.emset.model.syslog.SysLog;
import com.syvora.emset.services.SequenceGeneratorService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.mapping.event.AbstractMongoEventListener;
import org.springframework.data.mongodb.core.mapping.event.BeforeConvertEvent;
import org.springframework.stereotype.Component;

@Component
public class SysLogModelListener extends AbstractMongoEventListener<SysLog> {

	private SequenceGeneratorService sequenceGeneratorService;

	@Autowired
	public SysLogModelListener(SequenceGeneratorService sequenceGeneratorService) {
		this.sequenceGeneratorService = sequenceGeneratorService;
	}

	/**
	 * A SysLog without id takes the next value of "syslog_sequence".
	 */
	@Override
	public void onBeforeConvert(BeforeConvertEvent<SysLog> event) {
		// An id that is already set is kept, so saving a loaded SysLog again uses no sequence
		// number.
		if (event.getSource().getId() == null) {
			// The first call creates the counter and returns 1.
			event.getSource().setId(sequenceGeneratorService.generateSequence("syslog_sequence"));
		}
	}

}
