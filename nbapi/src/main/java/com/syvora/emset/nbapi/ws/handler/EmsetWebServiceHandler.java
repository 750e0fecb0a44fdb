/*
 * Translates front-end array requests into calls on the array service and switches the SNMP agent
 * on or off. Each read and update passes the array, a device index (-1 for the whole device list),
 * the URI and the HTTP method to executeArray. It then blocks on get() for the result and wraps
 * any failure in EmSETException. actionSnmpAgent decrypts the request body and switches on the
 * resulting command to start or shut down the shared SNMPStarter bean.
 */
package com.syvora.emset.nbapi.ws.handler;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.nbapi.ws.executor.IArrayService;
import com.syvora.emset.nbapi.ws.response.NbapiResponse;
import com.syvora.emset.nbapi.ws.service.snmp.SNMPStarter;
import com.syvora.emset.util.Blowfish;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Component;

@Component
public class EmsetWebServiceHandler implements WebServiceHandler {
	private static Logger log = LogManager.getLogger(EmsetWebServiceHandler.class);

	@Autowired
	private IArrayService arrayService;

	@Autowired
	private SNMPStarter snmpStarter;

	@Override
	public NbapiResponse update(ArrayDevice arrayDevice, int index, String uri, Object inputObject) throws EmSETException {
		try {
			// get() waits for the asynchronous call to finish, so the caller is blocked until
			// every targeted device has answered; an interrupt or an execution failure lands in
			// the catch.
			return arrayService.executeArray(arrayDevice, index, uri, HttpMethod.PUT, inputObject).get();
		} catch (Exception e) {
			throw new EmSETException(
					"Error while update device from array " + arrayDevice.getArrayName() + " with index= " + index, e);
		}
	}

	@Override
	public NbapiResponse update(ArrayDevice arrayDevice, String uri, Object inputObject) throws EmSETException {
		try {
			// Index -1 makes the service target the whole device list instead of one entry.
			return arrayService.executeArray(arrayDevice, -1, uri, HttpMethod.PUT, inputObject).get();
		} catch (Exception e) {
			throw new EmSETException(
					"Error while update device from array " + arrayDevice.getArrayName() + ". Details: " + e.getMessage(), e);
		}
	}

	@Override
	public NbapiResponse read(ArrayDevice arrayDevice, int index, String uri) throws EmSETException {
		try {
			return arrayService.executeArray(arrayDevice, index, uri, HttpMethod.GET, null).get();
		} catch (Exception e) {
			throw new EmSETException("Error while getting array " + arrayDevice.getArrayName() + " with index=" + index + ". Details: " + e.getMessage(), e);
		}
	}

	@Override
	public NbapiResponse read(ArrayDevice arrayDevice, String uri) throws EmSETException {
		try {
			return arrayService.executeArray(arrayDevice, -1, uri, HttpMethod.GET, null).get();
		} catch (Exception e) {
			throw new EmSETException("Error while getting devices from array " + arrayDevice.getArrayName() + ". Details: " + e.getMessage(), e);
		}
	}

	/**
	 * Do nothing, not supported
	 * return null
	 */
	@Override
	@Deprecated
	public NbapiResponse create(ArrayDevice arrayDevice, int index, String uri, Object inputObject) {
		// Callers receive null, not an empty NbapiResponse, so they must check for it before use.
		return null;
	}

	/**
	 * Do nothing, not supported
	 */
	@Override
	@Deprecated
	public void delete(ArrayDevice arrayDevice, int index, String uri) {
	}

	@Override
	public APIResponse actionSnmpAgent(String body) throws EmSETException {
		Blowfish blowfish = new Blowfish();
		// The decrypted text must be exactly "enable" or "disable"; any other text falls through
		// to the 404 response.
		String command = blowfish.decrypt(body);
		switch (command) {
		case "enable":
			snmpStarter.start();
			return new APIResponse(200,"enable");
		case "disable":
			try {
				if (snmpStarter==null){
					log.info("SNMP starter NULL");
				}
				snmpStarter.shutdown();
			}catch (Exception e){
				log.error(e);
				// The exception is logged and then rethrown unchanged, so it still reaches the
				// caller's error handling.
				throw e;
			}
			return new APIResponse(200,"disable");
		default:
			return new APIResponse(404,"Not found");
		}
	}
}
