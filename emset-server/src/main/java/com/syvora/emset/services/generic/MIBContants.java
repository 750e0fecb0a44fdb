/*
 * Declares a set of no-argument accessors, each returning one object of a type from the array
 * service or SNMP array model packages. They cover array definition and name ordering, object
 * definitions, device info and IP settings, and diagnostics for FPGA, Ethernet, flows, engines and
 * NMOS. Audio, LLDP, reference clock, multiview and firmware are also covered. The interface holds
 * only abstract methods and no constants, so every implementer must supply all of them.
 */
package com.syvora.emset.services.generic;

import com.syvora.emset.services.array.APIInfor;
import com.syvora.emset.services.array.ClearnSwitch;
import com.syvora.emset.services.array.CusMIB.DefineMIBArray;
import com.syvora.emset.services.array.CusMIB.SortNameArray;
import com.syvora.emset.services.array.Device;
import com.syvora.emset.model.snmp.array.DeviceFlow;
import com.syvora.emset.model.snmp.array.DeviceFlowFormat;
import com.syvora.emset.model.snmp.array.DeviceFlowNetwork;
import com.syvora.emset.model.snmp.array.DeviceIPConfig;
import com.syvora.emset.services.array.DeviceInfo;
import com.syvora.emset.services.array.DeviceLiense;
import com.syvora.emset.services.array.DeviceMultiView;
import com.syvora.emset.services.array.DeviceNMOS;
import com.syvora.emset.services.array.DeviceRefCLK;
import com.syvora.emset.model.snmp.array.DeviceSDIAudio;
import com.syvora.emset.model.snmp.array.DeviceSDIAudioChannels;
import com.syvora.emset.services.array.DeviceSDIOutputChannels;
import com.syvora.emset.model.snmp.array.DeviceSFF;
import com.syvora.emset.model.snmp.array.DeviceSystem;
import com.syvora.emset.model.snmp.array.DeviceView;
import com.syvora.emset.model.snmp.array.Firmwave;
import com.syvora.emset.model.snmp.array.FlowsConfig;
import com.syvora.emset.model.snmp.array.PacketIntervalTime;
import com.syvora.emset.services.array.diag.DeviceDiagCommonConfig;
import com.syvora.emset.services.array.diag.DeviceDiagCommonFPGA;
import com.syvora.emset.services.array.diag.DeviceDiagCommonNetwork;
import com.syvora.emset.services.array.diag.DeviceDiagCommonStats;
import com.syvora.emset.services.array.diag.DeviceDiagCounters;
import com.syvora.emset.services.array.diag.DeviceDiagDevice;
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
import com.syvora.emset.services.array.lldp.LLDPConfiguration;
import com.syvora.emset.services.array.lldp.LLDPNeighbor;
import com.syvora.emset.services.array.object.DefineObject;
import com.syvora.emset.model.snmp.array.object.DefineOjectDevice;
import com.syvora.emset.services.array.ptp.DeviceLineOffset;

public interface MIBContants {
	
	/**
	 * defineMIBArray and sortNameArray return the two types from the CusMIB service package.
	 */
	DefineMIBArray defineMIBArray();
	
	SortNameArray sortNameArray();
	
	DefineObject defineOject();
	
	DefineOjectDevice defineOjectDevice();
	
	DeviceInfo deviceInfor();	
	
	/**
	 * This method has the same name as its return type; Java keeps method and type names apart, so
	 * this compiles, and implementers must use the capitalised name.
	 */
	DeviceIPConfig DeviceIPConfig();
	
	DeviceSFF deviceSFF();
	
	DeviceDiagFlowSDI deviceDiagFlowSDI();
		
	APIInfor apiInfor();
	
	DeviceDiagCommonConfig deviceDiagCommonConfig();
	
	DeviceDiagCommonFPGA deviceDiagCommonFPGA();
	
	/**
	 * Several method names differ from their return types, as here and in deviceDiagFlowFlowIGMP,
	 * deviceDiagInforFirmware, deviceMuliview and devicesNMOS. An implementation must match these
	 * method names exactly or it will not compile as an implementation.
	 */
	DeviceDiagCommonNetwork deviceCommonNetwork();
	
	DeviceDiagCommonStats deviceDiagCommonStats();
	
	DeviceDiagEthernetMAC deviceDiagEthernetMac();
	
	DeviceDiagEthernetPMA deviceDiagEthernetPMA();
	
	DeviceDiagEthernetPCS deviceDiagEthernetPCS();
	
	DeviceDiagEthernetStats deviceDiagEthernetStats();
	
	DeviceDiagFirmwareInfo  deviceDiagInforFirmware();
	
	DeviceSDIAudio deviceSDIAudio();
	
	/**
	 * deviceFlow, deviceFlowNetwork and deviceFlowFormat return model types, while deviceRefCLK
	 * between them returns a service type.
	 */
	DeviceFlow deviceFlow();
	
	DeviceFlowNetwork deviceFlowNetwork();
	
	DeviceDiagDevice deviceDiagDevice();
	
	DeviceRefCLK deviceRefCLK(); 
	
	DeviceFlowFormat deviceFlowFormat();
	
	DeviceDiagFlowStatus deviceDiagFlowStatus();
	
	DeviceDiagFlowIGMP deviceDiagFlowFlowIGMP();
	
	DeviceDiagCounters deviceDiagCounters();
	
	DeviceDiagFlow2110 deviceDiagFlow2110();
	
	PacketIntervalTime packetIntervalTime();
	
	DeviceDiagNMOS deviceDiagNMOS();
	
	/**
	 * Device here is com.syvora.emset.services.array.Device, not the model.device.Device used by
	 * the device update tasks.
	 */
	Device device();
	
	DeviceSystem deviceSystem();
	
	DeviceLiense deviceLiense();
	
	LLDPConfiguration lldpConfiguration();
	
	LLDPNeighbor lldpNeighbor();
	
	DeviceSDIAudioChannels deviceSDIAudioChannels();
	
	DeviceLineOffset deviceLineOffset();
	
	ClearnSwitch clearnSwitch();
	
	DeviceDiagFlowDebug deviceDiagFlowDebug();
	
	DeviceDiagEngine deviceDiagEngine();
	
	FlowsConfig flowsConfig();
	
	DeviceMultiView deviceMuliview();
	
	DeviceView deviceView();
	
	/**
	 * The method is named firmware but returns the Firmwave type.
	 */
	Firmwave firmware();
	
	DeviceNMOS devicesNMOS();
	
	DeviceSDIOutputChannels deviceSDIOutputChannels();
}
