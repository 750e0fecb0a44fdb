/*
 * Publishes one array of devices as an SNMP subtree under
 * .1.3.6.1.2.1.37.12345.1.1.1.<arrayPosition>. Each scalar is backed by a field of a REST resource
 * on the device it belongs to. generateOID registers the OIDs, asking each device how many entries
 * its lists hold so that table rows are numbered 1..n. getValue answers a read by re-fetching
 * resources in a fixed order and returning the first field whose OID matches. setValue turns five
 * ipconfig OIDs into REST puts. All three build the layout r.<device index>.<subtree>... and rely
 * on convertOIDToString to turn an OID's positional components into a REST path.
 */
package com.syvora.emset.nbapi.ws.service.snmp;

import com.syvora.emset.common.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.DeviceLldp;
import com.syvora.emset.model.DeviceReceiver;
import com.syvora.emset.model.DeviceSender;
import com.syvora.emset.model.DeviceView;
import com.syvora.emset.model.EmsetDeviceDiagCommon;
import com.syvora.emset.model.EmsetDeviceDiagFlow;
import com.syvora.emset.model.EmsetDeviceInfo;
import com.syvora.emset.model.EmsetDeviceInformation;
import com.syvora.emset.model.EmsetDeviceIpConfig;
import com.syvora.emset.model.EmsetFlow;
import com.syvora.emset.model.EmsetMultiview;
import com.syvora.emset.model.EmsetSource;
import com.syvora.emset.model.EmsetView;
import com.syvora.emset.model.Protocols;
import com.syvora.emset.model.SelfSystem;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.model.device.DeviceSFF;
import com.syvora.emset.model.device.diag.DeviceDiagEthernet;
import com.syvora.emset.model.device.diag.DeviceDiagFirmware;
import com.syvora.emset.model.security.EmsetDiagDevice;
import com.syvora.emset.services.rest.RestCaller;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Uses arrayDevice and arrayPosition from GenericSNMPDevice. A device's index in every OID is its
 * 1-based position in arrayDevice's linked list, so reordering that list renumbers its OIDs.
 */
public class Quad_MV extends GenericSNMPDevice {
	
	/**
	 * The logger is registered under the GenericSNMPDevice category, so its output is named and
	 * configured with the parent class's logger.
	 */
	private static Logger log = LogManager.getLogger(GenericSNMPDevice.class);
	
	/**
	 * Sub-identifiers that get appended to a device OID. Several constants share a value: DIAG,
	 * REFCLK and SOURCES are all .3. So a constant only has meaning at the depth where it
	 * is used. convertOIDToString picks the REST path by position in the OID, not by these names.
	 */
	private static final String VIEWS			= ".7";
	private static final String DIAG			= ".3";
	private static final String REFCLK 			= ".3";
	private static final String ENGINES			= ".4";
	private static final String PACKET			= ".5";
	private static final String COMMON 			= ".6";
	private static final String ETHERNET 		= ".7";
	private static final String FIRMWARE 		= ".8";
	/**
	 * At node depth (right after the device index) .8 resolves to /multiview. FIRMWARE's .8 only
	 * counts under .1.3, and SFF's .8 only directly under .1.
	 */
	private static final String MULTIVIEW 		= ".8";
	private static final String PROTOCOL		= ".4";
	private static final String SYSTEM 			= ".5";
	private static final String LOGGER 			= ".6";
	private static final String LICENSE 		= ".7";
	private static final String SFF 			= ".8";
	/**
	 * Appended straight after the device index, so r.<n>.2 resolves to /lldp, not to anything
	 * under self.
	 */
	private static final String LLDP 			= ".2";
	/**
	 * At node depth .3 resolves to /sources. REFCLK and DIAG share the value but only count under
	 * .1 or .1.3.
	 */
	private static final String SOURCES			= ".3";
	private static final String FLOWS			= ".4";
	/**
	 * Used after DIAG, giving .3.2, which convertOIDToString resolves to self/diag/devices.
	 */
	private static final String DIAG_DEVICES	= ".2";
	private static final String RECEIVERS		= ".6";
	private static final String SDI_AUDIO		= ".7";
	private static final String SDI_OUTPUT 		= ".8";
	private static final String CLEAN_SWITCH 	= ".9";
	private static final String SDP				= ".10";
	private static final String REF				= ".11";
	/**
	 * At node depth .5 resolves to /devices. Placed after .1, the same value selects self/system,
	 * as SYSTEM does.
	 */
	private static final String DEVICES			= ".5";
	
	/**
	 * Passes both arguments to GenericSNMPDevice unchanged; this class keeps no state of its own
	 * beyond the static constants.
	 */
	public Quad_MV(ArrayDevice ad,String node) {
		super(ad,node);
	}

