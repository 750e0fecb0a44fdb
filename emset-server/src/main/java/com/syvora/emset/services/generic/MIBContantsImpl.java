/*
 * Gives each per-type MIB generator one shared set of section helpers, and leaves the MIB text
 * itself to genMIB in each subclass. Every helper is created once, in a final field, when a
 * generator object is built; every accessor then returns that same object on each call. Whatever
 * state a helper keeps is shared by every caller of one generator object. Separate generator
 * objects each get their own set.
 */
package com.syvora.emset.services.generic;

import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.snmp.array.DeviceFlow;
import com.syvora.emset.model.snmp.array.DeviceFlowFormat;
import com.syvora.emset.model.snmp.array.DeviceFlowNetwork;
import com.syvora.emset.model.snmp.array.DeviceIPConfig;
import com.syvora.emset.model.snmp.array.DeviceSDIAudio;
import com.syvora.emset.model.snmp.array.DeviceSDIAudioChannels;
import com.syvora.emset.model.snmp.array.DeviceSFF;
import com.syvora.emset.model.snmp.array.DeviceSystem;
import com.syvora.emset.model.snmp.array.DeviceView;
import com.syvora.emset.model.snmp.array.Firmwave;
import com.syvora.emset.model.snmp.array.FlowsConfig;
import com.syvora.emset.model.snmp.array.PacketIntervalTime;
import com.syvora.emset.model.snmp.array.diag.DeviceDiagEngine;
import com.syvora.emset.model.snmp.array.diag.DeviceDiagEthernetMAC;
import com.syvora.emset.model.snmp.array.diag.DeviceDiagEthernetPCS;
import com.syvora.emset.model.snmp.array.diag.DeviceDiagEthernetPMA;
import com.syvora.emset.model.snmp.array.diag.DeviceDiagEthernetStats;
import com.syvora.emset.model.snmp.array.diag.DeviceDiagFirmwareInfo;
import com.syvora.emset.model.snmp.array.diag.DeviceDiagFlow2110;
import com.syvora.emset.model.snmp.array.diag.DeviceDiagFlowDebug;
import com.syvora.emset.model.snmp.array.diag.DeviceDiagFlowIGMP;
import com.syvora.emset.model.snmp.array.diag.DeviceDiagFlowSDI;
import com.syvora.emset.model.snmp.array.diag.DeviceDiagFlowStatus;
import com.syvora.emset.model.snmp.array.diag.DeviceDiagNMOS;
import com.syvora.emset.model.snmp.array.object.DefineOjectDevice;
import com.syvora.emset.services.array.APIInfor;
import com.syvora.emset.services.array.ClearnSwitch;
import com.syvora.emset.services.array.CusMIB.DefineMIBArray;
import com.syvora.emset.services.array.CusMIB.SortNameArray;
import com.syvora.emset.services.array.Device;
import com.syvora.emset.services.array.DeviceInfo;
import com.syvora.emset.services.array.DeviceLiense;
import com.syvora.emset.services.array.DeviceMultiView;
import com.syvora.emset.services.array.DeviceNMOS;
import com.syvora.emset.services.array.DeviceRefCLK;
import com.syvora.emset.services.array.DeviceSDIOutputChannels;
import com.syvora.emset.services.array.diag.DeviceDiagCommonConfig;
import com.syvora.emset.services.array.diag.DeviceDiagCommonFPGA;
import com.syvora.emset.services.array.diag.DeviceDiagCommonNetwork;
import com.syvora.emset.services.array.diag.DeviceDiagCommonStats;
import com.syvora.emset.services.array.diag.DeviceDiagCounters;
import com.syvora.emset.services.array.diag.DeviceDiagDevice;
import com.syvora.emset.services.array.lldp.LLDPConfiguration;
import com.syvora.emset.services.array.lldp.LLDPNeighbor;
import com.syvora.emset.services.array.object.DefineObject;
import com.syvora.emset.services.array.ptp.DeviceLineOffset;

