/*
 * Message-only unchecked exception whose code remains the 500 default.
 */
package com.syvora.emset.common.exception;

public class NoIdentifierException extends EmSETRuntimeException {

	private static final long serialVersionUID = -7470103649575023924L;

	public NoIdentifierException(String msg) {
		super(msg);
	}

}
