/*
 * Holds the four values of one error reply. The constructor sets all of them, each has its own
 * setter, and the class neither checks nor formats them.
 */
package com.syvora.emset.nbapi.ws.handler;

/**
 * Error body returned by the NBAPI: HTTP status, request URI, message and stack trace.
 */
public class WebServiceErrorInfo {

	private int code;
	private String url;
	private String message;
	/**
	 * Kept as a String, so the caller must turn the exception's trace into text before building
	 * this object.
	 */
	private String stackTrace;

	public WebServiceErrorInfo(int code, String url, String message, String stackTrace) {
		this.code = code;
		this.url = url;
		this.message = message;
		this.stackTrace = stackTrace;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStackTrace() {
		return stackTrace;
	}

	public void setStackTrace(String stackTrace) {
		this.stackTrace = stackTrace;
	}
}
