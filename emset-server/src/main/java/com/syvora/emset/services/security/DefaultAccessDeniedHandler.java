/*
 * Answers requests that Spring Security denies with an HTTP 403 error carrying a fixed message.
 */
package com.syvora.emset.services.security;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.web.access.AccessDeniedHandler;

public class DefaultAccessDeniedHandler implements AccessDeniedHandler {

	@Override
	public void handle(HttpServletRequest request, HttpServletResponse response,
			AccessDeniedException exception) throws IOException, ServletException {
		// sendError commits the response, so nothing may be written to it afterwards.
		response.sendError(HttpServletResponse.SC_FORBIDDEN,
				"FORBIDDEN: You have no rights to access the requested content.");

	}

}
