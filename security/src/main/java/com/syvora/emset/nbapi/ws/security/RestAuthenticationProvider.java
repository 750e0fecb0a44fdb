/*
 * Authenticates a username and password against a remote REST service: the password is posted to
 * the login endpoint, and if a response comes back, the user is fetched by name. When that user is
 * found, the token from the login reply is stored in the HTTP session and a periodic keep-alive is
 * started for it; otherwise the login fails. The session listener later reads the stored token to
 * log out remotely.
 */
package com.syvora.emset.nbapi.ws.security;

import com.syvora.emset.model.APIResponse;
import com.syvora.emset.common.util.EnvironmentConfig;
import com.syvora.emset.model.security.LoginInfo;
import com.syvora.emset.nbapi.ws.security.alive.EmsetKeepAlive;
import com.syvora.emset.services.rest.RestCaller;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.util.UriUtils;

/**
 * Spring Security provider for username and password logins.
 */
public class RestAuthenticationProvider implements AuthenticationProvider {

	private final static Logger logger = LoggerFactory.getLogger(RestAuthenticationProvider.class);

	@Autowired
	private EmsetKeepAlive emsetKeepAlive;

	public Authentication authenticate(Authentication authentication) throws AuthenticationException {

		logger.info("Starting authentication for user: " + authentication.getName());

		// requestTimeout is static, so this value stays in effect for every later RestCaller
		// request, not only this login.
		RestCaller.requestTimeout = 2000;

		// The name is encoded as one path segment, so "a b/c" becomes "a%20b%2Fc" and cannot add
		// extra path levels; {IP} stays literal here because the address is passed separately.
		String urlPatternLogin = "http://{IP}:" + EnvironmentConfig.port() + "/api/authentication/login/" + UriUtils.encodePathSegment(authentication.getName(), StandardCharsets.UTF_8);
		// The password travels as the request body; String.valueOf turns null credentials into the
		// text "null".
		APIResponse apiResponse = RestCaller.postByURLPatternNB(EnvironmentConfig.ip(), urlPatternLogin, String.valueOf(authentication.getCredentials()));
		// The user lookup runs only when the login call returned some response.
		com.syvora.emset.model.User user = apiResponse != null ? getUserByName(authentication.getName()) : null;

		if (user != null) {
			// The token is read from the login reply, not from the user lookup.
			String token = new Gson().fromJson(apiResponse.getContent(), LoginInfo.class).getToken();
			// Needs a bound web request; outside one, Spring throws IllegalStateException.
			RequestContextHolder.currentRequestAttributes().setAttribute("USER-TOKEN", token, RequestAttributes.SCOPE_SESSION);
			emsetKeepAlive.keepAlive(token);
			// The principal is the fetched User, so its authorities drive later access checks.
			return new UsernamePasswordAuthenticationToken(user, authentication.getCredentials(), user.getAuthorities());
		}

		logger.info("Authentication failed for user: " + authentication.getName());
		// The same message covers a missing response and an unknown user.
		throw new AuthenticationServiceException("Username or password is incorrect!");
	}

	/**
	 * Uses equals, so only UsernamePasswordAuthenticationToken itself is accepted, not its
	 * subclasses.
	 */
	public boolean supports(Class<?> authentication) {
		return (authentication.equals(UsernamePasswordAuthenticationToken.class));
	}

	/**
	 * Returns null when there is no response or the code is anything but 200.
	 */
	private com.syvora.emset.model.User getUserByName(String username) {

		String urlPatternGetUser = "http://{IP}:" + EnvironmentConfig.port() + "/api/user/" + UriUtils.encodePathSegment(username, StandardCharsets.UTF_8);

		APIResponse apiResponse = RestCaller.getByURLPatternNB(EnvironmentConfig.ip(), urlPatternGetUser);

		if (apiResponse != null && apiResponse.getCode() == 200) {
			return new Gson().fromJson(apiResponse.getContent(), com.syvora.emset.model.User.class);
		}

		return null;
	}
}
