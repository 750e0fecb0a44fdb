/*
 * Unchecked counterpart of EmSETException with the same handling of code, message and cause: the
 * code defaults to 500 and getMessage returns the stored message. Each constructor reuses
 * EmSETException's package-visible stack-trace trimming.
 */
package com.syvora.emset.common.exception;

import org.springframework.http.HttpStatus;

public class EmSETRuntimeException extends RuntimeException {

	private static final long	serialVersionUID	= 8831038574922147258L;
	private int					code				= HttpStatus.INTERNAL_SERVER_ERROR.value();
	/**
	 * Returned by getMessage in place of Throwable's own detail message.
	 */
	private String				message				=null;

	public EmSETRuntimeException(String message) {
		super();
		this.message = message;
		EmSETException.removeAopFromStackTrace(this);
	}

	public EmSETRuntimeException(int code, String message) {
		super();
		this.message = message;
		this.code = code;
		EmSETException.removeAopFromStackTrace(this);
	}

	public EmSETRuntimeException(String message, Throwable cause) {
		super(cause);
		this.message = message;
		EmSETException.removeAopFromStackTrace(this);
	}

	public EmSETRuntimeException(int code, String message, Throwable cause) {
		super(cause);
		this.message = message;
		this.code = code;
		EmSETException.removeAopFromStackTrace(this);
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
