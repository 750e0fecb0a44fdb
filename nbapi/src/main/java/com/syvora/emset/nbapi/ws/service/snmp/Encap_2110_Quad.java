/*
 * Exposes an array of devices, and each device's REST resources, as an SNMP object tree.
 * generateOID registers the array name and type and then, for every linked device, fixed objects
 * plus per-row tables, issuing list GETs to learn how many rows each table needs. getValue answers
 * a read by walking the devices and their resource sections in a fixed order: it fetches each
 * section before comparing the OID and returns the first field that matches. setValue turns a
 * write on a known OID into a PUT whose key is chosen by that OID. All three methods build the
 * same prefix from arrayPosition and a device number counted from 1. They all rely on
 * convertOIDToString, which reads fixed component positions to pick a URL pattern. Row numbers are
 * list positions at fetch time, so the registered tree and the answers agree only while the device
 * lists stay unchanged.
 */
package com.syvora.emset.nbapi.ws.service.snmp;

import com.syvora.emset.common.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.DeviceLldp;
import com.syvora.emset.model.DeviceReceiver;
import com.syvora.emset.model.DeviceSender;
import com.syvora.emset.model.EmsetDeviceDiagCommon;
import com.syvora.emset.model.EmsetDeviceDiagFlow;
import com.syvora.emset.model.EmsetDeviceInfo;
import com.syvora.emset.model.EmsetDeviceInformation;
import com.syvora.emset.model.EmsetDeviceIpConfig;
import com.syvora.emset.model.EmsetDeviceRefCLK;
import com.syvora.emset.model.EmsetFlow;
import com.syvora.emset.model.EmsetMultiview;
import com.syvora.emset.model.EmsetView;
import com.syvora.emset.model.Protocols;
import com.syvora.emset.model.SelfSystem;
import com.syvora.emset.model.device.DeviceRefCLK;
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
 * This class represents a Quad device
 */

public class Encap_2110_Quad extends GenericSNMPDevice {

	/**
	 * Entries from this class are logged under GenericSNMPDevice's logger name.
	 */
	private static Logger log = LogManager.getLogger(GenericSNMPDevice.class);

	/**
	 * Sub-resource selectors in convertOIDToString are positional. ".3" at index 7 of the split
	 * OID, the component after the ".1" that picks /self, adds /diag. The same text at another
	 * index means something else, which is why several constants below share a value.
	 */
	private static final String DIAG = ".3";

	/**
	 * Under /self/diag, ".3" at index 8 adds /refclk. getValue and setValue write this branch as
	 * the literal ".1.3.3" after the device number.
	 */
	private static final String REFCLK = ".3";

	private static final String ENGINES = ".4";

	private static final String PACKET = ".5";

	/**
	 * At index 8 under /self/diag, ".6" adds /common. That is the diag-common section reached
	 * through ".1.3.6".
	 */
	private static final String COMMON = ".6";

	/**
	 * At index 8 under /self/diag, ".4" adds /ethernet, the section reached through ".1.3.4".
	 * FLOWS and PROTOCOL carry the same text but act at indexes 6 and 7.
	 */
	private static final String ETHERNET = ".4";

	/**
	 * At index 8 under /self/diag, ".5" adds /firmware, reached through ".1.3.5". getValue reads
	 * only the api version from that resource.
	 */
	private static final String FIRMWARE = ".5";

	private static final String NMOS = ".9";

	/**
	 * At index 7, the component after /self's ".1", ".4" adds /protocols. getValue reaches it as
	 * ".1.4".
	 */
	private static final String PROTOCOL = ".4";

	/**
	 * At index 7, ".5" adds /system. getValue reads reboot and config_reset from the ".1.5"
	 * response.
	 */
	private static final String SYSTEM = ".5";

	/**
	 * At index 7, ".6" adds /logger. That is the resource behind the ".1.6.0" object that
	 * generateOID creates.
	 */
	private static final String LOGGER = ".6";

	/**
	 * At index 7, ".7" adds /sff. getValue maps its fields a0, shadow, a2 and b2 to ".1.7.1"
	 * through ".1.7.4".
	 */
	private static final String SFF = ".7";

	/**
	 * Device-level branches are appended right after the device number. Their values must match
	 * the index-6 cases in convertOIDToString: ".2" is /lldp, ".3" /sources, ".4" /flows, ".5"
	 * /devices, ".7" /views, ".8" /multiview and ".9" /refclk.
	 */
	private static final String LLDP = ".2";

	private static final String SOURCES = ".3";

	private static final String FLOWS = ".4";

	/**
	 * Under /self/diag, ".2" at index 8 adds /devices. This differs from DEVICES, whose ".5" at
	 * index 6 reaches the device-level /devices resource instead.
	 */
	private static final String DIAG_DEVICES = ".2";

	/**
	 * At index 6, ".6" adds /receivers. generateOID writes the same branch as the literal ".6"
	 * when it sizes its sender rows, so that literal and this constant must change together.
	 */
	private static final String RECEIVERS = ".6";

	private static final String SDI_AUDIO = ".7";

	private static final String SDI_OUTPUT = ".8";

	private static final String CLEAN_SWITCH = ".9";

	private static final String SDP = ".10";

	private static final String REF = ".9";

	private static final String DEVICES = ".5";

	private static final String VIEWS = ".7";

	private static final String MULTIVIEWS = ".8";

	/**
	 * arrayDevice and arrayPosition, which every method below reads, are not declared here; they
	 * come through the GenericSNMPDevice constructor. arrayPosition is concatenated into each OID
	 * as it stands, so its text decides both the registered tree and the index layout
	 * convertOIDToString expects.
	 */
	public Encap_2110_Quad(ArrayDevice arrayDevice, String arrayPosition) {
		super(arrayDevice, arrayPosition);
	}

	/**
	 * Builds the OID tree of the array and of every device linked to it.
	 */
	@Override
	public ScalarWrapper generateOID() {

		// The parent's entries are built first; this method only adds the array and per-device
		// objects on top.
		ScalarWrapper scalarWrapper = super.generateOID();

		// arrayName is read once and passed as the initial value of every object this method
		// creates. No object added here is given a value fetched from a device.
		String arrayName = arrayDevice.getArrayName();
		// Both array-level slots (.1.0 and .2.0) are created with arrayName as their value.
		// getValue answers .2.0 with the array type instead.
		scalarWrapper.add(MOCreator.createReadOnly(".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".1.0", arrayName));
		scalarWrapper.add(MOCreator.createReadOnly(".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".2.0", arrayName));
		// Device rows hang under this prefix, numbered from 1. Example: with arrayPosition "4",
		// the third linked device (position 2) is ".1.3.6.1.2.1.37.12345.1.1.1.4.3.3".
		String prefix = ".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".3";

		// The linked list is read at call time. Devices added or removed later appear in the tree
		// only after it is generated again.
		for (int position = 0; position < arrayDevice.getDeviceLinkedList().size(); position++) {
			// The address is used only for the list GETs below that size the per-row tables. The
			// fixed objects are added whether or not the device answers.
			String ipAdress = arrayDevice.getDeviceLinkedList().get(position).getIpAddress();

			// The ten /self/information fields, .1.1.1 to .1.1.10, match the comparisons in
			// getValue one to one, from current_version through hw_version.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.1.1.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.1.2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.1.3.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.1.4.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.1.5.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.1.6.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.1.7.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.1.8.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.1.9.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.1.10.0", arrayName));

			// These fifteen ipconfig objects run from version through bootstatus2. Only 4, 5, 6, 8
			// and 9 (subnet mask, gateway, hostname, dhcp_enable, ctl_vlan_id) are writable, and
			// those are exactly the OIDs setValue sends to the device.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.2.1.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.2.2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.2.3.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.2.4.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.2.5.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.2.6.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.2.7.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.2.8.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.2.9.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.2.10.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.2.11.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.2.12.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.2.13.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.2.14.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.2.15.0", arrayName));

			// The diag-flow list is fetched only to size the table: each returned name adds one
			// row of 23 objects, numbered from 1. Example: the third flow's second format field is
			// prefix + ".D.1.3.1.3.2.2.0".
			APIResponse responseDeviceDiagFlow = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + ".1.3.1"));
			// A null response leaves this device with no diag-flow rows. Rows cannot appear until
			// the tree is generated again.
			if (responseDeviceDiagFlow != null) {

				// Each element is a flow name. getValue later uses the same names, in the same
				// order, to build one URL per flow.
				String[] diagFlowList = new Gson().fromJson(responseDeviceDiagFlow.getContent(), String[].class);
				// The row count is the parsed array's length. Example: if the device lists two
				// flows, rows 1 and 2 get 23 objects each, 46 in all, and getValue answers them in
				// the same list order.
				for (int i = 0; i < diagFlowList.length; i++) {
					// The field groups under each row follow the diag-flow object read by
					// getValue: .1 api info, .2 nine format fields, .3 two status counters, .4
					// eight igmp fields and .5 three config fields.
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".1.1.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.1.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.2.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.3.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.4.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.5.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.6.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.7.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.8.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.9.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".3.1.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".3.2.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.1.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.2.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.3.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.4.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.5.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.6.0", arrayName));
					// Of the 23 objects, only .4.7 (the igmp enable field in getValue) is
					// writable. setValue's per-flow loop looks for exactly this OID and sends the
					// key "enable" to that flow's URL.
					scalarWrapper
							.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.7.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.8.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".5.1.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".5.2.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".5.3.0", arrayName));

				}
			}

