/*
 * Static entry points fill in a URL pattern, build a fresh RestCallSupport for each call, send the
 * request and filter the reply. A String body is sent as given, and other objects are serialized
 * with Gson before a PUT or POST. Every synchronous call ends in errorHandler, which logs a
 * missing reply or any status other than 200 or 202 and turns it into null, so callers only need a
 * null check. The public requestTimeout field is read at each call and supplies the timeout for
 * overloads that take none.
 */
package com.syvora.emset.util;

import com.syvora.emset.model.APIResponse;
import com.google.gson.Gson;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestCaller {
	private static final Logger log = LogManager.getLogger(RestCaller.class);
	/**
	 * Milliseconds; while it stays at its default of 0, RestCallSupport sets no timeouts at all.
	 */
	public static int requestTimeout;

	public static APIResponse getByURLPattern(String ip, String urlPattern) {
		// String.replace substitutes every literal {IP}, so the pattern {IP}/a/{IP} with ip h
		// becomes h/a/h; a pattern without {IP} is used unchanged.
		String url = urlPattern.replace("{IP}", ip);
		RestCallSupport rest = new RestCallSupport(requestTimeout);
		APIResponse response = rest.sendGET(url);

		return errorHandler(url, response);
	}

	/**
	 * This takes the same steps, but the given timeout replaces requestTimeout for this call only.
	 */
	public static APIResponse getByURLPattern(String ip, String urlPattern, int timeout) {
		String url = urlPattern.replace("{IP}", ip);
		RestCallSupport rest = new RestCallSupport(timeout);
		APIResponse response = rest.sendGET(url);

		return errorHandler(url, response);
	}

	public static APIResponse getByURLPatternNB(String ip, String urlPattern) {
		// This takes the same steps as getByURLPattern(ip, urlPattern).
		String url = urlPattern.replace("{IP}", ip);
		RestCallSupport rest = new RestCallSupport(requestTimeout);
		APIResponse response = rest.sendGET(url);

		return errorHandler(url, response);
	}

	public static APIResponse getByURLPattern(String url) {
		// When NetworkUtil.isURL rejects the string, this returns null without sending a request
		// or logging anything.
		if (!NetworkUtil.isURL(url)) {
			return null;
		}
		RestCallSupport rest = new RestCallSupport(requestTimeout);
		APIResponse response = rest.sendGET(url);

		return errorHandler(url, response);
	}

	public static APIResponse putByURLPattern(String ip, String urlPattern, Object obj) {
		String url = urlPattern.replace("{IP}", ip);
		RestCallSupport rest = new RestCallSupport(requestTimeout);
		// A String is sent as it stands, so obj abc goes out as abc, whereas Gson would wrap it as
		// the quoted JSON string "abc".
		String content = (obj instanceof String) ? (String) obj : new Gson().toJson(obj);
		APIResponse response = rest.sendPUT(url, content);

		return errorHandler(url, response, content);
	}

	public static APIResponse putByURLPattern(String ip, String urlPattern, Object obj, int timeout) {
		String url = urlPattern.replace("{IP}", ip);
		RestCallSupport rest = new RestCallSupport(timeout);
		String content = (obj instanceof String) ? (String) obj : new Gson().toJson(obj);
		APIResponse response = rest.sendPUT(url, content);

		return errorHandler(url, response, content);
	}

	/**
	 * PUT of the Gson JSON of obj (application/json) with the EMS session token in the USER-TOKEN header.
	 */
	public static APIResponse putByURLPattern(String ip, String urlPattern, Object obj, String token) {
		String url = urlPattern.replace("{IP}", ip);
		RestCallSupport rest = new RestCallSupport(requestTimeout);
		// This always uses Gson, so a String obj is sent as a quoted JSON string.
		String content = new Gson().toJson(obj);
		APIResponse response = rest.sendPUT(url, content, token);

		return errorHandler(url, response, content);
	}

	public static APIResponse putByURLPatternNB(String ip, String urlPattern, Object obj) {
		String url = urlPattern.replace("{IP}", ip);
		RestCallSupport rest = new RestCallSupport(requestTimeout);
		String content = (obj instanceof String) ? (String) obj : new Gson().toJson(obj);
		APIResponse response = rest.sendPUT(url, content);

		return errorHandler(url, response, content);
	}

	public static APIResponse putByURLPattern(String url, Object obj) {
		RestCallSupport rest = new RestCallSupport(requestTimeout);
		String content = (obj instanceof String) ? (String) obj : new Gson().toJson(obj);
		APIResponse response = rest.sendPUT(url, content);

		return errorHandler(url, response, content);
	}

	public static APIResponse putByURLPatternNB(String url, Object obj) {
		RestCallSupport rest = new RestCallSupport(requestTimeout);
		// This uses the two-argument errorHandler, so the body is not logged on failure.
		APIResponse response = rest.sendPUT(url, (obj instanceof String) ? (String) obj : new Gson().toJson(obj));

		return errorHandler(url, response);
	}

	public static APIResponse postByURLPattern(String ip, String urlPattern, Object obj) {
		String url = urlPattern.replace("{IP}", ip);
		RestCallSupport rest = new RestCallSupport(requestTimeout);

		// toString on a String returns the string itself, so this matches the String handling of
		// the PUT methods.
		APIResponse response = (obj instanceof String) ? rest.sendPOST(url, obj.toString())
		        : rest.sendPOST(url, new Gson().toJson(obj));

		return errorHandler(url, response);
	}

	public static APIResponse postByURLPatternNB(String ip, String urlPattern, Object obj) {
		String url = urlPattern.replace("{IP}", ip);
		RestCallSupport rest = new RestCallSupport(requestTimeout);
		APIResponse response = (obj instanceof String) ? rest.sendPOST(url, obj.toString())
		        : rest.sendPOST(url, new Gson().toJson(obj));

		return errorHandler(url, response);
	}

	public static APIResponse postFileByURLPattern(String ip, String urlPattern, File file, String value, int timeOut,
	        long ttl) {
		String url = urlPattern.replace("{IP}", ip);
		// timeOut is used instead of requestTimeout, and ttl, in seconds, limits connection
		// lifetime inside RestCallSupport.execute.
		RestCallSupport rest = new RestCallSupport(timeOut);
		APIResponse response = rest.sendFilePOST(url, file, value, ttl);

		return errorHandler(url, response);
	}

	public static void putAsyncByURLPattern(String ip, String urlPattern, Object obj) {
		String path = urlPattern.replace("{IP}", ip);
		RestCallSupport rest = new RestCallSupport(requestTimeout);

		// The object is always serialized with Gson, nothing is returned, and a failure is only
		// logged inside RestCallSupport.
		rest.sendPUTAsync(path, new Gson().toJson(obj));
	}

	/**
	 * Maps a reply to itself or to null. A null reply stays null; 503 and 404 log a warning; any
	 * other code outside 200 and 202 logs the response body and the request content. So 201 yields
	 * null, while 202 passes through.
	 */
	private static APIResponse errorHandler(String url, APIResponse response, String content) {
		if (response == null) {
			log.error("GET uri={}, status=ERROR", url);
			log.error("Device could be not responding");
			log.error("CONTENT PUT {}", content);
			return null;
		} else {
			int httpCode = response.getCode();
			if (httpCode == 503) {
				log.warn("GET uri={}, code={}, content={}", url, httpCode, "Proxy error");
				return null;
			} else if (httpCode == 404) {
				log.warn("GET uri={}, code={}, content={}", url, httpCode, "Page not found");
				return null;
			} else if (httpCode != 200 && httpCode != 202) {
				log.error("GET uri={}, code={}, content={}", url, httpCode, response.getContent());
				log.error("CONTENT PUT: {} ", content);
				return null;
			}
		}

		return response;
	}

	/**
	 * This follows the same status mapping as the three-argument version, but a missing reply is
	 * logged only as a warning and no request body is logged.
	 */
	private static APIResponse errorHandler(String url, APIResponse response) {
		if (response == null) {
			log.warn("GET uri={}, status=ERROR", url);
			return null;
		} else {
			int httpCode = response.getCode();
			if (httpCode == 503) {
				log.warn("GET uri={}, code={}, content={}", url, httpCode, "Proxy error");
				return null;
			} else if (httpCode == 404) {
				log.warn("GET uri={}, code={}, content={}", url, httpCode, "Page not found");
				return null;
			} else if (httpCode != 200 && httpCode != 202) {
				log.error("GET uri={}, code={}, content={}", url, httpCode, response.getContent());
				return null;
			}
		}

		return response;
	}

}
