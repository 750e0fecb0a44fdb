/*
 * Sends a PUT instead of ArrayThread's GET. It reuses the parent's address and path, parses the
 * body into a JSON object and passes that to RestCaller. The reply is wrapped as an NbApiResult
 * tagged with the device address.
 */
package com.syvora.emset.nbapi.ws.executor;

import com.syvora.emset.model.APIResponse;
import com.syvora.emset.nbapi.ws.response.NbApiResult;
import com.syvora.emset.util.RestCaller;
import com.google.gson.JsonParser;

public class ArrayPutThread extends ArrayThread {

	private Object body;

	public ArrayPutThread(String ipAddress, String url) {
		super(ipAddress, url);
	}

	public ArrayPutThread(String ipAddress, String url, Object body) {
		super(ipAddress, url);
		this.body = body;
	}

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}

	@Override
	public NbApiResult call() throws Exception {
		String urlParttern = URL_PARTTERN + "/" + super.getUrl();
		JsonParser jsonParser = new JsonParser();
		// The cast requires body to be a String holding a JSON object; anything else throws, and
		// the executor receives the error from the future.
		jsonParser.parse((String) body).getAsJsonObject();
		APIResponse apiResponse = RestCaller.putByURLPatternNB(super.getIpAdress(), urlParttern,
				jsonParser.parse((String) body).getAsJsonObject());
		// A missing reply becomes code 500, so the executor counts this device as failed.
		if (apiResponse == null)
			return new NbApiResult(500, "Device doesn't respond", super.getIpAdress());
		return new NbApiResult(apiResponse.getCode(), apiResponse.getContent(), super.getIpAdress());
	}

}
