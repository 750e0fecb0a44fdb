/*
 * Serves one array's slice of an SNMP tree by forwarding each request to the REST API of the
 * matching device, which is picked by its 1-based place in the array's device list. generateOID
 * builds the leaf set once and sizes each table from a GET to the device at that moment. getValue
 * and setValue later answer single OIDs with fresh GETs and PUTs. All three build their URLs only
 * through convertOIDToString, which turns the branch components of an OID into path segments, so
 * the branch numbers used in the three methods and in that converter must agree. The array model
 * and arrayPosition given to the constructor are the only state these methods read, and none of
 * them keeps results between calls. A device whose lists change after generation can therefore
 * leave registered rows pointing at different entries, or at none.
 */
package com.syvora.emset.nbapi.ws.service.snmp;

import com.syvora.emset.common.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.CleanSwitchWrapper;
import com.syvora.emset.model.DeviceReceiver;
import com.syvora.emset.model.DeviceSender;
import com.syvora.emset.model.EmsetDeviceInfo;
import com.syvora.emset.model.EmsetFlow;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceInfo;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.model.device.DeviceSFF;
import com.syvora.emset.model.device.diag.DeviceDiagCommon;
import com.syvora.emset.model.device.diag.DeviceDiagEngine;
import com.syvora.emset.model.device.diag.DeviceDiagEthernet;
import com.syvora.emset.model.device.diag.DeviceDiagFirmware;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.services.rest.RestCaller;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Bridges one array's SNMP subtree to the REST API of each device in the array. The subtree root
 * is ".1.3.6.1.2.1.37.12345.1.1.1.<arrayPosition>". Under it, ".1.0" is the array name, ".2.0" is
 * the array type, and ".3.<n>" is device n, counted from 1 in getDeviceLinkedList order. Under a
 * device, ".1" is self: ".1" information, ".2" ipconfig, ".3" sff, ".4" diag. Then ".2" is
 * sources, ".3" flows, ".4" devices and ".5" the last table. For example, with arrayPosition "2",
 * the hostname of device 1 is ".1.3.6.1.2.1.37.12345.1.1.1.2.3.1.1.2.6.0".
 */
public class DeEncap_2022_6_7 extends GenericSNMPDevice{
	
	/**
	 * Static and shared by every instance. getValue logs each requested OID and setValue logs each
	 * entry at info level, and convertOIDToString logs each URL it builds at debug level.
	 */
	private static Logger log = LogManager.getLogger(DeEncap_2022_6_7.class);
	private static final String CLEAN_SWITCH = ".3";
	private static final String ENGINES = ".2";
	private static final String RECEIVERS = ".5";
	/**
	 * Sub-branch numbers under a device's ".1.4" diag branch. They must stay in step with the diag
	 * cases in convertOIDToString and getValue: ".4" common, ".5" ethernet, ".6" firmware.
	 */
	private static final String COMMON = ".4";
	private static final String ETHERNET = ".5";
	private static final String FIRMWARE = ".6";
	
	/**
	 * Both arguments go straight to the superclass and are read back in this class as arrayDevice
	 * and arrayPosition. arrayPosition is spliced verbatim after the fixed root in every OID
	 * string built here, so generation, reads and writes must all see the same text for the exact
	 * string comparisons to line up.
	 */
	public DeEncap_2022_6_7 (ArrayDevice arrayDevice, String arrayPosition) {
		super (arrayDevice, arrayPosition);
	}
	