import java.io.File;

/**
 * Base of the per-type MIB generators: one shared instance of each section helper, and genMIB.
 */
public abstract class MIBContantsImpl implements MIBContants {

	/**
	 * Field initialisers finish before any subclass constructor body runs, so no accessor can
	 * return null, even one called from a subclass constructor.
	 */
	private final DefineMIBArray defineMIBArray = new DefineMIBArray();
	private final SortNameArray sortNameArray = new SortNameArray();
	private final DefineObject defineObject = new DefineObject();
	private final DefineOjectDevice defineOjectDevice = new DefineOjectDevice();
	private final DeviceInfo deviceInfo = new DeviceInfo();
	private final DeviceIPConfig deviceIPConfig = new DeviceIPConfig();
	private final DeviceSFF deviceSFF = new DeviceSFF();
	private final DeviceDiagFlowSDI deviceDiagFlowSDI = new DeviceDiagFlowSDI();
	private final APIInfor apiInfor = new APIInfor();
	private final DeviceDiagCommonConfig deviceDiagCommonConfig = new DeviceDiagCommonConfig();
	private final DeviceDiagCommonFPGA deviceDiagCommonFPGA = new DeviceDiagCommonFPGA();
	private final DeviceDiagCommonNetwork deviceDiagCommonNetwork = new DeviceDiagCommonNetwork();
	private final DeviceDiagCommonStats deviceDiagCommonStats = new DeviceDiagCommonStats();
	private final DeviceDiagEthernetMAC deviceDiagEthernetMAC = new DeviceDiagEthernetMAC();
	private final DeviceDiagEthernetPMA deviceDiagEthernetPMA = new DeviceDiagEthernetPMA();
	private final DeviceDiagEthernetPCS deviceDiagEthernetPCS = new DeviceDiagEthernetPCS();
	private final DeviceDiagEthernetStats deviceDiagEthernetStats = new DeviceDiagEthernetStats();
	private final DeviceDiagFirmwareInfo deviceDiagFirmwareInfo = new DeviceDiagFirmwareInfo();
	private final DeviceSDIAudio deviceSDIAudio = new DeviceSDIAudio();
	/**
	 * DeviceFlow, DeviceFlowNetwork and DeviceFlowFormat here are the
	 * com.syvora.emset.model.snmp.array classes named in the imports. They are not the
	 * model.device classes of the same names that the device update task pushes over REST.
	 */
	private final DeviceFlow deviceFlow = new DeviceFlow();
	private final DeviceFlowNetwork deviceFlowNetwork = new DeviceFlowNetwork();
	private final DeviceDiagDevice deviceDiagDevice = new DeviceDiagDevice();
	private final DeviceRefCLK deviceRefCLK = new DeviceRefCLK();
	private final DeviceFlowFormat deviceFlowFormat = new DeviceFlowFormat();
	private final DeviceDiagFlowStatus deviceDiagFlowStatus = new DeviceDiagFlowStatus();
	private final DeviceDiagFlowIGMP deviceDiagFlowIGMP = new DeviceDiagFlowIGMP();
	private final DeviceDiagCounters deviceDiagCounters = new DeviceDiagCounters();
	private final DeviceDiagFlow2110 deviceDiagFlow2110 = new DeviceDiagFlow2110();
	private final PacketIntervalTime packetIntervalTime = new PacketIntervalTime();
	private final DeviceDiagNMOS deviceDiagNMOS = new DeviceDiagNMOS();
	/**
	 * Device here is com.syvora.emset.services.array.Device, the section helper from the imports,
	 * not the device entity saved by the executor tasks.
	 */
	private final Device device = new Device();
	private final DeviceSystem deviceSystem = new DeviceSystem();
	private final DeviceLiense deviceLiense = new DeviceLiense();
	private final LLDPConfiguration lldpConfiguration = new LLDPConfiguration();
	private final LLDPNeighbor lldpNeighbor = new LLDPNeighbor();
	private final DeviceSDIAudioChannels deviceSDIAudioChannels = new DeviceSDIAudioChannels();
	private final DeviceLineOffset deviceLineOffset = new DeviceLineOffset();
	private final ClearnSwitch clearnSwitch = new ClearnSwitch();
	private final DeviceDiagFlowDebug deviceDiagFlowDebug = new DeviceDiagFlowDebug();
	private final DeviceDiagEngine deviceDiagEngine = new DeviceDiagEngine();
	private final FlowsConfig flowsConfig = new FlowsConfig();
	private final DeviceMultiView deviceMultiView = new DeviceMultiView();
	private final DeviceView deviceView = new DeviceView();
	private final Firmwave firmwave = new Firmwave();
	private final DeviceNMOS deviceNMOS = new DeviceNMOS();
	private final DeviceSDIOutputChannels deviceSDIOutputChannels = new DeviceSDIOutputChannels();

