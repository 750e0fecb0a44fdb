/*
 * Contract for exchanging a username and password for login info, and for ending a session by
 * token.
 */
package com.syvora.emset.services.security;

import com.syvora.emset.common.exception.UnauthorizedException;
import com.syvora.emset.model.security.LoginInfo;

import java.io.IOException;

public interface AuthenticationService {

	LoginInfo login(String username, String password) throws UnauthorizedException, IOException;

	boolean logout(String token);

}
