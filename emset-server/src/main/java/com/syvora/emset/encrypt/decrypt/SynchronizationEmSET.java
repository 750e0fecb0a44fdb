/*
 * Every minute, counted from the end of the previous run, reads the stored NB addresses, sends
 * each peer an encrypted sync command by REST PUT and parses the reply into an address record. A
 * reply that differs from the stored entry replaces it, and the whole list is saved through
 * EmsetController. Unreachable peers, non-200 codes and unparsable replies are logged and skipped,
 * so one bad peer does not stop the others.
 */
package com.syvora.emset.encrypt.decrypt;

import com.syvora.emset.common.model.APIResponse;
import com.syvora.emset.common.rest.RestCallSupport;
import com.syvora.emset.model.NBAddress;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

@Configuration
@EnableScheduling
public class SynchronizationEmSET
{
	private static final Logger log = LogManager.getLogger(SynchronizationEmSET.class);
	
	RestCallSupport rest = new RestCallSupport(10000L);
	BlowFish blowfish = new BlowFish();
	
	@Scheduled(fixedDelay = 1000 * 60)//Interval = 1min
	void synchronize()
	{
		try
		{
			List<NBAddress> listNBAddress = EmsetController.readFile();
			
			if(listNBAddress != null)
			// iterate over a copy, the list is modified inside the loop
			for(NBAddress nbAddress : new ArrayList<NBAddress>(listNBAddress))
			{
				//Do sync.
				String url = "http://" + nbAddress.getIp() + ":" + nbAddress.getP_REST() + "/rest/command";
				String action = blowfish.encrypt("Hello:" + nbAddress.getIp() + "_" + "sync");
				APIResponse response = rest.sendPUT(url, action );
				if(response == null)
				{
					log.error("The requested URL {} can't be reached", url);
					continue;
				}
				if(response != null && response.getCode() != 200)
				{
					log.error("Could not synchronize with NBAPI " + nbAddress.getIp() + ":" + nbAddress.getP_REST());
					continue;
				}
				
				//Update NBAddress file.
				NBAddress obj;
				try
				{
					obj = parseNbAddress(response);
				}
				catch (Exception e)
				{
					log.error("Could not parse synchronization response from NBAPI " + nbAddress.getIp() + ":" + nbAddress.getP_REST(), e);
					continue;
				}
				// The stored REST port is copied onto the parsed record, so a port carried in the
				// reply cannot cause a replacement.
				obj.setP_REST( nbAddress.getP_REST() );
				
				if( !nbAddress.equals(obj) )
				{
					listNBAddress.remove(nbAddress);
					listNBAddress.add(obj);
					EmsetController.saveFile(listNBAddress);
				}
				
				log.debug("Synchronized with " + nbAddress.getIp() + ":" + nbAddress.getP_REST());
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private NBAddress parseNbAddress(APIResponse response) 
	{
		String json = response.getContent().replace("\\", "");
		json =  json.substring(json.indexOf("{", 2), json.indexOf("}") + 1);
		
		return new Gson().fromJson(json, NBAddress.class);
	}
}
