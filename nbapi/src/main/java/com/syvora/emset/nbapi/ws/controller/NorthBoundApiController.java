/*
 * Serves the NBAPI's REST endpoints: reads and writes of a named array's objects, the EMS's
 * encrypted sync command, updates of the northbound ports and trap address, trap receiver
 * registration, and logical routing calls relayed to the EMS API. Array requests first fetch the
 * ArrayDevice from the EMS at EnvironmentConfig.ip() and port(). They then hand it, with the rest
 * of the request path, to WebServiceHandler. Trap receivers are kept as a JSON array in
 * LIST_RECEIVER_FILE; readFile loads that file and saveFile rewrites it whole. Routing calls log
 * in with the credentials from the request body, make one call with the returned token, and log
 * out in a finally block once a token exists.
 */
package com.syvora.emset.nbapi.ws.controller;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.IpPort;
import com.syvora.emset.model.NBAddress;
import com.syvora.emset.model.SyncMessage;
import com.syvora.emset.model.dto.RouteTO;
import com.syvora.emset.model.snmp.SNMPJson;
import com.syvora.emset.nbapi.ws.handler.WebServiceHandler;
import com.syvora.emset.nbapi.ws.response.NbapiResponse;
import com.syvora.emset.nbapi.ws.service.snmp.SNMPStarter;
import com.syvora.emset.util.Blowfish;
import com.syvora.emset.util.EnvironmentConfig;
import com.syvora.emset.util.RestCaller;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = NorthBoundApiController.CONTROLLER_MAPPING)
public class NorthBoundApiController {

	private static Logger log = LogManager.getLogger(NorthBoundApiController.class);
	private static String REGEX = "^Hello:.+_\\w*";

	protected static final String CONTROLLER_MAPPING = "/";

	private static final String ALL = "all";

	/**
	 * Set once by constructor injection; every array read, array write and SNMP agent action goes
	 * through it.
	 */
	private WebServiceHandler webServiceHandler;

	/**
	 * Field-injected agent controller; setPortNbapi restarts or initializes it, and so does
	 * updateSNMP.
	 */
	@Autowired
	SNMPStarter snmpStarter;

	@Autowired
	public NorthBoundApiController(WebServiceHandler webServiceHandler) {
		this.webServiceHandler = webServiceHandler;
	}

	public WebServiceHandler getWebServiceHandler() {
		return webServiceHandler;
	}

	/**
	 * The {index} segment picks the handler call, and whatever follows it in the path becomes the
	 * URI passed on to the handler.
	 */
	@RequestMapping(value = "/{arrayName}/{index}/**", method = RequestMethod.GET)
	public ResponseEntity<NbapiResponse> read(@PathVariable(name = "arrayName") String name,
			@PathVariable(name = "index") String index, HttpServletRequest httpServletRequest) throws EmSETException{

		// A non-numeric index yields -1, so it fails with the same error as a negative number.
		int indexValue = valiadteIndexAsIntegerFormat(index);
		
		if(indexValue < 0) {
			throw new EmSETException("Invalid URL at index format");
		}
		
		// Example: for path info "/arr/2/a/b" with index "2", the handler receives "a/b".
		String uri = getURI(httpServletRequest.getPathInfo(), index);
		ArrayDevice arrayDevice = getUsedArrayDevice(name);
		
		// Index 0 uses the handler's overload without an index. For index n the handler gets n-1,
		// so index 1 reaches position 0.
		if (indexValue == 0) {
			return new ResponseEntity<>(getWebServiceHandler().read(arrayDevice, uri), HttpStatus.OK);
		}
		
		return new ResponseEntity<>(getWebServiceHandler().read(arrayDevice, (indexValue-1), uri), HttpStatus.OK);
	}
	
	/**
	 * Integer.parseInt also throws NumberFormatException on values outside the int range, so those
	 * become -1 as well.
	 */
	private int valiadteIndexAsIntegerFormat(String index) {
	    try { 
	    	return Integer.parseInt(index); 
	    } catch (NumberFormatException e) { 
	        return -1;
	    }
	}

