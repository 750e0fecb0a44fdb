/*
 * Ties each web service session to the authentication service. A new session gets an inactivity
 * limit. When the servlet container destroys a session, whether by timeout or by invalidation, the
 * user token stored in it is posted to the logout endpoint.
 */
package com.syvora.emset.nbapi.ws.security.listener;

import com.syvora.emset.common.util.EnvironmentConfig;
import com.syvora.emset.services.rest.RestCaller;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SessionTimeoutListener.
 * 
 */
public class WebServiceSessionTimeoutListener implements HttpSessionListener {

	/** The Constant log. */
	private static final Logger log = LoggerFactory.getLogger(WebServiceSessionTimeoutListener.class);

    @Override
    public void sessionCreated(HttpSessionEvent se) {
    	// The servlet API reads this value in seconds, so 1800 allows 30 minutes of inactivity.
    	se.getSession().setMaxInactiveInterval(1800);
		if (log.isDebugEnabled()) {
			log.debug("Session created");
		}
    }

    @Override
    public void sessionDestroyed(HttpSessionEvent se) {
    	
    	// A session without a "USER-TOKEN" attribute skips the logout call; the cast requires the
    	// attribute to be a String.
    	String token = (String) se.getSession().getAttribute("USER-TOKEN");
    	
    	if(token != null) {
    		String urlPattern = "http://{IP}:" + EnvironmentConfig.port() + "/api/authentication/logout";
    		// The response is not checked, so the session is destroyed whatever the logout call
    		// returns.
    		RestCaller.postByURLPatternNB(EnvironmentConfig.ip(), urlPattern, token);
    	}
    	
		if (log.isDebugEnabled()) {
			log.debug("Destroyed session");
		}
	}

}
