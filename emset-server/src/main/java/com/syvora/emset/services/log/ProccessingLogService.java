package com.syvora.emset.services.log;

/**
 * process the log
 */
public interface ProccessingLogService {

	/**
	 * Starts log processing in the background and returns without waiting.
	 */
	void start();
}
