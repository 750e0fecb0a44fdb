/*
 * Unchecked exception with only a message, so its code is always the default 500.
 */
package com.syvora.emset.common.exception;

public class InvalidEntityConfigurationException extends EmSETRuntimeException {

	private static final long serialVersionUID = 4921139136006437157L;

	public InvalidEntityConfigurationException(String msg) {
		super(msg);
	}
}
