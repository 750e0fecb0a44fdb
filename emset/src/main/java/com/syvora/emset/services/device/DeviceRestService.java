/*
 * Declares the operations a caller uses to read and change a device's settings and to read its
 * diagnostics, covering flows, clean switches, reference clocks, SDI and MADI audio, MPEG-2 TS
 * streams and programs, templates, LUTs and color correction. Many lookups come in pairs: one
 * method returns a list of id strings, and a second fetches a single object by one of those ids.
 * The methods address a device by an id string, an IP string or a whole Device object, depending
 * on the method. Writes report their outcome in several shapes: a boolean, a raw APIResponse, a
 * map, or a PutResult, the nested class that reads status codes and a reboot notice from an
 * APIResponse.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.AdvancedParameter;
import com.syvora.emset.model.device.CleanSwitch;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceAudioRouter;
import com.syvora.emset.model.device.DeviceDevices;
import com.syvora.emset.model.device.DeviceDiagNmos;
import com.syvora.emset.model.device.DeviceDiagRefCLK;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceInfo;
import com.syvora.emset.model.device.DeviceInterface;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.DeviceNoSignalOutput;
import com.syvora.emset.model.device.DevicePhy;
import com.syvora.emset.model.device.DeviceProgram;
import com.syvora.emset.model.device.DeviceProtocol;
import com.syvora.emset.model.device.DeviceReceivers;
import com.syvora.emset.model.device.DeviceRefCLK;
import com.syvora.emset.model.device.DeviceRefCLKConfig;
import com.syvora.emset.model.device.DeviceSDI;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.model.device.DeviceSDIConfig;
import com.syvora.emset.model.device.DeviceSFF;
import com.syvora.emset.model.device.DeviceSenders;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.DeviceWarning;
import com.syvora.emset.model.device.PacketIntervalTime;
import com.syvora.emset.model.device.RefCLKBoundary;
import com.syvora.emset.model.device.SwitchPort;
import com.syvora.emset.model.device.TemplateInfo;
import com.syvora.emset.model.device.diag.DeviceDiagCommon;
import com.syvora.emset.model.device.diag.DeviceDiagCompression;
import com.syvora.emset.model.device.diag.DeviceDiagDevice;
import com.syvora.emset.model.device.diag.DeviceDiagEngine;
import com.syvora.emset.model.device.diag.DeviceDiagEngineUDC;
import com.syvora.emset.model.device.diag.DeviceDiagEthernet;
import com.syvora.emset.model.device.diag.DeviceDiagFirmware;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.model.device.dns.DeviceDNS;
import com.syvora.emset.model.device.enums.LossOfInput;
import com.syvora.emset.model.device.lldp.DeviceLLDP;
import com.syvora.emset.model.device.lldp.LLDPConfiguration;
import com.syvora.emset.model.device.madi.DeviceMadiInput;
import com.syvora.emset.model.device.madi.DeviceMadiOutput;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagStream;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStream;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStreamProgram;
import com.syvora.emset.model.device.ptp.DeviceLineOffset;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;
import com.syvora.emset.model.device.quad.Multiview;
import com.syvora.emset.model.device.quad.View;
import com.syvora.emset.model.dto.CleanSwitchTo;
import com.syvora.emset.model.ember.EmberInfo;
import com.syvora.emset.model.lut.LutConverter;
import com.syvora.emset.model.lut.LutGlobal;
import com.syvora.emset.model.profile.DeviceDiagProfile;
import com.syvora.emset.model.staticroutes.StaticRoutes;
import com.syvora.emset.model.syslog.DeviceSyslog;
import com.syvora.emset.model.telemetrynode.TelemetryNode;
import com.syvora.emset.model.template.DeviceTemplate;
import com.syvora.emset.model.template.EventReceiver;
import com.syvora.emset.model.template.EventSource;
import com.syvora.emset.model.template.Tally;
import com.syvora.emset.model.template.TemplateEnum;
import com.syvora.emset.model.template.TextBox;
import com.syvora.emset.model.template.TslEvent;
import com.syvora.emset.model.template.json.PiPJson;
import com.syvora.emset.model.udc.EngineInfo;
import com.syvora.emset.model.udc.colorcorrector.AscCdl;
import com.syvora.emset.model.udc.colorcorrector.GlobalControls;
import com.syvora.emset.model.udc.colorcorrector.UserControls;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Contract for reading and writing a device's configuration and diagnostics. Nearly every
 * operation is keyed by a device id string. A few take the whole Device instead:
 * downloadDeviceProgram, putDeviceFlowByVersion and the per-stream program lookups.
 */
