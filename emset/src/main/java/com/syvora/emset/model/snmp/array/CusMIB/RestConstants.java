package com.syvora.emset.model.snmp.array.CusMIB;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.APIResponse;
import com.syvora.emset.services.rest.RestCaller;

public class RestConstants {

	/**
	 * Callers can get null back, so they must check for it before reading the code.
	 */
	public APIResponse apiResponse(String ip, String url) {
		
		// requestTimeout is static on RestCaller, so this value stays in effect for later calls
		// until something changes it.
		RestCaller.requestTimeout = 2000;
		APIResponse apiResponse = RestCaller.getByURLPattern(ip, url);
		if(apiResponse == null || apiResponse.getCode() != 200) {
			// The failure is only reported; the response is still returned to the caller.
			try {
				throw new EmSETException("Could not get array:");
			} catch (EmSETException e) {
				e.printStackTrace();
			}
		}
		return apiResponse;
	}

}
