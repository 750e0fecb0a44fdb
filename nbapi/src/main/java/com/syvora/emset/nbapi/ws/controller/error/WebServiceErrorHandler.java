/*
 * Turns exceptions thrown by web service controllers into a WebServiceErrorInfo body with a
 * matching HTTP status. Spring picks the handler whose exception type is closest to the thrown
 * one: access denials get 403, unmatched URLs 404, other runtime exceptions 500, and remaining
 * checked exceptions 400. Each handler builds its body through exceptionHandling, and some then
 * overwrite fields.
 */
package com.syvora.emset.nbapi.ws.controller.error;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.NoHandlerFoundException;

@ControllerAdvice
public class WebServiceErrorHandler {

	private static final String EMPTY = "";
	private static final String MESSAGE_HTTP_404 = "URL not found";

	private WebServiceErrorInfo exceptionHandling(HttpServletRequest httpServletRequest, Exception e,
			HttpStatus httpStatus) {

		WebServiceErrorInfo error = new WebServiceErrorInfo(httpStatus.value(), httpServletRequest.getRequestURI(),
				e.getMessage(), null);

		return error;
	}

	/**
	 * Fallback for exceptions no closer handler matches, such as checked exceptions.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public WebServiceErrorInfo handleException(HttpServletRequest httpServletRequest, Exception e) {

		return this.exceptionHandling(httpServletRequest, e, HttpStatus.BAD_REQUEST);
	}

	/**
	 * Takes precedence over the RuntimeException handler because this type is closer in the
	 * hierarchy.
	 */
	@ExceptionHandler(AccessDeniedException.class)
	@ResponseStatus(HttpStatus.FORBIDDEN)
	@ResponseBody
	public WebServiceErrorInfo handleAccessDeniedException(HttpServletRequest httpServletRequest, Exception e) {

		WebServiceErrorInfo errorInfo = this.exceptionHandling(httpServletRequest, e, HttpStatus.FORBIDDEN);
		errorInfo.setStackTrace(EMPTY);
		return errorInfo;
	}

	@ExceptionHandler(NoHandlerFoundException.class)
	@ResponseStatus(HttpStatus.NOT_FOUND)
	@ResponseBody
	public WebServiceErrorInfo handleThrowable(HttpServletRequest httpServletRequest, Exception e) {

		WebServiceErrorInfo errorInfo = this.exceptionHandling(httpServletRequest, e, HttpStatus.NOT_FOUND);
		errorInfo.setStackTrace(EMPTY);
		// Replaces the exception's own message, so every 404 body carries the same text.
		errorInfo.setMessage(MESSAGE_HTTP_404);
		return errorInfo;
	}

	@ExceptionHandler(RuntimeException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@ResponseBody
	public WebServiceErrorInfo handleRuntimeException(HttpServletRequest httpServletRequest, Exception e) {

		return this.exceptionHandling(httpServletRequest, e, HttpStatus.INTERNAL_SERVER_ERROR);
	}
}
