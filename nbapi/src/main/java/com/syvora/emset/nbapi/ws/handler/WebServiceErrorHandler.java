/*
 * Turns exceptions raised by web controllers into WebServiceErrorInfo bodies that carry the status
 * code, the request URI and the exception message. Spring picks the handler whose exception type
 * is closest to the thrown one. Runtime exceptions yield 500, access denials 403 and unmatched
 * URLs 404, and any other exception 400.
 */
package com.syvora.emset.nbapi.ws.handler;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.NoHandlerFoundException;

/**
 * For convert from exception to readable message
 *
 */
@ControllerAdvice
public class WebServiceErrorHandler {

	private static final String EMPTY = "";
	private static final String MESSAGE_HTTP_404 = "URL not found";

	private WebServiceErrorInfo exceptionHandling(HttpServletRequest httpServletRequest, Exception e, HttpStatus httpStatus) {
		// Shared builder whose status comes from the given HttpStatus, so it matches the
		// @ResponseStatus of each calling handler.
		WebServiceErrorInfo error = new WebServiceErrorInfo(httpStatus.value(), httpServletRequest.getRequestURI(), e.getMessage(), null);
		return error;
	}

	// Exception
	@ExceptionHandler(Exception.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public WebServiceErrorInfo handleException(HttpServletRequest httpServletRequest, Exception e) {
		return exceptionHandling(httpServletRequest, e, HttpStatus.BAD_REQUEST);
	}

	// Access denied
	@ExceptionHandler(AccessDeniedException.class)
	@ResponseStatus(HttpStatus.FORBIDDEN)
	@ResponseBody
	public WebServiceErrorInfo handleAccessDeniedException(HttpServletRequest httpServletRequest, Exception e) {
		WebServiceErrorInfo errorInfo = exceptionHandling(httpServletRequest, e, HttpStatus.FORBIDDEN);
		// Clearing the stack trace field keeps 403 bodies down to status, URI and message.
		errorInfo.setStackTrace(EMPTY);
		return errorInfo;
	}

	// Not found
	@ExceptionHandler(NoHandlerFoundException.class)
	@ResponseStatus(HttpStatus.NOT_FOUND)
	@ResponseBody
	public WebServiceErrorInfo handleThrowable(HttpServletRequest httpServletRequest, Exception e) {
		WebServiceErrorInfo errorInfo = exceptionHandling(httpServletRequest, e, HttpStatus.NOT_FOUND);
		errorInfo.setStackTrace(EMPTY);
		// The exception's own message is replaced by a fixed text, so the 404 body reads the same
		// for every unknown URL.
		errorInfo.setMessage(MESSAGE_HTTP_404);
		return errorInfo;
	}

	// Runtime exception
	@ExceptionHandler(RuntimeException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@ResponseBody
	public WebServiceErrorInfo handleRuntimeException(HttpServletRequest httpServletRequest, Exception e) {
		// RuntimeExceptions other than AccessDeniedException land here rather than in the general
		// 400 handler.
		return exceptionHandling(httpServletRequest, e, HttpStatus.INTERNAL_SERVER_ERROR);
	}

}
