/*
 * Callable that sends one GET to one device and wraps the reply as an NbApiResult tagged with that
 * device's address. ArrayDeviceExecutor creates one instance per address and submits it to its
 * pool. ArrayPutThread overrides call() to send a PUT instead.
 */
package com.syvora.emset.nbapi.ws.executor;

import com.syvora.emset.model.APIResponse;
import com.syvora.emset.nbapi.ws.response.NbApiResult;
import com.syvora.emset.util.RestCaller;

import java.util.concurrent.Callable;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope(scopeName = "prototype")
public class ArrayThread implements Callable<NbApiResult> {

	/**
	 * The {IP} placeholder stays in the string; the device address is handed to RestCaller
	 * separately alongside this pattern.
	 */
	public static final String URL_PARTTERN = "http://{IP}";

	private String ipAdress;
	private String url;

	public ArrayThread(String ipAdress, String url) {
		super();
		this.ipAdress = ipAdress;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIpAdress() {
		return ipAdress;
	}

	public void setIpAdress(String ipAdress) {
		this.ipAdress = ipAdress;
	}

	@Override
	public NbApiResult call() throws Exception {
		String urlParttern = URL_PARTTERN + "/" + this.getUrl();

		APIResponse apiResponse = RestCaller.getByURLPatternNB(ipAdress, urlParttern);
		// A missing reply is reported as code 500 rather than null, so the executor still records
		// it as a failed IP.
		if (apiResponse == null)
			return new NbApiResult(500, "Device doesn't respond", ipAdress);
		return new NbApiResult(apiResponse.getCode(), apiResponse.getContent(), ipAdress);
	}

}
