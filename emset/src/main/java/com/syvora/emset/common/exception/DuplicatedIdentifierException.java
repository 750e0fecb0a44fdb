/*
 * Unchecked exception that always reports code 13 along with the given message.
 */
package com.syvora.emset.common.exception;

public class DuplicatedIdentifierException extends EmSETRuntimeException {

	private static final long serialVersionUID = -130434977890322954L;

	public DuplicatedIdentifierException(String msg) {
		super(13, msg);
	}

}
