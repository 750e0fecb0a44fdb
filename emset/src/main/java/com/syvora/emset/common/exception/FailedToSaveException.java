/*
 * Unchecked save-failure exception: the two constructors without a code keep the 500 default, and
 * the third lets the caller choose the code.
 */
package com.syvora.emset.common.exception;

public class FailedToSaveException extends EmSETRuntimeException {

	private static final long serialVersionUID = -4930272898164837749L;

	public FailedToSaveException(String msg) {
		super(msg);
	}
	
	public FailedToSaveException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
	public FailedToSaveException(int code, String msg, Throwable cause) {
		super(code, msg, cause);
	}
}
