/*
 * Issues, revokes, validates and resolves session tokens tied to usernames.
 */
package com.syvora.emset.services.security;

public interface TokenService {

	String generateAndCacheToken(String string);

	void removeToken(String token);

	String getUsernameByToken(String token);

	boolean validate(String token);

}
