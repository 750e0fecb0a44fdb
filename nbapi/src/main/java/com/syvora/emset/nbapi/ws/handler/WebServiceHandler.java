package com.syvora.emset.nbapi.ws.handler;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.nbapi.ws.response.NbapiResponse;

/**
 * Handle NBAPI request from FrontEnd
 *
 */

public interface WebServiceHandler {
	/**
	 * Update a device by index from array. This function is same to PUT with URI
	 * 
	 * @param arrayDevice
	 * @param index
	 *            of device in array
	 * @param uri
	 * @param inputObject
	 * @return NbapiResponse response object contain status, device index, content
	 *         of response
	 * @throws EmSETException
	 */
	NbapiResponse update(ArrayDevice arrayDevice, int index, String uri, Object inputObject) throws EmSETException;

	/**
	 * Update all devices in array. This function is same to PUT with URI
	 * 
	 * @param arrayDevice
	 * @param uri
	 * @param inputObject
	 * @return NbapiResponse response object contain status, device index, content
	 *         of response
	 * @throws EmSETException
	 */
	NbapiResponse update(ArrayDevice arrayDevice, String uri, Object inputObject) throws EmSETException;

	/**
	 * Read a device by index from array. This function is same to GET with URI
	 * 
	 * @param arrayDevice
	 * @param index
	 *            of device in array
	 * @param uri
	 * @return NbapiResponse response object contain status, device index,
	 *         content of response
	 * @throws EmSETException
	 */
	NbapiResponse read(ArrayDevice arrayDevice, int index, String uri) throws EmSETException;

	/**
	 * Read devices in an array. This function is same to GET with URI
	 * 
	 * @param arrayDevice
	 * @param uri
	 * @return NbapiResponse response object contain status, device index,
	 *         content of response
	 * @throws EmSETException
	 */
	NbapiResponse read(ArrayDevice arrayDevice, String uri) throws EmSETException;

	/**
	 * Create a device in array
	 * 
	 * @param arrayDevice
	 * @param index
	 *            of device in array
	 * @param uri
	 * @param inputObject
	 * @throws EmSETException
	 */
	NbapiResponse create(ArrayDevice arrayDevice, int index, String uri, Object inputObject) throws EmSETException;

	/**
	 * Delete a device in array
	 * 
	 * @param arrayDevice
	 * @param index
	 *            of device in array
	 * @param uri of device will delete
	 * @throws EmSETException
	 */
	void delete(ArrayDevice arrayDevice, int index, String uri) throws EmSETException;

	/**
	 * For enable/disable snmp agent
	 */
	APIResponse actionSnmpAgent(String body) throws EmSETException;

}
