/*
 * Keeps a list of northbound addresses in a JSON file at EmSETConstants.IP_FILE_PATH and talks to
 * the remote northbound service over REST. readFile and saveFile convert the whole list with Gson,
 * and each endpoint reads, changes and rewrites the full list. Adding, and updating an IP not yet
 * listed, first probe the remote side with isIpNorthboundValid. The probe sends a
 * BlowFish-encrypted greeting and stores the reply in the shared newNbAddress field, which the add
 * and update routes return or store. Only those two routes are synchronized.
 */
package com.syvora.emset.encrypt.decrypt;

import com.syvora.emset.common.model.APIResponse;
import com.syvora.emset.common.rest.RestCallSupport;
import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.util.EnvironmentConfig;
import com.syvora.emset.model.NBAddress;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(path = "/emset")
public class EmsetController 
{
   
	private static Logger log = LogManager.getLogger(EmsetController.class);
	private BlowFish blowfish = new BlowFish();
	/**
	 * Replaced by every probe, first with an empty NBAddress and then with the parsed reply on
	 * success. The add and update routes return whatever it holds.
	 */
	private NBAddress newNbAddress = new NBAddress();
	/**
	 * Shared client for the probe and the update call; sendAction builds its own with the same
	 * argument.
	 */
	RestCallSupport rest = new RestCallSupport(10000L);
	
	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path = "/sendcommand/{action}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public String sendAction(@PathVariable String action, @RequestBody NBAddress ip_port)
	{
		RestCallSupport rest = new RestCallSupport(10000L);
		// The action is BlowFish-encrypted before sending. A 200 or 404 reply has its content
		// returned unchanged, while any other code or no response gives the fixed text.
		String enc_action = blowfish.encrypt(action);
		
		String uri = "http://" + ip_port.getIp() + ":" + ip_port.getP_REST() + "/rest/northbound";
		APIResponse response = rest.sendPUT(uri, enc_action);
		
		if(response != null)
		{
			log.info(response.getCode());
			
			switch(response.getCode())
			{
				case 200:
					return response.getContent();
				case 404:
					return response.getContent();
				default:
					return "Could not connect to Northbound";
			}
		}
		
		return "Could not connect to Northbound";
	}
	
	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path = "/addnbAddress", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public synchronized NBAddress addNBAPIaddress(@RequestBody NBAddress nbAddress)
	{
		// A null list means the file is missing, empty or unreadable, which sends a valid request
		// down the else branch.
		List<NBAddress> addressList = readFile();
		
		if(isIpNorthboundValid(nbAddress))
		{
			// For a new IP the probed address is appended, so the file stores newNbAddress, the
			// remote's reply, and not the request body.
			if(	addressList != null &&
				addressList.stream().filter(addressLoop -> nbAddress.getIp().equals(addressLoop.getIp())).findAny().orElse(null) == null)
			{
				addressList.add(newNbAddress);
				saveFile( addressList );
				log.info("Added new address " + newNbAddress);
				return newNbAddress;
			}
			else
			{
				// Reached when the IP is already listed or no list was read. Entries with the
				// request's IP are dropped and the probed address is added, so a repeated add
				// replaces an entry instead of duplicating it.
				if(addressList == null)
					addressList = new ArrayList<NBAddress>();
				addressList.removeIf(addressLoop -> nbAddress.getIp().equals(addressLoop.getIp()));
				addressList.add( newNbAddress );
				saveFile( addressList );
				log.info("Added new address " + newNbAddress);
				return newNbAddress;
			}
		}
		
		log.error("Invalid Northbound Address");
		// After a failed probe, newNbAddress is a new empty NBAddress, so the caller gets an empty
		// object rather than an error.
		return newNbAddress;
	}
	
	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path = "/updateNBAPIaddress", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public synchronized NBAddress updateNBAPIaddress(@RequestBody NBAddress nbAddress)
	{
		List<NBAddress> addressList = readFile();
		if(addressList == null)
			addressList = new ArrayList<NBAddress>();
		NBAddress obj = 	addressList
							.stream()
							.filter(nbAddress1 -> nbAddress.getIp().equals(nbAddress1.getIp()))
							.findAny()
							.orElse(null);
	
		// The && short-circuits, so an IP already in the file skips the probe and newNbAddress
		// keeps whatever the last probe left there.
		if(obj == null && !isIpNorthboundValid(nbAddress))
			return newNbAddress;
		
		String url = "http://" + nbAddress.getIp() + ":" + nbAddress.getP_REST() + "/rest/updateNBAPIaddress";
		// The remote side must answer 200 before the file changes, and the request body then
		// replaces the old entry for that IP.
		APIResponse response = rest.sendPUT(url, nbAddress.toString() );
		
		if(response != null && response.getCode() == 200)
		{
			if(obj != null)
				addressList.remove(obj);
			
			addressList.add(nbAddress);
			saveFile( addressList );
			return nbAddress;
		}
		
		// On any failure the caller gets the current newNbAddress, the result of the most recent
		// probe.
		return newNbAddress;
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path = "/getNBAPIaddress", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public List<NBAddress> getNBAPIaddress()
	{
		// readFile returns null for a missing, empty or unreadable file. The list is then seeded
		// with one address built from EnvironmentConfig and saved, and the file is read again for
		// the answer.
		if( readFile() == null)
		{
			List<NBAddress> addressList = new ArrayList<NBAddress>();
			NBAddress initNBAddress = new NBAddress();
			
			initNBAddress.setIp( EnvironmentConfig.ip() );
			initNBAddress.setP_REST( EnvironmentConfig.nbapiPort() );
			initNBAddress.setP_SNMP( EnvironmentConfig.pSNMP() );
			initNBAddress.setP_TRAP( EnvironmentConfig.pTRAP() );
			
			addressList.add(initNBAddress);
			saveFile( addressList );
		}
		
		return readFile();
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path = "/deleteNBAPIaddress/{ip}", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public void deleteIpNBAPIAddress( @PathVariable(name = "ip") String ip )
	{
		List<NBAddress> addressList = readFile();
		if(addressList == null)
			return;
		NBAddress obj = 	addressList
							.stream()
							.filter(nbAddress -> ip.equals(nbAddress.getIp()))
							.findAny()
							.orElse(null);

		// An unknown IP gives a null obj, so remove returns false and the file is not rewritten.
		if(addressList.remove(obj) )
		{
			saveFile( addressList );
			log.info("Remove IP: " + ip);
		}
	}
	
	/**
	 * Overwrites the file with the whole list as JSON. On any failure the writer is closed and an
	 * IllegalStateException wraps the cause, so a calling route ends with that exception instead
	 * of returning an address.
	 */
	static void saveFile(List<NBAddress> list)
	{
		FileWriter fileWriter = null;
		
		try 
		{
			fileWriter = new FileWriter(EmSETConstants.IP_FILE_PATH);
			String json = new Gson().toJson( list );
			
			fileWriter.write( json );
			fileWriter.close();
		} 
		catch (Exception e)
		{
			log.error(e);
			
			if(fileWriter != null)
			{
				try {
					fileWriter.close();
				} catch (IOException e1) {
					log.error(e1);
				}
			}
			throw new IllegalStateException("Could not save address file", e);
		}
	}

	static List<NBAddress> readFile()
	{
		FileReader fileReader = null;
		
		try
		{
			fileReader = new FileReader(EmSETConstants.IP_FILE_PATH);
			List<NBAddress> listNBAddress = null;
			JsonParser parser = new JsonParser();
			
			// An empty file reports not ready, so the method returns null without parsing. It also
			// returns null for any exception, such as a missing file or a top-level value that is
			// not an array.
			if(fileReader.ready())
			{
				JsonArray jsonArray = (JsonArray)parser.parse(fileReader);
						
				listNBAddress = new Gson().fromJson(jsonArray, new TypeToken<List<NBAddress>>(){}.getType());
			}
			
			fileReader.close();

			return listNBAddress;
		}
		catch(Exception e)
		{
			log.error(e);
			
			if(fileReader != null)
			{
				try {
					fileReader.close();
				} catch (IOException e1) {
					log.error(e1);
				}
			}
		}
		
		return null;
	}
	
	boolean isIpNorthboundValid(NBAddress nbAddress)
	{
		// Reset first, so a failed probe leaves an empty address behind rather than the previous
		// result.
		newNbAddress = new NBAddress();
		String url = "http://" + nbAddress.getIp() + ":" + nbAddress.getP_REST() + "/rest/command";
		String action = blowfish.encrypt("Hello:" + nbAddress.getIp() + "_" + "sync");
		APIResponse response = rest.sendPUT(url, action );
		
		if(response != null && response.getCode() == 200)
		{
			// All backslashes are removed, then the text from the first '{' at or after index 2 up
			// to the first '}' is parsed, so {"r":{"k":"v"}} yields {"k":"v"}. The port is then
			// taken from the request, not from the reply.
			String json = response.getContent().replace("\\", "");
			json =  json.substring(json.indexOf("{", 2), json.indexOf("}") + 1);
			
			newNbAddress = new Gson().fromJson(json, NBAddress.class);
			newNbAddress.setP_REST( nbAddress.getP_REST() );
			return true;
		}
		
		return false;
	}
}
