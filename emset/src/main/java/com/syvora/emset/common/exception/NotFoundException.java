/*
 * Checked exception whose two constructors both require an explicit code, which they forward with
 * the message and optional cause to EmSETException.
 */
package com.syvora.emset.common.exception;

public class NotFoundException extends EmSETException {

	private static final long serialVersionUID = 1L;

	public NotFoundException(int code, String message) {
		super(code, message);
		EmSETException.removeAopFromStackTrace(this);
	}

	public NotFoundException(int code, String msg, Throwable cause) {
		super(code, msg, cause);
		EmSETException.removeAopFromStackTrace(this);
	}
}
