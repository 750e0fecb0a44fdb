/*
 * Checked base exception that carries an integer code, defaulting to HTTP 500, next to its own
 * message. It also holds a shared helper that strips proxy-invocation frames from stack traces.
 * Every constructor stores the message, and optionally a code and a cause, then calls
 * removeAopFromStackTrace. The runtime sibling and the subclasses call the same helper.
 */
package com.syvora.emset.common.exception;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.util.StringUtils;

public class EmSETException extends Exception {

	private final static Logger	log					= LogManager.getLogger(EmSETException.class);

	private int					code				= HttpStatus.INTERNAL_SERVER_ERROR.value();

	/**
	 * getMessage returns this field, so a constructor that passes only the cause to super still
	 * reports the given text rather than the cause's.
	 */
	private final String				message;

	private static final long	serialVersionUID	= 8831038574922147257L;

	public EmSETException(String message) {
		this.message = message;
		EmSETException.removeAopFromStackTrace(this);
	}

	public EmSETException(int code, String message) {
		this.message = message;
		this.code = code;
		EmSETException.removeAopFromStackTrace(this);
	}

	public EmSETException(String message, Throwable cause) {
		super(cause);
		this.message = message;
		EmSETException.removeAopFromStackTrace(this);
	}

	public EmSETException(int code, String message, Throwable cause) {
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

	/**
	 * Ignore aop in the stack trace in order to make it more understanable to client
	 * 
	 * @param t
	 */
	static void removeAopFromStackTrace(Throwable t) {
		// Frames are trimmed only when debug logging is off for this class, so debug runs keep the
		// full trace.
		if (!log.isDebugEnabled()) {
			StackTraceElement[] parentStackTrace = t.getStackTrace();
			List<StackTraceElement> tmp = new ArrayList<>();
			for (StackTraceElement ste : parentStackTrace) {
				String methodName = ste.getMethodName();
				// A frame is dropped when its method name is empty or matches one of these five
				// names, whatever class it belongs to.
				if (!StringUtils.isEmpty(methodName) && !methodName.equals("invoke") &&
						!methodName.equals("invoke0") &&
						!methodName.equals("invokeJoinpoint") &&
						!methodName.equals("invokeJoinpointUsingReflection")
						&&
						!methodName.equals("proceed")) {
					tmp.add(ste);
				}
			}
			t.setStackTrace(tmp.toArray(new StackTraceElement[] {}));
		}
	}
}