	/**
	 * Appends the MIB text of the array and its devices to sb; files is the listing of the array folder.
	 */
	public abstract void genMIB(ArrayDevice arrayDevice, File[] files, StringBuilder sb);

	@Override
	public DefineMIBArray defineMIBArray() {
		return defineMIBArray;
	}

	@Override
	public SortNameArray sortNameArray() {
		return sortNameArray;
	}

	/**
	 * The accessor is spelled defineOject() while the field is defineObject. Search for both
	 * spellings when tracing where this helper is used.
	 */
	@Override
	public DefineObject defineOject() {
		return defineObject;
	}

	@Override
	public DefineOjectDevice defineOjectDevice() {
		return defineOjectDevice;
	}

	/**
	 * deviceInfor() returns the deviceInfo field.
	 */
	@Override
	public DeviceInfo deviceInfor() {
		return deviceInfo;
	}

	/**
	 * The accessor has the same name as its return type. This is legal because Java keeps method
	 * names and type names apart, and a call such as DeviceIPConfig() without new is this
	 * accessor, not a constructor.
	 */
	@Override
	public DeviceIPConfig DeviceIPConfig() {
		return deviceIPConfig;
	}

	@Override
	public DeviceSFF deviceSFF() {
		return deviceSFF;
	}

	@Override
	public DeviceDiagFlowSDI deviceDiagFlowSDI() {
		return deviceDiagFlowSDI;
	}

	@Override
	public APIInfor apiInfor() {
		return apiInfor;
	}

	@Override
	public DeviceDiagCommonConfig deviceDiagCommonConfig() {
		return deviceDiagCommonConfig;
	}

	@Override
	public DeviceDiagCommonFPGA deviceDiagCommonFPGA() {
		return deviceDiagCommonFPGA;
	}

	/**
	 * deviceCommonNetwork() returns the deviceDiagCommonNetwork field of type
	 * DeviceDiagCommonNetwork, so the accessor name drops the Diag part.
	 */
	@Override
	public DeviceDiagCommonNetwork deviceCommonNetwork() {
		return deviceDiagCommonNetwork;
	}

	@Override
	public DeviceDiagCommonStats deviceDiagCommonStats() {
		return deviceDiagCommonStats;
	}

	/**
	 * deviceDiagEthernetMac() differs only in case from the field deviceDiagEthernetMAC.
	 */
	@Override
	public DeviceDiagEthernetMAC deviceDiagEthernetMac() {
		return deviceDiagEthernetMAC;
	}

	@Override
	public DeviceDiagEthernetPMA deviceDiagEthernetPMA() {
		return deviceDiagEthernetPMA;
	}

	@Override
	public DeviceDiagEthernetPCS deviceDiagEthernetPCS() {
		return deviceDiagEthernetPCS;
	}

	@Override
	public DeviceDiagEthernetStats deviceDiagEthernetStats() {
		return deviceDiagEthernetStats;
	}

