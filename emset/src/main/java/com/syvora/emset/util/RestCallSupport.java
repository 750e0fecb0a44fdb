/*
 * Sends HTTP GET, PUT, POST and multipart file POST requests with Apache HttpClient and wraps each
 * synchronous reply in an APIResponse. The constructors build one RequestConfig from an optional
 * system-property proxy, the timeout and an optional local address. Every send method attaches
 * that config to its request before handing it to execute or executeAsync. Each call builds and
 * closes its own client, so no connection outlives a call. The config field is the only shared
 * state, and setTimeout replaces it for requests built afterwards.
 */
package com.syvora.emset.util;

import com.syvora.emset.model.APIResponse;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClients;
import org.apache.http.util.EntityUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("deprecation")
public class RestCallSupport {
	private static final Logger log = LogManager.getLogger(RestCallSupport.class);

	/**
	 * Milliseconds, as HttpClient reads it, used for pool leasing, connecting and socket reads
	 * alike.
	 */
	private int timeout;
	private RequestConfig config;

	public RestCallSupport(long timeout) {
		// This must be assigned before createCustomBuilder runs, since that method reads
		// this.timeout; the cast keeps only the low 32 bits of the long.
		this.timeout = (int) timeout;
		this.config = createCustomBuilder().build();
	}

	public RestCallSupport(long timeout, InetAddress fromIP) {
		this.timeout = (int) timeout;
		// This works like the other constructor, but it also binds outgoing sockets to fromIP as
		// their local address.
		this.config = createCustomBuilder().setLocalAddress(fromIP).build();
	}

	private RequestConfig.Builder createCustomBuilder() {

		RequestConfig.Builder builder = RequestConfig.custom();

		// A proxy is used only when http.proxyHost is set, and then http.proxyPort must hold a
		// number, or parseInt throws and construction fails.
		if (System.getProperty("http.proxyHost", null) != null) {
			HttpHost proxy = new HttpHost(System.getProperty("http.proxyHost"),
			        Integer.parseInt(System.getProperty("http.proxyPort")), "http");
			builder.setProxy(proxy);
		}

		// With timeout 5000 all three limits become 5000 ms; with 0 or less they stay at the
		// RequestConfig defaults.
		if (this.timeout > 0) {
			builder.setConnectionRequestTimeout(this.timeout);
			builder.setConnectTimeout(this.timeout);
			builder.setSocketTimeout(this.timeout);
		}

		return builder;
	}

	public APIResponse sendGET(String path) {
		log.debug("GET uri={}", path);

		HttpGet httpGet = new HttpGet(path);
		httpGet.setConfig(this.config);

		// -1 is the time-to-live handed to the client builder; only file uploads pass a real
		// value.
		return execute(httpGet, -1);
	}

	public APIResponse sendPUT(String path, String data) {
		log.debug("PUT uri={}, data={}", path, data);

		HttpPut httpPut = new HttpPut(path);
		httpPut.setConfig(this.config);
		// A StringEntity given only a charset is sent as text/plain; charset=UTF-8, unlike the
		// token overload's application/json.
		httpPut.setEntity(new StringEntity(data, StandardCharsets.UTF_8));

		return execute(httpPut, -1);
	}

	/**
	 * PUT of a JSON body with the token in the USER-TOKEN header.
	 */
	public APIResponse sendPUT(String path, String data, String token) {
		log.debug("PUT uri={}, data={}", path, data);

		HttpPut httpPut = new HttpPut(path);
		httpPut.setConfig(this.config);
		httpPut.setHeader("USER-TOKEN", token);
		httpPut.setEntity(new StringEntity(data, ContentType.APPLICATION_JSON));

		return execute(httpPut, -1);
	}

	public void sendPUTAsync(String path, String data) {
		log.debug("PUT-ASYNC uri={}, data={}", path, data);

		HttpPut httpPut = new HttpPut(path);
		httpPut.setConfig(this.config);
		httpPut.setEntity(new StringEntity(data, StandardCharsets.UTF_8));

		executeAsync(httpPut);
	}

	public APIResponse sendPOST(String path, String data) {
		log.debug("POST uri={}, file={}", path, data);

		HttpPost httpPost = new HttpPost(path);
		httpPost.setConfig(this.config);
		httpPost.setEntity(new StringEntity(data, StandardCharsets.UTF_8));

		return execute(httpPost, -1);
	}

	public APIResponse sendFilePOST(String path, File file, String partName, long ttl) {
		log.debug("POST uri={}", path);

		HttpPost httpPost = new HttpPost(path);
		httpPost.setConfig(this.config);

		// The body is built in BROWSER_COMPATIBLE mode and holds the file as a single
		// application/octet-stream part named partName.
		HttpEntity entity = MultipartEntityBuilder.create().setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
		        .addPart(partName, new FileBody(file, ContentType.APPLICATION_OCTET_STREAM)).build();

		httpPost.setEntity(entity);

		return execute(httpPost, ttl);
	}

	/**
	 * The request is handed off with no callback, and the client is closed once it has completed;
	 * a failure is only logged.
	 */
	private void executeAsync(HttpRequestBase request) {
		@SuppressWarnings("resource")
		CloseableHttpAsyncClient httpclient = HttpAsyncClients.createDefault();
		// make the complete request asynchronously :::
		try {
			httpclient.start();
			// get() blocks the calling thread until the exchange finishes or fails, so finally
			// does not close the client while the request is still running.
			httpclient.execute(request, null).get();
		} catch (Exception e) {
			log.warn("{} uri={}, message={}", request.getMethod(), request.getURI(), e.getMessage());
		} finally {
			IOUtils.closeQuietly(httpclient);
		}
	}

	private APIResponse execute(HttpRequestBase request, long ttl) {
		HttpClientBuilder builder = HttpClientBuilder.create();
		builder.setDefaultRequestConfig(this.config).setConnectionTimeToLive(ttl, TimeUnit.SECONDS);
		CloseableHttpClient client = builder.build();
		CloseableHttpResponse response = null;

		try {
			response = client.execute(request);
			// handle the response
			int code = response.getStatusLine().getStatusCode();
			// A non-200 code is only logged here; the APIResponse is still returned, and callers
			// decide what the code means.
			if (code != 200) {
				log.warn("{} uri={}, code={}", request.getMethod(), request.getURI(), code);
			}
			HttpEntity entity = response.getEntity();
			// The body bytes are decoded with the platform default charset.
			String content = new String(EntityUtils.toByteArray(entity));

			return new APIResponse(code, content);
		} catch (Exception e) {
			log.warn("{} uri={}, message={}", request.getMethod(), request.getURI(), e.getMessage());
			// null marks a transport or read failure, as distinct from an HTTP error code.
			return null;
		} finally {
			// response is still null when client.execute threw; closeQuietly skips it, and the
			// client is closed either way.
			IOUtils.closeQuietly(response);
			IOUtils.closeQuietly(client);
		}
	}

	public int getTimeout() {
		return timeout;
	}

	/**
	 * Changing the timeout here rebuilds the RequestConfig with the new timeout, keeping its other settings.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
		// Unlike the constructors, a non-positive value is written as -1 explicitly, so
		// setTimeout(0) clears any limits copied from the old config, while setTimeout(3000) sets
		// all three to 3000 ms.
		int t = timeout > 0 ? timeout : -1;
		this.config = RequestConfig.copy(config).setConnectionRequestTimeout(t).setConnectTimeout(t)
				.setSocketTimeout(t).build();
	}
}
