/*
 * Serves the NBAPI's REST endpoints: reads and writes of an array's objects, the
 * Blowfish-encrypted sync text, changes of the SNMP and trap ports, and trap receiver
 * registration. Array requests first fetch the ArrayDevice from the EMS API, then pass it with the
 * rest of the path to WebServiceHandler. The port endpoint reconfigures the injected SNMPStarter
 * and UDPReceiver, and it reports 500 only when the SNMP step fails. Receivers are kept as a JSON
 * array in LIST_RECEIVER_FILE, which readFile loads and saveFile overwrites whole.
 */
package com.syvora.emset.nbapi.ws.controller.array;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.model.APIResponse;
import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.util.EnvironmentConfig;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.IpPort;
import com.syvora.emset.model.NBAddress;
import com.syvora.emset.nbapi.ws.handler.WebServiceHandler;
import com.syvora.emset.nbapi.ws.response.NbapiResponse;
import com.syvora.emset.nbapi.ws.service.Blowfish;
import com.syvora.emset.nbapi.ws.service.snmp.SNMPStarter;
import com.syvora.emset.nbapi.ws.service.snmp.trap.UDPReceiver;
import com.syvora.emset.services.rest.RestCaller;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(NorthBoundApiController.CONTROLLER_MAPPING)
public class NorthBoundApiController {

	private static Logger log = LogManager.getLogger(NorthBoundApiController.class);

	/**
	 * Matches "Hello:", at least one character, an underscore, and then word characters only up to
	 * the end of the text.
	 */
	private static String REGEX = "^Hello:.+_\\w*";
	protected static final String CONTROLLER_MAPPING = "/";
	private static final String ALL = "all";

	private WebServiceHandler webServiceHandler;
	
	@Autowired
	SNMPStarter snmpStarter;
	
	/**
	 * Shut down and initialized again whenever the trap port changes.
	 */
	@Autowired
	UDPReceiver udpReceiver;

	@Autowired
	public NorthBoundApiController(WebServiceHandler webServiceHandler) {
		this.webServiceHandler = webServiceHandler;
	}

	public WebServiceHandler getWebServiceHandler() {
		return this.webServiceHandler;
	}

	@RequestMapping(path = "/{arrayName}/{index}/**", method = RequestMethod.GET)
	public ResponseEntity<NbapiResponse> read(@PathVariable(name = "arrayName") String name,
			@PathVariable(name = "index") String index, HttpServletRequest httpServletRequest) throws EmSETException {

		// A non-numeric or out-of-range index parses to -1 and is rejected like a negative one.
		int indexValue = this.valiadteIndexAsIntegerFormat(index);
		if (indexValue < 0)
			throw new EmSETException("Invalid URL at index format");

		// Splits the whole path info on "/index/". Example: "/arr/2/a/b" with index "2" gives
		// "/arr" and "a/b", so the URI is "a/b". "/arr/2" gives a single part, so the URI is "".
		String uri = getURI(httpServletRequest.getPathInfo(), index);

		ArrayDevice arrayDevice = getUsedArrayDevice(name);
		
		// Index 0 calls the handler without an index; index n is passed on as n-1.
		if (indexValue==0)
			return new ResponseEntity<>(getWebServiceHandler().read(arrayDevice, uri), HttpStatus.OK);
		else
			return new ResponseEntity<>(getWebServiceHandler().read(arrayDevice, indexValue-1, uri), HttpStatus.OK);
	}