	/**
	 * deviceDiagInforFirmware() returns the deviceDiagFirmwareInfo field, with its words in a
	 * different order from the type DeviceDiagFirmwareInfo.
	 */
	@Override
	public DeviceDiagFirmwareInfo deviceDiagInforFirmware() {
		return deviceDiagFirmwareInfo;
	}

	@Override
	public DeviceSDIAudio deviceSDIAudio() {
		return deviceSDIAudio;
	}

	@Override
	public DeviceFlow deviceFlow() {
		return deviceFlow;
	}

	@Override
	public DeviceFlowNetwork deviceFlowNetwork() {
		return deviceFlowNetwork;
	}

	@Override
	public DeviceDiagDevice deviceDiagDevice() {
		return deviceDiagDevice;
	}

	@Override
	public DeviceRefCLK deviceRefCLK() {
		return deviceRefCLK;
	}

	@Override
	public DeviceFlowFormat deviceFlowFormat() {
		return deviceFlowFormat;
	}

	@Override
	public DeviceDiagFlowStatus deviceDiagFlowStatus() {
		return deviceDiagFlowStatus;
	}

	/**
	 * deviceDiagFlowFlowIGMP() returns the deviceDiagFlowIGMP field.
	 */
	@Override
	public DeviceDiagFlowIGMP deviceDiagFlowFlowIGMP() {
		return deviceDiagFlowIGMP;
	}

	@Override
	public DeviceDiagCounters deviceDiagCounters() {
		return deviceDiagCounters;
	}

	@Override
	public DeviceDiagFlow2110 deviceDiagFlow2110() {
		return deviceDiagFlow2110;
	}

	@Override
	public PacketIntervalTime packetIntervalTime() {
		return packetIntervalTime;
	}

	@Override
	public DeviceDiagNMOS deviceDiagNMOS() {
		return deviceDiagNMOS;
	}

	@Override
	public Device device() {
		return device;
	}

	@Override
	public DeviceSystem deviceSystem() {
		return deviceSystem;
	}

	@Override
	public DeviceLiense deviceLiense() {
		return deviceLiense;
	}

	@Override
	public LLDPConfiguration lldpConfiguration() {
		return lldpConfiguration;
	}

	@Override
	public LLDPNeighbor lldpNeighbor() {
		return lldpNeighbor;
	}

	@Override
	public DeviceSDIAudioChannels deviceSDIAudioChannels() {
		return deviceSDIAudioChannels;
	}

	@Override
	public DeviceLineOffset deviceLineOffset() {
		return deviceLineOffset;
	}

	@Override
	public ClearnSwitch clearnSwitch() {
		return clearnSwitch;
	}

	@Override
	public DeviceDiagFlowDebug deviceDiagFlowDebug() {
		return deviceDiagFlowDebug;
	}

	@Override
	public DeviceDiagEngine deviceDiagEngine() {
		return deviceDiagEngine;
	}

	@Override
	public FlowsConfig flowsConfig() {
		return flowsConfig;
	}

	/**
	 * deviceMuliview() returns the deviceMultiView field.
	 */
	@Override
	public DeviceMultiView deviceMuliview() {
		return deviceMultiView;
	}

	@Override
	public DeviceView deviceView() {
		return deviceView;
	}

	/**
	 * firmware() returns the field firmwave, whose type is Firmwave, so a search for either
	 * spelling alone misses the other.
	 */
	@Override
	public Firmwave firmware() {
		return firmwave;
	}

	/**
	 * devicesNMOS() returns the deviceNMOS field, of the services.array type. That type is
	 * distinct from the diag DeviceDiagNMOS returned by deviceDiagNMOS().
	 */
	@Override
	public DeviceNMOS devicesNMOS() {
		return deviceNMOS;
	}

	@Override
	public DeviceSDIOutputChannels deviceSDIOutputChannels() {
		return deviceSDIOutputChannels;
	}
}
