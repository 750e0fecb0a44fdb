package com.syvora.emset.nbapi.ws.response;

import com.syvora.emset.model.APIResponse;

/**
 * Response of one device of an array, with the IP address it came from.
 */
public class NbApiResult extends APIResponse {

	private String ipAdress;

	public NbApiResult(int code, String content, String ipAdress) {
		super(code, content);
		this.ipAdress = ipAdress;
	}

	public String getIpAdress() {
		return ipAdress;
	}

	public void setIpAdress(String ipAdress) {
		this.ipAdress = ipAdress;
	}
}