public interface DeviceRestService {
	
	/**
	 * Paired with putDeviceInfo, which takes the same DeviceInfo type back and returns a boolean.
	 */
	public DeviceInfo getDeviceInfo(String deviceId);
	/**
	 * Takes an IP string rather than an id, plus an int whose use is left to the implementation.
	 */
	public DeviceIpconfig getDeviceIpconfig(String deviceIp, int times);
	/**
	 * License details come back as a string-to-string map rather than a typed model.
	 */
	public Map<String, String> getDeviceLicenseInfo(String deviceId);
	  /**
	   * Returns Object rather than DeviceFlow, so callers must check the runtime type before
	   * casting.
	   */
	  public Object getDeviceFlow(String deviceId, String flowId) throws EmSETException;
	/**
	 * The ids returned here are the keys accepted by getDeviceFlow and, as a list, by
	 * getDeviceFlows.
	 */
	public List<String> getDeviceFlowIds(String deviceId);
	/**
	 * The write methods that return boolean report the outcome as a flag. Callers that need to
	 * tell failure apart must test the result, because these methods declare no checked exception.
	 */
	public boolean putDeviceFlows(String deviceId, List<DeviceFlow> flows);

	/**
	 * Returns only ids; each full diagnostic object is fetched separately through
	 * getDeviceDiagFlowsById.
	 */
	public List<String> getDeviceDiagFlows(String deviceId) throws EmSETException;
	public DeviceDiagFlow getDeviceDiagFlowsById(String deviceId, String flowId) throws EmSETException;
	public DeviceDiagCommon getDeviceDiagCommon(String deviceId) throws EmSETException;