			// Only the length of this list is used, to add one row of 11 objects per entry.
			APIResponse responseDiagDevices = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + ".1.3.2"));
			if (responseDiagDevices != null) {
				DeviceSDIAudio[] deviceSDIAudios = new Gson().fromJson(responseDiagDevices.getContent(),
						DeviceSDIAudio[].class);
				// Rows are numbered i+1 in list order. This matches the per-name GETs that
				// getValue makes on the same resource.
				for (int i = 0; i < deviceSDIAudios.length; i++) {
					// Each row has api info at .1.1, two single fields at .2 and .3, and eight SDI
					// fields at .4.1 to .4.8.
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".1.1.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".2.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".3.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.1.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.2.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.3.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.4.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.5.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.6.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.7.0", arrayName));
					scalarWrapper
							.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.8.0", arrayName));
				}
			}

			// The writable objects in this block are the ones setValue handles under .1.3.3.
			// Adding a writable one here without a branch there leaves it with no handler.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.3.1.1.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.3.2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.3.3.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.3.4.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.3.5.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.3.6.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.3.7.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.3.8.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.3.9.0", arrayName));
			// The .10 counters group has seven members, all writable. setValue sends each of them
			// to the /self/diag/refclk pattern.
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.3.10.1.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.3.10.2.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.3.10.3.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.3.10.4.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.3.10.5.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.3.10.6.0", arrayName));
			scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1.3.3.10.7.0", arrayName));

			// convertOIDToString resolves .1.3.6 to /self/diag/common, so getValue serves every
			// object in this block from one response.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.1.1.0", arrayName));

			// These .1.3.6 objects match the diag-common comparisons in getValue. They cover api
			// info, the two asic fields, fifteen network fields, seven stats fields and two config
			// fields.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.2.1.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.2.2.0", arrayName));

			// The fifteen network fields run from mac (.3.1) through vlan_enable (.3.15). For
			// example, hostname is .3.10.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.1.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.3.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.4.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.5.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.6.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.7.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.8.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.9.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.10.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.11.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.12.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.13.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.14.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.3.15.0", arrayName));
			// The stats fields run from ipv4_packet_drop (.4.1) to clear_stats (.4.7); uptime is
			// .4.6.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.4.1.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.4.2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.4.3.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.4.4.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.4.5.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.4.6.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.4.7.0", arrayName));
			// The two config fields are commit (.5.1) and reset (.5.2). All 27 objects in this
			// section are created read-only.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.5.1.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.6.5.2.0", arrayName));

			// These map to /self/diag/ethernet, covering the api version and nine stats counters.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.4.1.1.0", arrayName));

			// The stats counters start at clear_counter (.2.1) and end at rx_packets_multicast
			// (.2.9), matching getValue's ethernet comparisons.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.4.2.1.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.4.2.2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.4.2.3.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.4.2.4.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.4.2.5.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.4.2.6.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.4.2.7.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.4.2.8.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.4.2.9.0", arrayName));

			// This single object reads the api version of /self/diag/firmware (.1.3.5), the only
			// firmware field that getValue returns.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.3.5.1.1.0", arrayName));

			// ".1.4" resolves to /self/protocols. getValue answers .1.4.1 with the mdns_enable
			// field.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.4.1.0", arrayName));

			// ".1.5" resolves to /self/system. getValue answers .1.5.1 with reboot and .1.5.2 with
			// config_reset, both from the same response.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.5.1.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.5.1.0", arrayName));

			// ".1.6" resolves to /self/logger. This object sits directly under it, with no field
			// component.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.6.0", arrayName));

			// ".1.7" resolves to /self/sff. getValue reads the four objects as a0, shadow, a2 and
			// b2.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.7.1.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.7.2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.7.3.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1.7.4.0", arrayName));

			// LLDP ".2" resolves to /lldp. The two configuration and three neighbor fields come
			// from one response.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + LLDP + ".1.1.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + LLDP + ".1.2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + LLDP + ".2.1.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + LLDP + ".2.2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + LLDP + ".2.3.0", arrayName));

			// One row of four objects per source (version, label, id, device_id), numbered in list
			// order.
			APIResponse responseSources = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + SOURCES));
			// A null list response leaves this device with no source rows until the tree is
			// generated again.
			if (responseSources != null) {
				DeviceSDIAudio deviceSDIAudios[] = new Gson().fromJson(responseSources.getContent(),
						DeviceSDIAudio[].class);

				// Gson returns null for empty content, so the loop runs only when a list was
				// parsed.
				if (deviceSDIAudios != null) {
					// Each source row is numbered i+1 in list order. getValue indexes its own
					// parse of the same list with that number, so no second GET per source is
					// needed.
					for (int i = 0; i < deviceSDIAudios.length; i++) {
						scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + SOURCES + "." + (i + 1) + ".1.0", arrayName));
						scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + SOURCES + "." + (i + 1) + ".2.0", arrayName));
						scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + SOURCES + "." + (i + 1) + ".3.0", arrayName));
						scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + SOURCES + "." + (i + 1) + ".4.0", arrayName));
					}
				}
			}

			// Each flow name adds a row of 30 objects. The row has six top-level fields, nineteen
			// network fields under .7 and five video fields under .8.
			APIResponse responseFlows = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + FLOWS));
			if (responseFlows != null) {
				// Example: a device listing flows "a" and "b" gets rows 1 and 2, and for row 1
				// getValue later fetches the flows pattern plus "/a".
				String deviceFlows[] = new Gson().fromJson(responseFlows.getContent(), String[].class);
				for (int i = 0; i < deviceFlows.length; i++) {
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".1.0", arrayName));
					// The writable objects in each flow row are .2 label, .6 name, network fields
					// .7.1 to .7.5 and .7.7, and all five video fields under .8.
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".2.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".3.0", arrayName));

					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".4.0", arrayName));

					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".5.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".6.0", arrayName));

					// The .7 group maps to the network object read by getValue, from src_ip_addr
					// at .7.1 through enable at .7.19.
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.1.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.2.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.3.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.4.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.5.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.6.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.7.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.8.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.9.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.10.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.11.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.12.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.13.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.14.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.15.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.16.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.17.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.18.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".7.19.0", arrayName));

					// The .8 group maps to the video object. getValue reads alive at .8.1 through
					// picture_height at .8.5.
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".8.1.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".8.2.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".8.3.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".8.4.0", arrayName));
					scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + FLOWS + "." + (i + 1) + ".8.5.0", arrayName));

				}
			}

			// One row of six objects per device entry (version, label, id, node_id, senders,
			// receivers), matching getValue's devices block.
			APIResponse responseDevices = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + DEVICES));
			if (responseDevices != null) {
				EmsetDeviceInfo[] deviceInfosArray = new Gson().fromJson(responseDevices.getContent(),
						EmsetDeviceInfo[].class);
				// Row i+1 is the i-th element of the parsed array. getValue parses the same list
				// and indexes it with that row number.
				for (int i = 0; i < deviceInfosArray.length; i++) {
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".1.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".2.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".3.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".4.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".5.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".6.0", arrayName));
				}
			}

			// Each sender row is numbered in the order the device returns the list.
			APIResponse responseSenders = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + ".6"));
			// The literal ".6" at index 6 resolves to /receivers. That is the same URL getValue
			// reads through RECEIVERS.
			if (responseSenders != null) {
				DeviceSender deviceSendersArray[] = new Gson().fromJson(responseSenders.getContent(),
						DeviceSender[].class);
				for (int i = 0; i < deviceSendersArray.length; i++) {
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + (i + 1) + ".1.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + (i + 1) + ".2.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + (i + 1) + ".3.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + (i + 1) + ".4.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + (i + 1) + ".4.0", arrayName));
				}
			}

			// Only the count of view names is used here; each name adds a row of nine objects.
			APIResponse responseViews = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + VIEWS));
			if (responseViews != null) {
				String deviceViewsArray[] = new Gson().fromJson(responseViews.getContent(), String[].class);
				// In each view row, label is .1 and id is .2. The grouped objects .4.1 to .4.4 and
				// .5.1 to .5.2 are the ones getValue reads from the UMD and tally sub-objects.
				for (int i = 0; i < deviceViewsArray.length; i++) {
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + VIEWS + "." + (i + 1) + ".1.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + VIEWS + "." + (i + 1) + ".2.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + VIEWS + "." + (i + 1) + ".3.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + VIEWS + "." + (i + 1) + ".4.1.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + VIEWS + "." + (i + 1) + ".4.2.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + VIEWS + "." + (i + 1) + ".4.3.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + VIEWS + "." + (i + 1) + ".4.4.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + VIEWS + "." + (i + 1) + ".5.1.0", arrayName));
					scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + VIEWS + "." + (i + 1) + ".5.2.0", arrayName));
				}
			}

			// The multiview is one object, so its nine fields carry no row number.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + MULTIVIEWS + ".1.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + MULTIVIEWS + ".2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + MULTIVIEWS + ".3.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + MULTIVIEWS + ".4.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + MULTIVIEWS + ".5.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + MULTIVIEWS + ".6.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + MULTIVIEWS + ".7.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + MULTIVIEWS + ".8.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + MULTIVIEWS + ".9.0", arrayName));

			// REF ".9" resolves to /refclk. Its seven fields run from the api version to the uuid.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + REF + ".1.1.0", arrayName));
			// The six flat refclk fields follow the api info at .1.1. In getValue's order they are
			// mode, server_mode, status, manual_ctrl, selected_uuid and uuid.
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + REF + ".2.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + REF + ".3.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + REF + ".4.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + REF + ".5.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + REF + ".6.0", arrayName));
			scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + REF + ".7.0", arrayName));
		}
		// Every table is sized from the list lengths at this moment. Rows added on a device later
		// stay unregistered until this method runs again. This method makes seven GETs per linked
		// device.
		return scalarWrapper;
	}

	/**
	 * Called on a GET request; returns the value behind the given OID,
	 * fetched from the device REST API.
	 */
	public String getValue(String oid) {

		// The array name and type come from memory and are checked before any REST call. They can
		// be read even when every linked device is unreachable.
		if (oid.equals(".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".1.0")) {
			// Both array-level answers come from arrayDevice without any network call, unlike
			// every OID handled below.
			return arrayDevice.getArrayName();
		} else if (oid.equals(".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".2.0")) {
			return arrayDevice.getArrayType();
		}
		// This must equal the prefix built in generateOID and setValue. If it differs, every
		// device OID falls through to the default text.
		String prefix = ".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".3";
		// Devices are walked in list order, and each device's sections in the fixed order below.
		// Every section fetches from the device before it compares the OID, and nothing is cached
		// between calls. Reading a multiview OID of the third device first pays for every GET of
		// devices 1 and 2, plus all earlier sections of device 3.
		for (int position = 0; position < arrayDevice.getDeviceLinkedList().size(); position++) {
			// Each device is reached at its own address. The row number in the OID is position+1,
			// so list position 0 is device 1.
			String ipAdress = arrayDevice.getDeviceLinkedList().get(position).getIpAddress();
			// For device D this resolves to ".../self/information". The ten OIDs .1.1.1 to .1.1.10
			// read fields of that one response.
			APIResponse responseDeviceInfo = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + ".1.1"));

			// A null response skips this section instead of failing the read, so a device that
			// does not answer one resource can still serve the others.
			if (responseDeviceInfo != null) {
				// One parse serves all ten fields. Example: for device 2 at arrayPosition "4",
				// ".1.3.6.1.2.1.37.12345.1.1.1.4.3.2.1.1.5.0" returns the type field.
				EmsetDeviceInformation deviceInfo = new Gson().fromJson(responseDeviceInfo.getContent(),
						EmsetDeviceInformation.class);
				if (oid.equals(prefix + "." + (position + 1) + ".1.1.1.0")) {
					return deviceInfo.getCurrent_version();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.1.2.0")) {
					return deviceInfo.getEmsfp_version();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.1.3.0")) {
					return deviceInfo.getAsic_version();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.1.4.0")) {
					return deviceInfo.getSw_sha1();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.1.5.0")) {
					return deviceInfo.getType();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.1.6.0")) {
					return deviceInfo.getFpga_slot_00();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.1.7.0")) {
					return deviceInfo.getFpga_slot_01();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.1.8.0")) {
					return deviceInfo.getFpga_slot_02();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.1.9.0")) {
					return deviceInfo.getFpga_slot_03();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.1.10.0")) {
					return deviceInfo.getHw_version();
				}

			}

			// ".1.2" resolves to /self/ipconfig. The GET is made even when the OID belongs to a
			// later section, because the comparisons come after it.
			APIResponse responseDeviceIpconfig = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + ".1.2"));
			// If ipconfig cannot be fetched, a read of any .1.2 OID falls through every later
			// section and ends at the default text, after their GETs have run.
			if (responseDeviceIpconfig != null) {
				EmsetDeviceIpConfig deviceIpconfig = new Gson().fromJson(responseDeviceIpconfig.getContent(),
						EmsetDeviceIpConfig.class);
				if (oid.equals(prefix + "." + (position + 1) + ".1.2.1.0")) {
					// toString() here needs the field to be present in the JSON. The
					// String.valueOf calls below turn an absent field into the text "null"
					// instead.
					return deviceIpconfig.getVersion().toString();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.2.2.0")) {
					// String getters are returned as they stand, so an absent field reaches the
					// caller as null rather than the text "null".
					return deviceIpconfig.getLocal_mac();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.2.3.0")) {
					return deviceIpconfig.getIp_addr();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.2.4.0")) {
					return deviceIpconfig.getSubnet_mask();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.2.5.0")) {
					return deviceIpconfig.getGateway();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.2.6.0")) {
					return deviceIpconfig.getHostname();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.2.7.0")) {
					// The toString() rule noted above holds for port, dhcp_enable and ctl_vlan_id
					// as well.
					return deviceIpconfig.getPort().toString();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.2.8.0")) {
					return deviceIpconfig.getDhcp_enable().toString();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.2.9.0")) {
					return deviceIpconfig.getCtl_vlan_id().toString();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.2.10.0")) {
					return String.valueOf(deviceIpconfig.getCtl_vlan_pcp());
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.2.11.0")) {
					return String.valueOf(deviceIpconfig.getCtl_vlan_enable());
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.2.12.0")) {
					return String.valueOf(deviceIpconfig.getData_vlan_id());
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.2.13.0")) {
					return String.valueOf(deviceIpconfig.getData_vlan_enable());
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.2.14.0")) {
					return deviceIpconfig.getBootstatus1();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.2.15.0")) {
					return deviceIpconfig.getBootstatus2();
				}
			}

			// ".1.3.1" resolves to /self/diag/flow. Its content is a JSON array of flow names,
			// used to build one URL per flow.
			APIResponse responseDeviceDiagFlow = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + ".1.3.1"));
			if (responseDeviceDiagFlow != null) {
				String[] diagFlowList = new Gson().fromJson(responseDeviceDiagFlow.getContent(), String[].class);
				for (int i = 0; i < diagFlowList.length; i++) {
					// Each named flow costs one more GET at the list pattern plus "/" plus its
					// name. The request is made before the comparisons, so it happens even when
					// the OID lies in another section. Row i+1 is the i-th name in the order the
					// device returns them. If the device reorders or removes entries, the same OID
					// refers to a different flow.
					APIResponse responseDiagFlow = RestCaller.getByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.1")
									+ "/" + diagFlowList[i]);
					EmsetDeviceDiagFlow deviceDiagFlow =
							new Gson().fromJson(responseDiagFlow.getContent(), EmsetDeviceDiagFlow.class);
					// Each comparison is a separate if that returns on a match. Their order
					// therefore affects only how many string comparisons run, not the result.
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".1.1.0")) {
						// String.valueOf turns an absent leaf value into the text "null", so
						// whenever these branches return, they return a non-null string.
						return String.valueOf(deviceDiagFlow.getApi_info().getApi_version_number());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.1.0")) {
						return String.valueOf(deviceDiagFlow.getFormat().getType());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.2.0")) {
						return String.valueOf(deviceDiagFlow.getFormat().getValid());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.3.0")) {
						return String.valueOf(deviceDiagFlow.getFormat().getBit_rate());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.4.0")) {
						return String.valueOf(deviceDiagFlow.getFormat().getSampling_format());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.5.0")) {
						return String.valueOf(deviceDiagFlow.getFormat().getFrame_rate());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.6.0")) {
						return String.valueOf(deviceDiagFlow.getFormat().getVideo_format());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.7.0")) {
						return String.valueOf(deviceDiagFlow.getFormat().getPicture_scan());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.8.0")) {
						return String.valueOf(deviceDiagFlow.getFormat().getTransport_scan());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".2.9.0")) {
						return String.valueOf(deviceDiagFlow.getFormat().getVideo_payload_id());
					}

					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".3.1.0")) {
						return String.valueOf(deviceDiagFlow.getStatus().getPkt_cnt());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".3.2.0")) {
						return String.valueOf(deviceDiagFlow.getStatus().getSequence_error());
					}

					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.1.0")) {
						return String.valueOf(deviceDiagFlow.getIgmp().getQuery_count());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.2.0")) {
						return String.valueOf(deviceDiagFlow.getIgmp().getJoin_count());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.3.0")) {
						return String.valueOf(deviceDiagFlow.getIgmp().getJoin_received());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.4.0")) {
						return String.valueOf(deviceDiagFlow.getIgmp().getVersion());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.5.0")) {
						return String.valueOf(deviceDiagFlow.getIgmp().getQuerrier_address());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.6.0")) {
						return String.valueOf(deviceDiagFlow.getIgmp().getKeep_alive_count());
					}

					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.7.0")) {
						return String.valueOf(deviceDiagFlow.getIgmp().getEnable());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.8.0")) {
						return String.valueOf(deviceDiagFlow.getIgmp().getForce_join());
					}

					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".5.1.0")) {
						return String.valueOf(deviceDiagFlow.getConfig().getCommit());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".5.2.0")) {
						return String.valueOf(deviceDiagFlow.getConfig().getReset());
					}
					if (oid.equals(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".5.3.0")) {
						return String.valueOf(deviceDiagFlow.getConfig().getReset_counter());
					}
				}
			}

			// ".1.3.2" resolves to /self/diag/devices. Its list is read as names, and each name
			// costs a further GET at the list URL plus "/" plus that name, made before the OID
			// comparisons.
			APIResponse responseDiagDevices = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + ".1.3.2"));
			if (responseDiagDevices != null) {
				String diagDevices[] = new Gson().fromJson(responseDiagDevices.getContent(), String[].class);
				for (int i = 0; i < diagDevices.length; i++) {
					APIResponse responseDiagDevice = RestCaller.getByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.2") + "/" + diagDevices[i]);
					// A null response for one entry skips only that row. Later rows keep their
					// numbers, because i counts list entries, not successful fetches.
					if (responseDiagDevice != null) {
						EmsetDiagDevice diagDevice = new Gson()
								.fromJson(responseDiagDevice.getContent(), EmsetDiagDevice.class);
						// The row fields are the api version at .1, id at .2, node_id at .3 and
						// eight SDI fields at .4.1 to .4.8.
						if (oid.equals(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".1.0")) {
							return String.valueOf(diagDevice.getApiInfo().getApi_version_number());
						}
						if (oid.equals(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".2.0")) {
							return String.valueOf(diagDevice.getId());
						}
						if (oid.equals(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".3.0")) {
							return String.valueOf(diagDevice.getNode_id());
						}
						if (oid.equals(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.1.0")) {
							return String.valueOf(diagDevice.getEmsetDiagDeviceSDI().getValid());
						}
						if (oid.equals(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.2.0")) {
							return String.valueOf(diagDevice.getEmsetDiagDeviceSDI().getBit_rate());
						}
						if (oid.equals(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.3.0")) {
							return String.valueOf(diagDevice.getEmsetDiagDeviceSDI().getSampling_format());
						}
						if (oid.equals(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.4.0")) {
							return String.valueOf(diagDevice.getEmsetDiagDeviceSDI().getFrame_rate());
						}
						if (oid.equals(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.5.0")) {
							return String.valueOf(diagDevice.getEmsetDiagDeviceSDI().getVideo_format());
						}
						if (oid.equals(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.6.0")) {
							return String.valueOf(diagDevice.getEmsetDiagDeviceSDI().getPicture_scan());
						}
						if (oid.equals(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.7.0")) {
							return String.valueOf(diagDevice.getEmsetDiagDeviceSDI().getTransport_scan());
						}
						if (oid.equals(prefix + "." + (position + 1) + ".1.3.2" + "." + (i + 1) + ".4.8.0")) {
							return String.valueOf(diagDevice.getEmsetDiagDeviceSDI().getVideo_payload_id());
						}

					}
				}
			}

			// ".1.3.3" resolves to /self/diag/refclk. This one response serves the api version,
			// eight flat fields at .2 to .9 and six counters.
			APIResponse responseSelfDiagRefclk = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"));
			if (responseSelfDiagRefclk != null) {
				EmsetDeviceRefCLK deviceRefCLK = new Gson().fromJson(responseSelfDiagRefclk.getContent(),
						EmsetDeviceRefCLK.class);
				// Putting the literal first gives the same result as oid.equals here, because oid
				// was already dereferenced at the top of the method.
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".1.1.0").equals(oid)) {
					// Apart from status, these branches return the getter's value directly. An
					// absent field therefore reaches the caller as null rather than "null".
					return deviceRefCLK.getApiInfo().getApi_version_number();
				}
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".2.0").equals(oid)) {
					return deviceRefCLK.getSelected_uuid();
				}
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".3.0").equals(oid)) {
					return String.valueOf(deviceRefCLK.getStatus());
				}
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".4.0").equals(oid)) {
					return deviceRefCLK.getCtl_khz48();
				}
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".5.0").equals(oid)) {
					return deviceRefCLK.getStatus_48khz();
				}
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".6.0").equals(oid)) {
					return deviceRefCLK.getFlow_48khz();
				}
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".7.0").equals(oid)) {
					return deviceRefCLK.getCtl_90khz();
				}
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".8.0").equals(oid)) {
					return deviceRefCLK.getStatus_90khz();
				}
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".9.0").equals(oid)) {
					return deviceRefCLK.getFlow_90khz();
				}
				// The .10 group reads the counters sub-object: sync_counter is .10.1 and reset is
				// .10.6.
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".10.1.0").equals(oid)) {
					return deviceRefCLK.getCounters().getSync_counter();
				}
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".10.2.0").equals(oid)) {
					return deviceRefCLK.getCounters().getFollow_up_counter();
				}
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".10.3.0").equals(oid)) {
					return deviceRefCLK.getCounters().getDelay_request_counter();
				}
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".10.4.0")
						.equals(oid)) {
					return deviceRefCLK.getCounters().getDropped_follow_sync_counter();
				}
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".10.5.0")
						.equals(oid)) {
					return deviceRefCLK.getCounters().getDropped_delay_response_counter();
				}
				if ((prefix + "." + (position + 1) + ".1.3.3" + ".10.6.0").equals(oid)) {
					return deviceRefCLK.getCounters().getReset();
				}
			}

			// ".1.3.6" resolves to /self/diag/common. All 27 of its OIDs are answered from this
			// one response.
			APIResponse responseDeviceDiagCommon = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + ".1.3.6"));
			if (responseDeviceDiagCommon != null) {
				EmsetDeviceDiagCommon deviceDiagCommon = new Gson().fromJson(responseDeviceDiagCommon.getContent(),
						EmsetDeviceDiagCommon.class);
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".1.1.0")) {
					return String.valueOf(deviceDiagCommon.getApi_info().getApi_version_number());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".2.1.0")) {
					return String.valueOf(deviceDiagCommon.getAsic().getFunction());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".2.2.0")) {
					return String.valueOf(deviceDiagCommon.getAsic().getReset());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.1.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getMac());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.2.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getActive_ip());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.3.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getActive_subnet());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.4.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getActive_gateway());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.5.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getStatic_ip());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.6.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getStatic_subnet());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.7.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getStatic_gateway());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.8.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getAlias_ip());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.9.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getAlias_ip_subnet());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.10.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getHostname());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.11.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getTtl());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.12.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getDhcp_enable());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.13.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getDhcp_state());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.14.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getVlan_id());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".3.15.0")) {
					return String.valueOf(deviceDiagCommon.getNetwork().getVlan_enable());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".4.1.0")) {
					return String.valueOf(deviceDiagCommon.getStats().getIpv4_packet_drop());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".4.2.0")) {
					return String.valueOf(deviceDiagCommon.getStats().getIpv4_rx_packet_count());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".4.3.0")) {
					return String.valueOf(deviceDiagCommon.getStats().getIpv4_tx_packet_count());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".4.4.0")) {
					return String.valueOf(deviceDiagCommon.getStats().getRest_api_packet_count());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".4.5.0")) {
					return String.valueOf(deviceDiagCommon.getStats().getWatchdog_status());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".4.6.0")) {
					return String.valueOf(deviceDiagCommon.getStats().getUptime());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".4.7.0")) {
					return String.valueOf(deviceDiagCommon.getStats().getClear_stats());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".5.1.0")) {
					return String.valueOf(deviceDiagCommon.getConfig().getCommit());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.6" + ".5.2.0")) {
					return String.valueOf(deviceDiagCommon.getConfig().getReset());
				}
			}

			APIResponse responseDeviceDiagEthernet = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + ".1.3.4"));
			if (responseDeviceDiagEthernet != null) {
				DeviceDiagEthernet deviceDiagEthernet = new Gson().fromJson(responseDeviceDiagEthernet.getContent(),
						DeviceDiagEthernet.class);
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.4" + ".1.1.0")) {
					return String.valueOf(deviceDiagEthernet.getApi_info().getApi_version_number());
				}

				if (oid.equals(prefix + "." + (position + 1) + ".1.3.4" + ".2.1.0")) {
					return String.valueOf(deviceDiagEthernet.getStats().getClear_counter());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.4" + ".2.2.0")) {
					return String.valueOf(deviceDiagEthernet.getStats().getTx_packets());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.4" + ".2.3.0")) {
					return String.valueOf(deviceDiagEthernet.getStats().getTx_rate());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.4" + ".2.4.0")) {
					return String.valueOf(deviceDiagEthernet.getStats().getRx_packets());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.4" + ".2.5.0")) {
					return String.valueOf(deviceDiagEthernet.getStats().getRx_rate());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.4" + ".2.6.0")) {
					return String.valueOf(deviceDiagEthernet.getStats().getRx_error());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.4" + ".2.7.0")) {
					return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_unicast());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.4" + ".2.8.0")) {
					return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_broadcast());
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.4" + ".2.9.0")) {
					return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_multicast());
				}
			}

			// ".1.3.5" resolves to /self/diag/firmware. Only the api version is compared here.
			APIResponse responeDeviceDiagFirmware = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + ".1.3.5"));
			if (responeDeviceDiagFirmware != null) {
				DeviceDiagFirmware deviceDiagFirmware = new Gson().fromJson(responeDeviceDiagFirmware.getContent(),
						DeviceDiagFirmware.class);
				if (oid.equals(prefix + "." + (position + 1) + ".1.3.5" + ".1.1.0")) {
					return String.valueOf(deviceDiagFirmware.getApi_info().getApi_version_number());
				}
			}
			// ".1.4" resolves to /self/protocols. Only mdns_enable is read from the parsed object.
			APIResponse responseProtocols = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + ".1.4"));
			if (responseProtocols != null) {
				Protocols nmosDevice = new Gson().fromJson(responseProtocols.getContent(), Protocols.class);
				if (oid.equals(prefix + "." + (position + 1) + ".1.4" + ".1.0")) {
					return nmosDevice.getMdns_enable();
				}
			}

			// ".1.5" resolves to /self/system. Both answers are returned as they stand, so they
			// are null when the field is absent.
			APIResponse responseSelfSystem = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + ".1.5"));
			if (responseSelfSystem != null) {
				SelfSystem selfSystem = new Gson().fromJson(responseSelfSystem.getContent(),
						SelfSystem.class);
				if (oid.equals(prefix + "." + (position + 1) + ".1.5" + ".1.0")) {
					return selfSystem.getReboot();
				}
				if (oid.equals(prefix + "." + (position + 1) + ".1.5" + ".2.0")) {
					return selfSystem.getConfig_reset();
				}
			}

			// ".1.7" resolves to /self/sff. Only b2 goes through String.valueOf; the other three
			// are returned as they stand.
			APIResponse responseDeviceSff = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + ".1.7"));
			if (responseDeviceSff != null) {
				DeviceSFF deviceSFF = new Gson().fromJson(responseDeviceSff.getContent(), DeviceSFF.class);
				if (oid.equals(prefix + "." + (position + 1) + ".1.7" + ".1.0")) {
					return deviceSFF.getA0();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.7" + ".2.0")) {
					return deviceSFF.getShadow();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.7" + ".3.0")) {
					return deviceSFF.getA2();
				} else if (oid.equals(prefix + "." + (position + 1) + ".1.7" + ".4.0")) {
					return String.valueOf(deviceSFF.getB2());
				}
			}

			// LLDP resolves to /lldp. The configuration and neighbor sub-objects come from one
			// response, and .1 or .2 after the branch selects between them.
			APIResponse responseLldp = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + LLDP));
			if (responseLldp != null) {
				DeviceLldp deviceLldp = new Gson().fromJson(responseLldp.getContent(), DeviceLldp.class);
				if (oid.equals(prefix + "." + (position + 1) + LLDP + ".1.1.0")) {
					return deviceLldp.getLldpConfiguration().getRate();
				} else if (oid.equals(prefix + "." + (position + 1) + LLDP + ".1.2.0")) {
					return deviceLldp.getLldpConfiguration().getEnable_rx();
				} else if (oid.equals(prefix + "." + (position + 1) + LLDP + ".2.1.0")) {
					return deviceLldp.getNeighbor().getChassis();
				} else if (oid.equals(prefix + "." + (position + 1) + LLDP + ".2.2.0")) {
					return deviceLldp.getNeighbor().getPort();
				} else if (oid.equals(prefix + "." + (position + 1) + LLDP + ".2.3.0")) {
					return deviceLldp.getNeighbor().getTtl();
				}
			}

			// The sources list is read whole and indexed by row number. Unlike flows and views, it
			// therefore costs one GET however many sources exist.
			APIResponse responseSources = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + SOURCES));
			DeviceSDIAudio deviceSources[] = responseSources == null ? null
					: new Gson().fromJson(responseSources.getContent(), DeviceSDIAudio[].class);
			// A missing response leaves this null, and so does empty JSON content, for which Gson
			// returns null. This check keeps the loop from reading the length of a null array.
			if (deviceSources != null) {
				// Row i+1 reads deviceSources[i] directly. A row number beyond the list length
				// matches nothing and falls through to later sections.
				for (int i = 0; i < deviceSources.length; i++) {
					if (oid.equals(prefix + "." + (position + 1) + SOURCES + "." + (i + 1) + ".1.0")) {
						return String.valueOf(deviceSources[i].getVersion());
					}
					if (oid.equals(prefix + "." + (position + 1) + SOURCES + "." + (i + 1) + ".2.0")) {
						return String.valueOf(deviceSources[i].getLabel());
					}
					if (oid.equals(prefix + "." + (position + 1) + SOURCES + "." + (i + 1) + ".3.0")) {
						return String.valueOf(deviceSources[i].getId());
					}
					if (oid.equals(prefix + "." + (position + 1) + SOURCES + "." + (i + 1) + ".4.0")) {
						return String.valueOf(deviceSources[i].getDevice_id());
					}
				}
			}

			// FLOWS resolves to /flows. The list gives names only, and each name costs another GET
			// at the flows pattern plus "/" plus that name before its comparisons run.
			APIResponse responseFlowsName = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + FLOWS));
			if (responseFlowsName != null) {
				String deviceFlowName[] = new Gson().fromJson(responseFlowsName.getContent(), String[].class);
				// fPos+1 is the row number, in the device's list order, which matches
				// generateOID's numbering of the same list.
				for (int fPos = 0; fPos < deviceFlowName.length; fPos++) {
					APIResponse responseFlows = RestCaller.getByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + FLOWS)
									+ "/" + deviceFlowName[fPos]);

					// A null flow response skips that row. The loop goes on to the next name,
					// which keeps its own row number.
					if (responseFlows != null) {
						EmsetFlow flow = new Gson().fromJson(responseFlows.getContent(), EmsetFlow.class);

						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".1.0")) {
							return String.valueOf(flow.getVersion());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".2.0")) {
							return String.valueOf(flow.getLabel());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".3.0")) {
							return String.valueOf(flow.getId());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".4.0")) {
							return String.valueOf(flow.getSource_id());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".5.0")) {
							return String.valueOf(flow.getType());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".6.0")) {
							return String.valueOf(flow.getName());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.1.0")) {
							return String.valueOf(flow.getNetwork().getSrc_ip_addr());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.2.0")) {
							return String.valueOf(flow.getNetwork().getSrc_udp_port());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.3.0")) {
							return String.valueOf(flow.getNetwork().getDst_ip_addr());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.4.0")) {
							return String.valueOf(flow.getNetwork().getDst_udp_port());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.5.0")) {
							return String.valueOf(flow.getNetwork().getDst_mac());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.6.0")) {
							return String.valueOf(flow.getNetwork().getVlan_tag());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.7.0")) {
							return String.valueOf(flow.getNetwork().getSsrc());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.8.0")) {
							return String.valueOf(flow.getNetwork().getPkt_filter_src_ip());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.9.0")) {
							return String.valueOf(flow.getNetwork().getPkt_filter_src_udp());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.10.0")) {
							return String.valueOf(flow.getNetwork().getPkt_filter_src_mac());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.11.0")) {
							return String.valueOf(flow.getNetwork().getPkt_filter_dst_ip());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.12.0")) {
							return String.valueOf(flow.getNetwork().getPkt_filter_dst_udp());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.13.0")) {
							return String.valueOf(flow.getNetwork().getPkt_filter_dst_mac());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.14.0")) {
							return String.valueOf(flow.getNetwork().getPkt_filter_vlan());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.15.0")) {
							return String.valueOf(flow.getNetwork().getPkt_filter_ssrc());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.16.0")) {
							return String.valueOf(flow.getNetwork().getRtp_pt());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.17.0")) {
							return String.valueOf(flow.getNetwork().getPkt_cnt());
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".7.19.0")) {
							return String.valueOf(flow.getNetwork().getEnable());
						}
						// The video fields are returned without String.valueOf, so an absent value
						// reaches the caller as null.
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".8.1.0")) {
							return flow.getVideo().getAlive();
						}

						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".8.2.0")) {
							return flow.getVideo().getSdi_mode();
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".8.3.0")) {
							return flow.getVideo().getPicture_scan();
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".8.4.0")) {
							return flow.getVideo().getPicture_width();
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".8.5.0")) {
							return flow.getVideo().getPicture_height();
						}
						if (oid.equals(prefix + "." + (position + 1) + FLOWS + "." + (fPos + 1) + ".8.6.0")) {
							return flow.getVideo().getPicture_rate();
						}
					}
				}
			}

			// DEVICES resolves to the device-level /devices. A null response becomes an empty
			// array, so this section matches nothing and the loop below does not run.
			APIResponse responseDevice = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + DEVICES));

			EmsetDeviceInfo deviceInfosArray[] = responseDevice == null ? new EmsetDeviceInfo[0]
					: new Gson().fromJson(responseDevice.getContent(), EmsetDeviceInfo[].class);
			// Arrays.asList gives a fixed-size view over the parsed array. Here it is only
			// indexed, never resized.
			List<EmsetDeviceInfo> deviceInfos = Arrays.asList(deviceInfosArray);
			// Row fields .1 to .6 are version, label, id, node_id, senders and receivers of the
			// i-th element.
			for (int i = 0; i < deviceInfos.size(); i++) {
				if (oid.equals(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".1.0")) {
					return String.valueOf(deviceInfos.get(i).getVersion());
				} else if (oid.equals(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".2.0")) {
					return String.valueOf(deviceInfos.get(i).getLabel());
				} else if (oid.equals(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".3.0")) {
					return String.valueOf(deviceInfos.get(i).getId());
				} else if (oid.equals(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".4.0")) {
					return String.valueOf(deviceInfos.get(i).getNode_id());
				} else if (oid.equals(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".5.0")) {
					return String.valueOf(deviceInfos.get(i).getSenders());
				} else if (oid.equals(prefix + "." + (position + 1) + DEVICES + "." + (i + 1) + ".6.0")) {
					return String.valueOf(deviceInfos.get(i).getReceivers());
				}
			}

			// RECEIVERS resolves to /receivers. The list is parsed whole and indexed by row, so
			// one GET covers every receiver.
			APIResponse responseReceivers = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + RECEIVERS));
			if (responseReceivers != null) {
				DeviceReceiver deviceReceivers[] =
						new Gson().fromJson(responseReceivers.getContent(), DeviceReceiver[].class);
				for (int i = 0; i < deviceReceivers.length; i++) {
					// Row fields .1 to .5 are version, label, emset_id, flow_id and device_id.
					if (oid.equals(prefix + "." + (position + 1) + RECEIVERS + "." + (i + 1) + ".1.0")) {
						return String.valueOf(deviceReceivers[i].getVersion());
					}
					if (oid.equals(prefix + "." + (position + 1) + RECEIVERS + "." + (i + 1) + ".2.0")) {
						return String.valueOf(deviceReceivers[i].getLabel());
					}
					if (oid.equals(prefix + "." + (position + 1) + RECEIVERS + "." + (i + 1) + ".3.0")) {
						return String.valueOf(deviceReceivers[i].getEmset_id());
					}
					if (oid.equals(prefix + "." + (position + 1) + RECEIVERS + "." + (i + 1) + ".4.0")) {
						return String.valueOf(deviceReceivers[i].getFlow_id());
					}
					if (oid.equals(prefix + "." + (position + 1) + RECEIVERS + "." + (i + 1) + ".5.0")) {
						return String.valueOf(deviceReceivers[i].getDevice_id());
					}
				}
			}

			// VIEWS resolves to /views. Each listed name costs a further GET at the views pattern
			// plus "/" plus that name, made before the comparisons.
			APIResponse responseViews = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + VIEWS));
			if (responseViews != null) {
				// The row number vPos+1 follows the order of view names in the list response, the
				// same as the row numbering in generateOID.
				String deviceFlowName[] = new Gson().fromJson(responseViews.getContent(), String[].class);
				for (int vPos = 0; vPos < deviceFlowName.length; vPos++) {
					APIResponse responseView = RestCaller.getByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + VIEWS)
									+ "/" + deviceFlowName[vPos]);

					// A null response for one view skips only its row. The numbering of later rows
					// is kept.
					if (responseView != null) {
						EmsetView view = new Gson().fromJson(responseView.getContent(), EmsetView.class);
						// label, id, video_id and the UMD text are returned as they stand. The
						// other view fields go through String.valueOf.
						if (oid.equals(prefix + "." + (position + 1) + VIEWS + "." + (vPos + 1) + ".1.0")) {
							return view.getLabel();
						}
						if (oid.equals(prefix + "." + (position + 1) + VIEWS + "." + (vPos + 1) + ".2.0")) {
							return view.getId();
						}
						if (oid.equals(prefix + "." + (position + 1) + VIEWS + "." + (vPos + 1) + ".3.1.0")) {
							return String.valueOf(view.getVideo().getVideo_enable());
						}
						if (oid.equals(prefix + "." + (position + 1) + VIEWS + "." + (vPos + 1) + ".3.2.0")) {
							return view.getVideo().getVideo_id();
						}

						// The .4 group reads the UMD sub-object: enable, text, text colour and
						// back colour at .4.1 to .4.4.
						if (oid.equals(prefix + "." + (position + 1) + VIEWS + "." + (vPos + 1) + ".4.1.0")) {
							return String.valueOf(view.getUmDs().getUmd_0_enable());
						}
						if (oid.equals(prefix + "." + (position + 1) + VIEWS + "." + (vPos + 1) + ".4.2.0")) {
							return view.getUmDs().getUmd_0_text();
						}
						if (oid.equals(prefix + "." + (position + 1) + VIEWS + "." + (vPos + 1) + ".4.3.0")) {
							return String.valueOf(view.getUmDs().getUmd_0_text_color());
						}
						if (oid.equals(prefix + "." + (position + 1) + VIEWS + "." + (vPos + 1) + ".4.4.0")) {
							return String.valueOf(view.getUmDs().getUmd_0_back_color());
						}

						// The .5 group reads the two tally values from the tallies sub-object.
						if (oid.equals(prefix + "." + (position + 1) + VIEWS + "." + (vPos + 1) + ".5.1.0")) {
							return String.valueOf(view.getTallies().getTally_0());
						}
						if (oid.equals(prefix + "." + (position + 1) + VIEWS + "." + (vPos + 1) + ".5.2.0")) {
							return String.valueOf(view.getTallies().getTally_1());
						}
					}
				}
			}

			APIResponse responseMultiviews = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + MULTIVIEWS));
			// The fields .1 to .9 are layout, the four view slots, fullscreen_view and the three
			// output settings, all returned as they stand.
			if (responseMultiviews != null) {
				EmsetMultiview emsetMultiview = new Gson().fromJson(responseMultiviews.getContent(),
						EmsetMultiview.class);
				// The multiview resource is a single object rather than a list, so its OIDs carry
				// no row number.
				if (oid.equals(prefix + "." + (position + 1) + MULTIVIEWS + ".1.0")) {
					return emsetMultiview.getLayout();
				} else if (oid.equals(prefix + "." + (position + 1) + MULTIVIEWS + ".2.0")) {
					return emsetMultiview.getView_1();
				} else if (oid.equals(prefix + "." + (position + 1) + MULTIVIEWS + ".3.0")) {
					return emsetMultiview.getView_2();
				} else if (oid.equals(prefix + "." + (position + 1) + MULTIVIEWS + ".4.0")) {
					return emsetMultiview.getView_3();
				} else if (oid.equals(prefix + "." + (position + 1) + MULTIVIEWS + ".5.0")) {
					return emsetMultiview.getView_4();
				} else if (oid.equals(prefix + "." + (position + 1) + MULTIVIEWS + ".6.0")) {
					return emsetMultiview.getFullscreen_view();
				} else if (oid.equals(prefix + "." + (position + 1) + MULTIVIEWS + ".7.0")) {
					return emsetMultiview.getOutput_type();
				} else if (oid.equals(prefix + "." + (position + 1) + MULTIVIEWS + ".8.0")) {
					return emsetMultiview.getOutput_format();
				} else if (oid.equals(prefix + "." + (position + 1) + MULTIVIEWS + ".9.0")) {
					return emsetMultiview.getOutput_rate();
				}
			}

			// REF ".9" resolves to /refclk. Its seven OIDs read fields of that one response.
			APIResponse responseRefCLK = RestCaller.getByURLPatternNB(ipAdress,
					convertOIDToString(prefix + "." + (position + 1) + REF));
			// This refclk is a different resource from the /self/diag/refclk read under .1.3.3,
			// and it is parsed into its own type.
			if (responseRefCLK != null) {
				DeviceRefCLK emsetDeviceRefCLKS =
						new Gson().fromJson(responseRefCLK.getContent(), DeviceRefCLK.class);
				// The api version and selected_uuid are returned as they stand. mode, status,
				// manual_ctrl and uuid go through String.valueOf, which turns an absent value into
				// "null".
				if (oid.equals(prefix + "." + (position + 1) + REF + ".1.1.0")) {
					return emsetDeviceRefCLKS.getApi_info().getApi_version_number();
				}
				if (oid.equals(prefix + "." + (position + 1) + REF + ".2.0")) {
					return String.valueOf(emsetDeviceRefCLKS.getMode());
				}
				if (oid.equals(prefix + "." + (position + 1) + REF + ".3.0")) {
					return emsetDeviceRefCLKS.getServer_mode();
				}
				if (oid.equals(prefix + "." + (position + 1) + REF + ".4.0")) {
					return String.valueOf(emsetDeviceRefCLKS.getStatus());
				}
				if (oid.equals(prefix + "." + (position + 1) + REF + ".5.0")) {
					return String.valueOf(emsetDeviceRefCLKS.getManual_ctrl());
				}
				if (oid.equals(prefix + "." + (position + 1) + REF + ".6.0")) {
					return emsetDeviceRefCLKS.getSelected_uuid();
				}
				if (oid.equals(prefix + "." + (position + 1) + REF + ".7.0")) {
					return String.valueOf(emsetDeviceRefCLKS.getUuid());
				}
			}

		}
		// This text is returned instead of null in three cases: the OID is unknown, it names a row
		// past the current list length, or every fetch it depends on returned null. Callers cannot
		// tell it apart from a device value with the same text.
		return "Can not get value";
	}

	/**
	 * Called on a SET request; forwards the value to the device REST API.
	 *
	 * @return 0 when the OID was handled, 1 otherwise
	 */
	public int setValue(String oid, String value) {
		// Each call logs this fixed line at info level, without the OID or the value.
		log.info("Inside set value");
		// This prefix must stay identical to the ones built in generateOID and getValue. Otherwise
		// SET requests stop finding their device.
		String prefix = ".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".3";
		for (int position = 0; position < arrayDevice.getDeviceLinkedList().size(); position++) {
			// contains() is a substring test, so device 1's prefix ".…3.1" also matches OIDs of
			// devices 10 to 19. The exact equals() checks below still send a PUT only to the
			// device whose full OID matches. Earlier devices whose prefix matches may still run
			// the GET further down before the loop reaches the right one.
			if (oid.contains(prefix + "." + (position + 1))) {
				// The address is looked up only for devices whose prefix matches the OID. Other
				// devices cost no REST call.
				String ipAdress = arrayDevice.getDeviceLinkedList().get(position).getIpAddress();
				// All five of these OIDs convert to the /self/ipconfig pattern; only the key given
				// to valueToString differs. They are the same five that generateOID creates
				// writable under .1.2. The two lists must change together, or a writable object
				// will have no handler here.
				if ((prefix + "." + (position + 1) + ".1.2.4.0").equals(oid)) {
					// Example: for device 2 at arrayPosition "4", the OID
					// ".1.3.6.1.2.1.37.12345.1.1.1.4.3.2.1.2.4.0" has "1" at index 6 and "2" at
					// index 7, so the PUT goes to the /self/ipconfig pattern with key
					// "subnet_mask".
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.2.4.0"),
							valueToString("subnet_mask", value));
					// Returns 0 as soon as the PUT is issued; the PUT's response is not inspected.
					// The first matching branch ends the call, so later devices are never visited.
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.2.5.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.2.5.0"),
							valueToString("gateway", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.2.6.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.2.6.0"),
							valueToString("hostname", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.2.8.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.2.8.0"),
							valueToString("dhcp_enable", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.2.9.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.2.9.0"),
							valueToString("ctl_vlan_id", value));
					return 0;
				}

				// This list GET runs for every OID that reaches this point, including ones that
				// later match the refclk branches. The per-flow rows can be matched only by their
				// position in this list.
				APIResponse responseDeviceDiagFlow = RestCaller.getByURLPatternNB(ipAdress,
						convertOIDToString(prefix + "." + (position + 1) + ".1.3.1"));
				// If the list cannot be fetched, the per-flow rows are skipped and matching goes
				// on with the fixed OIDs below.
				if (responseDeviceDiagFlow != null) {
					// The row numbers come from the list as it is at SET time, so the row a
					// manager names is resolved against the device's current order.
					String[] diagFlowList = new Gson().fromJson(responseDeviceDiagFlow.getContent(), String[].class);
					for (int i = 0; i < diagFlowList.length; i++) {
						// Example: OID prefix + ".2.1.3.1.2.4.7.0" names the second entry of
						// device 2's list, so the PUT goes to the flow pattern plus "/" plus that
						// name, with key "enable".
						if ((prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.7.0").equals(oid)) {
							// convertOIDToString of the full row OID still gives /self/diag/flow,
							// because the row and field components are never read. The flow name
							// is therefore appended by hand.
							RestCaller.putByURLPatternNB(ipAdress,
									convertOIDToString(prefix + "." + (position + 1) + ".1.3.1" + "." + (i + 1) + ".4.7.0")
											+ "/" + diagFlowList[i],
									valueToString("enable", value));
							return 0;
						}
					}
				}

				// These branches cover the OIDs that generateOID creates writable under .1.3.3 (2,
				// 4 to 9, and 10.1 to 10.7). They send to the diag refclk pattern, and the last four
				// branches to the refclk pattern; only the key passed to valueToString differs.
				if ((prefix + "." + (position + 1) + ".1.3.3.2.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"),
							valueToString("selected_uuid", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.3.3.4.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"),
							valueToString("ctl_khz48", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.3.3.5.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"),
							valueToString("status_48khz", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.3.3.6.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"),
							valueToString("flow_48khz", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.3.3.7.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"),
							valueToString("ctl_90khz", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.3.3.8.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"),
							valueToString("status_90khz", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.3.3.9.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"),
							valueToString("flow_90khz", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.3.3.10.1.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"),
							valueToString("sync_counter", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.3.3.10.2.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"),
							valueToString("follow_up_counter", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.3.3.10.3.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"),
							valueToString("delay_request_counter", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.3.3.10.4.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"),
							valueToString("delay_response_counter", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.3.3.10.5.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"),
							valueToString("dropped_follow_sync_counter", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.3.3.10.6.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"),
							valueToString("dropped_delay_response_counter", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.3.3.10.7.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + ".1.3.3"),
							valueToString("reset", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.9.2.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + REF),
							valueToString("mode", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.9.5.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + REF),
							valueToString("manual_ctrl", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.9.6.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + REF),
							valueToString("selected_uuid", value));
					return 0;
				} else if ((prefix + "." + (position + 1) + ".1.9.7.0").equals(oid)) {
					RestCaller.putByURLPatternNB(ipAdress,
							convertOIDToString(prefix + "." + (position + 1) + REF),
							valueToString("uuid", value));
					return 0;
				}
			}
		}
		// Reached when no device prefix matched or no exact OID matched. No PUT has been sent in
		// that case.
		return 1;
	}

	/**
	 * Maps an OID to the REST URL pattern of the device resource it belongs to.
	 */
	public String convertOIDToString(String oid) {
		// The result stays empty unless the OID passes the root check below.
		String result = "";
		// String.replace removes the root wherever it occurs, not only as a prefix, and leaves the
		// rest without a leading dot. Example: ".1.3.6.1.2.1.37.12345.1.1.1.4.3.2.1.2.4.0" becomes
		// "1.1.1.4.3.2.1.2.4.0".
		String uri = oid.replace(".1.3.6.1.2.1.37.12345.", "");
		// split takes a regex, so the dot is escaped; the example splits into ten components,
		// index 0 to 9. If the root is present and the rest starts with "1" but has fewer than
		// three components, the check below throws ArrayIndexOutOfBoundsException, since it reads
		// indexes 1 and 2 without a length test.
		String uriList[] = uri.split("\\.");
		// Only OIDs under the array table (the stripped root followed by 1.1.1) get a URL. If the
		// root is absent, the string keeps its leading dot and uriList[0] is empty. The first test
		// then fails, short-circuiting skips the other indexes, and an empty string is returned.
		if (("." + uriList[0]).equals(".1") && ("." + uriList[1]).equals(".1") && ("." + uriList[2]).equals(".1")) {
			// The host stays as the literal {IP} token. Callers pass the device address to
			// RestCaller separately, next to this pattern.
			result = result + "http://{IP}/emsfp/node/v1";
			// Index 5 holds the device number because the stripped OID always reads 1.1.1 (indices
			// 0–2), then arrayPosition (3), then the fixed "3" (4), then the device. This holds
			// only while arrayPosition is a single OID component. A dotted arrayPosition would
			// shift every index used below.
			int deviceStartOIDInt = 5;
			// Index 6 is the component right after the device number, and it picks the device
			// resource. The OID must reach index 7 when index 6 is "1", and index 8 when index 7
			// is also "3"; a shorter OID throws ArrayIndexOutOfBoundsException. Components after
			// the resource, such as row numbers and the trailing ".0", are never read. A table row
			// and its list therefore resolve to the same pattern, which is why getValue appends
			// "/" plus a name itself.
			if (("." + uriList[deviceStartOIDInt + 1]).equals(".1")) {
				result = result + "/self";
				// The index-7 tests are separate ifs, but a component holds one value, so at most
				// one of them adds a path.
				if (("." + uriList[deviceStartOIDInt + 2]).equals(".1")) {
					result = result + "/information";
				}
				if (("." + uriList[deviceStartOIDInt + 2]).equals(".2")) {
					result = result + "/ipconfig";
				}
				if (("." + uriList[deviceStartOIDInt + 2]).equals(".3")) {
					// Under /self/diag, the next component (index 8) picks the sub-resource. The
					// tests are separate ifs rather than else-ifs, so each one is evaluated on its
					// own.
					result = result + "/diag";
					if (("." + uriList[deviceStartOIDInt + 3]).equals(".1")) {
						result = result + "/flow";
					}
					if (("." + uriList[deviceStartOIDInt + 3]).equals(".2")) {
						result = result + "/devices";
					}
					if (("." + uriList[deviceStartOIDInt + 3]).equals(".3")) {
						result = result + "/refclk";
					}
					if (("." + uriList[deviceStartOIDInt + 3]).equals(".6")) {
						result = result + "/common";
					}
					if (("." + uriList[deviceStartOIDInt + 3]).equals(".4")) {
						result = result + "/ethernet";
					}
					if (("." + uriList[deviceStartOIDInt + 3]).equals(".5")) {
						result = result + "/firmware";
					}
				}
				// An index-7 value outside 1 to 7 leaves the pattern at ".../self". Under
				// /self/diag, an index-8 value outside 1 to 6 leaves it at ".../self/diag".
				if (("." + uriList[deviceStartOIDInt + 2]).equals(".4")) {
					result = result + "/protocols";
				}
				if (("." + uriList[deviceStartOIDInt + 2]).equals(".5")) {
					result = result + "/system";
				}
				if (("." + uriList[deviceStartOIDInt + 2]).equals(".6")) {
					result = result + "/logger";
				}
				if (("." + uriList[deviceStartOIDInt + 2]).equals(".7")) {
					result = result + "/sff";
				}
			}
			// The checks on index 6 that follow are independent of the /self branch above, and
			// each adds one device-level resource.
			if (("." + uriList[deviceStartOIDInt + 1]).equals(".2")) {
				result = result + "/lldp";
			}
			if (("." + uriList[deviceStartOIDInt + 1]).equals(".3")) {
				result = result + "/sources";
			}
			if (("." + uriList[deviceStartOIDInt + 1]).equals(".4")) {
				result = result + "/flows";
			}
			if (("." + uriList[deviceStartOIDInt + 1]).equals(".5")) {
				// The device-level /devices reached by ".5" at index 6 is separate from
				// /self/diag/devices, which is reached by ".1.3.2".
				result = result + "/devices";
			}
			if (("." + uriList[deviceStartOIDInt + 1]).equals(".6")) {
				result = result + "/receivers";
			}
			if (("." + uriList[deviceStartOIDInt + 1]).equals(".7")) {
				result = result + "/views";
			}
			if (("." + uriList[deviceStartOIDInt + 1]).equals(".8")) {
				result = result + "/multiview";
			}
			if (("." + uriList[deviceStartOIDInt + 1]).equals(".9")) {
				result = result + "/refclk";
			}
		}
		// There are three outcomes: an empty string when the root check fails, the bare ".../v1"
		// base when index 6 is none of 1 to 9, or the base plus one resource path.
		return result;
	}
}