	/**
	 * Applies the same index and URI rules as read; the request body is passed on to the handler
	 * as an unparsed string.
	 */
	@RequestMapping(value = "/{arrayName}/{index}/**", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<NbapiResponse> update(@PathVariable(name = "arrayName") String name,
			@PathVariable(name = "index") String index, @RequestBody String inputObject,
			HttpServletRequest httpServletRequest) throws EmSETException {

		int indexValue = valiadteIndexAsIntegerFormat(index);
		
		if(indexValue < 0) {
			throw new EmSETException("Invalid URL at index format");
		}
		
		String uri = getURI(httpServletRequest.getPathInfo(), index);
		ArrayDevice arrayDevice = getUsedArrayDevice(name);
		if (indexValue == 0) {
			return new ResponseEntity<>(getWebServiceHandler().update(arrayDevice, uri, inputObject), HttpStatus.OK);
		}

		return new ResponseEntity<>(getWebServiceHandler().update(arrayDevice, (indexValue-1), uri, inputObject),
				HttpStatus.OK);
	}

	/**
	 * Drops the first segment (the array name) before splitting once on "/index/". A name equal to
	 * the index therefore cannot be mistaken for it. Example: "/2/2/x" becomes "/2/x", which
	 * splits into "" and "x", so the result is "x". With the limit of 2, a later "/2/" stays
	 * inside the result. A path that ends at the index, such as "/arr/2", yields "".
	 */
	public String getURI(String info, String index) {
		String[] uri = info.substring(info.indexOf('/', 1)).split("/" + index + "/", 2);
		return uri.length > 1 ? uri[1] : "";
	}

	/**
	 * Gets the array definition from the EMS's /api/array endpoint and maps the reply onto
	 * ArrayDevice.
	 */
	private ArrayDevice getUsedArrayDevice(String name) throws EmSETException {

		// The name is encoded so that spaces or slashes in it stay inside one path segment.
		String urlPattern = "http://{IP}:" + EnvironmentConfig.port() + "/api/array/" + encodePathSegment(name);

		// requestTimeout is a static field, so this value also stays in force for later RestCaller
		// calls made anywhere in the process.
		RestCaller.requestTimeout = 2000;
		APIResponse apiResponse = RestCaller.getByURLPatternNB(EnvironmentConfig.ip(), urlPattern);

		// A missing reply or any status other than 200 fails the whole read or update before the
		// handler is called.
		if (apiResponse == null || apiResponse.getCode() != 200) {
			throw new EmSETException("Could not get array: " + name);
		}
		
		ArrayDevice arrayDevice = new Gson().fromJson(apiResponse.getContent(), ArrayDevice.class);
		return arrayDevice;
	}

	/**
	 * URLEncoder applies form encoding, which turns a space into '+'. The replace step restores
	 * the path form, so "a b/c" becomes "a%20b%2Fc".
	 */
	private static String encodePathSegment(String segment) throws EmSETException {
		try {
			return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new EmSETException("Unsupported encoding");
		}
	}

	/**
	 * The raw body goes straight to the handler's SNMP agent action. NbapiConfig lists
	 * /rest/northbound among the paths that need no login.
	 */
	@RequestMapping(value = "/northbound", method = RequestMethod.PUT)
	public APIResponse updateNorthbound(@RequestBody String message) throws EmSETException {
		log.debug("En/disable NB");
		return getWebServiceHandler().actionSnmpAgent(message);
	}

	@ResponseBody
	@RequestMapping(value = "/command", method = RequestMethod.PUT)
	public APIResponse command(@RequestBody String text) {

		log.debug("Synchronizing...");
		NBAddress nbAddress;
		// This stays the reply when the command is empty or anything other than "sync".
		APIResponse response = new APIResponse(404, "Not found");

		Blowfish blowfish = new Blowfish();
		// The body is Blowfish ciphertext; the decrypted text is expected to be a SyncMessage in
		// JSON form.
		String message = blowfish.decrypt(text);

		System.out.println("Received text: " + message);

		// Every exception in this block ends as "Wrong format". That includes bad JSON and a null
		// result: Gson returns null for empty input, and calling getCommand on it then throws.
		try {
			SyncMessage syncMessage = new Gson().fromJson(message, SyncMessage.class);
			if (!syncMessage.getCommand().isEmpty()) {
				switch (syncMessage.getCommand()) {
				case "sync":

					// The reply echoes the IP the EMS sent and adds this NBAPI's REST, SNMP and
					// trap ports, serialized as JSON.
					nbAddress = new NBAddress();
					nbAddress.setIp(syncMessage.getIpAddress());
					nbAddress.setP_REST(EnvironmentConfig.nbapiPort());
					nbAddress.setP_SNMP(EnvironmentConfig.pSNMP());
					nbAddress.setP_TRAP(EnvironmentConfig.pTRAP());
					// updateSNMP logs its own errors and does not throw them, so the reply is 200
					// even when the SNMP refresh fails.
					if(syncMessage.isArrayUpdate())
						updateSNMP();
					response = new APIResponse(200, new Gson().toJson(nbAddress));
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			log.error("Parsing synchronization message error", e);
			response = new APIResponse(404, "Wrong format");
		}

		return response;
	}

	@ResponseBody
	@RequestMapping(value = "/updateNBAPIaddress", method = RequestMethod.PUT)
	public APIResponse setPortNbapi(@RequestBody String nbAddress) {

		NBAddress newAddress = new Gson().fromJson(nbAddress, NBAddress.class);

		// The new port is stored before the agent is touched, so a restart or first initialization
		// runs after the change. Failures are only logged.
		if (newAddress.getP_SNMP() != EnvironmentConfig.pSNMP()) {
			log.debug("Change port SNMP");
			EnvironmentConfig.editpSNMP(newAddress.getP_SNMP());

			try {
				if (snmpStarter.isRunning()) {
					snmpStarter.restart();
				} else {
					log.debug("SNMP starter NULL");
					snmpStarter.initialize();
				}

			} catch (Exception e) {
				log.error(e);
			}

		}

		// A changed trap port is also handed to the firewall script.
		if (newAddress.getP_TRAP() != EnvironmentConfig.pTRAP()) {
			log.debug("Change port Trap");
			EnvironmentConfig.editpTRAP(newAddress.getP_TRAP());
			addFirewallRule(newAddress.getP_TRAP());
		}

		if (!newAddress.getIp_TRAP().equals(EnvironmentConfig.ipTRAP())) {
			log.debug("Change IP Trap");
			EnvironmentConfig.editipTRAP(newAddress.getIp_TRAP());
		}

		if (newAddress.getP_UDP() != EnvironmentConfig.pUDP()) {
			log.debug("Change port UDP");
			EnvironmentConfig.editpUDP(newAddress.getP_UDP());
		}

		// Logs the raw request body, not the parsed object.
		log.info("Updated " + nbAddress);

		return new APIResponse(200, "OK");
	}

	/**
	 * Launches NBAPI_rule.bat through cmd's Start command, with the port as its argument and
	 * <home>/bin as the working directory. Start opens the script separately, so start() returns
	 * without waiting and none of the script's output is read.
	 */
	void addFirewallRule(Integer port) {

		// Runs the firewall rule script for the given trap port
		ProcessBuilder pb = new ProcessBuilder("cmd", "/C", "Start", "NBAPI_rule.bat", port.toString());

		File dir = new File(EnvironmentConfig.home() + "/bin");

		try {
			// If the bin directory is missing, no rule is added and nothing is logged.
			if (dir.exists())
				pb.directory(dir).start();

		} catch (IOException e) {
			log.error(e);
		}
	}

	/**
	 * 
	 * @param json
	 *            Contains IP address of the destination and the TRAP port
	 */
	@ResponseBody
	@RequestMapping(value = "/register", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public synchronized IpPort addReceiverAddress(@RequestBody String json) {

		IpPort ipPort = new Gson().fromJson(json, IpPort.class);
		List<IpPort> addressList = null;

		// Null means the file was missing, empty or not a JSON array of receivers.
		addressList = readFile();

		if (addressList != null) {
			IpPort find = addressList.stream().filter(ip -> ipPort.getIp().equals(ip.getIp())).findAny().orElse(null);

			if (find == null) {
				addressList.add(ipPort);
				saveFile(addressList);
				log.info("Added new receiver trap " + ipPort);
				return ipPort;
			}
			// set at the found entry's index keeps the receiver's position in the list.
			addressList.set(addressList.indexOf(find), ipPort);
			saveFile(addressList);
			log.info("Added new receiver trap " + ipPort);
			return ipPort;
		}

		// Starts a one-entry list, which overwrites whatever unreadable content the file held.
		addressList = new ArrayList<>();
		addressList.add(ipPort);
		saveFile(addressList);
		log.info("Added new receiver trap " + ipPort);

		return ipPort;
	}

	/**
	 * Rewrites the whole receiver file as a JSON array. Errors are logged, not thrown, so callers
	 * carry on as if the save worked.
	 */
	static void saveFile(List<IpPort> list) {

		FileWriter fileWriter = null;
		try {
			String json = new Gson().toJson(list);
			fileWriter = new FileWriter(EmSETConstants.LIST_RECEIVER_FILE);
			fileWriter.write(json);
			// Closing flushes the written JSON to the file; if the write fails, the catch block
			// closes the writer instead.
			fileWriter.close();
		} catch (Exception e) {
			log.error(e);
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e1) {
					log.error(e1);
				}
			}
		}
	}

	/**
	 * Returns null, not an empty list, for a missing file, an empty file or content it cannot
	 * parse.
	 */
	public static List<IpPort> readFile() {

		FileReader fileReader = null;
		try {
			List<IpPort> listIpPort = null;
			JsonParser parser = new JsonParser();
			fileReader = new FileReader(EmSETConstants.LIST_RECEIVER_FILE);
			// ready() is false for an empty file, so an empty file yields null.
			if (fileReader.ready()) {
				// The cast throws ClassCastException when the top-level JSON is not an array; the
				// catch then returns null.
				JsonArray Objects = (JsonArray) parser.parse(fileReader);
				// A TypeToken keeps the element type that List<IpPort>.class cannot express, so
				// Gson builds IpPort objects.
				Type founderSetType = new TypeToken<List<IpPort>>() {
				}.getType();
				listIpPort = new Gson().fromJson(Objects, founderSetType);
			}
			fileReader.close();
			return listIpPort;
		} catch (Exception e) {
			log.error(e);
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e1) {
					log.error(e1);
				}
			}
			return null;
		}
		
	}

