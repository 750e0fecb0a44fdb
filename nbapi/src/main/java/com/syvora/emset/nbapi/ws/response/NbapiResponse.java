/*
 * Aggregates the per-device results of an array call: the API responses collected, the IPs of
 * devices that failed, and a separate failure counter.
 */
package com.syvora.emset.nbapi.ws.response;

import com.syvora.emset.model.APIResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Use to encapsulate HTTP response and parse between modules
 * 
 *
 */
public class NbapiResponse {
	private List<APIResponse> contents;
	private List<String> failedIps;
	private int numOfFailedIp;

	/**
	 * Starts with empty mutable lists and zero failures, so callers can add results directly.
	 */
	public NbapiResponse() {
		contents = new ArrayList<APIResponse>();
		failedIps = new ArrayList<String>();
		numOfFailedIp = 0;
	}

	/**
	 * Stores the given lists as passed without copying, and leaves numOfFailedIp at its default 0
	 * rather than deriving it from failedIps.size().
	 */
	public NbapiResponse(List<APIResponse> contents, List<String> failedIps) {
		this.contents = contents;
		this.failedIps = failedIps;
	}

	public List<APIResponse> getContents() {
		return contents;
	}

	public void setContents(List<APIResponse> contents) {
		this.contents = contents;
	}

	public List<String> getFailedIps() {
		return failedIps;
	}

	public void setFailedIps(List<String> failedIps) {
		this.failedIps = failedIps;
	}

	public int getNumOfFailedIp() {
		return numOfFailedIp;
	}

	public void setNumOfFailedIp(int numOfFailedIp) {
		this.numOfFailedIp = numOfFailedIp;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NbapiResponse [ ");
		builder.append("contents= " + contents);
		builder.append(" ]");

		builder.append("failedIps= " + failedIps);
		builder.append(" ]");
		return builder.toString();
	}
}