	private int valiadteIndexAsIntegerFormat(String index) {

		try {
			return Integer.parseInt(index);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	@RequestMapping(path = "/{arrayName}/{index}/**", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
	public ResponseEntity<NbapiResponse> update(@PathVariable(name = "arrayName") String name,
			@PathVariable(name = "index") String index, @RequestBody String inputObject, HttpServletRequest httpServletRequest) throws EmSETException {

		int indexValue = this.valiadteIndexAsIntegerFormat(index);
		if (indexValue < 0)
			throw new EmSETException("Invalid URL at index format");

		String uri = getURI(httpServletRequest.getPathInfo(), index);

		ArrayDevice arrayDevice = getUsedArrayDevice(name);
		
		if (indexValue==0)
			return new ResponseEntity<>(getWebServiceHandler().update(arrayDevice, uri, inputObject), HttpStatus.OK);
		else
			return new ResponseEntity<>(getWebServiceHandler().update(arrayDevice, indexValue-1, uri, inputObject), HttpStatus.OK);
	}

	public String getURI(String info, String index) {

		String[] uri = info.split("/" + index + "/");
		return uri.length > 1 ? uri[1] : "";
	}
	
	/**
	 * The name goes into the URL unencoded. The 2000 set on the static requestTimeout stays in
	 * force for later RestCaller calls.
	 */
	private ArrayDevice getUsedArrayDevice(String name) throws EmSETException {
		
		//read ARRAY		
		String urlPattern = "http://{IP}:" + EnvironmentConfig.port() + "/api/array/" + name;
		RestCaller.requestTimeout = 2000;
		APIResponse apiResponse = RestCaller.getByURLPatternNB(EnvironmentConfig.ip(), urlPattern);

		// Any reply other than a 200 fails the request before the handler runs.
		if (apiResponse != null && apiResponse.getCode() == 200) {
			ArrayDevice arrayDevice = (new Gson())
					.fromJson(apiResponse.getContent(), ArrayDevice.class);

			return arrayDevice;
		} else {
			throw new EmSETException("Could not get array: " + name);

		}		
		
	}

	@RequestMapping(path = "/northbound", method = RequestMethod.PUT)
	public APIResponse updateNorthbound(@RequestBody String message) throws EmSETException {

		log.debug("En/disable NB");

		return getWebServiceHandler().actionSnmpAgent(message);
	}
	
	@ResponseBody
	@RequestMapping(path = "/command", method = RequestMethod.PUT)
	public APIResponse command(@RequestBody String text) {
		
		log.debug("Synchronizing...");
		Blowfish blowfish = new Blowfish();
		String message = blowfish.decrypt(text);

		String command = "";
		String ip = "";
		// Text that does not match the pattern is refused with 404 "Wrong format", so nothing is
		// parsed from it.
		if (message.matches(REGEX)) {
			ip = message.substring(message.indexOf(":") + 1, message.indexOf("_"));
			command = message.substring(message.indexOf("_") + 1);
		} else {
			return new APIResponse(404, "Wrong format");
		}

		switch (command) {
		case "sync":
			NBAddress nbAddress = new NBAddress();
			nbAddress.setIp(ip);
			nbAddress.setP_REST(EnvironmentConfig.nbapiPort());
			nbAddress.setP_SNMP(EnvironmentConfig.pSNMP());
			nbAddress.setP_TRAP(EnvironmentConfig.pTRAP());

			// The reply content is whatever NBAddress.toString() produces, with the echoed IP and
			// this NBAPI's REST, SNMP and trap ports.
			return new APIResponse(200, nbAddress.toString());

		default:
			return new APIResponse(404, "Not found");

		}
	}
	
	@ResponseBody
	@RequestMapping(path = "/updateNBAPIaddress", method = RequestMethod.PUT)
	public APIResponse setPortNbapi(@RequestBody String nbAddress) {

		NBAddress newAddress = (new Gson()).fromJson(nbAddress, NBAddress.class);
		// Set only when the SNMP restart throws. The new SNMP port stays stored even then.
		boolean snmpFailed = false;

		if (newAddress.getP_SNMP().intValue() != EnvironmentConfig.pSNMP()) {
			
			log.debug("Change port SNMP");
			
			EnvironmentConfig.editpSNMP(newAddress.getP_SNMP());
			
			try {
				
				// A running agent is shut down, initialized and started, in that order. A stopped
				// agent is only initialized.
				if(snmpStarter.isRunning()) {
					snmpStarter.shutdown();
					snmpStarter.initialize();
					snmpStarter.start();
				}							
				else {
					
					log.debug("SNMP starter NULL");
					snmpStarter.initialize();
				}
								
			}
			catch (Exception e) {
				log.error(e);
				snmpFailed = true;
			}						
		}
		
		// The new trap port is stored before the UDP receiver is shut down and initialized.
		// Exceptions from the receiver are not caught here.
		if (newAddress.getP_TRAP().intValue() != EnvironmentConfig.pTRAP()) {
			
			log.debug("Change port Trap");
			
			EnvironmentConfig.editpTRAP(newAddress.getP_TRAP());

			udpReceiver.shutdown();
			udpReceiver.initialize();
		}
		
		log.info("Updated " + nbAddress);

		// The trap port change above has already been applied when this 500 is returned.
		if (snmpFailed)
			return new APIResponse(500, "SNMP agent could not be restarted");

		return new APIResponse(200, "OK");
	}

	@ResponseBody
	@RequestMapping(path = "/register", method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
	public synchronized IpPort addReceiverAddress(@RequestBody String json) {

		IpPort ipPort = (new Gson()).fromJson(json, IpPort.class);

		// Null covers a missing, empty or unparsable file; that case falls through to a new
		// one-entry list.
		List<IpPort> addressList = readFile();

		//add when list not containing
		if (addressList != null
				&& addressList.stream().filter(receiverAddress -> ipPort.getIp().equals(receiverAddress.getIp()))
						.findAny().orElse(null) == null) {
			// Matching is by IP only, and a new IP is appended at the end of the list.
			addressList.add(ipPort);
			saveFile(addressList);
			log.info("Added new receiver trap " + ipPort);
			return ipPort;
		}

		//already registered: keep the saved list as it is
		if (addressList != null)
			return ipPort;

		//otherwise start a new list with only this receiver
		addressList = new ArrayList<>();
		addressList.add(ipPort);
		saveFile(addressList);
		log.info("Added new receiver trap " + ipPort);

		return ipPort;
	}
	
	/**
	 * Overwrites the receiver file with the list as JSON. Failures are only logged, so callers
	 * still return as if the save succeeded.
	 */
	static void saveFile(List<IpPort> list) {

		FileWriter fileWriter = null;

		try {

			String json = (new Gson()).toJson(list);

			fileWriter = new FileWriter(EmSETConstants.LIST_RECEIVER_FILE);
			fileWriter.write(json);
			fileWriter.close();

		} catch (Exception e) {
			
			log.error(e);

			if (fileWriter != null)
				try {
					fileWriter.close();
				} catch (IOException e1) {
					log.error(e1);
				}
		}
	}

	/**
	 * Returns null rather than an empty list when the file is missing or empty, or its top level
	 * is not a JSON array.
	 */
	public static List<IpPort> readFile() {

		FileReader fileReader = null;
		try {

			List<IpPort> listIpPort = null;

			JsonParser parser = new JsonParser();

			fileReader = new FileReader(EmSETConstants.LIST_RECEIVER_FILE);

			// An empty file leaves ready() false, so the method returns null.
			if (fileReader.ready()) {

				JsonArray Objects = (JsonArray) parser.parse(fileReader);

				// The TypeToken carries the List<IpPort> element type so that Gson builds IpPort
				// objects.
				listIpPort = (new Gson()).fromJson(Objects, new TypeToken<List<IpPort>>() {
				}.getType());
			}

			fileReader.close();

			return listIpPort;
		} catch (Exception e) {

			log.error(e);

			if (fileReader != null)
				try {
					fileReader.close();
				} catch (IOException e1) {
					log.error(e1);
				}

			return null;
		}
	}

}