	/**
	 * Fetches the SNMP settings from the EMS's /api/array/snmp, writes them to FILE_SNMP_DATA and
	 * then restarts the SNMP agent. The file is written before the restart. A null reply skips all
	 * of this without logging.
	 */
	private void updateSNMP() {

		String urlPattern = "http://{IP}:" + EnvironmentConfig.port() + "/api/array/snmp";
		SNMPJson json = null;
		
		// Uses the plain getByURLPattern call, which runs with whatever static timeout RestCaller
		// holds at that moment.
		APIResponse response = RestCaller.getByURLPattern(EnvironmentConfig.ip(), urlPattern);
		if (response != null) {
			try {

				Gson gson = new Gson();
				json = gson.fromJson(response.getContent(), SNMPJson.class);
				Writer writer = new FileWriter(EmSETConstants.FILE_SNMP_DATA);
				gson.toJson(json, writer);
				writer.close();

				snmpStarter.restart();

			} catch (Exception e) {
				log.error("updateSNMP error!", e);
			}
		}
	}

	@RequestMapping(value = "/logical",
	        method = RequestMethod.PUT,
	        consumes = { MediaType.APPLICATION_JSON_VALUE},
	        produces = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<String> routeLogical(@RequestBody RouteTO routeTO) throws EmSETException{
		
		String baseUrlPattern = "http://{IP}:" + EnvironmentConfig.port() + "/api/";
		
		String routeLogicalUrl =  baseUrlPattern + "route/logical";
		
		// The token starts as null so that the finally block skips logout when login itself
		// throws.
		String token = null;
		try{
			token = login(routeTO, baseUrlPattern);
			
			APIResponse routeLogicalResponse = RestCaller.putByURLPattern(EnvironmentConfig.ip(), routeLogicalUrl, routeTO, token);
			
			// A missing reply or a non-200 status fails the call with M1035.
			if(routeLogicalResponse == null || routeLogicalResponse.getCode() != 200) {
				throw new EmSETException(EmsetMessage.M1035.getNumber(), EmsetMessage.M1035.getContent());
			}
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("message" , EmsetMessage.M1036.getContent());

			return new ResponseEntity<>(jsonObject.toString(), HttpStatus.OK);

		}finally {
			// Runs on success and on failure alike, so a session that was opened does not outlive
			// the request.
			logout(token, baseUrlPattern);
		}
	}
	
	@RequestMapping(value = "/logical/status",
	        method = RequestMethod.PUT,
	        consumes = { MediaType.APPLICATION_JSON_VALUE},
	        produces = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<String> getRoutingStatus(@RequestBody RouteTO routeTO) throws EmSETException{
		
		String baseUrlPattern = "http://{IP}:" + EnvironmentConfig.port() + "/api/";
		
		String routeStatusUrl =  baseUrlPattern + "route/status";
		
		String token = null;
		try{
			token = login(routeTO, baseUrlPattern);
			
			APIResponse routingStatusResponse = RestCaller.putByURLPattern(EnvironmentConfig.ip(), routeStatusUrl, routeTO, token);
			
			if(routingStatusResponse == null || routingStatusResponse.getCode() != 200) {
				throw new EmSETException(EmsetMessage.M1037.getNumber(), EmsetMessage.M1037.getContent());
			}
			
			return new ResponseEntity<>(routingStatusResponse.getContent(), HttpStatus.OK);

		}finally {
			logout(token, baseUrlPattern);
		}
	}
	
	/**
	 * Posts the password as the body to authentication/login/<encoded username> and returns the
	 * "token" field of the JSON reply. Only a null reply leads to M1034. A reply that is not JSON
	 * or has no token makes JSONObject throw instead.
	 */
	private String login(RouteTO routeTO, String baseUrlPattern) throws EmSETException {
		String loginUrl =  baseUrlPattern + "authentication/login/" + encodePathSegment(routeTO.getUsername());
		
		APIResponse loginResponse =  RestCaller.postByURLPattern(EnvironmentConfig.ip(), loginUrl, routeTO.getPassword());
		
		if(loginResponse != null){
			String content = loginResponse.getContent();
			JSONObject json = new JSONObject(content);
			return json.getString("token");
		}
		
		throw new EmSETException(EmsetMessage.M1034.getNumber(), EmsetMessage.M1034.getContent());
	}
	
	/**
	 * Sends the token to authentication/logout and ignores the reply; a null token means there was
	 * no session to end.
	 */
	private void logout(String token, String baseUrlPattern) {
		
		String logoutUrl =  baseUrlPattern + "authentication/logout";
		
		if(token != null) {
			RestCaller.postByURLPattern(EnvironmentConfig.ip(), logoutUrl, token);
		}
	}
}
