/*
 * Queries an NMOS registry's query API over HTTP for its devices or nodes and parses the JSON body
 * with Gson into a set. When the REST call yields no response, the caller gets an empty set
 * instead.
 */
package com.syvora.emset.services.nmos.impl;

import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.nmos.NMOSDevice;
import com.syvora.emset.model.nmos.NMOSNode;
import com.syvora.emset.services.nmos.NmosRestService;
import com.syvora.emset.util.RestCaller;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service
public class NmosRestServiceImpl implements NmosRestService {

	@Override
	public Set<NMOSDevice> getDevices(String nmosRegistIPAddress) {
		APIResponse response = RestCaller.getByURLPattern(nmosRegistIPAddress, "http://{IP}/x-nmos/query/v1.0/devices");
		
		// The empty set returned for a null response is immutable, while a parsed result is a
		// mutable HashSet that collapses entries equal under NMOSDevice's equals.
		return response == null 
				? Collections.emptySet()
				: new Gson().fromJson(response.getContent(), new TypeToken<HashSet<NMOSDevice>>() {}.getType());
	}


	@Override
	public Set<NMOSNode> getNodes(String nmosRegistIPAddress) {
		APIResponse response = RestCaller.getByURLPattern(nmosRegistIPAddress, "http://{IP}/x-nmos/query/v1.0/nodes");
		
		// Same handling as getDevices, using the nodes endpoint and NMOSNode elements.
		return response == null 
				? Collections.emptySet()
				: new Gson().fromJson(response.getContent(), new TypeToken<HashSet<NMOSNode>>() {}.getType());
	}

}
