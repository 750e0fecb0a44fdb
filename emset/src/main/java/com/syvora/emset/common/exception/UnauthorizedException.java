/*
 * Checked exception that, like the conflict and not-found variants, requires a caller-supplied
 * code and passes the message and optional cause to EmSETException.
 */
package com.syvora.emset.common.exception;

public class UnauthorizedException extends EmSETException {

	private static final long serialVersionUID = 1206375037148087173L;

	public UnauthorizedException(int code, String message) {
		super(code, message);
		EmSETException.removeAopFromStackTrace(this);
	}

	public UnauthorizedException(int code, String message, Throwable cause) {
		super(code, message, cause);
		EmSETException.removeAopFromStackTrace(this);
	}
}
