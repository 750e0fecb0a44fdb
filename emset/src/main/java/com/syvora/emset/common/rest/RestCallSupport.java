/*
 * Wraps Apache HttpClient to send GET, PUT, POST and multipart file POST requests and turn the
 * replies into APIResponse objects. Each instance holds one RequestConfig, built at construction
 * from the optional proxy system properties, the timeout and an optional local bind address, and
 * every request carries it. The synchronous senders all go through execute, which builds and
 * closes a fresh client per call and returns null when the request fails. sendPUTAsync uses
 * executeAsync instead and returns nothing. setTimeout rebuilds the shared config in place.
 */
package com.syvora.emset.common.rest;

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

public class RestCallSupport {

    private static final Logger log = LogManager.getLogger(RestCallSupport.class);

    private int timeout;
    private RequestConfig config;

    public RestCallSupport(long timeout) {
        // Assigned before createCustomBuilder runs because the builder reads this field; in the
        // other order the timeouts would be skipped as zero.
        this.timeout = (int) timeout;
        this.config = createCustomBuilder().build();
    }

    public RestCallSupport(long timeout, InetAddress fromIP) {
        this.timeout = (int) timeout;
        this.config = createCustomBuilder().setLocalAddress(fromIP).build();
    }

    private RequestConfig.Builder createCustomBuilder() {
        RequestConfig.Builder builder = RequestConfig.custom();
        // A proxy is used only when http.proxyHost is set, and http.proxyPort must then hold an
        // integer, since it is parsed with no fallback.
        if (System.getProperty("http.proxyHost", null) != null) {
            HttpHost proxy = new HttpHost(System.getProperty("http.proxyHost"),
                    Integer.parseInt(System.getProperty("http.proxyPort")), "http");
            builder.setProxy(proxy);
        }
        // A zero or negative timeout leaves all three timeouts at the builder defaults. A positive
        // one, say 5000, applies alike to waiting for a pooled connection, connecting and each
        // socket read.
        if (timeout > 0) {
            builder.setConnectionRequestTimeout(timeout);
            builder.setConnectTimeout(timeout);
            builder.setSocketTimeout(timeout);
        }
        // Use default values
        return builder;
    }

    public APIResponse sendGET(String path) {
        log.debug("GET uri={}", path);
        HttpGet httpGet = new HttpGet(path);
        httpGet.setConfig(config);
        // Passes -1 as the ttl, so no connection time-to-live is asked for; only sendFilePOST
        // forwards a caller's value.
        return execute(httpGet, -1);
    }

    public APIResponse sendPUT(String path, String data) {
        log.debug("PUT uri={}, data={}", path, data);
        HttpPut httpPut = new HttpPut(path);
        httpPut.setConfig(config);
        // The body is encoded as UTF-8 explicitly; without a charset, StringEntity would fall back
        // to ISO-8859-1.
        httpPut.setEntity(new StringEntity(data, StandardCharsets.UTF_8));
        return execute(httpPut, -1);
    }

    public void sendPUTAsync(String path, String data) {
        log.debug("PUT-ASYNC uri={}, data={}", path, data);
        HttpPut httpPut = new HttpPut(path);
        httpPut.setConfig(config);
        httpPut.setEntity(new StringEntity(data, StandardCharsets.UTF_8));
        executeAsync(httpPut);
    }

    public APIResponse sendPOST(String path, String data) {
        log.debug("POST uri={}, file={}", path, data);
        HttpPost httpPost = new HttpPost(path);
        httpPost.setConfig(config);
        httpPost.setEntity(new StringEntity(data, StandardCharsets.UTF_8));
        return execute(httpPost, -1);
    }

    public APIResponse sendFilePOST(String path, File file, String partName, long ttl) {
        log.debug("POST uri={}", path);
        HttpPost httpPost = new HttpPost(path);
        httpPost.setConfig(config);

        // In browser-compatible mode the file goes out as a single part named partName with an
        // octet-stream type, and it is read only when the request is written.
        HttpEntity entity = MultipartEntityBuilder.create().setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
                .addPart(partName, new FileBody(file, ContentType.APPLICATION_OCTET_STREAM)).build();

        httpPost.setEntity(entity);

        return execute(httpPost, ttl);
    }

    private void executeAsync(HttpRequestBase base) {
        CloseableHttpAsyncClient httpclient = HttpAsyncClients.createDefault();
        // Start the client
        try {
            httpclient.start();
            // get() waits on the future, so this returns only after the exchange ends or fails.
            // The response itself is discarded, and failures are only logged.
            httpclient.execute(base, null).get();
        } catch (Exception e) {
            log.warn("{} uri={}, message={}", base.getMethod(), base.getURI(), e.getMessage());
        } finally {
            IOUtils.closeQuietly(httpclient);
        }
    }

    private APIResponse execute(HttpRequestBase base, long ttl) {
        // when default, HttpClient use a PoolingHttpClientConnectionManager
        HttpClientBuilder builder = HttpClientBuilder.create();
        // A new client, and with it a new connection pool, is built for every request and closed
        // in the finally block, so connections are not reused across calls. The ttl is in seconds.
        builder.setDefaultRequestConfig(config).setConnectionTimeToLive(ttl, TimeUnit.SECONDS);
        CloseableHttpClient client = builder.build();
        CloseableHttpResponse response = null;
        try {
            response = client.execute(base);
            int code = response.getStatusLine().getStatusCode();
            // Non-200 codes are logged but still returned with their body, so callers must check
            // the code themselves.
            if (code != 200) {
                log.warn("{} uri={}, code={}", base.getMethod(), base.getURI(), code);
            }
            HttpEntity entity = response.getEntity();
            // Decodes the body with the platform default charset, not the charset the response
            // declares.
            String content = new String(EntityUtils.toByteArray(entity));
            return new APIResponse(code, content);
        } catch (Exception e) {
            log.warn("{} uri={}, message={}", base.getMethod(), base.getURI(), e.getMessage());
        } finally {
            IOUtils.closeQuietly(response);
            // warning: close connection by default
            IOUtils.closeQuietly(client);
        }
        // Reached only after an exception, so callers of the send methods must handle a null
        // result.
        return null;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Changing the timeout here rebuilds the RequestConfig with the new timeout, keeping its other settings.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
        // Non-positive values become -1 here, which resets the timeouts explicitly instead of
        // leaving earlier ones in place. For example, setTimeout(0) after new
        // RestCallSupport(5000) clears the 5000 ms limits, while copy keeps the proxy and local
        // address.
        int t = timeout > 0 ? timeout : -1;
        this.config = RequestConfig.copy(config).setConnectionRequestTimeout(t).setConnectTimeout(t)
                .setSocketTimeout(t).build();
    }

}
