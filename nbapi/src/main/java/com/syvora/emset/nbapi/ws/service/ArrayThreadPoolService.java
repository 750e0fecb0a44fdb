package com.syvora.emset.nbapi.ws.service;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.nbapi.ws.executor.ArrayDeviceExecutor;
import com.syvora.emset.nbapi.ws.executor.IArrayService;
import com.syvora.emset.nbapi.ws.response.NbapiResponse;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * Thread pool implementation to manage multi threads for executing devices in
 * array
 * 
 *
 */
@Service
public class ArrayThreadPoolService implements IArrayService {

	@Autowired
	private ArrayDeviceExecutor arrayDeviceExecutor;

	/**
	 * Runs on the "arrayExecutor" pool when called through the Spring proxy; the returned future
	 * is already complete, and an exception thrown here reaches the caller through it.
	 */
	@Override
	@Async("arrayExecutor")
	public CompletableFuture<NbapiResponse> executeArray(ArrayDevice arrayDevice, int index, String uri, HttpMethod httpMethod, Object body) throws EmSETException {
		// get device list from array
		List<String> deviceIPs = arrayDevice.getDeviceIPs();
		// get device list with specific index
		List<String> deviceList = getUsedDevices(index, deviceIPs);
		switch (httpMethod) {
		case PUT:
			return CompletableFuture.completedFuture(arrayDeviceExecutor.executePUT(deviceList, uri, body));
		case GET:
			return CompletableFuture.completedFuture(arrayDeviceExecutor.executeGET(deviceList, uri));
		default:
			throw new EmSETException("URL is not supported with method: " + httpMethod);
		}
	}

	/**
	 * Process to specific deviceIPs to get only devices from an array
	 * 
	 * @param index
	 * @param deviceIPs
	 * @return
	 * @throws EmSETException
	 */
	private List<String> getUsedDevices(int index, List<String> deviceIPs) throws EmSETException {
		// A negative index means all devices: the array's own list is returned, or a fresh empty
		// list when it has none. With three IPs, index 1 yields only the second and index 3
		// throws.
		List<String> deviceList = new LinkedList<String>();
		if (index < 0) {
			return deviceIPs.isEmpty() ? deviceList : deviceIPs;
		}
		String ip = index < deviceIPs.size() ? deviceIPs.get(index) : null;
		if (ip == null) {
			throw new EmSETException("Could not get device from array. Index " + index + " doesn't exist ");
		}
		deviceList.add(ip);
		return deviceList;
	}

}