	/**
	 * Adds this array's leaves to the wrapper built by the superclass. Fixed groups (information,
	 * ipconfig, sff, diag common, ethernet, firmware) are registered for every device before or
	 * without any REST call, so they exist even when a device is unreachable. Table groups are
	 * sized by a GET to the device at generation time. If that GET returns null, the table gets no
	 * rows and an error is logged. Row counts stay as they were here until this method runs again.
	 */
	@Override
	public ScalarWrapper generateOID () {
		// Leaves are appended to whatever the superclass wrapper already holds. The order of the
		// add calls below is the registration order, and nothing in this method removes earlier
		// entries.
		ScalarWrapper scalarWrapper = super.generateOID();
		// arrayName is the second argument to every MOCreator call in this method, whatever the
		// leaf.
		String arrayName = arrayDevice.getArrayName();
		
		// Each registered OID string ends in ".0" and must equal, character for character, the
		// string that getValue and setValue build, because those methods pick the leaf with
		// equals. Changing a component here without changing it there makes the leaf answer with
		// the fallback text.
		scalarWrapper.add(MOCreator.createReadOnly(".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".1.0", arrayName));
		scalarWrapper.add(MOCreator.createReadOnly(".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".2.0", arrayName));
		
		// With arrayPosition "2" this is ".1.3.6.1.2.1.37.12345.1.1.1.2.3". Device 1's information
		// leaf .1 is that string plus ".1.1.1.1.0".
		String prefix = ".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".3";
		// The loop index plus 1 is the device's OID component, matching the numbering used by
		// getValue and setValue.
		for (int position = 0; position < arrayDevice.getDeviceLinkedList().size(); position++) {
			// Every entry in the device list must be a Device. Its address is the host for all
			// REST calls made for this position.
			String ipAdress = ((Device)arrayDevice.getDeviceLinkedList().get(position)).getIpAddress();
			/*
			 * adding the DeviceInfo OIDs that are static
			 * */
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".1" + ".1.0", arrayName)); //info
			// Nine read-only information leaves, .1 to .9. getValue answers all nine from one GET
			// of ".../self/information" and picks the field by the last component before .0, so a
			// tenth leaf needs both a line here and an equals branch there.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".1" + ".2.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".1" + ".3.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".1" + ".4.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".1" + ".5.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".1" + ".6.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".1" + ".7.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".1" + ".8.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".1" + ".9.0", arrayName)); //info
			
			/* 
			 * adding the DeviceIpconfig OIDs
			 * */
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".2" + ".1.0", arrayName)); //info
			// Fourteen ipconfig leaves follow. Creating a leaf writable here only lets a manager
			// try to set it. Whether a PUT follows is decided by setValue's own branches.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".2" + ".2.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".2" + ".3.0", arrayName)); //info
			// Subnet mask is the first writable ipconfig leaf. The writable ones reach the device
			// through setValue with the field names subnet_mask, gateway, hostname, dhcp_enable
			// and ctl_vlan_id.
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".1" + ".2" + ".4.0", arrayName)); //config
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".1" + ".2" + ".5.0", arrayName)); //config
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".1" + ".2" + ".6.0", arrayName)); //config
			// Leaf .7 sits between writable leaves yet stays read-only. getValue reports it with
			// getPort().toString().
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".2" + ".7.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".1" + ".2" + ".8.0", arrayName)); //config
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".1" + ".2" + ".9.0", arrayName)); //config
			// Leaves .10 to .14 are read-only. setValue has no branch for any of them, so making
			// one writable here would still end a set with 1.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".2" + ".10.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".2" + ".11.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".2" + ".12.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".2" + ".13.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".2" + ".14.0", arrayName)); //info
			
			
			/*
			 * adding the DeviceSff OIDs 
			 * */
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".3" + ".1.0", arrayName)); //info
			// The four sff leaves are read-only and setValue has no sff branch. getValue fetches
			// ".../self/sff" once per request and returns getA0, getShadow, getA2 and getB2 for .1
			// to .4.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".3" + ".2.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".3" + ".3.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".3" + ".4.0", arrayName)); //info
			
			//DeviceDiagFlow
			//fetching the keys for the diag flows
			APIResponse responseDeviceDiagFlow = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".4" + ".1"));
			if (responseDeviceDiagFlow != null) {
				// The content is read as a JSON array of key strings.
				String[] diagFlowList = new Gson().fromJson(responseDeviceDiagFlow.getContent(), String[].class);
				// Row i+1 stands for the key at index i. getValue and setValue fetch the same list
				// again and use the same index, so rows keep pointing at the same keys only while
				// the device keeps its list order.
				for (int i = 0; i < diagFlowList.length; i++) {
					// Per row layout: ".1" api info (1 leaf), ".2" sdi (7), ".3" igmp (8), ".4"
					// debug (5), ".5" config (2). Only igmp ".7" is writable.
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".1" + ".1.0", arrayName)); //info
					// The sdi group holds seven leaves, .2.1 to .2.7, which getValue reads from
					// getSdi() of the row's detail object.
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".2" + ".1.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".2" + ".2.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".2" + ".3.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".2" + ".4.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".2" + ".5.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".2" + ".6.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".2" + ".7.0", arrayName)); //info
					
					// The igmp group runs from .3.1 to .3.8 and is read from getIgmp() of the
					// row's detail object.
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".3" + ".1.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".3" + ".2.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".3" + ".3.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".3" + ".4.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".3" + ".5.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".3" + ".6.0", arrayName)); //info
					// setValue matches this leaf by row number and PUTs an "enable" body to
					// ".../self/diag/flow/<key>", where the key is the one at that row's index in
					// a freshly fetched list.
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".3" + ".7.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".3" + ".8.0", arrayName)); //info
					
					// The debug group, .4.1 to .4.5, comes from getDebug(). The config group, .5.1
					// and .5.2, comes from getConfig().
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".4" + ".1.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".4" + ".2.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".4" + ".3.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".4" + ".4.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".4" + ".5.0", arrayName)); //info
					
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".5" + ".1.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".5" + ".2.0", arrayName)); //info
				}
			} else {
				// When every GET for a device returns null, seven such errors are logged for it,
				// one for each table group, and the loop still goes on to the next device.
				log.error("Could not generate OID {} for array {}, device {}","DeviceDiagFlow",arrayName, position + 1);
			}
			// The engine rows use the same scheme as diag flows: one row per key in the list, 9
			// leaves each under ".1".
			APIResponse responseDiagEngines = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".4" + ".2"));
			// The engine key list comes from ".../self/diag/2022-7_engine". Only its length sets
			// the row count here. The keys themselves are used later by getValue to fetch each
			// engine.
			if (responseDiagEngines != null) {
				String[] deviceSDIAudios = (String[]) new Gson().fromJson(responseDiagEngines.getContent(), String[].class);
				for (int i = 0; i < deviceSDIAudios.length; i++) {
					// The nine engine leaves, .1.1 to .1.9, map in order to the getEngine() fields
					// that getValue returns, from getReconstruction_mode through
					// getReconstruction_failure_counter.
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".1.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".2.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".3.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".4.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".5.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".6.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".7.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".8.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".9.0", arrayName)); //info
				}
			} else {
				log.error("Could not generate OID {} for array {}, device {}","ENGINES",arrayName, position + 1);

			}
			// Clean-switch rows follow the same scheme, with 3 leaves each under ".1".
			APIResponse responseCleanSwitch = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".4" + ".3"));
			// The list URL is ".../self/diag/2022-7_cleanswitch". As with engines, only the number
			// of keys matters at this point.
			if (responseCleanSwitch != null) {
				String[] cleanSwitches = (String[]) new Gson().fromJson(responseCleanSwitch.getContent(), String[].class);
				for (int i = 0; i < cleanSwitches.length; i++) {
					// Leaves .1.1 to .1.3 are the values getValue reads from getCleanSwitch():
					// getChannel_locked, getPath_diff_valid and getPath_diff.
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".3" + "." + (i+1) + ".1" + ".1.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".3" + "." + (i+1) + ".1" + ".2.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ".3" + "." + (i+1) + ".1" + ".3.0", arrayName)); //info
				}
			} else {
				log.error("Could not generate OID {} for array {}, device {}","CLEAN SWITCH",arrayName, position + 1);

			}
			
			//DeviceDiagCommon ".4"
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".1" + ".1.0", arrayName)); //info
			
			// COMMON places these leaves at prefix.n.1.4.4. Groups .1 to .5 hold 1, 2, 13, 7 and 2
			// leaves. For example, uptime is group .4 leaf .6, so device 1 reads it at
			// prefix.1.1.4.4.4.6.0.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".2" + ".1.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".2" + ".2.0", arrayName)); //info
			
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".3" + ".1.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".3" + ".2.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".3" + ".3.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".3" + ".4.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".3" + ".5.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".3" + ".6.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".3" + ".7.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".3" + ".8.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".3" + ".9.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".3" + ".10.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".3" + ".11.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".3" + ".12.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".3" + ".13.0", arrayName)); //info
			
			// The seven stats leaves include .7, which getValue answers from getClear_stats().
			// Like the rest of this group, it is registered read-only.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".4" + ".1.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".4" + ".2.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".4" + ".3.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".4" + ".4.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".4" + ".5.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".4" + ".6.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".4" + ".7.0", arrayName)); //info
			
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".5" + ".1.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + COMMON + ".5" + ".2.0", arrayName)); //info
			
			//DeviceDiagEthernet ".5"
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ETHERNET + ".1" + ".1.0", arrayName)); //info
			
			// ETHERNET places these at prefix.n.1.4.5: one api-info leaf above, then nine stats
			// leaves here, .2.1 to .2.9, from getClear_counter to getRx_packets_multicast. No
			// ethernet leaf is writable.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ETHERNET + ".2" + ".1.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ETHERNET + ".2" + ".2.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ETHERNET + ".2" + ".3.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ETHERNET + ".2" + ".4.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ETHERNET + ".2" + ".5.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ETHERNET + ".2" + ".6.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ETHERNET + ".2" + ".7.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ETHERNET + ".2" + ".8.0", arrayName)); //info
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + ETHERNET + ".2" + ".9.0", arrayName)); //info
			
			//DeviceDiagFirmware ".6"
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".1" + ".4" + FIRMWARE + ".1" + ".1.0", arrayName)); //info
			
			// Sources are parsed as full DeviceSDIAudio objects, but only their count is used
			// here: 4 leaves per source.
			APIResponse responseSources = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".2"));
			// The sources URL is ".../sources". Unlike most other tables, this list is parsed into
			// full objects rather than key strings.
			if (responseSources != null) {
				DeviceSDIAudio[] deviceSDIAudios = new Gson().fromJson(responseSources.getContent(), DeviceSDIAudio[].class);
				// Gson returns null for empty content, in which case no source rows are added.
				if(deviceSDIAudios != null) {
					for (int i = 0; i < deviceSDIAudios.length; i++) {
						// For row n, getValue answers source leaves .1 to .4 with the version,
						// label, id and device id of element n-1 of the list.
						scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".2" + "." + (i+1) + ".1.0", arrayName)); //info
						scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".2" + "." + (i+1) + ".2.0", arrayName)); //info
						scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".2" + "." + (i+1) + ".3.0", arrayName)); //info
						scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".2" + "." + (i+1) + ".4.0", arrayName)); //info
					}
				}
			}else {
				log.error("Could not generate OID {} for array {}, device {}","SOURCES",arrayName, position + 1);

			}
			// Flow rows: leaves ".1" to ".15", with ".7" replaced by a nested group ".7.1" to
			// ".7.18". The writable leaves here decide which OIDs a manager may try to set.
			// setValue only acts on some of them.
			APIResponse responseFlows = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".3"));
			// The flows URL is ".../flows". Keys parsed here are only counted. getValue and
			// setValue append one key to this URL to reach a single flow.
			if (responseFlows != null) {
				String[] deviceFlows = new Gson().fromJson(responseFlows.getContent(), String[].class);
				for (int i = 0; i < deviceFlows.length; i++) {
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".1.0", arrayName)); //info
					// Of the top-level flow leaves, .2 and .6 are writable, and setValue turns
					// them into label and name PUTs. Leaves .1, .3, .4 and .5 are read-only.
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".2.0", arrayName));  //config
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".3.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".4.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".5.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".6.0", arrayName));  //config
				
					// The ".7" group holds the flow's network settings. getValue reads these
					// leaves from flow.getNetwork().
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.1.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.2.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.3.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.4.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.5.0", arrayName)); //config
					// Within .7 the read-only leaves are .7.6, .7.8 and .7.18, which getValue
					// answers with getVid_clk_rate, getSsrc and getPkt_cnt.
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.6.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.7.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.8.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.9.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.10.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.11.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.12.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.13.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.14.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.15.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.16.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.17.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".7.18.0", arrayName)); //info
					
					// Leaf .8 is the flow enable leaf, which setValue PUTs with an "enable" body.
					// Leaves .9 to .15 are the read-only format-code fields.
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".8.0", arrayName)); //config
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".9.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".10.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".11.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".12.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".13.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".14.0", arrayName)); //info
					// The flow row ends at .15, the same last leaf getValue answers, from
					// getFormat_code_sampling(). A row therefore has 6 + 18 + 8 = 32 leaves.
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".3" + "." + (i+1) + ".15.0", arrayName)); //info
				}
			} else {
				log.error("Could not generate OID {} for array {}, device {}","FLOWS",arrayName, position + 1);
			}
			// Device rows: 6 read-only leaves each.
			APIResponse responseDevices = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".4"));
			// The devices URL is ".../devices". Each parsed entry fills six leaves, which getValue
			// reads from element n-1 for row n.
			if (responseDevices != null) {
				EmsetDeviceInfo[] deviceInfosArray = new Gson().fromJson(responseDevices.getContent(), EmsetDeviceInfo[].class);
				for (int i = 0; i < deviceInfosArray.length; i++) {
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".4" + "." + (i+1) + ".1.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".4" + "." + (i+1) + ".2.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".4" + "." + (i+1) + ".3.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".4" + "." + (i+1) + ".4.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".4" + "." + (i+1) + ".5.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".4" + "." + (i+1) + ".6.0", arrayName)); //info
				}
			} else {
				log.error("Could not generate OID {} for array {}, device {}","DEVICES",arrayName, position + 1);
			}
			// The ".5" table gets 5 read-only leaves per entry. getValue serves the same 5 leaves.
			APIResponse responseSenders = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".5"));
			// Branch .5 becomes ".../receivers" in convertOIDToString. Here only the number of
			// entries returned decides how many rows are added.
			if (responseSenders != null) {
				DeviceSender[] deviceSendersArray = new Gson().fromJson(responseSenders.getContent(), DeviceSender[].class);
				for (int i = 0; i < deviceSendersArray.length; i++) {
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".5" + "." + (i+1) + ".1.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".5" + "." + (i+1) + ".2.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".5" + "." + (i+1) + ".3.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".5" + "." + (i+1) + ".4.0", arrayName)); //info
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position+1) + ".5" + "." + (i+1) + ".5.0", arrayName)); //info
				}
			} else {
				log.error("Could not generate OID {} for array {}, device {}","RECEIVERS",arrayName, position + 1);
			}
		}		
		// Per device, the wrapper now holds 9 information, 14 ipconfig, 4 sff, 25 common, 10
		// ethernet and 1 firmware leaf, 63 in all, plus table rows. For example, 2 flow keys add 2
		// × 32 = 64 flow leaves.
		return scalarWrapper;
	}

	/**
	 * Answers one OID with a fresh REST GET on every call. Nothing is cached, so a value reflects
	 * the device at the time of the request. Table rows are resolved against the list the device
	 * returns now, not the one seen by generateOID. If the device's list has changed, row n maps
	 * to whatever entry is now at position n. When nothing matches, the fixed string at the end is
	 * returned, never null.
	 */
	public String getValue(String oid) {
		// Every request is logged at info level before any matching, including the two array-level
		// leaves answered below.
		log.info("String OID: " + oid);
		
		// The two array-level leaves are answered locally without touching any device.
		if (oid.equals(".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".1.0")) {
			return arrayDevice.getArrayName();
		} else if (oid.equals(".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".2.0")) {
			// Both array-level values come straight from the array model, so they answer even when
			// every device is unreachable.
			return arrayDevice.getArrayType();
		}
		// This must match the prefix built in generateOID and setValue, because leaves are found
		// by exact string equality.
		String prefix = ".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".3" ;
		for (int position = 0; position < arrayDevice.getDeviceLinkedList().size(); position++) {
			// contains is only a coarse filter. "prefix.1" also passes for OIDs of device 10, 11
			// and so on. The exact equals tests below decide the leaf. An OID that passes a filter
			// but matches no leaf falls through to the later blocks and then to the next device.
			if (oid.contains(prefix + "." + (position+1))) {
				// The address is read from the list entry at the same index the filter used, so
				// device n's leaves always go to entry n-1 of the current list.
				String ipAdress = ((Device)arrayDevice.getDeviceLinkedList().get(position)).getIpAddress();
				
				// One GET fetches the whole information object, and the OID's last component picks
				// the field.
				if (oid.contains(prefix + "." + (position+1) + ".1" + ".1") ) {
					//rest call to fetch the DeviceInfo attributes
					APIResponse responseDeviceInfo = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".1"));
					// With a null response no field test runs, and the OID moves on to the
					// remaining group tests. It then ends on the fallback text unless another
					// block matches.
					if (responseDeviceInfo != null) {
						DeviceInfo deviceInfo = new Gson().fromJson(responseDeviceInfo.getContent(), DeviceInfo.class);
						// For example, with device 1 and arrayPosition "2",
						// ".1.3.6.1.2.1.37.12345.1.1.1.2.3.1.1.1.4.0" returns getType().
						if (oid.equals(prefix + "." + (position+1) + ".1" + ".1" + ".1.0")) {
							return deviceInfo.getCurrent_version();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".1" + ".2.0")) {
							return deviceInfo.getEmsfp_version();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".1" + ".3.0")) {
							return deviceInfo.getAsic_version();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".1" + ".4.0")) {
							return deviceInfo.getType();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".1" + ".5.0")) {
							return deviceInfo.getAsic_slot_00();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".1" + ".6.0")) {
							return deviceInfo.getAsic_slot_01();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".1" + ".7.0")) {
							return deviceInfo.getAsic_slot_02();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".1" + ".8.0")) {
							return deviceInfo.getAsic_slot_03();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".1" + ".9.0")) {
							// An information leaf past .9 matches nothing here and ends on the
							// fallback text, because no later group test contains prefix.n.1.1.
							return deviceInfo.getHw_version();
						}
					}
				}
				// Ipconfig leaves ".1" to ".14". Leaves ".4", ".5", ".6", ".8" and ".9" are the
				// ones setValue writes.
				if (oid.contains(prefix + "." + (position+1) + ".1" + ".2")) {
					APIResponse responseDeviceIpconfig = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".2"));
					if (responseDeviceIpconfig != null) {
						// One GET serves any ipconfig leaf. Reading all fourteen leaves costs
						// fourteen GETs of the same URL, because nothing is kept between calls.
						DeviceIpconfig deviceIpconfig = new Gson().fromJson(responseDeviceIpconfig.getContent(), DeviceIpconfig.class);
						if (oid.equals(prefix + "." + (position+1) + ".1" + ".2" + ".1.0")) {
							// Leaves .1, .7, .8 and .9 call toString on the getter result, .10 to
							// .12 go through String.valueOf, and the other leaves return the
							// getter's string as it is.
							return deviceIpconfig.getVersion().toString();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".2" + ".2.0")) {
							return deviceIpconfig.getLocal_mac();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".2" + ".3.0")) {
							return deviceIpconfig.getIp_addr();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".2" + ".4.0")) {
							return deviceIpconfig.getSubnet_mask();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".2" + ".5.0")) {
							return deviceIpconfig.getGateway();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".2" + ".6.0")) {
							return deviceIpconfig.getHostname();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".2" + ".7.0")) {
							return deviceIpconfig.getPort().toString();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".2" + ".8.0")) {
							return deviceIpconfig.getDhcp_enable().toString();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".2" + ".9.0")) {
							return deviceIpconfig.getCtl_vlan_id().toString();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".2" + ".10.0")) {
							return String.valueOf(deviceIpconfig.getCtl_vlan_enable());
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".2" + ".11.0")) {
							return String.valueOf(deviceIpconfig.getData_vlan_id());
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".2" + ".12.0")) {
							return String.valueOf(deviceIpconfig.getData_vlan_enable());
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".2" + ".13.0")) {
							return deviceIpconfig.getBootstatus1();
						}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".2" + ".14.0")) {
							return deviceIpconfig.getBootstatus2();
						}
					}
				}
				if (oid.contains(prefix + "." + (position+1) + ".1" + ".3")) {
					APIResponse responseDeviceSff = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".3"));
					if (responseDeviceSff != null) {
					// This uses the same single-GET pattern as ipconfig, against ".../self/sff".
					DeviceSFF deviceSFF = new Gson().fromJson(responseDeviceSff.getContent(), DeviceSFF.class);
					if (oid.equals(prefix + "." + (position+1) + ".1" + ".3" + ".1.0")) {
						return deviceSFF.getA0();
					}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".3" + ".2.0")) {
						return deviceSFF.getShadow();
					}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".3" + ".3.0")) {
						return deviceSFF.getA2();
					}else if (oid.equals(prefix + "." + (position+1) + ".1" + ".3" + ".4.0")) {
						return String.valueOf(deviceSFF.getB2());
					}	
					}
				}
				// The key list is fetched first. Then each key's detail is fetched at "<list
				// URL>/<key>" in order until row i+1 matches. Row n therefore costs 1 + n GETs.
				if (oid.contains(prefix + "." + (position+1) + ".1" + ".4" + ".1")) {
					APIResponse responseDeviceDiagFlow = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".4" + ".1"));
					if (responseDeviceDiagFlow != null) {
						String[] diagFlowList = new Gson().fromJson(responseDeviceDiagFlow.getContent(), String[].class);
						// A row number past the list length never matches. With three keys, a row
						// 4 OID leads to no return here after 1 + 3 GETs, and the request ends on
						// the fallback text.
						for (int i = 0; i < diagFlowList.length; i++) {
							APIResponse responseDiagFlow = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".4" + ".1") + "/" + diagFlowList[i]);
							// Skipping a failed detail GET keeps the numbering intact. i still
							// advances, so the next key is still compared as row i+2.
							if (responseDiagFlow == null) continue;
							DeviceDiagFlow deviceDiagFlow = new Gson().fromJson(responseDiagFlow.getContent(), DeviceDiagFlow.class);
							// Each row compares against its own index i+1. A leaf of row 3 is only
							// matched after rows 1 and 2 have been fetched.
							if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".1" + ".1.0")) {
								// For device 1, diag-flow row 2 leaf .3.7 is
								// prefix.1.1.4.1.2.3.7.0 and is answered from
								// getIgmp().getEnable() of the second key's detail.
								return String.valueOf(deviceDiagFlow.getApi_info().getApi_version_number());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".1.0")) {
								return String.valueOf(deviceDiagFlow.getSdi().getValid());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".2.0")) {
								return String.valueOf(deviceDiagFlow.getSdi().getBit_rate());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".3.0")) {
								return String.valueOf(deviceDiagFlow.getSdi().getSampling_format());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".4.0")) {
								return String.valueOf(deviceDiagFlow.getSdi().getFrame_rate());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".5.0")) {
								return String.valueOf(deviceDiagFlow.getSdi().getVideo_format());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".6.0")) {
								return String.valueOf(deviceDiagFlow.getSdi().getProgressive_scan());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".7.0")) {
								return String.valueOf(deviceDiagFlow.getSdi().getPayload_video_id());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".1.0")) {
								return String.valueOf(deviceDiagFlow.getIgmp().getQuery_count());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".2.0")) {
								return String.valueOf(deviceDiagFlow.getIgmp().getJoin_count());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".3.0")) {
								return String.valueOf(deviceDiagFlow.getIgmp().getJoin_received());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".4.0")) {
								return String.valueOf(deviceDiagFlow.getIgmp().getVersion());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".5.0")) {
								return String.valueOf(deviceDiagFlow.getIgmp().getQuerrier_address());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".6.0")) {
								return String.valueOf(deviceDiagFlow.getIgmp().getKeep_alive_count());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".7.0")) {
								return String.valueOf(deviceDiagFlow.getIgmp().getEnable());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".8.0")) {
								return String.valueOf(deviceDiagFlow.getIgmp().getForce_join());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".4" + ".1.0")) {
								return String.valueOf(deviceDiagFlow.getDebug().getMute_flow());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".4" + ".2.0")) {
								return String.valueOf(deviceDiagFlow.getDebug().getValid());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".4" + ".3.0")) {
								return String.valueOf(deviceDiagFlow.getDebug().getDatagram_rate());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".4" + ".4.0")) {
								return String.valueOf(deviceDiagFlow.getDebug().getOverflow_counter());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".4" + ".5.0")) {
								return String.valueOf(deviceDiagFlow.getDebug().getUnderflow_counter());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".5" + ".1.0")) {
								return String.valueOf(deviceDiagFlow.getConfig().getCommit());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".5" + ".2.0")) {
								// Config .5.1 and .5.2 return commit and reset. If this row did
								// not match, the loop fetches the next key's detail and tries
								// again.
								return String.valueOf(deviceDiagFlow.getConfig().getReset());
							}
						}
					}
				}
				// Engines use the same list-then-detail lookup as diag flows. The detail for key k
				// comes from ".../self/diag/2022-7_engine/<k>".
				if (oid.contains(prefix + "." + (position+1) + ".1" + ".4" + ".2")) {
					APIResponse responseEngine = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".4" + ".2"));
					if (responseEngine != null) {
						// The engine keys are fetched again on every request, so the rows follow
						// the device's current list rather than the one seen at generation.
						String[] enginesList = new Gson().fromJson(responseEngine.getContent(), String[].class);
						for (int i = 0; i < enginesList.length; i++ ) {
							APIResponse responseDiagFlow = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".4" + ".2") + "/" + enginesList[i]);
							// As with diag flows, a failed detail GET costs only that row, and
							// later rows keep their numbers.
							if (responseDiagFlow == null) continue;
							DeviceDiagEngine deviceDiagEngine = new Gson().fromJson(responseDiagFlow.getContent(), DeviceDiagEngine.class);
							if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".1.0")) {
								return String.valueOf(deviceDiagEngine.getEngine().getReconstruction_mode());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".2.0")) {
								return String.valueOf(deviceDiagEngine.getEngine().getReset_counter());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".3.0")) {
								return String.valueOf(deviceDiagEngine.getEngine().getReconstruction_status());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".4.0")) {
								return String.valueOf(deviceDiagEngine.getEngine().getPrimary_presence_counter());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".5.0")) {
								return String.valueOf(deviceDiagEngine.getEngine().getPrimary_absence_counter());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".6.0")) {
								return String.valueOf(deviceDiagEngine.getEngine().getSecondary_presence_counter());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".7.0")) {
								return String.valueOf(deviceDiagEngine.getEngine().getSecondary_absence_counter());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".8.0")) {
								return String.valueOf(deviceDiagEngine.getEngine().getReconstruction_counter());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i+1) + ".1" + ".9.0")) {
								return String.valueOf(deviceDiagEngine.getEngine().getReconstruction_failure_counter());
							}
						}
					}
				}
				// Clean switches use the same list-then-detail lookup. The values sit inside the
				// wrapper returned by getCleanSwitch().
				if (oid.contains(prefix + "." + (position+1) + ".1" + ".4" + ".3")) {
					APIResponse responseCleanSwitches = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".4" + ".3"));
					if (responseCleanSwitches != null) {
						// A clean-switch leaf of row n costs 1 + n GETs: the list, then one detail
						// for each key up to row n.
						String[] cleanSwitchesList = new Gson().fromJson(responseCleanSwitches.getContent(), String[].class);
						for (int i = 0; i < cleanSwitchesList.length; i++ ) {
							APIResponse responseDiagFlow = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".4" + ".3") + "/" + cleanSwitchesList[i]);
							if (responseDiagFlow == null) continue;
							CleanSwitchWrapper cleanSwitch = new Gson().fromJson(responseDiagFlow.getContent(), CleanSwitchWrapper.class);
							if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + "." + (i+1) + ".1" + ".1.0")) {
								return String.valueOf(cleanSwitch.getCleanSwitch().getChannel_locked());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + "." + (i+1) + ".1" + ".2.0")) {
								return String.valueOf(cleanSwitch.getCleanSwitch().getPath_diff_valid());
							}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + "." + (i+1) + ".1" + ".3.0")) {
								return String.valueOf(cleanSwitch.getCleanSwitch().getPath_diff());
							}
						}
					}
				}
				// The common diag group is one object. One GET answers all 25 leaves, split over
				// ".1" api info, ".2" asic, ".3" network, ".4" stats and ".5" config.
				if (oid.contains(prefix + "." + (position+1) + ".1" + ".4" + ".4")) {
					APIResponse responseDeviceDiagCommon = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".4" + ".4"));
					if (responseDeviceDiagCommon != null) {
						// The OID's group component picks the sub-object (getApi_info, getAsic,
						// getNetwork, getStats or getConfig), and its leaf component picks the
						// field.
						DeviceDiagCommon deviceDiagCommon = new Gson().fromJson(responseDeviceDiagCommon.getContent(), DeviceDiagCommon.class);
						if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".1" + ".1.0")) {
							// Group .1 is a single api-version leaf, the same shape used for the
							// diag-flow, ethernet and firmware api-info leaves.
							return String.valueOf(deviceDiagCommon.getApi_info().getApi_version_number());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".2" + ".1.0")) {
							return String.valueOf(deviceDiagCommon.getAsic().getFunction());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".2" + ".2.0")) {
							return String.valueOf(deviceDiagCommon.getAsic().getReset());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".1.0")) {
							return String.valueOf(deviceDiagCommon.getNetwork().getMac());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".2.0")) {
							return String.valueOf(deviceDiagCommon.getNetwork().getActive_ip());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".3.0")) {
							return String.valueOf(deviceDiagCommon.getNetwork().getActive_subnet());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".4.0")) {
							return String.valueOf(deviceDiagCommon.getNetwork().getActive_gateway());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".5.0")) {
							return String.valueOf(deviceDiagCommon.getNetwork().getStatic_ip());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".6.0")) {
							return String.valueOf(deviceDiagCommon.getNetwork().getStatic_subnet());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".7.0")) {
							return String.valueOf(deviceDiagCommon.getNetwork().getStatic_gateway());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".8.0")) {
							return String.valueOf(deviceDiagCommon.getNetwork().getHostname());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".9.0")) {
							return String.valueOf(deviceDiagCommon.getNetwork().getTtl());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".10.0")) {
							return String.valueOf(deviceDiagCommon.getNetwork().getDhcp_enable());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".11.0")) {
							return String.valueOf(deviceDiagCommon.getNetwork().getDhcp_state());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".12.0")) {
							return String.valueOf(deviceDiagCommon.getNetwork().getVlan_id());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".13.0")) {
							return String.valueOf(deviceDiagCommon.getNetwork().getVlan_enable());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".1.0")) {
							return String.valueOf(deviceDiagCommon.getStats().getIpv4_packet_drop());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".2.0")) {
							return String.valueOf(deviceDiagCommon.getStats().getIpv4_rx_packet_count());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".3.0")) {
							return String.valueOf(deviceDiagCommon.getStats().getIpv4_tx_packet_count());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".4.0")) {
							return String.valueOf(deviceDiagCommon.getStats().getRest_api_packet_count());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".5.0")) {
							return String.valueOf(deviceDiagCommon.getStats().getWatchdog_status());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".6.0")) {
							return String.valueOf(deviceDiagCommon.getStats().getUptime());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".7.0")) {
							return String.valueOf(deviceDiagCommon.getStats().getClear_stats());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".5" + ".1.0")) {
							return String.valueOf(deviceDiagCommon.getConfig().getCommit());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".5" + ".2.0")) {
							return String.valueOf(deviceDiagCommon.getConfig().getReset());
						}
					}
				}
				// The ethernet diag group is one object: one api-info leaf and 9 stats leaves.
				if (oid.contains(prefix + "." + (position+1) + ".1" + ".4" + ".5")) {
					APIResponse responseDeviceDiagEthernet = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".4" + ".5"));
					if (responseDeviceDiagEthernet != null) {
						// The same group-then-field selection applies here, with getApi_info for
						// .1 and getStats for .2.
						DeviceDiagEthernet deviceDiagEthernet = new Gson().fromJson(responseDeviceDiagEthernet.getContent(), DeviceDiagEthernet.class);
						
						if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".1" + ".1.0")) {
							return String.valueOf(deviceDiagEthernet.getApi_info().getApi_version_number());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".1.0")) {
							return String.valueOf(deviceDiagEthernet.getStats().getClear_counter());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".2.0")) {
							return String.valueOf(deviceDiagEthernet.getStats().getTx_packets());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".3.0")) {
							return String.valueOf(deviceDiagEthernet.getStats().getTx_rate());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".4.0")) {
							return String.valueOf(deviceDiagEthernet.getStats().getRx_packets());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".5.0")) {
							return String.valueOf(deviceDiagEthernet.getStats().getRx_rate());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".6.0")) {
							return String.valueOf(deviceDiagEthernet.getStats().getRx_error());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".7.0")) {
							return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_unicast());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".8.0")) {
							return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_broadcast());
						}else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".9.0")) {
							return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_multicast());
						}
					}
				}
				// The firmware group has one leaf, so any other OID under ".1.4.6" still costs
				// this GET and then falls through.
				if (oid.contains(prefix + "." + (position+1) + ".1" + ".4" + ".6")) {
					APIResponse responeDeviceDiagFirmware = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".4" + ".6"));
					if (responeDeviceDiagFirmware != null ) {
						DeviceDiagFirmware deviceDiagFirmware = new Gson().fromJson(responeDeviceDiagFirmware.getContent(), DeviceDiagFirmware.class);
						
						if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".6" + ".1" + ".1.0")) {
							// Any other leaf under .1.4.6 skips this return and ends on the
							// fallback text.
							return String.valueOf(deviceDiagFirmware.getApi_info().getApi_version_number());
						}
					}
				}
				// Sources need no per-key GET. The list response already holds full objects,
				// indexed directly by row.
				if (oid.contains(prefix + "." + (position+1)+ ".2")) {
					//call the deviceidaudio class for the source OIDs
					APIResponse responseSources = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".2"));
					DeviceSDIAudio[] deviceSources = responseSources == null ? null : new Gson().fromJson(responseSources.getContent(), DeviceSDIAudio[].class);
					if (deviceSources != null) { 
						// Row n reads element n-1 of this one response, so the four leaves of a
						// row agree with each other only within a single request. Separate
						// requests may see different lists.
						for (int i = 0; i < deviceSources.length; i++) {
							if (oid.equals(prefix + "." + (position+1) + ".2" + "." + (i+1) + ".1.0")) {
								return String.valueOf(deviceSources[i].getVersion());
							}else if (oid.equals(prefix + "." + (position+1) + ".2" + "." + (i+1) + ".2.0")) {
								return String.valueOf(deviceSources[i].getLabel());
							}else if (oid.equals(prefix + "." + (position+1) + ".2" + "." + (i+1) + ".3.0")) {
								return String.valueOf(deviceSources[i].getId());
							}else if (oid.equals(prefix + "." + (position+1) + ".2" + "." + (i+1) + ".4.0")) {
								return String.valueOf(deviceSources[i].getDevice_id());
							}
						}
					}
				}
				// Flows use list-then-detail lookup. A row whose detail GET returns null is
				// skipped, and the loop goes on to the next key.
				if (oid.contains(prefix+ "." + (position+1) + ".3")) {
					//call the deviceflow class for the flow OIDs
					APIResponse responseFlowsName = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".3"));
					if (responseFlowsName != null) {
						
						// Flow keys come first. Each key's detail is then fetched at
						// ".../flows/<key>".
						String[] deviceFlowName = new Gson().fromJson(responseFlowsName.getContent(), String[].class);
						
						for (int fPos = 0; fPos < deviceFlowName.length; fPos++) {
							// The detail is fetched before the OID is compared, so an OID for row
							// 5 of five flows costs 6 GETs: the key list and five details.
							APIResponse responseFlows = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".3") + "/" + deviceFlowName[fPos]);
							if (responseFlows != null) {
								// Leaves .7.1 to .7.18 come from getNetwork(), and every other
								// flow leaf comes from the flow object itself.
								EmsetFlow flow = new Gson().fromJson(responseFlows.getContent(), EmsetFlow.class);
								
								if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".1.0")) {
									return String.valueOf(flow.getVersion());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".2.0")) {
									return String.valueOf(flow.getLabel());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".3.0")) {
									return String.valueOf(flow.getId());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".4.0")) {
									return String.valueOf(flow.getSource_id());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".5.0")) {
									return String.valueOf(flow.getType());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".6.0")) {
									return String.valueOf(flow.getName());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.1.0")) {
									return String.valueOf(flow.getNetwork().getSrc_ip_addr());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.2.0")) {
									return String.valueOf(flow.getNetwork().getSrc_udp_port());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.3.0")) {
									return String.valueOf(flow.getNetwork().getDst_ip_addr());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.4.0")) {
									return String.valueOf(flow.getNetwork().getDst_udp_port());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.5.0")) {
									return String.valueOf(flow.getNetwork().getDst_mac());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.6.0")) {
									return String.valueOf(flow.getNetwork().getVid_clk_rate());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.7.0")) {
									return String.valueOf(flow.getNetwork().getVlan_tag());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.8.0")) {
									return String.valueOf(flow.getNetwork().getSsrc());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.9.0")) {
									return String.valueOf(flow.getNetwork().getPkt_filter_src_ip());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.10.0")) {
									return String.valueOf(flow.getNetwork().getPkt_filter_src_udp());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.11.0")) {
									return String.valueOf(flow.getNetwork().getPkt_filter_src_mac());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.12.0")) {
									return String.valueOf(flow.getNetwork().getPkt_filter_dst_ip());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.13.0")) {
									return String.valueOf(flow.getNetwork().getPkt_filter_dst_udp());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.14.0")) {
									return String.valueOf(flow.getNetwork().getPkt_filter_dst_mac());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.15.0")) {
									return String.valueOf(flow.getNetwork().getPkt_filter_vlan());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.16.0")) {
									return String.valueOf(flow.getNetwork().getPkt_filter_ssrc());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.17.0")) {
									return String.valueOf(flow.getNetwork().getRtp_pt());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.18.0")) {
									return String.valueOf(flow.getNetwork().getPkt_cnt());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".8.0")) {
									return String.valueOf(flow.getEnable());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".9.0")) {
									return String.valueOf(flow.getFormat_code_valid());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".10.0")) {
									return String.valueOf(flow.getFormat_code_t_scan());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".11.0")) {
									return String.valueOf(flow.getFormat_code_p_scan());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".12.0")) {
									return String.valueOf(flow.getFormat_code_mode());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".13.0")) {
									return String.valueOf(flow.getFormat_code_format());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".14.0")) {
									return String.valueOf(flow.getFormat_code_rate());
								}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".15.0")) {
									return String.valueOf(flow.getFormat_code_sampling());
								}
							}
						}
					}
				}
				// Devices come back as full objects in one list response. Arrays.asList only wraps
				// the parsed array for indexed access.
				if (oid.contains(prefix + "." + (position+1) + ".4")) {
					//call the deviceinfo class for the device OIDs
					APIResponse responseDevices = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".4"));
					if (responseDevices != null) {
						EmsetDeviceInfo[] deviceInfosArray = new Gson().fromJson(responseDevices.getContent(), EmsetDeviceInfo[].class);
						List<EmsetDeviceInfo> deviceInfos = Arrays.asList(deviceInfosArray);
						// Leaves .5 and .6 return getSenders() and getReceivers() through
						// String.valueOf, which renders whatever those getters return as one
						// string.
						for (int i = 0; i < deviceInfos.size(); i++) {
							if (oid.equals(prefix + "." + (position+1) + ".4" + "." + (i+1) + ".1.0")) {
								return String.valueOf(deviceInfos.get(i).getVersion());
							}else if (oid.equals(prefix + "." + (position+1) + ".4" + "." + (i+1) + ".2.0")) {
								return String.valueOf(deviceInfos.get(i).getLabel());
							}else if (oid.equals(prefix + "." + (position+1) + ".4" + "." + (i+1) + ".3.0")) {
								return String.valueOf(deviceInfos.get(i).getId());
							}else if (oid.equals(prefix + "." + (position+1) + ".4" + "." + (i+1) + ".4.0")) {
								return String.valueOf(deviceInfos.get(i).getNode_id());
							}else if (oid.equals(prefix + "." + (position+1) + ".4" + "." + (i+1) + ".5.0")) {
								return String.valueOf(deviceInfos.get(i).getSenders());
							}else if (oid.equals(prefix + "." + (position+1) + ".4" + "." + (i+1) + ".6.0")) {
								return String.valueOf(deviceInfos.get(i).getReceivers());
							}
						}
					}
				}
				// Entries of the ".5" table are parsed as DeviceReceiver objects from one list
				// response.
				if (oid.contains(prefix + "." + (position+1) + ".5")) {
					//call the receiver class for the receivers OIDs
					APIResponse responseReceivers = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".5"));
					if (responseReceivers != null) {
						// There are five leaves per entry: version, label, id, flow id and device
						// id, read from element n-1 for row n.
						DeviceReceiver[] deviceReceivers = new Gson().fromJson(responseReceivers.getContent(), DeviceReceiver[].class);
						for (int i = 0; i < deviceReceivers.length; i++) {
							if (oid.equals(prefix + "." + (position+1) + ".5" + "." + (i+1) + ".1.0")) {
								return String.valueOf(deviceReceivers[i].getVersion());
							}else if (oid.equals(prefix + "." + (position+1) + ".5" + "." + (i+1) + ".2.0")) {
								return String.valueOf(deviceReceivers[i].getLabel());
							}else if (oid.equals(prefix + "." + (position+1) + ".5" + "." + (i+1) + ".3.0")) {
								return String.valueOf(deviceReceivers[i].getId());
							}else if (oid.equals(prefix + "." + (position+1) + ".5" + "." + (i+1) + ".4.0")) {
								return String.valueOf(deviceReceivers[i].getFlow_id());
							}else if (oid.equals(prefix + "." + (position+1) + ".5" + "." + (i+1) + ".5.0")) {
								return String.valueOf(deviceReceivers[i].getDevice_id());
							}
						}
					}
				}
			}
		}
		// Reached when no leaf matched or the relevant GET returned null. The agent receives this
		// text as the value.
		return "Could not get value";
	}

	/**
	 * Applies one SNMP set as a REST PUT to the matching device. It returns 0 as soon as a PUT is
	 * issued; the PUT's result is not read here. It returns 1 when no handled leaf matches on any
	 * device. Handled leaves are ipconfig ".4", ".5", ".6", ".8", ".9", diag-flow igmp ".3.7", and
	 * flow ".2", ".6", ".7.1" to ".7.5", ".7.7" and ".8". Other writable leaves registered by
	 * generateOID fall through to 1.
	 */
	public int setValue(String oid, String value) {
		// Only entry is logged here. Unlike getValue, neither the OID nor the value appears in the
		// log.
		log.info("Inside set value");
		// Built exactly as in generateOID and getValue, so a set OID must equal a registered leaf
		// string.
		String prefix = ".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".3" ;
		// Devices are tried in list order, and each accepted branch returns 0 at once, so at most
		// one PUT is sent per call.
		for (int position = 0; position < arrayDevice.getDeviceLinkedList().size(); position++) {
			// Same coarse contains filter as getValue. A non-matching OID moves on to the next
			// device rather than failing here.
			if(oid.contains(prefix + "." + (position+1))) {
				// All PUTs for this position go to this entry's address.
				String ipAdress = ((Device)arrayDevice.getDeviceLinkedList().get(position)).getIpAddress();
				
				// Ipconfig leaves are checked first because they need no list lookup.
				// convertOIDToString ignores the trailing ".4.0", so the PUT goes to
				// ".../self/ipconfig", and the body, built by valueToString, names the field being
				// changed.
				if ((prefix + "." + (position+1) + ".1" + ".2" + ".4.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".2" + ".4.0"), valueToString("subnet_mask", value));
					return 0;
				}else if ((prefix + "." + (position+1) + ".1" + ".2" + ".5.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".2" + ".5.0"), valueToString("gateway", value));
					return 0;
				}else if ((prefix + "." + (position+1) + ".1" + ".2" + ".6.0").equals(oid)) {
					// A set of prefix.n.1.2.6.0 lands here. This method passes value to
					// valueToString unchanged and does no format check, as for every field.
					RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".2" + ".6.0"), valueToString("hostname", value));
					return 0;
				}else if ((prefix + "." + (position+1) + ".1" + ".2" + ".8.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".2" + ".8.0"), valueToString("dhcp_enable", value));
					return 0;
				}else if ((prefix + "." + (position+1) + ".1" + ".2" + ".9.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".2" + ".9.0"), valueToString("ctl_vlan_id", value));
					return 0;
				}else {
					// Reached for any other OID of this device. The diag-flow key list is fetched
					// even when the OID is a flow leaf, because only the row count is needed to
					// test each candidate OID.
					APIResponse responseDeviceDiagFlow = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".4" + ".1"));
					// If this list GET fails, diag-flow sets are not matched and the flow tests
					// below still run.
					if (responseDeviceDiagFlow != null) {
						String[] diagFlowList = new Gson().fromJson(responseDeviceDiagFlow.getContent(), String[].class);
						for (int i = 0; i < diagFlowList.length; i++) {
							// Only rows 1 to the current key count are compared. A row number
							// beyond that never matches, and the call carries on to the flow
							// tests.
							if ((prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".3" + ".7.0").equals(oid)) {
								// convertOIDToString drops the row and leaf, so with keys [a, b] a
								// set on row 2 writes to ".../self/diag/flow/b".
								RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".1" + ".4" + ".1" + "." + (i+1) + ".3" + ".7.0") + "/" + diagFlowList[i], valueToString("enable", value));
								// Returning here means the flow list below is never fetched for a
								// diag-flow set.
								return 0;
							}
						}
					}
					
					// Flow rows are matched against the current flow list. The PUT targets "<flows
					// URL>/<key>", so row n addresses whatever flow is at position n now.
					APIResponse responseFlowsName = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".3"));
					// If the flow list GET fails there is no branch left to try. The loop goes on
					// to any later device whose filter matches, and otherwise ends with 1.
					if (responseFlowsName != null) {
						String[] deviceFlowName = new Gson().fromJson(responseFlowsName.getContent(), String[].class);
						
						for (int fPos = 0; fPos < deviceFlowName.length; fPos++) {
							// For example, with keys [a, b], prefix.1.3.2.7.3.0 sends a
							// dst_ip_addr body to ".../flows/b". The same row's .7.6 has no branch
							// and falls through.
							if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".2.0")) {
								RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".3") + "/" + deviceFlowName[fPos], valueToString("label", value));
								return 0;
							}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".6.0")) {
								RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".3") + "/" + deviceFlowName[fPos], valueToString("name", value));
								return 0;
							}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.1.0")) {
								RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".3") + "/" + deviceFlowName[fPos], valueToString("src_ip_addr", value));
								return 0;
							}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.2.0")) {
								RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".3") + "/" + deviceFlowName[fPos], valueToString("src_udp_port", value));
								return 0;
							}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.3.0")) {
								RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".3") + "/" + deviceFlowName[fPos], valueToString("dst_ip_addr", value));
								return 0;
							}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.4.0")) {
								RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".3") + "/" + deviceFlowName[fPos], valueToString("dst_udp_port", value));
								return 0;
							}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.5.0")) {
								RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".3") + "/" + deviceFlowName[fPos], valueToString("dst_mac", value));
								return 0;
							}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".7.7.0")) {
								RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".3") + "/" + deviceFlowName[fPos], valueToString("vlan_tag", value));
								return 0;
							}else if (oid.equals(prefix + "." + (position+1) + ".3" + "." + (fPos+1) + ".8.0")) {
								// The field name "enable" is also used for the diag-flow igmp
								// leaf. Only the URL tells those two writes apart.
								RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position+1) + ".3") + "/" + deviceFlowName[fPos], valueToString("enable", value));
								return 0;
							}
						}
					}				
				}
			}
		}
		// 1 signals that no device accepted the OID.
		return 1;		
	}
	
	/**
	 * Maps an OID to a REST URL pattern by reading fixed component positions, ignoring components
	 * below the one that names a resource. For example, ".1.3.6.1.2.1.37.12345.1.1.1.2.3.1.1.4.2"
	 * splits, after the root is removed, into 1,1,1,2,3,1,1,4,2. Indexes 6, 7 and 8 then give
	 * "/self", "/diag" and "/2022-7_engine". The result keeps the {IP} placeholder, and callers
	 * append "/<key>" to reach a single table entry.
	 */
	public String convertOIDToString (String oid) {
		
		// Stays empty until the subtree check passes, so an OID outside that subtree returns "".
		String result = "";
		// The fixed root is stripped so index 0 is the first component below it. String.replace
		// removes every occurrence, not only the leading one.
		String uri = oid.replace(".1.3.6.1.2.1.37.12345.", "");
		// An OID that does not start with the root keeps its leading dot, so split yields an empty
		// first element and the subtree check below fails.
		String[] uriList = uri.split("\\.");
		
		// Only the ".1.1.1" subtree maps to a URL. Anything else returns the empty string.
		if (("." + uriList[0]).equals(".1") && ("." + uriList[1]).equals(".1") && ("." + uriList[2]).equals(".1")) {
			// The {IP} placeholder is kept in the pattern. The device address travels separately
			// as the first argument to RestCaller.
			result = result + "http://{IP}/emsfp/node/v1";
		} else {
			// Reached only for OIDs outside the subtree, so this debug line always shows an empty
			// URL.
			log.debug(" URL: " + result);
			return result;
		}
		
		// Index 3 is arrayPosition, index 4 is the ".3" devices node, and index 5 is the device
		// number. This only holds when arrayPosition is a single component with no dots in it.
		int deviceStartOIDInt = 5;
		
		// Index 6 selects the branch under the device: ".1" self, ".2" sources, ".3" flows, ".4"
		// devices, ".5" the last table.
		if (("." + uriList[deviceStartOIDInt + 1]).equals(".1") ) {
			// Index 6 is compared with ".1" to ".5" by separate ifs. Since each test checks one
			// value, at most one branch segment is added.
			result = result + "/self";
			if (("." + uriList[deviceStartOIDInt + 2]).equals(".1")) {
				// Index 7 picks the self resource: .1 information, .2 ipconfig, .3 sff, .4 diag.
				// Any other value leaves the URL at "/self".
				result = result + "/information";
			} 
			if (("." + uriList[deviceStartOIDInt + 2]).equals(".2")) {
				result = result + "/ipconfig";
			} 
			if (("." + uriList[deviceStartOIDInt + 2]).equals(".3")) {
				result = result + "/sff";
			}
			// Index 8 is read only under diag, so shorter self OIDs such as prefix.n.1.2 never
			// index that far.
			if (("." + uriList[deviceStartOIDInt + 2]).equals(".4")) {
				// Index 8 names the diag resource. Any OID under diag must carry it, because
				// uriList[8] is read without a length check.
				result = result + "/diag";
				if (("." + uriList[deviceStartOIDInt + 3]).equals(".1")) {
					// "/flow", "/2022-7_engine" and "/2022-7_cleanswitch" are collections that
					// callers extend with "/<key>". The common, ethernet and firmware resources
					// are fetched as single objects.
					result = result + "/flow";
				}
				if (("." + uriList[deviceStartOIDInt + 3]).equals(".2")) {
					result = result + "/2022-7_engine";
				}
				if (("." + uriList[deviceStartOIDInt + 3]).equals(".3")) {
					result = result + "/2022-7_cleanswitch";
				}
				if (("." + uriList[deviceStartOIDInt + 3]).equals(".4")) {
					result = result + "/common";
				}
				if (("." + uriList[deviceStartOIDInt + 3]).equals(".5")) {
					result = result + "/ethernet";
				}
				if (("." + uriList[deviceStartOIDInt + 3]).equals(".6")) {
					result = result + "/firmware";
				}
			}
		} 
		// Table branches stop at the collection URL. Row numbers in the OID are ignored, and
		// callers add the key of the wanted entry.
		if (("." + uriList[deviceStartOIDInt + 1]).equals(".2")) {
			result = result + "/sources";
		} 
		if (("." + uriList[deviceStartOIDInt + 1]).equals(".3")) {
			result = result + "/flows";
		} 
		if (("." + uriList[deviceStartOIDInt + 1]).equals(".4")) {
			result = result + "/devices";
		}
		if (("." + uriList[deviceStartOIDInt + 1]).equals(".5")) {
			result = result + "/receivers";
		}
		// Logged at debug level on every successful mapping, including each of the several GETs
		// that getValue can make for one request.
		log.debug(" URL: " + result);
		return result;
	}

}
