/*
 * Contract for reading NMOS devices and nodes from a registry reached at a given address.
 */
package com.syvora.emset.services.nmos;

import com.syvora.emset.model.nmos.NMOSDevice;
import com.syvora.emset.model.nmos.NMOSNode;

import java.util.Set;

public interface NmosRestService {

	Set<NMOSDevice> getDevices(String nmosRegistIPAddress);

	Set<NMOSNode> getNodes(String nmosRegistIPAddress);

}
