/*
 * Contract for sending a request with the given HTTP method, URI and body for an array device,
 * delivering the resulting NbapiResponse asynchronously through a CompletableFuture.
 */
package com.syvora.emset.nbapi.ws.executor;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.nbapi.ws.response.NbapiResponse;

import java.util.concurrent.CompletableFuture;

import org.springframework.http.HttpMethod;

public interface IArrayService {

	public CompletableFuture<NbapiResponse> executeArray(ArrayDevice arrayDevice, int index, String uri,
			HttpMethod requestMethod, Object body) throws EmSETException;

}