	/**
	 * Id list for get2110CleanSwitch; the 2022-7 clean switches have their own pair of methods
	 * further down.
	 */
	public List<String> get2110CleanSwitchIDs(String deviceId);
	public  CleanSwitch get2110CleanSwitch(String deviceId, String id);
	public DeviceDiagFirmware getDeviceDiagFirmware(String deviceId) throws EmSETException;
	public List<DeviceProgram> getDevicePrograms(String deviceId);
	/**
	 * Like the other diagnostic getters, this declares the checked EmSETException, so callers must
	 * catch or rethrow it.
	 */
	public DeviceSFF getDeviceSFF(String deviceId) throws EmSETException;	
	/**
	 * Declares plain Exception, so callers must catch more broadly here than for the
	 * EmSETException getters.
	 */
	public String getSDP(String deviceId, String flowId) throws Exception;	
	public boolean putDeviceInfo(String deviceId, DeviceInfo info);
	/**
	 * The trailing boolean (toDevice, apply) is a separate argument from the data. Callers choose
	 * it on each call rather than it being derived from the payload.
	 */
	public PutResult putDeviceIpconfig(String deviceIp, DeviceIpconfig deviceIpconfig, boolean isBulk);
	/**
	 * Java picks between the two putDeviceIpconfig overloads by the argument's static type, so
	 * passing a NonIpChangingSubset selects this form. The caller reads the PutResult to tell
	 * success, an unlicensed feature and a reboot notice apart.
	 */
	public PutResult putDeviceIpconfig(String deviceIp, DeviceIpconfig.NonIpChangingSubset deviceIpconfig, boolean isBulk);
	public boolean putMultiview(String deviceId, Multiview multiview);
	public boolean putView(String deviceId, View view);
	public boolean putAudioFlowByURLPattern(String deviceId, String objectId, DeviceFlow flows);
	/**
	 * Field name and value are both plain strings, so the compiler checks neither the field nor
	 * the value's format.
	 */
	public boolean putDeviceByField(String deviceId, String field, String value);
	public boolean putSDIAudio(String deviceId, DeviceSDIAudio value);
	public boolean putMadiOutput(String deviceId, DeviceMadiOutput value);
	/**
	 * Program operations are keyed by a progId string; runDeviceProgram instead takes an IP, an
	 * element string and an int.
	 */
	public boolean clearDeviceProgram(String deviceId, String progId);
	public boolean runDeviceProgram(String deviceIP, String element, int times);
	public boolean setDefaultDeviceProgram(String deviceId, String progId);
	public Multiview getMultiview(String deviceId);
	public boolean putLineOffsetById(String deviceId, String lineOffsetId, DeviceLineOffset offset);
	public List<View> getViews(String deviceId);
	public DeviceRefCLK getDeviceRefCLK(String deviceId) throws EmSETException;
	public DeviceRefCLKConfig getDeviceRefCLKById(String deviceId, String id) throws EmSETException;
	public DeviceDiagRefCLK getDeviceDiagRefCLK(String deviceId) throws EmSETException;
	/**
	 * Writes the whole DeviceRefCLK; putDeviceRefCLKConfig writes a single DeviceRefCLKConfig
	 * entry of the kind getDeviceRefCLKById returns.
	 */
	public boolean putDeviceRefCLK(String deviceId, DeviceRefCLK refCLks);
	public boolean putDeviceRefCLKConfig(String deviceId, DeviceRefCLKConfig config);
	public List<RefCLKBoundary> getRefCLKBoundaries(String deviceId);
	/**
	 * Takes the whole boundary list, mirroring getRefCLKBoundaries, which returns the same list
	 * type.
	 */
	public boolean putRefCLKBoundaries(String deviceId, List<RefCLKBoundary> boundaries);
	public List<SwitchPort> getPortsSwitch(String deviceId);
	/**
	 * Unlike the String ids used elsewhere, the embox port selector is an int.
	 */
	public List<SwitchPort> getPortsEmbox(String deviceId, int id);
	/**
	 * Returns a Device rather than a dedicated mDNS model.
	 */
	public Device getMDNS(String deviceId);
	/**
	 * The flag is passed as an int, not a boolean.
	 */
	public boolean putMDNS(String deviceId, int enabled);
	/**
	 * Returns strings selected by the parameter argument; getSdiPtpByUrlPattern fetches one
	 * DeviceSDIOutput by a URL-pattern string.
	 */
	public List<String> getSdiPtp(String deviceId, String parameter) throws EmSETException;
	public DeviceSDIOutput getSdiPtpByUrlPattern(String deviceId, String urlPattern) throws EmSETException;
	/**
	 * Takes the flow ids to fetch as a list and returns the matching DeviceFlow objects in one
	 * call.
	 */
	public List<DeviceFlow> getDeviceFlows(String deviceId, List<String> deviceFlow) ;
	public List<String> getDeviceDiagDevices(String deviceId) throws EmSETException;
	/**
	 * Returns a DeviceDiagDevice for an id from getDeviceDiagDevices, and declares EmSETException
	 * like the other diagnostic lookups.
	 */
	public DeviceDiagDevice getDeviceDiagDevicesById(String deviceId, String sdiAudioId) throws EmSETException;
	public List<String> getDeviceDiagSDIAudio(String deviceId) throws EmSETException;
	public DeviceSDIAudio getDeviceDiagSDIAudioById(String deviceId, String sdiAudioId) throws EmSETException;
	public List<String> getDeviceDiagCompression(String deviceId) throws EmSETException;
	public DeviceDiagCompression getDeviceDiagCompressionById(String deviceId, String compressionId) throws EmSETException;
	/**
	 * The payload is typed Object, so the compiler cannot check what is sent; getDeviceFlow
	 * likewise returns Object.
	 */
	public boolean putObjectToFlow(String deviceId, String objectId, Object deviceFlow);
	/**
	 * The toDevice flag is chosen by the caller on each call, as with the other write methods that
	 * end in toDevice.
	 */
	public boolean putDiagFlow(String deviceId, DeviceFlow diagFlow, boolean toDevice);
	public boolean putSDP(String deviceId, String objectId, String sdpEntry);
	public List<PacketIntervalTime> getPacketIntervalTime(String deviceId) throws EmSETException;
	/**
	 * Accepts plain strings, while the matching getter returns PacketIntervalTime objects. The
	 * write and read shapes are not symmetric.
	 */
	public boolean putPacketIntervalTime(String deviceId, List<String> dscp) throws EmSETException;
	public List<String> getDeviceDiagEngines(String deviceId) throws EmSETException;
	/**
	 * Both this and getDeviceDiagEnginesById return DeviceDiagEngine; their id lists come from
	 * separate methods, get2110_7EngineIDs and getDeviceDiagEngines.
	 */
	public DeviceDiagEngine get2110_7EngineById(String deviceId, String engineId) throws EmSETException;
	public List<String> get2022_7CleanSwitchIDs(String deviceId);
	public List<String> get2110_7EngineIDs(String deviceId) throws EmSETException;
	public DeviceDiagEngine getDeviceDiagEnginesById(String deviceId, String diagEngineId) throws EmSETException;
	public CleanSwitch get2022_7CleanSwitch(String deviceId, String id);
	public List<DeviceNoSignalOutput> getSDI_Output(String deviceId) throws EmSETException;
	/**
	 * Unlike most boolean writers, this declares EmSETException, so failure may surface as a
	 * thrown exception as well as a false result.
	 */
	public boolean putSDI_Output(String deviceId, DeviceNoSignalOutput value) throws EmSETException;
	public List<String> getAudioRouterIds(String deviceId) throws EmSETException;
	public List<DeviceAudioRouter> getAudioRouters(String deviceId) throws EmSETException;
	/**
	 * Both audio router getters declare EmSETException, but this writer does not, so its failures
	 * arrive only as false.
	 */
	public boolean putAudioRouter(String deviceId, DeviceAudioRouter value);
	/**
	 * Takes the whole Device plus a target file name given as a String.
	 */
	public boolean downloadDeviceProgram(Device device, String progId, String filename);
	public DeviceLLDP getDeviceLLDP(String deviceId);
	/**
	 * The write type, LLDPConfiguration, differs from the DeviceLLDP that the getter returns.
	 */
	public boolean putDeviceLLDP(String deviceId, LLDPConfiguration data, boolean toDevice);
	/**
	 * Overloaded: this form sends a full CleanSwitch, the next sends a single value plus a
	 * CleanSwitchTo.
	 */
	public boolean putCleanSwitchDevice(String deviceId, CleanSwitch data, boolean toDevice);
	public boolean putCleanSwitchDevice(String deviceId, String value, CleanSwitchTo switchTo, boolean toDevice);
	/**
	 * The value is passed as an unparsed string.
	 */
	public boolean switchTimeNow(String deviceId, String value);
	/**
	 * Returns a map instead of a boolean, so the caller receives key/value details about the
	 * add-on license.
	 */
	public Map<String, String> putDeviceAddonLicense(String deviceId, String value);
	/**
	 * The three trailing booleans are positional (isBulk, isUpdateAllFields, isRetry). Swapping
	 * two of them still compiles, so callers must keep the order. The method also declares
	 * EmSETException.
	 */
	public boolean putDeviceFlowByVersion(Device device, DeviceFlow changedFlow, boolean isBulk, boolean isUpdateAllFields, boolean isRetry) throws EmSETException;
	public DeviceSDI getDeviceSDI(String deviceId);
	/**
	 * Returns a plain boolean, unlike putInterfaces and putDeviceProtocol, which return PutResult
	 * for the same isBulk style of call.
	 */
	public boolean putDeviceSDI(String deviceIp, DeviceSDI configuration, boolean isBulk);
	/**
	 * The only port write that returns an APIResponse rather than a boolean.
	 */
	public APIResponse putPort(String deviceId, SwitchPort value, int portId, boolean apply);
	/**
	 * Returns strings for a MADI id, while single inputs and outputs come from getMadiInput and
	 * getMadiOutput.
	 */
	public List<String> getMadi(String deviceId, String madiId);
	public DeviceMadiInput getMadiInput(String deviceId, String madiInputId);
	public DeviceMadiOutput getMadiOutput(String deviceId, String madiOutputId);
	public List<DeviceDevices> getDeviceDevices(String deviceId);
	public List<DeviceSenders> getSenders(String deviceId);
	public List<DeviceReceivers> getReceivers(String deviceId);
	public DeviceInterface getDeviceInterface(String deviceId);
	/**
	 * Returns a PutResult, so the caller can tell a 402 unlicensed reply from other failures.
	 */
	public PutResult putInterfaces(String ip, DeviceInterface interfaces, boolean isBulk);
	public DeviceProtocol getDeviceProtocol(String deviceId);
	public PutResult putDeviceProtocol(String deviceIp, DeviceProtocol configuration, boolean isBulk);
	public DeviceDiagNmos getDeviceDiagNmos(String deviceId);
	/**
	 * Returns the raw APIResponse, so the caller reads the status code itself instead of using
	 * PutResult's helpers.
	 */
	public APIResponse putDeviceDiagNmos(String deviceIp, DeviceDiagNmos configuration, boolean isBulk);
	/**
	 * Absence is signalled by an empty Optional, so callers must not expect null here. The same
	 * holds for the other Optional-returning lookups below.
	 */
	public Optional<DeviceDNS> getDeviceDns(String deviceId);
	/**
	 * Takes the whole Device, although its getter takes only the id string.
	 */
	public boolean putDeviceDns(Device device, DeviceDNS configuration);

