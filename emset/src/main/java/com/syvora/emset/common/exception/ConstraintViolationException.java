/*
 * Unchecked EmSETRuntimeException that carries just a message, so its code stays at the default
 * 500.
 */
package com.syvora.emset.common.exception;

public class ConstraintViolationException extends EmSETRuntimeException {

	private static final long serialVersionUID = 8831038574922147257L;

	public ConstraintViolationException(String msg) {
		super(msg);
	}
}
