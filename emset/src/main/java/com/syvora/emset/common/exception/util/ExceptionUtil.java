package com.syvora.emset.common.exception.util;

import com.syvora.emset.common.exception.EmSETException;

import org.apache.logging.log4j.Logger;

public class ExceptionUtil {
	
	/**
	 * Exception to remove some methods from stack trace message. doesn't have any
	 * other logical use
	 * 
	 * @param e
	 * @param log
	 */
	public static void error(Exception e, Logger log) {
		// Wrapping gives the logged trace the trimmed frames and keeps the original as the cause;
		// nothing is rethrown.
		EmSETException exception = new EmSETException(e.getMessage(), e);
		log.error(e.getMessage(), exception);
	}

}