	/**
	 * The DeviceType argument accompanies the device id in the stream and program lookups, so the
	 * same id can be queried with different types.
	 */
	public List<IDeviceStream> getDeviceStreamList(String deviceId, DeviceType type);
	/**
	 * Takes no DeviceType, unlike the list and by-id stream lookups around it.
	 */
	public List<String> getDeviceStreamIdList(String deviceId);
	public Optional<IDeviceStream> getDeviceStreamById(String deviceId, String StreamId, DeviceType type);
	public boolean putDeviceStream(String deviceId, String streamId, IDeviceStream data, DeviceType deviceType, boolean toDevice);
	
	/**
	 * Diagnostic streams follow the same three-method shape as the configuration streams: a list
	 * by type, one by id and type, and a bare id list.
	 */
	public List<DeviceDiagStream> getDeviceDiagStreamList(String deviceId, DeviceType type);
	public Optional<DeviceDiagStream> getDeviceDiagStreamById(String deviceId, String StreamId, DeviceType type);
	public List<String> getDeviceDiagStreamIdList(String deviceId);

	/**
	 * Keyed by a Device and a stream id, so programs are looked up within one stream.
	 */
	public List<IDeviceStreamProgram> getDeviceprogramList(Device device, String StreamId, DeviceType types);
	public Optional<IDeviceStreamProgram> getDeviceProgramById(Device device,  String StreamId, String programId, DeviceType type);
	/**
	 * Unlike the other put methods, this one declares Exception, so failures can surface as
	 * exceptions as well as a false result.
	 */
	public boolean putDeviceSteamProgram(String deviceId, String streamId, IDeviceStreamProgram data, DeviceType type, boolean toDevice) throws Exception;
	
