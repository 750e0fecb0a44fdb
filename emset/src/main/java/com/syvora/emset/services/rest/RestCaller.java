/*
 * Static helpers that send GET, PUT and POST requests through RestCallSupport and filter the
 * replies. Most take a URL pattern whose {IP} placeholder is replaced by the device address; the
 * plain variants also give the client the local interface address on the same subnet as the
 * device, while the NB variants pass only a timeout. Every synchronous call ends in errorHandler,
 * so callers get null for any failure. The shared static requestTimeout is read by every call
 * except those taking their own timeout.
 */
package com.syvora.emset.services.rest;

import com.syvora.emset.model.APIResponse;
import com.syvora.emset.common.rest.RestCallSupport;
import com.syvora.emset.common.util.NetworkUtil;
import com.google.gson.Gson;

import java.io.File;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestCaller {
    private static final Logger log = LogManager.getLogger(RestCaller.class);

    /**
     * Read on each call, so assigning it changes later requests; it is 0 until assigned.
     */
    public static int requestTimeout;

    public static APIResponse getByURLPattern(String ip, String urlPattern) {
        // String.replace swaps every {IP} occurrence, so a pattern with two placeholders gets the
        // address twice and one without any is sent unchanged.
        String path = urlPattern.replace("{IP}", ip);
        RestCallSupport rest = new RestCallSupport(requestTimeout, NetworkUtil.getInterfaceIPSameSubnetWith(ip));
        APIResponse response = rest.sendGET(path);
        return errorHandler(path, response);
    }

    public static APIResponse getByURLPatternNB(String ip, String urlPattern) {
        String path = urlPattern.replace("{IP}", ip);
        RestCallSupport rest = new RestCallSupport(requestTimeout);
        APIResponse response = rest.sendGET(path);
        return errorHandler(path, response);
    }

    /**
     * Takes a full URL rather than a pattern and resolves its host only to find the matching local
     * interface; it returns null without sending anything when the URL fails NetworkUtil's check
     * or the host cannot be resolved.
     */
    public static APIResponse getByURLPattern(String url) {
        if (!NetworkUtil.isURL(url)) {
            return null;
        }
        String ip;
        try {
            ip = InetAddress.getByName(new URL(url).getHost()).getHostAddress();
        } catch (UnknownHostException | MalformedURLException e) {
            log.debug(e);
            return null;
        }

        RestCallSupport rest = new RestCallSupport(requestTimeout, NetworkUtil.getInterfaceIPSameSubnetWith(ip));
        APIResponse response = rest.sendGET(url);
        return errorHandler(url, response);
    }

    public static APIResponse putByURLPattern(String ip, String urlPattern, Object object) {
        String path = urlPattern.replace("{IP}", ip);
        RestCallSupport rest = new RestCallSupport(requestTimeout, NetworkUtil.getInterfaceIPSameSubnetWith(ip));
        // A String body is sent as it is, taken to be already serialized; any other object is
        // turned into JSON by Gson, so a prebuilt JSON string is not encoded twice.
        APIResponse response = rest.sendPUT(path, object instanceof String ? (String)object : new Gson().toJson(object));
        return errorHandler(path, response);
    }

    /**
     * Same as the three-argument form, but the given timeout replaces requestTimeout for this call
     * only.
     */
    public static APIResponse putByURLPattern(String ip, String urlPattern, Object object, int timeout) {

        String path = urlPattern.replace("{IP}", ip);
        RestCallSupport rest = new RestCallSupport(timeout, NetworkUtil.getInterfaceIPSameSubnetWith(ip));
        APIResponse response = rest.sendPUT(path, object instanceof String ? (String)object : new Gson().toJson(object));
        return errorHandler(path, response);
    }

    public static APIResponse putByURLPatternNB(String ip, String urlPattern, Object object) {
        String path = urlPattern.replace("{IP}", ip);
        RestCallSupport rest = new RestCallSupport(requestTimeout);
        APIResponse response = rest.sendPUT(path, object instanceof String ? (String)object : new Gson().toJson(object));
        return errorHandler(path, response);
    }

    /**
     * Unlike the URL form of GET, this skips the isURL check and takes the address from
     * NetworkUtil.getIPFromURL.
     */
    public static APIResponse putByURLPattern(String url, Object object) {
        RestCallSupport rest = new RestCallSupport(requestTimeout, NetworkUtil.getInterfaceIPSameSubnetWith(NetworkUtil.getIPFromURL(url)));
        APIResponse response = rest.sendPUT(url, object instanceof String ? (String)object : new Gson().toJson(object));
        return errorHandler(url, response);
    }

    public static APIResponse putByURLPatternNB(String url, Object object) {
        RestCallSupport rest = new RestCallSupport(requestTimeout);
        APIResponse response = rest.sendPUT(url, object instanceof String ? (String)object : new Gson().toJson(object));
        return errorHandler(url, response);
    }

    public static APIResponse postByURLPattern(String ip, String urlPattern, Object object) {
        String path = urlPattern.replace("{IP}", ip);
        RestCallSupport rest = new RestCallSupport(requestTimeout, NetworkUtil.getInterfaceIPSameSubnetWith(ip));
        APIResponse response = object instanceof String ? rest.sendPOST(path, object.toString()) : rest.sendPOST(path, new Gson().toJson(object));
        return errorHandler(path, response);
    }

    public static APIResponse postByURLPatternNB(String ip, String urlPattern, Object object) {
        String path = urlPattern.replace("{IP}", ip);
        RestCallSupport rest = new RestCallSupport(requestTimeout);
        APIResponse response = object instanceof String ? rest.sendPOST(path, object.toString()) : rest.sendPOST(path, new Gson().toJson(object));
        return errorHandler(path, response);
    }

    /**
     * Uploads a file together with value and ttl through sendFilePOST, using its own timeout
     * instead of requestTimeout.
     */
    public static APIResponse postFileByURLPattern(String ip, String urlPattern, File file, String value, int timeout,
            long ttl) {
        String path = urlPattern.replace("{IP}", ip);
        RestCallSupport rest = new RestCallSupport(timeout, NetworkUtil.getInterfaceIPSameSubnetWith(ip));
        APIResponse response = rest.sendFilePOST(path, file, value, ttl);
        return errorHandler(path, response);
    }

    /**
     * No response is returned or passed to errorHandler, and unlike the other writers even a
     * String object goes through Gson, so it is sent as a quoted JSON string.
     */
    public static void putAsyncByURLPattern(String ip, String urlPattern, Object object) {
        String path = urlPattern.replace("{IP}", ip);
        RestCallSupport rest = new RestCallSupport(requestTimeout);
        rest.sendPUTAsync(path, new Gson().toJson(object));
    }

    /**
     * Passes the reply through only for codes 200 and 202. A missing reply, 503, 404 and every
     * other code yield null, logged at warn for the first three and at error with the body for the
     * rest; a 201 reply, for example, is logged as an error and returned as null.
     */
    private static APIResponse errorHandler(String uri, APIResponse response) {
        if (response == null) {
            log.warn("GET uri={}, status=ERROR", uri);
            return null;
        }
        int httpCode = response.getCode();
        if (httpCode == 503) {
            log.warn("GET uri={}, code={}, content={}", uri, httpCode, "Proxy error");
            return null;
        } else if (httpCode == 404) {
            log.warn("GET uri={}, code={}, content={}", uri, httpCode, "Page not found");
            return null;
        } else if (httpCode != 200 && httpCode != 202) {
            log.error("GET uri={}, code={}, content={}", uri, httpCode, response.getContent());
            return null;
        } else {
            return response;
        }
    }
}
