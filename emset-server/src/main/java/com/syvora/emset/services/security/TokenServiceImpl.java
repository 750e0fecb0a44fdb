/*
 * Issues tokens as the MD5 hex digest of the current nanoTime, the username and a random long, and
 * keeps token-to-username pairs in a Guava cache. An entry is dropped 60 hours after its last read
 * or write. Because validate and getUsernameByToken both read the cache, each use extends the
 * token's life.
 */
package com.syvora.emset.services.security;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class TokenServiceImpl implements TokenService {

	private Cache<String, String> tokenCache = CacheBuilder.newBuilder()
			.expireAfterAccess(60L, TimeUnit.HOURS).build();

	@Override
	public String generateAndCacheToken(String userName) {
		String token = String.valueOf(System.nanoTime()) + "_" + userName + "_" + new SecureRandom().nextLong();
		String hashedToken = hashToken(token);
		tokenCache.put(hashedToken, userName);
		return hashedToken;
	}

	@Override
	public void removeToken(String token) {
		tokenCache.invalidate(token);
	}

	@Override
	public String getUsernameByToken(String token) {
		if (validate(token)) {
			return tokenCache.getIfPresent(token);
		}
		return null;
	}

	private String hashToken(String token) {
		StringBuffer hexString = new StringBuffer();
		try {
			MessageDigest messageDigest = MessageDigest
					.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(token.getBytes(Charset
					.forName("UTF8")));
			byte[] result = messageDigest.digest();
			for (int i = 0; i < result.length; i++) {
				// Masking with 0xFF stops sign extension, so byte -1 prints as ff instead of
				// ffffffff. The 16 digest bytes give a 32-character token.
				hexString.append(String.format("%02x", 0xFF & result[i]));
			}
		} catch (NoSuchAlgorithmException e) {
		}
		return hexString.toString();
	}

	@Override
	public boolean validate(String token) {
		// Null or empty tokens are rejected without touching the cache.
		if (token != null && !StringUtils.isEmpty(token)) {
			if (tokenCache.getIfPresent(token) == null) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}
}