	public List<DeviceDiagProgram> getDeviceDiagProgramList(String deviceId, DeviceType type);
	public Optional<DeviceDiagProgram> getDeviceDiagProgramById(String deviceId, String programId, DeviceType type);
	/**
	 * Interface methods are implicitly public, so putAudioMappingForProgram below is public
	 * despite lacking the modifier.
	 */
	public List<String> getDeviceDiagProgramIdList(String deviceId);
    boolean putAudioMappingForProgram(String deviceId, String programId, String value);
	/**
	 * Like putObjectToFlow, the entry is typed Object and is not checked at compile time.
	 */
	public boolean putObjectToStream(String deviceId, String objectId, Object entry);

	public DevicePhy getDevicePhy(String deviceIp);
	public boolean putDevicePhy(String deviceIp, DevicePhy devicePhy);
	public List<DeviceWarning> getWarningList(String deviceIp);
	/**
	 * Addresses the SDI output by a URL-pattern string, the same key that getSdiPtpByUrlPattern
	 * takes.
	 */
	public boolean putSdiOutputById(String deviceIp, String urlPattern, DeviceSDIOutput sdiOutput);
	/**
	 * Unlike getSDP, this SDP getter declares no checked exception.
	 */
	public String getSDPByFlowID(String deviceIp, String flowID);
	public boolean putSDPByFlowID(String deviceIp, String flowID, String sdp);
	/**
	 * Static routes are written with an isBulk flag but return a boolean, not a PutResult.
	 */
	public boolean putDeviceStaticRoutes(String deviceIp, StaticRoutes staticRoutes, boolean isBulk);
	public TelemetryNode getTelemetryNode(String ipAddress);
	public StaticRoutes getDeviceStaticRoutes(String ipAddress);
	public boolean resetSystemDevice(String deviceIp);
	/**
	 * Declares plain Exception, so callers need a broad catch here.
	 */
	public boolean putDeviceProfile(String ipAddress, DeviceDiagProfile deviceDiagProfile) throws Exception;
	public List<DeviceDiagProfile> getDeviceProfiles(String ipAddress);
	public DeviceSyslog getDeviceSyslog(String ipAddress);
	/**
	 * Ember and template info are read from a whole Device rather than an IP string.
	 */
	public EmberInfo getEmberInfo(Device device);
	public TemplateInfo getTemplateInfo(Device device);
	public DeviceTemplate getTemplate(String ipAddress);
	public List<PiPJson> getPiPs(String ipAddress);
	/**
	 * Each template element getter takes the element id string after the IP.
	 */
	public PiPJson getPiP(String ipAddress, String id);
	public TextBox getTextbox(String ipAddress, String id);
	public Tally getTally(String ipAddress, String id);
	public EventReceiver getEventReceiver(String ipAddress, String id);
	public EventSource getEventSource(String ipAddress, String id);
	/**
	 * The final modifier on an interface parameter does not bind implementations; it has no effect
	 * on callers.
	 */
	public boolean putTemplate(final String ip, TemplateEnum templateEnum);
	public boolean putLossOfInput(String ipAddress, LossOfInput lossOfInput);
	/**
	 * The template element writers take the object before the id, whereas putUserControls and
	 * putGlobalControls take the id before the object, so argument order differs between the
	 * groups.
	 */
	public boolean putTextbox(String ipAddress, TextBox textBox, String id);
	public boolean putTally(String ipAddress, Tally tally, String id);
	public boolean putEventReceiver(String ipAddress, EventReceiver eventReceiver, String id);
	public boolean putPiP(String ipAddress, PiPJson pipJson, String id);
	public boolean putEventSource(String ipAddress, EventSource eventSource, String id);
	public boolean putTslEvent(String ipAddress, List<TslEvent> tslEvents);
	public boolean putDeviceSyslog(String ipAddress, DeviceSyslog syslog);
	public AdvancedParameter getAdvancedParameter(Device device);
	/**
	 * Only the WritableSubset is accepted for writing, and the PutResult lets the caller detect an
	 * unlicensed feature or a reboot.
	 */
	public PutResult putAdvancedParameter(String deviceIp, AdvancedParameter.WritableSubset advancedParameter);
	public LutGlobal getLutGlobal(String ipAddress);
	public List<LutConverter> getLutConverters(String ipAddress);
	/**
	 * LUT converters and slots are selected by int, unlike the string ids used elsewhere.
	 */
	public LutConverter getConverter(String ipAddress, int id);
	public boolean putLutGlobal(String ipAddress, LutGlobal lutGlobal);
	public boolean clearLut(String ipAddress, int slotNumber);
	/**
	 * Uploads a local File into the given slot; clearLut takes the same slot number.
	 */
	public boolean uploadLut(String ipAddress, int slotNumber, File file);
	public boolean putLutConverter(String ipAddress, LutConverter lutConverter, int id);
	public EngineInfo getEngineInfo(String ipAddress);
	/**
	 * The writer takes an id string that the getter does not.
	 */
	public boolean putEngineInfo(String ipAddress, EngineInfo engineInfo, String id);
	public DeviceDiagEngineUDC getDiagEngineUDC(String ipAddress);
	public GlobalControls getGlobalControls(String ipAddress);
	public AscCdl getAscCdl(String ipAddress);
	public UserControls getUserControls(String ipAddress);
	public boolean putUserControls(String ipAddress, String id, UserControls userControls);
	public boolean putGlobalControls(String ipAddress, String id, GlobalControls globalControls);
	/**
	 * Argument order here is IP, object, then id, like the template element writers.
	 */
	public boolean putDeviceDiagDevice(String ipAddress, DeviceDiagDevice deviceDiagDevice, String diagDeviceId);

