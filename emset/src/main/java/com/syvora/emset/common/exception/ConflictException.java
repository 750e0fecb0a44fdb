/*
 * Checked EmSETException subclass for conflicts that only forwards its code, message and optional
 * cause, then trims the stack trace again.
 */
package com.syvora.emset.common.exception;

public class ConflictException extends EmSETException {

	private static final long serialVersionUID = 93L;

	public ConflictException(int code, String message) {
		super(code, message);
		EmSETException.removeAopFromStackTrace(this);
	}

	public ConflictException(int code, String message, Throwable cause) {
		super(code, message, cause);
		EmSETException.removeAopFromStackTrace(this);
	}
}
