/*
 * Sends one REST request per device address through the shared emsfpExecutor pool and gathers the
 * replies into a single NbapiResponse. Each public method first submits a task for every address.
 * It then waits on the futures in submission order, so devices are contacted in parallel while
 * contents keep the input order. A result whose code is not 200 counts as a failure and its
 * address is added to failedIps. An exception from any future aborts the whole call with an
 * EmSETException.
 */
package com.syvora.emset.nbapi.ws.executor;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.nbapi.ws.response.NbApiResult;
import com.syvora.emset.nbapi.ws.response.NbapiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

@Component
public class ArrayDeviceExecutor {

	@Autowired
	@Qualifier("emsfpExecutor")
	private ThreadPoolTaskExecutor emsfpExecutor;

	public NbapiResponse executeGET(List<String> deviceIPs, String url) throws EmSETException {
		NbapiResponse nbapiResponse = new NbapiResponse();
		List<Future<NbApiResult>> futureList = new ArrayList<>();
		for (int i = 0; i < deviceIPs.size(); i++) {
			ArrayThread callableTask = new ArrayThread(deviceIPs.get(i), url);
			// Submitting every task before the first get() keeps the requests concurrent; calling
			// get() inside this loop would run them one after another.
			Future<NbApiResult> result = emsfpExecutor.submit(callableTask);
			futureList.add(result);
		}

		for (Future<NbApiResult> future : futureList) {
			try {
				NbApiResult apiResponse = future.get();
				nbapiResponse.getContents().add(apiResponse);
				// Example: for three IPs where one device answers 404, contents holds three
				// results, numOfFailedIp is 1 and failedIps names that IP.
				if (apiResponse != null && apiResponse.getCode() != 200) {
					nbapiResponse.setNumOfFailedIp(nbapiResponse.getNumOfFailedIp() + 1);
					nbapiResponse.getFailedIps().add(apiResponse.getIpAdress());
				}
			} catch (Exception e) {
				// Results already gathered are discarded, so the caller gets either a full
				// response or this exception.
				throw new EmSETException("Cannot get device information", e);
			}
		}

		return nbapiResponse;
	}

	public NbapiResponse executePUT(List<String> deviceIPs, String url, Object body) throws EmSETException {
		NbapiResponse nbapiResponse = new NbapiResponse();
		List<Future<NbApiResult>> futureList = new ArrayList<>();
		for (int i = 0; i < deviceIPs.size(); i++) {
			ArrayPutThread callableTask = new ArrayPutThread(deviceIPs.get(i), url, body);
			Future<NbApiResult> result = emsfpExecutor.submit(callableTask);
			futureList.add(result);
		}

		for (Future<NbApiResult> future : futureList) {
			try {
				NbApiResult apiResponse = future.get();
				nbapiResponse.getContents().add(apiResponse);
				if (apiResponse.getCode() != 200) {
					nbapiResponse.setNumOfFailedIp(nbapiResponse.getNumOfFailedIp() + 1);
					nbapiResponse.getFailedIps().add(apiResponse.getIpAdress());
				}
			} catch (Exception e) {
				throw new EmSETException("Cannot put device information", e);
			}
		}

		return nbapiResponse;
	}

}