	/**
	 * Outcome of a device PUT: 200 is success, 402 an unlicensed feature, and an "info" of
	 * "system rebooting" in the body a device reboot; a null response (no answer) is a failure.
	 */
	class PutResult {
		/**
		 * May be null when the device gave no answer; every query checks for null before reading
		 * it.
		 */
		private final APIResponse response;

		/**
		 * Accepts null without complaint; the queries treat a null response as failure.
		 */
		public PutResult(APIResponse response) {
			this.response = response;
		}

		/**
		 * The null check comes first, so the && short-circuits and getCode is never called on
		 * null.
		 */
		public boolean isSuccess() {
			return response != null && response.getCode() == 200;
		}

		/**
		 * Only a 402 code counts; for a 402 response isSuccess is false, so the two flags never
		 * both hold.
		 */
		public boolean isFeatureUnlicensed() {
			return response != null && response.getCode() == 402;
		}

		/**
		 * Parses the body only after a 200 with non-null content. For example, a 200 whose content
		 * is {"info":"system rebooting"} gives true, while a 402 or a null response returns false
		 * without parsing.
		 */
		public boolean isDeviceRebooting() {
			if (!isSuccess() || response.getContent() == null) {
				return false;
			}
			// Gson parses the content into a tree so the info field can be read.
			JsonElement body = JsonParser.parseString(response.getContent());
			// Checks that the body is an object with an info key before comparing, and the
			// constant-first equals keeps the comparison false rather than failing if getAsString
			// yields null.
			return body.isJsonObject() && body.getAsJsonObject().has("info")
					&& "system rebooting".equals(body.getAsJsonObject().get("info").getAsString());
		}
	}
}
