/*
 * Decides Spring Security permission checks by an exact string match between the requested
 * permission and the caller's granted authorities, ignoring the target object. Only the
 * three-argument form is supported, and the other overloads throw UnsupportedOperationException. A
 * failed match is logged at info level with the user, their authorities and the required
 * permission.
 */
package com.syvora.emset.services.security;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.security.access.PermissionEvaluator;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;

public class PermissionEvaluatorImpl implements PermissionEvaluator {

	private static Logger log = LogManager.getLogger(PermissionEvaluatorImpl.class);

	public boolean hasPermission(Authentication authentication, Object targetDomainObject) {
		throw new UnsupportedOperationException("Not implemented");
	}

	@Override
	public boolean hasPermission(Authentication authentication, Object targetDomainObject,
			Object permission) {

		if ((authentication != null) && (authentication.isAuthenticated())) {
			// permission must be non-null here, because toString is called on it.
			return __hasPrivilege(authentication, permission.toString());
		}
		return false;
	}

	@Override
	public boolean hasPermission(Authentication authentication, Serializable targetId,
			String targetType, Object permission) {
		throw new UnsupportedOperationException("Not implemented");
	}

	private boolean __hasPrivilege(Authentication auth, String permission) {
		for (GrantedAuthority grantedAuth : auth.getAuthorities()) {
			if (grantedAuth.getAuthority().equals(permission)) {
				return true;
			}
		}
		// Upper-casing affects only the log line; the match above is case-sensitive.
		log.info("User {}\nUser granted: {}\nController require permission: {}", auth.getName(),
				auth.getAuthorities(), permission.toUpperCase());
		return false;
	}

}