	@Override
	public ScalarWrapper generateOID(){
		// The parent's scalars are registered first, and this array's OIDs are appended to the
		// same wrapper.
		ScalarWrapper scalarWrapper = super.generateOID();
		// Register array name OID
		String arrayName = arrayDevice.getArrayName();
		// With arrayPosition 2 this registers .1.3.6.1.2.1.37.12345.1.1.1.2.1.0. The registered
		// value is the array name, while getValue reads it live from arrayDevice.
		scalarWrapper.add(MOCreator.createReadOnly(".1.3.6.1.2.1.37.12345"+".1.1.1."+arrayPosition+".1.0", arrayName)); // Array Name
		// The type leaf is also seeded with the array name. getValue answers it with getArrayType,
		// not with this seeded value.
		scalarWrapper.add(MOCreator.createReadOnly(".1.3.6.1.2.1.37.12345"+".1.1.1."+arrayPosition+".2.0", arrayName)); // Array Type
		
		//Register OID of node
		String r = ".1.3.6.1.2.1.37.12345"+".1.1.1."+arrayPosition+".3";
		// Each device gets the subtree r.<i+1>. For example, the first device of array 2 lives
		// under .1.3.6.1.2.1.37.12345.1.1.1.2.3.1.
		for (int i = 0; i < arrayDevice.getDeviceLinkedList().size(); i++) {
			// The device's IP address is the host for every REST call made while building this
			// device's tables.
			String add=((Device)arrayDevice.getDeviceLinkedList().get(i)).getIpAddress();
			
			// Information .1.1
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".1"+".1.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".1"+".2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".1"+".3.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".1"+".4.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".1"+".5.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".1"+".6.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".1"+".7.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".1"+".8.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".1"+".9.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".1"+".10.0", arrayName));
			// IP config .1.2
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".2"+".1.0", arrayName));
			// The ipconfig leaves run .1.2.1.0 through .1.2.15.0. Those created writable are
			// exactly the five that setValue turns into puts: .4, .5, .6, .8 and .9.
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".2"+".2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".2"+".3.0", arrayName));
			// Subnet mask
			scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+".1"+".2"+".4.0", arrayName));
			// Gateway
			scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+".1"+".2"+".5.0", arrayName));
			// Hostname
			scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+".1"+".2"+".6.0", arrayName));
			// Port
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".2"+".7.0", arrayName));
			// DHCP enable
			scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+".1"+".2"+".8.0", arrayName));
			// Control VLAN ID
			scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+".1"+".2"+".9.0", arrayName));
			// These VLAN leaves (.10 to .13) are read-only here, so an SNMP set on them never
			// reaches setValue's puts.
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".2"+".10.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".2"+".11.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".2"+".12.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".2"+".13.0", arrayName));
			// Bootstatus 1 
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".2"+".14.0", arrayName));
			// Bootstatus 2 
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".2"+".15.0", arrayName));
			

			// Reused for every REST lookup below. Each table is sized from whatever the device
			// returns at the moment generateOID runs.
			APIResponse get;
			// DIAGNOSTIC 3
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+DIAG+".1"));
			// A null response skips the whole diagnostic-flow table for this device. Rows appear
			// only if the device answers during registration.
			if(get!=null){
				// Only the length of the returned name list matters here. Element j becomes row
				// j+1, and getValue later fetches each name to fill that row.
				String[] flow=new Gson().fromJson(get.getContent(), String[].class);
				for (int j = 0; j < flow.length; j++) {
					// Version
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".1.1.0", arrayName));  
					// Format
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.1.0", arrayName));
					// Format leaves .2.2 to .2.9 are answered in getValue by valid, bit rate,
					// sampling format, frame rate, video format, picture scan, transport scan and
					// video payload id.
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.2.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.3.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.4.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.5.0", arrayName)); 
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.6.0", arrayName)); 
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.7.0", arrayName)); 
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.8.0", arrayName)); 
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.9.0", arrayName)); 
					// Pkt Cnt
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".3.1.0", arrayName)); 
					// Sequence error
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".3.2.0", arrayName)); 
					// Query Count
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.1.0", arrayName)); 
					// Join Count
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.2.0", arrayName)); 
					// Join Received
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.3.0", arrayName)); 
					// Version IGMP
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.4.0", arrayName)); 
					// Querier Address
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.5.0", arrayName)); 
					// Keep alive count
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.6.0", arrayName)); 
					// enable
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.7.0", arrayName));
					// Force join
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.8.0", arrayName)); 
					// Commit
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".5.1.0", arrayName)); 
					// Reset
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".5.2.0", arrayName)); 
					// Reset Counter
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".5.3.0", arrayName)); 
				}
			}
			
			// DEVICES 3.2
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+DIAG+DIAG_DEVICES));
			// The list fetched here is self/diag/devices, because DIAG+DIAG_DEVICES puts .3.2
			// after the .1 self component.
			if(get!=null){
				// As with flows, only the count is used. Three rows give indexes .3.2.1, .3.2.2
				// and .3.2.3.
				String[] dev=new Gson().fromJson(get.getContent(), String[].class);
				for (int j = 0; j < dev.length; j++) {
					// Version 
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".1.1.0", arrayName)); 
					// ID
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".2.0", arrayName)); 
					// Node ID
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".3.0", arrayName)); 
					// Valid
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.1.0", arrayName)); 
					// Bit rate
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.2.0", arrayName)); 
					// Sampling format
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.3.0", arrayName)); 
					// Frame Rate
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.4.0", arrayName)); 
					// Video Format
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.5.0", arrayName)); 
					// Picture Scan 
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.6.0", arrayName)); 
					// Transport Scan
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.7.0", arrayName)); 
					// Video Payload
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.8.0", arrayName)); 
				}
			}
			
			//DEV_COMMON .3.6.X
			// Version 
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".1.1.0", arrayName));
			// Function
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".2.1.0", arrayName));
			// Reset
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".2.2.0", arrayName));
			// Mac
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.1.0", arrayName));
			// Active IP
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.2.0", arrayName));   
			// Active Subnet
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.3.0", arrayName));
			// Active Gateway
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.4.0", arrayName));		
			// Static IP 
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.5.0", arrayName));				
			// Static Subnet 
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.6.0", arrayName));				
			// Static Gateway 
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.7.0", arrayName));	
			// Alias IP 
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.8.0", arrayName));	
			// Hostname
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.9.0", arrayName));				
			// Alias IP Subnet
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.10.0", arrayName));	
			// TTL
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.11.0", arrayName));	
			// DHCP Enable
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.12.0", arrayName));	
			// DHCP State
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.13.0", arrayName));	
			// VLAN ID
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.14.0", arrayName));	
			// VLAN Enable
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".3.15.0", arrayName));	
			// ipv4 dropped
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".4.1.0", arrayName));	
			// ipv4 rx packet count	
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".4.2.0", arrayName));	
			// ipv4 tx packet count
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".4.3.0", arrayName));	
			// rest api packet count
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".4.4.0", arrayName));	
			// watchdog status
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".4.5.0", arrayName));	
			// uptime
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".4.6.0", arrayName));	
			// clear statistics
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".4.7.0", arrayName));	
			// commit
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".5.1.0", arrayName));	
			// reset
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+COMMON+".5.2.0", arrayName));
			
			// ETHERNET .7
			// Version
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+ETHERNET+".1.1.0", arrayName));
			// Clear Counter
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.1.0", arrayName));
			// TX Packet
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.2.0", arrayName));
			// TX rate	
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.3.0", arrayName));
			// RX packet
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.4.0", arrayName));
			// RX rate
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.5.0", arrayName));
			// RX Error
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.6.0", arrayName));
			// RX Unicast
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.7.0", arrayName));
			// RX Broadcast
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.8.0", arrayName));
			// RX Multicast
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.9.0", arrayName));

			
			// DIAG_FIRMWARE .8
			// Version
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".3"+FIRMWARE+".1.1.0", arrayName));
			
			// PROTOCOLS .4
			// Multicast DNS Enable
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".4"+".1.0", arrayName));
			
			// SYSTEM .5
			// Reboot
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".5"+".1.0", arrayName));
			// Config Reset
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".5"+".2.0", arrayName));

			
			// LOGGER .6
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".6"+".0", arrayName));
			
			// SFF .8
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".8"+".1.0", arrayName));
			// SFF leaves .2 to .4 are answered in getValue from the shadow, A2 and B2 fields of
			// self/sff. Leaf .1 comes from A0.
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".8"+".2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".8"+".3.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".1"+".8"+".4.0", arrayName));
			
			
			// LLDP 2
			scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+""+LLDP+".1.1.0", arrayName));
			// Leaf .1.2 is answered from the LLDP configuration's enable_rx, and .1.1 from its
			// rate.
			scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+""+LLDP+".1.2.0", arrayName));
			// The .2.x leaves map in getValue to the neighbor's chassis, port and ttl.
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+""+LLDP+".2.1.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+""+LLDP+".2.2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+""+LLDP+".2.3.0", arrayName));

			
			// SOURCES 3
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+SOURCES));
			// A null response or a null parse (checked below) leaves the sources table empty.
			if(get!=null){
				// The body is parsed as DeviceSDIAudio[] only to learn its length. getValue parses
				// the same resource as EmsetSource[].
				DeviceSDIAudio[] dsdia=new Gson().fromJson(get.getContent(), DeviceSDIAudio[].class);
				if(dsdia!=null){
					for (int j = 0; j < dsdia.length; j++) {
						// Four leaves per source match getValue's version, label, emset id and
						// device id.
						scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+SOURCES+"."+(j+1)+".1.0", arrayName));
						scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+SOURCES+"."+(j+1)+".2.0", arrayName));
						scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+SOURCES+"."+(j+1)+".3.0", arrayName));
						scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+SOURCES+"."+(j+1)+".4.0", arrayName));
					}
				}
			}
						
			// FLOWS 4
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+FLOWS));
			// The flows list is counted here. getValue then fetches /flows/<name> for each entry.
			if(get!=null){
				// Row j+1 corresponds to the j-th name in the list, so the row numbering follows
				// the device's list order.
				String[] flow=new Gson().fromJson(get.getContent(), String[].class);
				for (int j = 0; j < flow.length; j++) {
					// Flow Version 
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+FLOWS+"."+(j+1)+".1.0", arrayName));  
					// Flow Label
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".2.0", arrayName));
					// Flow ID
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".3.0", arrayName));
					// Source id
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".4.0", arrayName));
					// Flow Type
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".5.0", arrayName));
					// Flow Name
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".6.0", arrayName));
					// Network
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.1.0", arrayName));
					// Network leaves .7.1 to .7.19 are answered in getValue from the flow's
					// network block. Only .7.7 and .7.17 are read-only.
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.2.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.3.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.4.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.5.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.6.0", arrayName));
					// Read-only .7.7 is answered in getValue by the network ssrc.
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.7.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.8.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.9.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.10.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.11.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.12.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.13.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.14.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.15.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.16.0", arrayName));
					// Read-only .7.17 is answered in getValue by the network packet count.
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.17.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.18.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".7.19.0", arrayName));
					// Video
					// alive
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".8.1.0", arrayName));
					// sdi mode
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".8.2.0", arrayName));
					// picture scan
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".8.3.0", arrayName));
					// picture_width
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".8.4.0", arrayName));
					// picture_height
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".8.5.0", arrayName));
					// picture_rate
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+FLOWS+"."+(j+1)+".8.6.0", arrayName));
				}
			}
			
			// DEVICES 5
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+DEVICES));
			// Node-level .5 makes convertOIDToString produce /devices.
			if(get!=null){
				// Each device entry gets six leaves, answered in getValue by version, label, id,
				// node id, senders and receivers.
				EmsetDeviceInfo[] deviceInfosArray=new Gson().fromJson(get.getContent(), EmsetDeviceInfo[].class);
				for (int j = 0; j < deviceInfosArray.length; j++) {	
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+DEVICES+"."+(j+1)+".1.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+DEVICES+"."+(j+1)+".2.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+DEVICES+"."+(j+1)+".3.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+DEVICES+"."+(j+1)+".4.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+DEVICES+"."+(j+1)+".5.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+DEVICES+"."+(j+1)+".6.0", arrayName));
				}
			}

			// SENDERS .6
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".6"));
			// The literal .6 at node depth resolves to /receivers in convertOIDToString, so these
			// rows are counted from the receivers resource.
			if(get!=null){
				DeviceSender[] deviceSendersArray=new Gson().fromJson(get.getContent(), DeviceSender[].class);
				for (int j = 0; j < deviceSendersArray.length; j++) {
					// Five leaves are registered per entry. getValue's receiver lookup handles .1
					// through .4 of these rows.
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".6"+"."+(j+1)+".1.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".6"+"."+(j+1)+".2.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".6"+"."+(j+1)+".3.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".6"+"."+(j+1)+".4.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+".6"+"."+(j+1)+".5.0", arrayName));
				}
			}

			// VIEW (MULTIVIEW) 7
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+VIEWS));
			// VIEWS is .7 at node depth, which resolves to /views.
			if(get!=null){
				// Only the count of DeviceView entries is used. getValue parses the same body as
				// EmsetView[] to read the values.
				DeviceView[] deviceSendersArray=new Gson().fromJson(get.getContent(), DeviceView[].class);
				for (int j = 0; j < deviceSendersArray.length; j++) {
					// Label
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+VIEWS+"."+(j+1)+".1.0", arrayName));
					// ID
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+VIEWS+"."+(j+1)+".2.0", arrayName));
					// Video
					scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+VIEWS+"."+(j+1)+".3.0", arrayName));
					// Umd Ds
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+VIEWS+"."+(j+1)+".4.1.0", arrayName));
					// UMD leaves .4.1 to .4.4 map to umd_0 enable, text, text colour and
					// background colour.
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+VIEWS+"."+(j+1)+".4.2.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+VIEWS+"."+(j+1)+".4.3.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+VIEWS+"."+(j+1)+".4.4.0", arrayName));
					// Tallies
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+VIEWS+"."+(j+1)+".5.1.0", arrayName));
					// Tally leaves .5.1 and .5.2 map to tally_0 and tally_1.
					scalarWrapper.add(MOCreator.createWritable(r+"."+(i+1)+VIEWS+"."+(j+1)+".5.2.0", arrayName));
				}
			}
			
			// MULTIVIEW 8
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+MULTIVIEW+".1.0", arrayName));
			// The multiview leaves are fixed at nine (layout, four views, fullscreen view, output
			// type, format and rate), so no REST call is needed to register them.
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+MULTIVIEW+".2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+MULTIVIEW+".3.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+MULTIVIEW+".4.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+MULTIVIEW+".5.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+MULTIVIEW+".6.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+MULTIVIEW+".7.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+MULTIVIEW+".8.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(r+"."+(i+1)+MULTIVIEW+".9.0", arrayName));
		}
		// The wrapper holds the parent's scalars followed by every OID added above. A device that
		// did not answer contributes only its fixed leaves.
		return scalarWrapper;
	}

	/**
	 * Resolves one OID by walking devices in list order. For each device it fetches every resource
	 * in turn and compares the OID against each candidate leaf, returning on the first match.
	 * Reaching a leaf of device 3 therefore costs all of device 1's and device 2's REST calls
	 * first. A null response only skips that resource's checks.
	 */
	public String getValue(String oid) {
		// The same base as in generateOID, so matching is exact string equality against OIDs built
		// the same way.
		String r = ".1.3.6.1.2.1.37.12345"+".1.1.1."+arrayPosition+".3";
		
		// The array-level leaves are checked before any device is contacted, so they need no REST
		// traffic.
		if(oid.equals(".1.3.6.1.2.1.37.12345"+".1.1.1."+arrayPosition+".1.0")){ // ArrayName
			return arrayDevice.getArrayName();
		}
		if(oid.equals(".1.3.6.1.2.1.37.12345"+".1.1.1."+arrayPosition+".2.0")){ // ArrayType
			return arrayDevice.getArrayType();
		}
		
		
		// No early filter on the device index: every resource of an earlier device is fetched
		// before a later device's OIDs are tried.
		for (int i = 0; i < arrayDevice.getDeviceLinkedList().size(); i++) {
			String add=((Device)arrayDevice.getDeviceLinkedList().get(i)).getIpAddress();
			APIResponse get;

			// r.<n>.1.1 resolves to self/information. The resource is fetched even when the OID
			// belongs to a different subtree.
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1.1"));
			if(get!=null){
				// The body is parsed into EmsetDeviceInformation, and each leaf below reads one of
				// its getters as is.
				EmsetDeviceInformation deviceInfos=new Gson().fromJson(get.getContent(), EmsetDeviceInformation.class);
				if(oid.equals(r+"."+(i+1)+".1"+".1"+".1.0")){
					return deviceInfos.getCurrent_version();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".1"+".2.0")){
					return deviceInfos.getEmsfp_version();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".1"+".3.0")){
					return deviceInfos.getAsic_version();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".1"+".4.0")){
					return deviceInfos.getSw_sha1();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".1"+".5.0")){
					return deviceInfos.getType();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".1"+".6.0")){
					return deviceInfos.getFpga_slot_00();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".1"+".7.0")){
					return deviceInfos.getFpga_slot_01();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".1"+".8.0")){
					return deviceInfos.getFpga_slot_02();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".1"+".9.0")){
					return deviceInfos.getFpga_slot_03();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".1"+".10.0")){
					return deviceInfos.getHw_version();
				}
			}

			
			// r.<n>.1.2 resolves to self/ipconfig, which is also the target of setValue's puts.
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+".2"));
			if(get!=null){
				EmsetDeviceIpConfig ipconfig=new Gson().fromJson(get.getContent(), EmsetDeviceIpConfig.class);
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".1.0")){
					// String.valueOf turns numeric and boolean getters into text, and gives "null"
					// for a null object field.
					return String.valueOf(ipconfig.getVersion());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".2.0")){
					return ipconfig.getLocal_mac();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".3.0")){
					return ipconfig.getIp_addr();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".4.0")){
					return ipconfig.getSubnet_mask();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".5.0")){
					return ipconfig.getGateway();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".6.0")){
					return ipconfig.getHostname();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".7.0")){
					return String.valueOf(ipconfig.getPort());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".8.0")){
					return String.valueOf(ipconfig.getDhcp_enable());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".9.0")){
					return String.valueOf(ipconfig.getCtl_vlan_id());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".10.0")){
					return String.valueOf(ipconfig.getCtl_vlan_pcp());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".11.0")){
					return String.valueOf(ipconfig.getCtl_vlan_enable());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".12.0")){
					return String.valueOf(ipconfig.getData_vlan_id());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".13.0")){
					return String.valueOf(ipconfig.getData_vlan_id());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".14.0")){
					return ipconfig.getBootstatus1();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".2"+".15.0")){
					return ipconfig.getBootstatus2();
				}
			}

			// DIAGNOSTIC
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+DIAG+".1"));
			// The diagnostic flow list holds names, and each name is appended to the flow path for
			// a second request.
			if(get!=null){
				String[] flow=new Gson().fromJson(get.getContent(), String[].class);
				for (int j = 0; j < flow.length; j++) {
					// For example, a name "f0" at index 0 is fetched from .../self/diag/flow/f0
					// and answers leaves under .3.1.1.
					APIResponse get1=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+DIAG+".1")+"/"+flow[j]);
					// A failed per-flow request skips only that row. Later rows keep their own j+1
					// index.
					if(get1==null) continue;
					EmsetDeviceDiagFlow data=new Gson().fromJson(get1.getContent(), EmsetDeviceDiagFlow.class);
					
					// .1.1 reads the API version from api_info. Leaves .2.x come from format, .3.x
					// from status, .4.x from igmp and .5.x from config.
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".1.1.0")){
						return String.valueOf(data.getApi_info().getApi_version_number());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.1.0")){
						return String.valueOf(data.getFormat().getType()); 
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.2.0")){
						return String.valueOf(data.getFormat().getValid());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.3.0")){
						return String.valueOf(data.getFormat().getBit_rate());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.4.0")){
						return String.valueOf(data.getFormat().getSampling_format());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.5.0")){
						return String.valueOf(data.getFormat().getFrame_rate());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.6.0")){
						return String.valueOf(data.getFormat().getVideo_format());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.7.0")){
						return String.valueOf(data.getFormat().getPicture_scan());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.8.0")){
						return String.valueOf(data.getFormat().getTransport_scan());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".2.9.0")){
						return String.valueOf(data.getFormat().getVideo_payload_id());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".3.1.0")){
						return String.valueOf(data.getStatus().getPkt_cnt());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".3.2.0")){
						return String.valueOf(data.getStatus().getSequence_error());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.1.0")){
						return String.valueOf(data.getIgmp().getQuery_count());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.2.0")){
						return String.valueOf(data.getIgmp().getJoin_count());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.3.0")){
						return String.valueOf(data.getIgmp().getJoin_received());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.4.0")){
						return String.valueOf(data.getIgmp().getVersion());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.5.0")){
						return String.valueOf(data.getIgmp().getQuerrier_address());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.6.0")){
						return String.valueOf(data.getIgmp().getKeep_alive_count());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.7.0")){
						return String.valueOf(data.getIgmp().getEnable());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".4.8.0")){
						return String.valueOf(data.getIgmp().getForce_join());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".5.1.0")){
						return String.valueOf(data.getConfig().getCommit());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".5.2.0")){
						return String.valueOf(data.getConfig().getReset());
					}
					if(oid.equals(r+"."+(i+1)+".1"+".3.1"+"."+(j+1)+".5.3.0")){
						return String.valueOf(data.getConfig().getReset_counter());
					}

				}
			}
			
			// DIAG DEVICES
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+DIAG+DIAG_DEVICES));
			// Names are listed from self/diag/devices and then fetched one by one as
			// .../devices/<name>.
			if(get!=null){
				String[] dev=new Gson().fromJson(get.getContent(), String[].class);
				for (int j = 0; j < dev.length; j++) {
					APIResponse get1=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+DIAG+DIAG_DEVICES)+"/"+dev[j]);
					if(get1!=null){
						// Each per-device response is parsed as an array of EmsetDiagDevice.
						EmsetDiagDevice[] emsetDiagDevice=new Gson().fromJson(get1.getContent(), EmsetDiagDevice[].class);
						for (int k = 0; k < emsetDiagDevice.length; k++) {
							// The OID depends only on j, so when it matches, the value comes from
							// element k = 0 of the array. An empty array answers nothing for that
							// row.
							if(oid.equals(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".1.1.0")){
								return String.valueOf(emsetDiagDevice[k].getApiInfo().getApi_version_number());
							}
							if(oid.equals(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".2.0")){
								return String.valueOf(emsetDiagDevice[k].getId());
							}
							if(oid.equals(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".3.0")){
								return String.valueOf(emsetDiagDevice[k].getNode_id());
							}
							if(oid.equals(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.1.0")){
								return String.valueOf(emsetDiagDevice[k].getEmsetDiagDeviceSDI().getValid());
							}
							if(oid.equals(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.2.0")){
								return String.valueOf(emsetDiagDevice[k].getEmsetDiagDeviceSDI().getBit_rate());
							}
							if(oid.equals(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.3.0")){
								return String.valueOf(emsetDiagDevice[k].getEmsetDiagDeviceSDI().getSampling_format());
							}
							if(oid.equals(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.4.0")){
								return String.valueOf(emsetDiagDevice[k].getEmsetDiagDeviceSDI().getFrame_rate());
							}
							if(oid.equals(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.5.0")){
								return String.valueOf(emsetDiagDevice[k].getEmsetDiagDeviceSDI().getVideo_format());
							}
							if(oid.equals(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.6.0")){
								return String.valueOf(emsetDiagDevice[k].getEmsetDiagDeviceSDI().getPicture_scan());
							}
							if(oid.equals(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.7.0")){
								return String.valueOf(emsetDiagDevice[k].getEmsetDiagDeviceSDI().getTransport_scan());
							}
							if(oid.equals(r+"."+(i+1)+".1"+".3"+DIAG_DEVICES+"."+(j+1)+".4.8.0")){
								return String.valueOf(emsetDiagDevice[k].getEmsetDiagDeviceSDI().getVideo_payload_id());
							}
						}
					}
				}
			}
			
			// DEV_COMMON
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+DIAG+COMMON));
			// r.<n>.1.3.6 resolves to self/diag/common, a single object without rows.
			if(get!=null){
				EmsetDeviceDiagCommon data=new Gson().fromJson(get.getContent(), EmsetDeviceDiagCommon.class);
				// DIAG Common
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".1.1.0")){
					return String.valueOf(data.getApi_info().getApi_version_number());
				}
				// ASIC
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".2.1.0")){
					// .2.x leaves read from the asic block, .3.x from network, .4.x from stats and
					// .5.x from config.
					return String.valueOf(data.getAsic().getFunction());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".2.2.0")){
					return String.valueOf(data.getAsic().getReset());
				}
				// network
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.1.0")){
					return String.valueOf(data.getNetwork().getMac());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.2.0")){
					return String.valueOf(data.getNetwork().getActive_ip());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.3.0")){
					return String.valueOf(data.getNetwork().getActive_subnet());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.4.0")){
					return String.valueOf(data.getNetwork().getActive_gateway());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.5.0")){
					return String.valueOf(data.getNetwork().getStatic_ip());
				}	
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.6.0")){
					return String.valueOf(data.getNetwork().getStatic_subnet());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.7.0")){
					return String.valueOf(data.getNetwork().getStatic_gateway());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.8.0")){
					return String.valueOf(data.getNetwork().getAlias_ip());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.9.0")){
					return String.valueOf(data.getNetwork().getHostname());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.10.0")){
					return String.valueOf(data.getNetwork().getAlias_ip_subnet());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.11.0")){
					return String.valueOf(data.getNetwork().getTtl());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.12.0")){
					return String.valueOf(data.getNetwork().getDhcp_enable());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.13.0")){
					return String.valueOf(data.getNetwork().getDhcp_state());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.14.0")){
					return String.valueOf(data.getNetwork().getVlan_id());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".3.15.0")){
					return String.valueOf(data.getNetwork().getVlan_enable());
				}
				// stats
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".4.1.0")){
					return String.valueOf(data.getStats().getIpv4_packet_drop());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".4.2.0")){
					return String.valueOf(data.getStats().getIpv4_rx_packet_count());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".4.3.0")){
					return String.valueOf(data.getStats().getIpv4_tx_packet_count());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".4.4.0")){
					return String.valueOf(data.getStats().getRest_api_packet_count());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".4.5.0")){
					return String.valueOf(data.getStats().getWatchdog_status());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".4.6.0")){
					return String.valueOf(data.getStats().getUptime());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".4.7.0")){
					return String.valueOf(data.getStats().getClear_stats());
				}
				// Configuration
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".5.1.0")){
					return String.valueOf(data.getConfig().getCommit());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+COMMON+".5.2.0")){
					return String.valueOf(data.getConfig().getReset());
				}
			}
			
			// ETHERNET
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+DIAG+ETHERNET));
			// r.<n>.1.3.7 resolves to self/diag/ethernet.
			if(get!=null){
				DeviceDiagEthernet data=new Gson().fromJson(get.getContent(), DeviceDiagEthernet.class);
				if(oid.equals(r+"."+(i+1)+".1"+".3"+ETHERNET+".1.1.0")){
					return String.valueOf(data.getApi_info().getApi_version_number());
				}
				
				// .2.1 through .2.9 read the stats block: clear counter, tx packets and rate, rx
				// packets and rate, rx errors, then unicast, broadcast and multicast counts.
				if(oid.equals(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.1.0")){
					return String.valueOf(data.getStats().getClear_counter());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.2.0")){
					return String.valueOf(data.getStats().getTx_packets());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.3.0")){
					return String.valueOf(data.getStats().getTx_rate());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.4.0")){
					return String.valueOf(data.getStats().getRx_packets());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.5.0")){
					return String.valueOf(data.getStats().getRx_rate());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.6.0")){
					return String.valueOf(data.getStats().getRx_error());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.7.0")){
					return String.valueOf(data.getStats().getRx_packets_unicast());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.8.0")){
					return String.valueOf(data.getStats().getRx_packets_broadcast());
				}
				if(oid.equals(r+"."+(i+1)+".1"+".3"+ETHERNET+".2.9.0")){
					return String.valueOf(data.getStats().getRx_packets_multicast());
				}
			}
			
			// FIRMWARE 3.8
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+DIAG+FIRMWARE));
			// r.<n>.1.3.8 resolves to self/diag/firmware, which answers only its API version.
			if(get!=null){
				DeviceDiagFirmware data=new Gson().fromJson(get.getContent(), DeviceDiagFirmware.class);
				if(oid.equals(r+"."+(i+1)+".1"+".3"+FIRMWARE+".1.1.0")){
					return String.valueOf(data.getApi_info().getApi_version_number());
				}
			}

			// Protocols 4
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+PROTOCOL));
			// r.<n>.1.4 resolves to self/protocols.
			if(get!=null){
				Protocols nmosDevice=new Gson().fromJson(get.getContent(), Protocols.class);
				
				if(oid.equals(r+"."+(i+1)+".1"+".4"+".1.0")){
					// The mDNS enable value is returned as the string the Protocols model holds,
					// without conversion.
					return nmosDevice.getMdns_enable();
				}
			}
			
			// System
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+SYSTEM));
			// r.<n>.1.5 resolves to self/system, holding the reboot and config-reset values.
			if(get!=null){
				SelfSystem sys=new Gson().fromJson(get.getContent(), SelfSystem.class);
				if(oid.equals(r+"."+(i+1)+".1"+".5"+".1.0")){
					return sys.getReboot();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".5"+".2.0")){
					return sys.getConfig_reset();
				}
			}
			
			// SFF
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+SFF));
			// r.<n>.1.8 resolves to self/sff.
			if(get!=null){
				DeviceSFF sff=new Gson().fromJson(get.getContent(), DeviceSFF.class);
				if(oid.equals(r+"."+(i+1)+".1"+".8"+".1.0")){
					return sff.getA0();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".8"+".2.0")){
					return sff.getShadow();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".8"+".3.0")){
					return sff.getA2();
				}
				if(oid.equals(r+"."+(i+1)+".1"+".8"+".4.0")){
					// B2 is the only SFF field passed through String.valueOf. The other three are
					// returned directly.
					return String.valueOf(sff.getB2());  
				}
			}
			
			// The empty string between the index and LLDP changes nothing: the path is r.<n>.2,
			// which resolves to /lldp.
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+""+LLDP));
			if(get!=null){
				DeviceLldp lldp=new Gson().fromJson(get.getContent(), DeviceLldp.class);
				// Configuration leaves live under .1 and neighbor leaves under .2, as registered
				// in generateOID.
				if(oid.equals(r+"."+(i+1)+LLDP+".1.1.0")){
					return lldp.getLldpConfiguration().getRate();
				}
				if(oid.equals(r+"."+(i+1)+LLDP+".1.2.0")){
					return lldp.getLldpConfiguration().getEnable_rx();
				}
				if(oid.equals(r+"."+(i+1)+LLDP+".2.1.0")){
					return lldp.getNeighbor().getChassis();
				}
				if(oid.equals(r+"."+(i+1)+LLDP+".2.2.0")){
					return lldp.getNeighbor().getPort();
				}
				if(oid.equals(r+"."+(i+1)+LLDP+".2.3.0")){
					return lldp.getNeighbor().getTtl();
				}
			}
			
			// SOURCES
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+SOURCES));
			// A null response yields a null array, and the source checks are then skipped
			// entirely.
			EmsetSource[] dsA=get==null?null:new Gson().fromJson(get.getContent(), EmsetSource[].class);
			if(dsA!=null){
				for (int j = 0; j < dsA.length; j++) {
					// Row j+1 takes the j-th element of the sources list directly; no per-source
					// request is made.
					if(oid.equals(r+"."+(i+1)+SOURCES+"."+(j+1)+".1.0")){
						return String.valueOf(dsA[j].getSource_version());
					}
					if(oid.equals(r+"."+(i+1)+SOURCES+"."+(j+1)+".2.0")){
						return String.valueOf(dsA[j].getSource_label());
					}
					if(oid.equals(r+"."+(i+1)+SOURCES+"."+(j+1)+".3.0")){
						return String.valueOf(dsA[j].getEmset_id());
					}
					if(oid.equals(r+"."+(i+1)+SOURCES+"."+(j+1)+".4.0")){
						return String.valueOf(dsA[j].getDevice_id());
					}	
				}
			}
			
			// FLOWS
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+FLOWS));
			// Flow names are listed from /flows, and each is fetched as /flows/<name> before its
			// leaves are compared.
			if(get!=null){
				String[] data=new Gson().fromJson(get.getContent(), String[].class);
				for (int k = 0; k < data.length; k++) {
					// The loop uses k, but the numbering matches generateOID's j: the k-th name
					// answers row k+1.
					APIResponse get1=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+FLOWS)+"/"+data[k]);
					if(get1!=null){
						EmsetFlow d2=new Gson().fromJson(get1.getContent(), EmsetFlow.class);
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".1.0")){
							// Leaves .1 to .6 read top-level flow fields, .7.x the network block
							// and .8.x the video block.
							return String.valueOf(d2.getVersion());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".2.0")){
							return String.valueOf(d2.getLabel());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".3.0")){
							return String.valueOf(d2.getId());
						}
						
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".4.0")){
							return String.valueOf(d2.getSource_id());
						}
						
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".5.0")){
							return String.valueOf(d2.getType());
						}
						
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".6.0")){
							return String.valueOf(d2.getName());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.1.0")){
							return String.valueOf(d2.getNetwork().getSrc_ip_addr());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.2.0")){
							return String.valueOf(d2.getNetwork().getSrc_udp_port());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.3.0")){
							return String.valueOf(d2.getNetwork().getDst_ip_addr());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.4.0")){
							return String.valueOf(d2.getNetwork().getDst_udp_port());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.5.0")){
							return String.valueOf(d2.getNetwork().getDst_mac());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.6.0")){
							return String.valueOf(d2.getNetwork().getVlan_tag());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.7.0")){
							return String.valueOf(d2.getNetwork().getSsrc());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.8.0")){
							return String.valueOf(d2.getNetwork().getPkt_filter_src_ip());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.9.0")){
							return String.valueOf(d2.getNetwork().getPkt_filter_src_udp());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.10.0")){
							return String.valueOf(d2.getNetwork().getPkt_filter_src_mac());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.11.0")){
							return String.valueOf(d2.getNetwork().getPkt_filter_dst_ip());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.12.0")){
							return String.valueOf(d2.getNetwork().getPkt_filter_dst_udp());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.13.0")){
							return String.valueOf(d2.getNetwork().getPkt_filter_dst_mac());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.14.0")){
							return String.valueOf(d2.getNetwork().getPkt_filter_vlan());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.15.0")){
							return String.valueOf(d2.getNetwork().getPkt_filter_ssrc());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.16.0")){
							return String.valueOf(d2.getNetwork().getRtp_pt());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.17.0")){
							return String.valueOf(d2.getNetwork().getPkt_cnt());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.18.0")){
							return String.valueOf(d2.getNetwork().getRtp_pt());
						}
						
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".7.19.0")){
							return String.valueOf(d2.getNetwork().getEnable());
						}
						
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".8.1.0")){
							return String.valueOf(d2.getVideo().getAlive());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".8.2.0")){
							return String.valueOf(d2.getVideo().getSdi_mode());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".8.3.0")){
							return String.valueOf(d2.getVideo().getPicture_scan());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".8.4.0")){
							return String.valueOf(d2.getVideo().getPicture_width());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".8.5.0")){
							return String.valueOf(d2.getVideo().getPicture_height());
						}
						if(oid.equals(r+"."+(i+1)+FLOWS+"."+(k+1)+".8.6.0")){
							return String.valueOf(d2.getVideo().getPicture_rate());
						}			
					}
				}	
			}
			
			// DEVICES
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+DEVICES));
			// A null response is replaced by an empty array, so the loop below simply runs zero
			// times.
			EmsetDeviceInfo[] deviceInfosArray=get==null?new EmsetDeviceInfo[0]:new Gson().fromJson(get.getContent(), EmsetDeviceInfo[].class);
			// The list view only changes the indexing syntax; element j still answers row j+1.
			List<EmsetDeviceInfo> deviceInfos= Arrays.asList(deviceInfosArray);
			for(int j=0;j<deviceInfos.size();j++){
				if(oid.equals(r+"."+(i+1)+DEVICES+"."+(j+1)+".1.0")){
					return String.valueOf(deviceInfos.get(j).getVersion());
				}
				if(oid.equals(r+"."+(i+1)+DEVICES+"."+(j+1)+".2.0")){
					return String.valueOf(deviceInfos.get(j).getLabel());
				}
				if(oid.equals(r+"."+(i+1)+DEVICES+"."+(j+1)+".3.0")){
					return String.valueOf(deviceInfos.get(j).getId());
				}
				if(oid.equals(r+"."+(i+1)+DEVICES+"."+(j+1)+".4.0")){
					return String.valueOf(deviceInfos.get(j).getNode_id());
				}
				if(oid.equals(r+"."+(i+1)+DEVICES+"."+(j+1)+".5.0")){
					return String.valueOf(deviceInfos.get(j).getSenders());
				}
				if(oid.equals(r+"."+(i+1)+DEVICES+"."+(j+1)+".6.0")){
					return String.valueOf(deviceInfos.get(j).getReceivers());
				}
			}	

			// RECEIVERS
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+RECEIVERS));
			// r.<n>.6 resolves to /receivers. A null response gives an empty array and no checks.
			DeviceReceiver[] ds=get==null?new DeviceReceiver[0]:new Gson().fromJson(get.getContent(), DeviceReceiver[].class);
			for (int j = 0; j < ds.length; j++) {
				if(oid.equals(r+"."+(i+1)+RECEIVERS+"."+(j+1)+".1.0")){
					return String.valueOf(ds[j].getVersion());
				}
				if(oid.equals(r+"."+(i+1)+RECEIVERS+"."+(j+1)+".2.0")){
					return String.valueOf(ds[j].getLabel());
				}
				if(oid.equals(r+"."+(i+1)+RECEIVERS+"."+(j+1)+".3.0")){
					return String.valueOf(ds[j].getId());
				}
				if(oid.equals(r+"."+(i+1)+RECEIVERS+"."+(j+1)+".4.0")){
					return String.valueOf(ds[j].getDevice_id());
				}
			}
			
			// VIEWS
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+VIEWS));
			// r.<n>.7 resolves to /views. Each view's label and id are returned without
			// String.valueOf.
			EmsetView[] emsetViews=get==null?new EmsetView[0]:new Gson().fromJson(get.getContent(), EmsetView[].class);
			for (int j = 0; j < emsetViews.length; j++) {
				if(oid.equals(r+"."+(i+1)+VIEWS+"."+(j+1)+".1.0")){
					return emsetViews[j].getLabel();
				}
				if(oid.equals(r+"."+(i+1)+VIEWS+"."+(j+1)+".2.0")){
					return emsetViews[j].getId();
				}
				if(oid.equals(r+"."+(i+1)+VIEWS+"."+(j+1)+".3.0")){
					return String.valueOf(emsetViews[j].getVideo());
				}
				if(oid.equals(r+"."+(i+1)+VIEWS+"."+(j+1)+".4.1.0")){ 
					// The UMD leaves read only the umd_0 fields of the view's UMD block.
					return String.valueOf(emsetViews[j].getUmDs().getUmd_0_enable());
				}
				if(oid.equals(r+"."+(i+1)+VIEWS+"."+(j+1)+".4.2.0")){
					return String.valueOf(emsetViews[j].getUmDs().getUmd_0_text());
				}
				if(oid.equals(r+"."+(i+1)+VIEWS+"."+(j+1)+".4.3.0")){
					return String.valueOf(emsetViews[j].getUmDs().getUmd_0_text_color());
				}
				if(oid.equals(r+"."+(i+1)+VIEWS+"."+(j+1)+".4.4.0")){
					return String.valueOf(emsetViews[j].getUmDs().getUmd_0_back_color());
				}	
				if(oid.equals(r+"."+(i+1)+VIEWS+"."+(j+1)+".5.1.0")){
					return String.valueOf(emsetViews[j].getTallies().getTally_0());
				}	
				if(oid.equals(r+"."+(i+1)+VIEWS+"."+(j+1)+".5.2.0")){
					return String.valueOf(emsetViews[j].getTallies().getTally_1());
				}
			}
			
			// MULTIVIEW
			get=RestCaller.getByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+MULTIVIEW));
			// r.<n>.8 resolves to /multiview, a single object whose nine leaves are fixed.
			if(get!=null){
				EmsetMultiview emsetMultiviews=new Gson().fromJson(get.getContent(), EmsetMultiview.class);
				if(oid.equals(r+"."+(i+1)+MULTIVIEW+".1.0")){
					// The multiview getters return their strings directly, so a null field comes
					// back as null, not "null".
					return emsetMultiviews.getLayout();
				}
				if(oid.equals(r+"."+(i+1)+MULTIVIEW+".2.0")){
					return emsetMultiviews.getView_1();
				}
				if(oid.equals(r+"."+(i+1)+MULTIVIEW+".3.0")){
					return emsetMultiviews.getView_2();
				}
				if(oid.equals(r+"."+(i+1)+MULTIVIEW+".4.0")){
					return emsetMultiviews.getView_3();
				}
				if(oid.equals(r+"."+(i+1)+MULTIVIEW+".5.0")){
					return emsetMultiviews.getView_4();
				}
				if(oid.equals(r+"."+(i+1)+MULTIVIEW+".6.0")){
					return emsetMultiviews.getFullscreen_view();
				}
				if(oid.equals(r+"."+(i+1)+MULTIVIEW+".7.0")){
					return emsetMultiviews.getOutput_type();
				}
				if(oid.equals(r+"."+(i+1)+MULTIVIEW+".8.0")){
					return emsetMultiviews.getOutput_format();
				}
				if(oid.equals(r+"."+(i+1)+MULTIVIEW+".9.0")){
					return emsetMultiviews.getOutput_rate();
				}
			}
		}
		// The fallback is returned as an ordinary value string, so a caller cannot tell it from
		// device data by type alone.
		return "Can not get value";
	}

	/**
	 * Writes one ipconfig leaf of one device through a REST put. It returns 0 once a put has been
	 * issued and 1 when the OID is not one of the five handled leaves.
	 */
	public int setValue(String oid, String value) {
		String r = ".1.3.6.1.2.1.37.12345"+".1.1.1."+arrayPosition+".3";
		for (int i = 0; i < arrayDevice.getDeviceLinkedList().size(); i++) {
			// contains is only a coarse filter. r.1 also occurs inside r.10 and r.11, but the
			// exact equals checks below still route each put to the device whose index matches
			// exactly.
			if(oid.contains(r+"."+(i+1))){
				String add=((Device)arrayDevice.getDeviceLinkedList().get(i)).getIpAddress();
				
				if((r+"."+(i+1)+".1"+".2"+".4.0").equals(oid)){
					// The whole OID, including .4.0, goes to convertOIDToString, which stops at
					// self/ipconfig. valueToString from the parent class is given the REST field
					// name and the new value.
					RestCaller.putByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+".2"+".4.0"),valueToString("subnet_mask", value));
					// The put's outcome is not consulted, so 0 means a put was sent, not that the
					// device accepted it.
					return 0;
				}
				if((r+"."+(i+1)+".1"+".2"+".5.0").equals(oid)){
					RestCaller.putByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+".2"+".5.0"),valueToString("gateway", value));
					return 0;
				}
				if((r+"."+(i+1)+".1"+".2"+".6.0").equals(oid)){
					RestCaller.putByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+".2"+".6.0"),valueToString("hostname", value));
					return 0;
				}
				if((r+"."+(i+1)+".1"+".2"+".8.0").equals(oid)){
					RestCaller.putByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+".2"+".8.0"),valueToString("dhcp_enable", value));
					return 0;
				}
				if((r+"."+(i+1)+".1"+".2"+".9.0").equals(oid)){
					RestCaller.putByURLPatternNB(add,convertOIDToString(r+"."+(i+1)+".1"+".2"+".9.0"),valueToString("ctl_vlan_id", value));
					return 0;
				}
			}
		}
		// Reached when no device index matches or the OID is not one of the five writable ipconfig
		// leaves.
		return 1;
	}	

	public String convertOIDToString(String num) {
		String res="";
		// String.replace removes the literal prefix including its trailing dot, so the remaining
		// string starts with a number and split yields no empty first element.
		num=num.replace(".1.3.6.1.2.1.37.12345.", "");
		// Any check that reads an index beyond the split length throws
		// ArrayIndexOutOfBoundsException. For instance, an OID that stops at the device index has
		// no component 6.
		String[] nums=num.split("\\.");
		// Components 3 and 4 (array position and the .3 node subtree) are never inspected, and
		// neither is the device index.
		if((("."+nums[0]).equals(".1"))&&(("."+nums[1]).equals(".1"))&&(("."+nums[2]).equals(".1"))){
			// The {IP} placeholder is kept literally in the path; every caller here passes the
			// device address to RestCaller as a separate argument.
			res+="http://{IP}/emsfp/node/v1";
			// With this offset, nums[5] is the device index, so +1, +2 and +3 reach the resource
			// levels below it.
			int deviceStartOIDInt=5;
			//Self
				if((("."+nums[deviceStartOIDInt+1]).equals(".1"))){
					res+="/"+"self";
						if((("."+nums[deviceStartOIDInt+2]).equals(".1"))){
							res+="/"+"information";
						}
						if((("."+nums[deviceStartOIDInt+2]).equals(".2"))){
							res+="/"+"ipconfig";
						}
						// Component 7 equal to 3 means diag, and only in that case is component 8
						// read.
						if((("."+nums[deviceStartOIDInt+2]).equals(".3"))){
							res+="/"+"diag";
							// Each component-8 value from 1 to 8 appends one diag sub-resource;
							// any other value leaves the path at self/diag.
							if((("."+nums[deviceStartOIDInt+3]).equals(".1"))){
								res+="/"+"flow";
							}					
							if((("."+nums[deviceStartOIDInt+3]).equals(".2"))){
								res+="/"+"devices";
							}
							if((("."+nums[deviceStartOIDInt+3]).equals(".3"))){
								res+="/"+"refclk";
							}
							if((("."+nums[deviceStartOIDInt+3]).equals(".4"))){
								res+="/"+"2110-7_engine";
							}
							if((("."+nums[deviceStartOIDInt+3]).equals(".5"))){
								res+="/"+"packet_interval_time";
							}
							if((("."+nums[deviceStartOIDInt+3]).equals(".6"))){
								res+="/"+"common";
							}
							if((("."+nums[deviceStartOIDInt+3]).equals(".7"))){
								res+="/"+"ethernet";
							}
							if((("."+nums[deviceStartOIDInt+3]).equals(".8"))){
								res+="/"+"firmware";
							}

						}
						// The remaining self values are 4 protocols, 5 system, 7 license and 8
						// sff. A value with no branch, such as 6, leaves the path at /self.
						if((("."+nums[deviceStartOIDInt+2]).equals(".4"))){
							res+="/"+"protocols";
						}
						if((("."+nums[deviceStartOIDInt+2]).equals(".5"))){
							res+="/"+"system";
						}
						if((("."+nums[deviceStartOIDInt+2]).equals(".7"))){
							res+="/"+"license";
						}
						if((("."+nums[deviceStartOIDInt+2]).equals(".8"))){
							res+="/"+"sff";
						}	
				}

				// These checks also test component 6, but self only matches 1, so at most one
				// node-level resource is appended.
				if((("."+nums[deviceStartOIDInt+1]).equals(".2"))){
					res+="/lldp";
				}
				if((("."+nums[deviceStartOIDInt+1]).equals(".3"))){
					res+="/sources";
				}
				if((("."+nums[deviceStartOIDInt+1]).equals(".4"))){
					res+="/flows";
				}
				if((("."+nums[deviceStartOIDInt+1]).equals(".5"))){
					res+="/devices";
				}
				if((("."+nums[deviceStartOIDInt+1]).equals(".6"))){
					res+="/receivers";
				}
				if((("."+nums[deviceStartOIDInt+1]).equals(".7"))){
					res+="/views";
				}
				if((("."+nums[deviceStartOIDInt+1]).equals(".8"))){
					res+="/multiview";
				}
				if((("."+nums[deviceStartOIDInt+1]).equals(".9"))){
					res+="/clean_switch";
				}
				if((("."+nums[deviceStartOIDInt+1]).equals(".10"))){
					res+="/sdp";
				}
				if((("."+nums[deviceStartOIDInt+1]).equals(".11"))){
					res+="/refclk";
				}
		}

		// Returns an empty string when the OID is not under the 1.1.1 branch; callers pass that on
		// to RestCaller unchanged.
		return res;
	}
	
}
