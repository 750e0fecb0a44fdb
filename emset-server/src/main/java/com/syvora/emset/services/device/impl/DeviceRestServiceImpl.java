/*
 * Talks to each device's HTTP API through RestCaller, turning replies into model objects and model
 * objects into request bodies. Most reads GET a URL pattern whose {IP} placeholder stands for the
 * device and bind the text with Gson. Collections are read by first fetching a JSON array of IDs
 * and then making one GET per ID. Several reads retry while the device answers 500, and a few
 * rewrite the raw text before binding it. Many writes first copy editable fields into a fresh
 * object through FieldUtil or strip flow fields. Calls share only constants and one Gson instance.
 */
package com.syvora.emset.services.device.impl;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.DeviceRevision;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.exception.util.ExceptionUtil;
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
import com.syvora.emset.model.device.DeviceSFF;
import com.syvora.emset.model.device.DeviceSenders;
import com.syvora.emset.model.device.DeviceSystem;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.DeviceWarning;
import com.syvora.emset.model.device.LutInfo;
import com.syvora.emset.model.device.PacketIntervalTime;
import com.syvora.emset.model.device.RefCLKBoundary;
import com.syvora.emset.model.device.SelfFirmware;
import com.syvora.emset.model.device.SwitchPort;
import com.syvora.emset.model.device.TemplateInfo;
import com.syvora.emset.model.device.diag.DeviceDiagCommon;
import com.syvora.emset.model.device.diag.DeviceDiagCompression;
import com.syvora.emset.model.device.diag.DeviceDiagDevice;
import com.syvora.emset.model.device.diag.DeviceDiagEngine;
import com.syvora.emset.model.device.diag.DeviceDiagEngineUDC;
import com.syvora.emset.model.device.diag.DeviceDiagFirmware;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.model.device.dns.DeviceDNS;
import com.syvora.emset.model.device.enums.DeviceTypeEnum;
import com.syvora.emset.model.device.enums.LossOfInput;
import com.syvora.emset.model.device.enums.PartNumberEnum;
import com.syvora.emset.model.device.lldp.DeviceLLDP;
import com.syvora.emset.model.device.lldp.LLDPConfiguration;
import com.syvora.emset.model.device.madi.DeviceMadiInput;
import com.syvora.emset.model.device.madi.DeviceMadiOutput;
import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagDecoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagDecoderStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagEncoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagEncoderStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceEncoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceEncoderStream;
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
import com.syvora.emset.model.template.AvailableLayout;
import com.syvora.emset.model.template.Configuration;
import com.syvora.emset.model.template.DeviceTemplate;
import com.syvora.emset.model.template.EventReceiver;
import com.syvora.emset.model.template.EventSource;
import com.syvora.emset.model.template.Licensing;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.Tally;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.model.template.TemplateEnum;
import com.syvora.emset.model.template.TextBox;
import com.syvora.emset.model.template.TslEvent;
import com.syvora.emset.model.template.json.PiPJson;
import com.syvora.emset.model.udc.EngineInfo;
import com.syvora.emset.model.udc.colorcorrector.AscCdl;
import com.syvora.emset.model.udc.colorcorrector.GlobalControls;
import com.syvora.emset.model.udc.colorcorrector.UserControls;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.util.FieldUtil;
import com.syvora.emset.util.RestCaller;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.semver4j.Semver;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class DeviceRestServiceImpl implements DeviceRestService {

  /**
   * Placeholder carried by the URL patterns here for the device address. The retry warnings
   * replace it with deviceIp so the logged URL shows the address actually asked for.
   */
  private static final String IP_PATTERN = "{IP}";
  private static final String EMPTY_JSON_STRING = "{}";
  private static final String EMPTY_JSON_NETWORK_STRING = "{\"network\":{}}";
  private static final String EMPTY_JSON_FORMAT_STRING = "{\"format\":{}}";

  /**
   * Serialized flow bodies with nothing to change: an empty object, an empty network block or an
   * empty format block. putDeviceFlowByID compares the JSON it built against these by exact string
   * equality. On a match it answers 200 without contacting the device, so any other spacing or key
   * order still goes out as a normal request.
   */
  private static final Collection<String> EMPTY_JSON_LIST = Arrays.asList(EMPTY_JSON_STRING, EMPTY_JSON_NETWORK_STRING, EMPTY_JSON_FORMAT_STRING);
  /**
   * Key of the RTP stream section in a diagnostic flow reply. getDeviceDiagFlowsById wraps a lone
   * object under this key in a one-element array, so a single stream and a list of streams bind
   * the same way.
   */
  public static final String RTP_STREAM_INFO = "rtp_stream_info";

  private static final Logger log = LogManager.getLogger(DeviceRestServiceImpl.class);

  /**
   * Used by the methods that don't build their own Gson. Gson keeps no per-call state, so one
   * instance can serve concurrent requests on this Spring singleton service.
   */
  private final Gson gson = new Gson();

  /**
   * Reads the device information block, repeating the request while the device answers 500.
   */
  @Override
  public DeviceInfo getDeviceInfo(String deviceIp) {
    // Up to four GETs: the first plus three retries, and only while the device keeps answering
    // 500. A null response ends the loop at once, and any code other than 500 is accepted even if
    // it is not 200. Example: replies of 500, 500 and 200 make three calls and log two warnings,
    // with retry values 1 and 2.
    int retry = 0;
    APIResponse response;
    do {
      response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/information", 5000);
      if (retry > 0 && log.isWarnEnabled()) {
        log.warn("Retry getting device info at : " + deviceIp + " " + retry + " time, url=" + "http://{IP}/emsfp/node/v1/self/information".replace(IP_PATTERN, deviceIp));
      }
    } while (++retry <= 3 && response != null && response.getCode() == 500);
    // The content of the last response is parsed whatever its code, so a reply that was still 500
    // after all retries reaches DeviceInfo.fromJson.
    if (response != null) {
      return DeviceInfo.fromJson(response.getContent());
    }
    return null;
  }

  /**
   * Reads the phy settings with the same four-attempt loop as getDeviceInfo. A null response stops
   * the retrying and gives null.
   */
  @Override
  public DevicePhy getDevicePhy(String deviceIp) {
    int retry = 0;
    APIResponse response;
    do {
      response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/phy", 5000);
      if (retry > 0 && log.isWarnEnabled()) {
        log.warn("Retry getting phy in the device: " + deviceIp + " " + retry + " time, url=" + "http://{IP}/emsfp/node/v1/self/phy".replace(IP_PATTERN, deviceIp));
      }
    } while (++retry <= 3 && response != null && response.getCode() == 500);
    return response == null ? null : DevicePhy.fromJson(response.getContent());
  }

  /**
   * Success only means RestCaller returned a response; the HTTP code, including 400 or 500, is not
   * looked at.
   */
  @Override
  public boolean putDevicePhy(String deviceIp, DevicePhy devicePhy) {
    return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/phy", devicePhy) != null;
  }

  @Override
  public DeviceIpconfig getDeviceIpconfig(String deviceIp, int times) {
    // Unlike the loops above, a null response is retried too, and the caller sets the budget:
    // times retries after the first call. So times = 2 allows at most three GETs and times = 0
    // exactly one. If every attempt gave null the result is null, while a last reply of 500 is
    // still handed to the parser.
    int retry = 0;
    APIResponse response;
    do {
      response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/ipconfig", 5000);
      if (retry > 0 && log.isWarnEnabled()) {
        log.warn("Retry getting Ipconfig in the device: " + deviceIp + " " + retry + " time, url=" + "http://{IP}/emsfp/node/v1/self/ipconfig".replace(IP_PATTERN, deviceIp));
      }
    } while (++retry <= times && (response == null || response.getCode() == 500));

    return response == null ? null : DeviceIpconfig.fromJson(response.getContent());
  }

  /**
   * Returns the string pairs under the reply's "feature" object. The map stays empty when there is
   * no response, when the key is absent, or when anything in parsing throws, because every
   * exception is swallowed.
   */
  @Override
  public Map<String, String> getDeviceLicenseInfo(String deviceIp) {

    Map<String, String> map = new HashMap<>();
    Gson gson = new Gson();
    // The TypeToken keeps the generic Map<String, String> type at run time so Gson can bind the
    // feature object into string pairs.
    final Type typeMap = new TypeToken<Map<String, String>>() {}.getType();
    try{
      APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/license");
      if (response != null) {
        JsonObject jsonObject = gson.fromJson(response.getContent(), JsonObject.class);
        // Scans every top-level entry; only the "feature" entry replaces the empty default map.
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
          if ("feature".equals(entry.getKey())) {
            map = gson.fromJson(entry.getValue(), typeMap);
          }
        }
      }
    } catch (Exception ignored) {
      
    }
    return map;
  }

  /**
   * Returns either a DeviceFlow or, when the body is not a flow object, a list parsed from a JSON
   * array of strings, so callers must check the run-time type. Only 200 replies are parsed. A 500
   * is retried up to three more times. A null reply or any other code ends the loop and returns
   * whatever was parsed so far, which may be null.
   */
  @Override
  public Object getDeviceFlow(String deviceIp, String url) throws EmSETException {
    int retry = 0;
    Object deviceFlow = null;
    APIResponse response;
    do {
      response = RestCaller.getByURLPattern(deviceIp, url);
      if (response != null && response.getCode() == 200) {
        final String json = response.getContent();
        try {
          try {
            // When the body does not bind as a flow, it is parsed again as an array of strings.
            // That is the shape the flow collection URL returns, as read by getDeviceFlowIds.
            deviceFlow = DeviceFlow.fromJson(json);
          } catch (JsonParseException ex) {
            deviceFlow = new Gson().fromJson(
                json, new TypeToken<ArrayList<String>>() {}.getType());
          }
        } catch (Exception e) {
          // Only a failure of the second parse gets here. It is logged and rethrown as
          // EmSETException, which also ends the retry loop.
          final EmSETException emSETException = new EmSETException("Failed to parse flow response from API for device " + deviceIp, e);
          if (log.isErrorEnabled()) {
            log.error(emSETException.getMessage(), emSETException);
          }
          throw emSETException;
        }
      }
      // The warning runs after the attempt it describes. The first attempt, with retry 0, is never
      // logged.
      if (retry > 0 && log.isWarnEnabled()) {
        log.warn("Retry getting flow in the device: " + deviceIp + " " + retry + " time, url=" + url.replace(IP_PATTERN, deviceIp));
      }

    } while (++retry <= 3 && response != null && response.getCode() == 500);
    return deviceFlow;
  }

  /**
   * A null or empty ID list gives null. A non-empty list gives a list, possibly empty.
   */
  @Override
  public List<DeviceFlow> getDeviceFlows(String ip, List<String> listFlowId) {
    if (CollectionUtils.isEmpty(listFlowId)) {
      return null;
    }
    final List<DeviceFlow> deviceFlows = new ArrayList<>();
    String urlPattern;
    // One request chain per ID. A failure for one ID is logged and the loop moves on, so the
    // result can be shorter than the input, and its order follows the IDs that succeeded.
    for (String flowId : listFlowId) {
      urlPattern = "http://{IP}/emsfp/node/v1/flows/" + flowId;
      try {
        final Object obj = getDeviceFlow(ip, urlPattern);
        if(obj != null){
          if(obj instanceof DeviceFlow) {
            deviceFlows.add((DeviceFlow) obj);
          } else {
            // A list result is scanned element by element. Only DeviceFlow instances are kept;
            // other elements are dropped without a log line.
            List newFlows = (List) obj;
            for (Object flow : newFlows) {
              if (flow instanceof DeviceFlow) {
                deviceFlows.add((DeviceFlow) flow);
              }
            }
          }
        }
      } catch (EmSETException ex) {
        log.error("Failed to get latest device flows of {}", ip, ex);
      }
    }

    return deviceFlows;
  }

  /**
   * Reads the flow collection as a JSON array of IDs. A parse failure is logged and, like no
   * response, gives an empty list instead of an exception.
   */
  @Override
  public List<String> getDeviceFlowIds(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/flows");
    if (response != null) {
      try {
        return new Gson().fromJson(
            response.getContent(), new TypeToken<ArrayList<String>>() {}.getType());
      } catch (Exception e) {
        log.error("Failed to get latest device flows IDs of {}", deviceIp, e);
      }
    }
    return Collections.emptyList();
  }

  /**
   * Unlike getDeviceFlowIds, a body that does not parse as a string array is logged and raised as
   * EmSETException. Only a null response gives an empty list.
   */
  @Override
  public List<String> getDeviceDiagDevices(String deviceIp) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/devices");
    if (response != null) {
      try {
        return new Gson().fromJson(
            response.getContent(), new TypeToken<ArrayList<String>>() {}.getType());
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse diagnostic device Ids response from API for device " + deviceIp, e);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return Collections.emptyList();
  }

  /**
   * The ID is appended to the URL as given. A null response gives null, and a body that does not
   * bind raises EmSETException after logging.
   */
  @Override
  public DeviceDiagDevice getDeviceDiagDevicesById(String deviceIp, String diagDeviceId) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/devices/" + diagDeviceId);
    if (response != null) {
      try {
        return DeviceDiagDevice.fromJson(response.getContent());
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse diagnostic device response from API for device " + deviceIp, e);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return null;
  }

  /**
   * Same ID-array read as getDeviceDiagDevices, against the compression diagnostics endpoint.
   */
  @Override
  public List<String> getDeviceDiagCompression(String deviceIp) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/compression");
    if (response != null) {
      try {
        return new Gson().fromJson(
            response.getContent(), new TypeToken<ArrayList<String>>() {
            }.getType());
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse diagnostic device Ids response from API for device " + deviceIp, e);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return Collections.emptyList();
  }

  /**
   * Binds one compression diagnostic entry and stamps it with the requested ID.
   */
  @Override
  public DeviceDiagCompression getDeviceDiagCompressionById(String deviceIp, String diagDeviceId) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/compression/" + diagDeviceId);
    if (response != null) {
      try {
        final DeviceDiagCompression diagCompression = DeviceDiagCompression.fromJson(response.getContent());
        // The stored ID is the requested ID with every slash removed, so "3/" becomes "3", while
        // the URL keeps the form that was passed in.
        diagCompression.setId(diagDeviceId.replace("/", ""));
        return diagCompression;
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse diagnostic device response from API for device " + deviceIp, e);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return null;
  }

  /**
   * Lists SDI output IDs from the same endpoint that getSDI_OutputIds reads. This method returns
   * an empty list when there is no response, while that one returns null.
   */
  @Override
  public List<String> getDeviceDiagSDIAudio(String deviceIp) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/sdi_output");
    if (response != null) {
      try {
        return new Gson().fromJson(
            response.getContent(), new TypeToken<ArrayList<String>>() {
            }.getType());
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse diagnostic sdi audio Ids response from API for device " + deviceIp, e);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return Collections.emptyList();
  }

  /**
   * Binds one SDI output entry as audio settings. A null response gives null, and a bind failure
   * raises EmSETException.
   */
  @Override
  public DeviceSDIAudio getDeviceDiagSDIAudioById(String deviceIp, String sdiID) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/sdi_output/" + sdiID);
    if (response != null) {
      try {
        return DeviceSDIAudio.fromJson(response.getContent());
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse diagnostic sdi audio response from API for device " + deviceIp, e);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return null;
  }

  /**
   * Returns null instead of an empty list when the device does not answer. getSDI_Output relies on
   * this to return null early.
   */
  public List<String> getSDI_OutputIds(String deviceIp) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/sdi_output");
    if (response != null) {
      try {
        return new Gson().fromJson(
            response.getContent(), new TypeToken<ArrayList<String>>() {
            }.getType());
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse diagnostic sdi  Ids response from API for device " + deviceIp, e);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return null;
  }

  /**
   * Fetches every SDI output listed by getSDI_OutputIds and binds each as a no-signal output
   * setting.
   */
  @Override
  public List<DeviceNoSignalOutput> getSDI_Output(String deviceIp) throws EmSETException {
    final List<String> sdiIDs = getSDI_OutputIds(deviceIp);
    if (sdiIDs == null) {
      return null;
    }
    List<DeviceNoSignalOutput> noSignalOutputs = new ArrayList<>();
    for (String id : sdiIDs) {
      APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/sdi_output/" + id);
      // Entries whose fetch gave null, 400 or 500 are skipped; any other code is bound. A single
      // bind failure aborts the whole read with EmSETException.
      if (response != null && response.getCode() != 400 && response.getCode() != 500) {
        try {
          final DeviceNoSignalOutput noSignalOutput = new Gson().fromJson(response.getContent(), DeviceNoSignalOutput.class);
          // The ID comes from the list, not from the body, so each entry can later be written back
          // by putSDI_Output to the same URL.
          noSignalOutput.setId(id);
          noSignalOutputs.add(noSignalOutput);
        } catch (Exception e) {
          final EmSETException emSETException = new EmSETException("Failed to parse sdi_output response from API for device " + deviceIp, e);
          log.error(emSETException.getMessage(), emSETException);
          throw emSETException;
        }
      }

    }
    // No usable entry, including an empty ID array, gives null instead of an empty list.
    if (CollectionUtils.isEmpty(noSignalOutputs)) {
      return null;
    }
    return noSignalOutputs;
  }

  /**
   * Sends a body built by hand as {"no_signal_output":"<value>"}, so only that one field goes to
   * the device. A null value is sent as the quoted text null.
   */
  @Override
  public boolean putSDI_Output(String deviceIp, DeviceNoSignalOutput noSignalOutput) throws EmSETException {
    final String id = noSignalOutput.getId();
    final String no_signal_output = noSignalOutput.getNo_signal_output();
    boolean result = RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/sdi_output/" + id, "{\"no_signal_output\":\"" + no_signal_output + "\"}") != null;

    return result;
  }

  /**
   * Lists diagnostic flow IDs. A parse failure raises EmSETException, and no response gives an
   * empty list.
   */
  @Override
  public List<String> getDeviceDiagFlows(String deviceIp) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/flow");
    if (response != null) {
      try {
        return new Gson().fromJson(
            response.getContent(), new TypeToken<ArrayList<String>>() {
            }.getType());
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse diagnostic flow Ids response from API for device " + deviceIp, e);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return Collections.emptyList();
  }

  /**
   * Only a 200 reply is parsed; any other code or no response gives null.
   */
  @Override
  public DeviceDiagFlow getDeviceDiagFlowsById(String deviceIp, String diagFlowId) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/flow/" + diagFlowId);
    if (response != null && response.getCode() == 200) {
      try {
        // Rewrites the raw text before parsing. The key "2022-7" becomes "diag_2022_7". The key
        // "invalid_k-code_count" loses its hyphen. Every ",}," sequence loses its comma before the
        // brace, since strict JSON does not accept a trailing comma. Because these are plain text
        // replacements, they apply wherever the text occurs in the body.
        String content = response.getContent().
            replace("\"2022-7\":", "\"diag_2022_7\":").
            replace("\"invalid_k-code_count\":","\"invalid_k_code_count\":").
            replace(",},","},");

        JsonObject jsonContent = gson.fromJson(content, JsonObject.class);
        // Only a present, non-array rtp_stream_info is wrapped. An absent key or an existing array
        // is left alone.
        if (jsonContent.has(RTP_STREAM_INFO) && !jsonContent.get(RTP_STREAM_INFO).isJsonArray()) {
          final JsonArray arrayJson = new JsonArray();
          arrayJson.add(jsonContent.get(RTP_STREAM_INFO));
          jsonContent.add(RTP_STREAM_INFO, arrayJson);
        }
        return DeviceDiagFlow.fromJson(jsonContent);
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse diagnostic flow response from API for device " + deviceIp, e);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return null;
  }

  /**
   * IDs of the 2022-7 engines. The 2110-7 engines are listed by get2110_7EngineIDs, and both kinds
   * are fetched one by one and bind to DeviceDiagEngine.
   */
  @Override
  public List<String> getDeviceDiagEngines(String deviceIp) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/2022-7_engine");
    if (response != null) {
      try {
        return new Gson().fromJson(
            response.getContent(), new TypeToken<ArrayList<String>>() {
            }.getType());
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse diagnostic engine Ids response from API for device " + deviceIp, e);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }

    return Collections.emptyList();
  }
  @Override
  public List<String> get2110_7EngineIDs(String deviceIp) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/2110-7_engine");
    if (response != null) {
      try {
        return new Gson().fromJson(
            response.getContent(), new TypeToken<ArrayList<String>>() {
            }.getType());
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse diagnostic engine Ids response from API for device " + deviceIp, e);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }

    return Collections.emptyList();
  }

  /**
   * A bind failure is logged and raised as EmSETException. This exception carries only the
   * message, not the parse exception behind it.
   */
  @Override
  public DeviceDiagEngine getDeviceDiagEnginesById(String deviceIp, String engineID) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/2022-7_engine/" + engineID);
    if (response != null) {
      try {
        return DeviceDiagEngine.fromJson(response.getContent());
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse diagnostic engine response from API for device " + deviceIp);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return null;
  }

  /**
   * Same as getDeviceDiagEnginesById, under the 2110-7 engine path.
   */
  @Override
  public DeviceDiagEngine get2110_7EngineById(String deviceIp, String engineID) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/2110-7_engine/" + engineID);
    if (response != null) {
      try {
        return DeviceDiagEngine.fromJson(response.getContent());
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse diagnostic engine response from API for device " + deviceIp);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return null;
  }

  /**
   * Shared by both clean-switch ID listings. Unlike the diagnostic ID readers it never throws: a
   * body that does not parse is logged and gives an empty list, the same as no response.
   */
  private List<String> parseCleanSwitchIDs(String deviceIp, APIResponse response){
    if (response != null) {
      try {
        return new Gson().fromJson(
            response.getContent(), new TypeToken<ArrayList<String>>() {
            }.getType());
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse IDs of clean switch from response of device." + deviceIp, e);
        log.error(emSETException.getMessage(), emSETException);
      }
    }
    return Collections.emptyList();
  }

  /**
   * The clean-switch settings sit under a "clean_switch" key, so the body is parsed into a
   * JsonObject first and only that member is bound. Non-200 replies, null responses and parse
   * failures all give null. A reply without the key also gives null, since Gson returns null for a
   * null element.
   */
  private CleanSwitch parseCleanSwitch(String deviceIp, APIResponse response){
    if (response != null && response.getCode() == 200) {
      try {
        final JsonObject json = new Gson().fromJson(
            response.getContent(), JsonObject.class);

        return new Gson().fromJson(json.get("clean_switch"), CleanSwitch.class);

      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse clean switch from response of device." + deviceIp);
        log.error(emSETException.getMessage(), emSETException);
      }
    }
    return null;
  }

  /**
   * The 2022-7 clean switches are read under the diagnostic tree, while the 2110 ones use the
   * top-level clean_switch path. Both pairs share the two parsers above.
   */
  @Override
  public List<String> get2022_7CleanSwitchIDs(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/2022-7_clean_switch");
    return parseCleanSwitchIDs(deviceIp, response);
  }

  @Override
  public CleanSwitch get2022_7CleanSwitch(String deviceIp, String cleanSwitchID) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/2022-7_clean_switch/" + cleanSwitchID);
    return parseCleanSwitch(deviceIp, response);
  }

  @Override
  public List<String> get2110CleanSwitchIDs(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/clean_switch");
    return parseCleanSwitchIDs(deviceIp, response);
  }

  @Override
  public CleanSwitch get2110CleanSwitch(String deviceIp, String cleanSwitchID) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/clean_switch/" + cleanSwitchID);
    return parseCleanSwitch(deviceIp, response);
  }

  /**
   * Binds the diagnostic firmware block. A parse failure is logged and rethrown, and no response
   * gives null.
   */
  @Override
  public DeviceDiagFirmware getDeviceDiagFirmware(String deviceIp) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/firmware");
    if (response != null) {
      try {
        return DeviceDiagFirmware.fromJson(response.getContent());
      } catch (Exception ex) {
        final EmSETException emSETException = new EmSETException("Failed to parse diag firmware response from API for device " + deviceIp, ex);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return null;
  }

  /**
   * Retries both a null response and a 500, for at most four GETs, like getDeviceIpconfig with a
   * fixed budget of three. The last response is parsed whatever its code.
   */
  @Override
  public DeviceDiagCommon getDeviceDiagCommon(String deviceIp) throws EmSETException {
    int retry = 0;
    APIResponse response;
    do {
      response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/common");
      if (retry > 0 && log.isWarnEnabled()) {
        log.warn("Retry getting diag common of the device  " + deviceIp + " " + retry + " time, url=" + "http://{IP}/emsfp/node/v1/self/diag/common".replace(IP_PATTERN, deviceIp));
      }
    } while (++retry <= 3 && (response == null || response.getCode() == 500));
    if (response != null) {
      try {
        return DeviceDiagCommon.fromJson(response.getContent());
      } catch (Exception ex) {
        final EmSETException emSETException = new EmSETException("Failed to parse diag common response from API for device " + deviceIp, ex);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return null;
  }

  /**
   * Binds the SFF block. A parse failure raises EmSETException, and no response gives null.
   */
  @Override
  public DeviceSFF getDeviceSFF(String deviceIp) throws EmSETException {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/sff");
    if (response != null) {
      try {
        return DeviceSFF.fromJson(response.getContent());
      } catch (Exception ex) {
        final EmSETException emSETException = new EmSETException("Failed to parse device SFF response from API for device " + deviceIp, ex);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return null;
  }

  /**
   * The three reference-clock reads check no status code and catch no parse error. A null response
   * gives null.
   */
  @Override
  public DeviceRefCLK getDeviceRefCLK(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/refclk");
    if (response != null) {
      return DeviceRefCLK.fromJson(response.getContent());
    }
    return null;
  }

  @Override
  public DeviceRefCLKConfig getDeviceRefCLKById(String deviceIp, String id) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/refclk/" + id);
    if (response != null) {
      return DeviceRefCLKConfig.fromJson(response.getContent());
    }
    return null;
  }

  @Override
  public DeviceDiagRefCLK getDeviceDiagRefCLK(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/refclk");
    if (response != null) {
      return DeviceDiagRefCLK.fromJson(response.getContent());
    }
    return null;
  }

  @Override
  public boolean putDeviceRefCLK(String deviceIp, DeviceRefCLK refCLK) {
    return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/refclk", refCLK) != null;
  }

  /**
   * The URL is built from the ID before the ID is cleared on the caller's object. As a result the
   * body carries no ID value, and the caller sees a null ID afterwards.
   */
  @Override
  public boolean putDeviceRefCLKConfig(String deviceIp, DeviceRefCLKConfig refCLKConfig) {
    final String urlPattern = "http://{IP}/emsfp/node/v1/refclk/" + refCLKConfig.getId();
    refCLKConfig.setId(null);
    return RestCaller.putByURLPattern(deviceIp, urlPattern, refCLKConfig) != null;
  }

  @Override
  public List<PacketIntervalTime> getPacketIntervalTime(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/packet_interval_time");
    if (response != null) {
      return new Gson().fromJson(
          response.getContent(), new TypeToken<ArrayList<PacketIntervalTime>>() {}.getType());
    }
    return null;
  }

  /**
   * Builds one entry per flow ID with only flow_uuid set. An empty ID list sends an empty list,
   * and a null list throws NullPointerException before any request.
   */
  @Override
  public boolean putPacketIntervalTime(String deviceIp, List<String> listFlowId) {
    final String urlPattern = "http://{IP}/emsfp/node/v1/self/diag/packet_interval_time";
    List<PacketIntervalTime> packetIntervalTimeList = new ArrayList<>();
    for (String flowId : listFlowId) {
      PacketIntervalTime packetIntervalTime = new PacketIntervalTime();
      packetIntervalTime.setFlow_uuid(flowId);
      packetIntervalTimeList.add(packetIntervalTime);
    }
    return RestCaller.putByURLPattern(deviceIp, urlPattern, packetIntervalTimeList) != null;
  }

  @Override
  public Multiview getMultiview(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/multiview");
    if (response != null) {
      return new Gson().fromJson(response.getContent(), Multiview.class);
    }
    return null;
  }

  /**
   * A null response gives an empty list here, while getMultiview gives null.
   */
  @Override
  public List<RefCLKBoundary> getRefCLKBoundaries(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/refclk_boundary");
    if (response != null) {
      return new Gson().fromJson(
          response.getContent(), new TypeToken<List<RefCLKBoundary>>() {}.getType());
    }
    return Collections.emptyList();
  }

  @Override
  public boolean putRefCLKBoundaries(String deviceIp, List<RefCLKBoundary> refCLKBoundaries) {
    return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/refclk_boundary", refCLKBoundaries) != null;
  }

  /**
   * Reads exactly three ports, numbered 1 to 3, and keeps one entry per port. An unanswered port
   * contributes an empty SwitchPort, so index i of the result is port i + 1.
   */
  @Override
  public List<SwitchPort> getPortsSwitch(String deviceIp) {
    final Gson gson = new Gson();
    String url = "http://{IP}/emsfp/node/v1/port/";
    List<SwitchPort> ports = new ArrayList<>();
    for (int i = 1; i <= 3; i++) {
      APIResponse response = RestCaller.getByURLPattern(deviceIp, url + i);
      if (response == null) {
        ports.add(new SwitchPort());
      } else {
        String content = response.getContent();
        // forwarded_to arrives as an object and is turned into an array by text replacement. Its
        // opening brace becomes [, and every "}}}" becomes "]}}", so the member binds as a list.
        // Only the status member is then bound into SwitchPort.
        content = content.replace("forwarded_to\":{", "forwarded_to\":[").replace("}}}", "]}}");
        JsonObject jsonObject = gson.fromJson(content, JsonObject.class);
        final SwitchPort port = gson.fromJson(jsonObject.get("status"), SwitchPort.class);
        ports.add(port);
      }
    }
    return ports;
  }

  /**
   * Lists warning IDs, then fetches each one and flattens all of their warning arrays into one
   * list. IDs whose fetch gives null are skipped, and no response for the ID list gives an empty
   * list.
   */
  @Override
  public List<DeviceWarning> getWarningList(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/telemetry/warnings");
    if (response != null) {
      List<String> ids = new Gson().fromJson(
          response.getContent(), new TypeToken<ArrayList<String>>() {}.getType());
      List<DeviceWarning> result = new ArrayList<>();
      if (ids != null) {
        ids.forEach(id -> {
          List<DeviceWarning> warnings = getWarningsById(deviceIp,id);
          if (warnings != null) {
            result.addAll(warnings);
          }
        });
      }
      return result;
    }
    return new ArrayList<>();
  }

  /**
   * The entries sit under a "warning" key. That member is serialized back to text and bound as a
   * list. A null response or a reply without the key gives null, which getWarningList treats as
   * nothing to add.
   */
  public List<DeviceWarning> getWarningsById(String deviceIp, String id) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/telemetry/warnings/" + id);
    if (response == null) {
      return null;
    }
    final JsonElement warning = new Gson().fromJson(response.getContent(), JsonObject.class).get("warning");
    String json = warning != null ? warning.toString() : null;
    return json != null ? gson.fromJson(json, new TypeToken<ArrayList<DeviceWarning>>() {}.getType()) : null;
  }

  /**
   * Ports are numbered 1 to portCount, and a portCount of zero or less gives an empty list.
   */
  @Override
  public List<SwitchPort> getPortsEmbox(String deviceIp, int portCount) {
    List<SwitchPort> ports = new ArrayList<>();
    for (int i = 1; i <= portCount; i++) {
      // Each port gets up to four GETs, and both a null reply and a 500 are retried. A port that
      // never answered adds an empty SwitchPort, so positions stay aligned with port numbers.
      int retry = 0;

      final String url = "http://{IP}/emsfp/node/v1/port/" + i;
      APIResponse response;
      do {
        response = RestCaller.getByURLPattern(deviceIp, url, 5000);
        if (retry > 0 && log.isWarnEnabled()) {
          log.warn("Retry getting port [" + i + "] in the device: " + deviceIp + " " + retry + " time, url=" + url.replace(IP_PATTERN, deviceIp));
        }
      } while (++retry <= 3 && (response == null || response.getCode() == 500));

      if (response == null) {
        ports.add(new SwitchPort());
      } else {
        final SwitchPort port = gson.fromJson(response.getContent(), SwitchPort.class);
        // When the port reports a non-empty detected SFP part number, PartNumberEnum maps it to
        // the values stored through setSfpGalririxPartNumber and setDetectedSfpDirection. An
        // unknown number gets an empty part number and direction UNKNOWN. A port without a part
        // number keeps what the body gave.
        if (port != null && port.getDetectedSfpPartNumber() != null && !StringUtils.isEmpty(port.getDetectedSfpPartNumber())) {
          PartNumberEnum partNumberEnum = PartNumberEnum.getPartNumberEnum(port.getDetectedSfpPartNumber());
          if (partNumberEnum != null) {
            port.setSfpGalririxPartNumber(partNumberEnum.getGalririxPartNumber());
            port.setDetectedSfpDirection(partNumberEnum.getDetectedSfpDirection());
          } else {
            port.setSfpGalririxPartNumber("");
            port.setDetectedSfpDirection("UNKNOWN");
          }
        }
        ports.add(port);
      }
    }
    return ports;
  }

  /**
   * Binds the protocols reply into a whole Device. Gson fills only the fields present in the reply
   * and leaves the rest at their defaults.
   */
  @Override
  public Device getMDNS(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/protocols");
    if (response != null) {
      return new Gson().fromJson(response.getContent(), Device.class);
    }
    return null;
  }

  /**
   * Writes just mdns_enable as a bare number in a hand-built body, for example {"mdns_enable":1}.
   */
  public boolean putMDNS(String deviceIp, int mdns_enable) {
    return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/protocols",
        "{\"mdns_enable\":" + mdns_enable + "}") != null;
  }

  /**
   * The MADI and SDI PTP reads take a caller-built URL pattern, and each gives null when the
   * device does not answer.
   */
  @Override
  public List<String> getMadi(String deviceIp, String urlPattern) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, urlPattern);
    if (response != null) {
      return new Gson().fromJson(
          response.getContent(), new TypeToken<ArrayList<String>>() {}.getType());
    }
    return null;
  }

  @Override
  public DeviceMadiInput getMadiInput(String deviceIp, String urlPattern) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, urlPattern);
    if (response != null) {
      return DeviceMadiInput.fromJson(response.getContent());
    }
    return null;
  }

  @Override
  public DeviceMadiOutput getMadiOutput(String deviceIp, String urlPattern) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, urlPattern);
    if (response != null) {
      return DeviceMadiOutput.fromJson(response.getContent());
    }
    return null;
  }

  @Override
  public List<String> getSdiPtp(String deviceIp, String urlPattern) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, urlPattern);
    if (response != null) {
      return new Gson().fromJson(
          response.getContent(), new TypeToken<ArrayList<String>>() {}.getType());
    }
    return null;
  }

  @Override
  public DeviceSDIOutput getSdiPtpByUrlPattern(String deviceIp, String urlPattern) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, urlPattern);
    if (response != null) {
      return DeviceSDIOutput.fromDeviceJson(response.getContent());
    }
    return null;
  }

  /**
   * Success here is any non-null response, whatever its code.
   */
  @Override
  public boolean putLineOffsetById(String deviceIp, String urlPattern, DeviceLineOffset lineOffset) {
    return RestCaller.putByURLPattern(deviceIp, urlPattern, lineOffset) != null;
  }

  /**
   * Serializes through toDeviceJson rather than Gson. Only a non-null response whose code is
   * neither 400 nor 500 counts as success.
   */
  @Override
  public boolean putSdiOutputById(String deviceIp, String urlPattern, DeviceSDIOutput sdiOutput) {
    String payload = sdiOutput.toDeviceJson();
    final APIResponse response = RestCaller.putByURLPattern(deviceIp, urlPattern, payload);
    return response != null && response.getCode() != 400 && response.getCode() != 500;
  }

  /**
   * Each view is fetched by its ID, and views that give no response are skipped, so the result can
   * be shorter than the ID list. No response for the ID list gives an empty list.
   */
  @Override
  public List<View> getViews(String ip) {
    final List<View> views = new ArrayList<>();

    APIResponse response = RestCaller.getByURLPattern(ip, "http://{IP}/emsfp/node/v1/views");
    if (response != null) {
      String[] viewIDs = new Gson().fromJson(response.getContent(), String[].class);
      for (String viewID : viewIDs) {
        response = RestCaller.getByURLPattern(ip, "http://{IP}/emsfp/node/v1/views/" + viewID);
        if (response != null) {
          final View view = new Gson().fromJson(response.getContent(), View.class);
          views.add(view);
        }
      }
    }
    return views;
  }

  public String getSDP(String deviceIp, String url) throws Exception {
    if (url == null) {
      return "";
    }
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://" + url);
    if (response != null) {
      return response.getContent();
    }
    return "";
  }

  /**
   * A null device address or flow ID returns an empty string without a request. Otherwise the
   * result is the raw SDP text of that flow, or an empty string when the device does not answer.
   */
  @Override
  public String getSDPByFlowID(String deviceIp, String flowID) {
    if (deviceIp == null || flowID == null) {
      return "";
    }
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/sdp/" + flowID);
    if (response != null) {
      return response.getContent();
    }
    return "";
  }

  /**
   * A null pattern or no response gives a new empty list. Otherwise the body is bound as an array
   * of string IDs.
   */
  public List<String> getSDPIds(String deviceIp, String urlPattern) throws EmSETException {
    if (urlPattern == null) {
      return new ArrayList<>();
    }
    APIResponse response = RestCaller.getByURLPattern(deviceIp, urlPattern);
    if (response != null) {
      return new Gson().fromJson(
          response.getContent(), new TypeToken<ArrayList<String>>() {}.getType());
    }
    return new ArrayList<>();
  }

  public boolean putDeviceInfo(String deviceIp, DeviceInfo deviceInfo) {
    return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/information", deviceInfo) != null;
  }

  /**
   * Copies the editable fields of the given config into a fresh DeviceIpconfig, passing isBulk to
   * FieldUtil. If the copy throws, the method returns a PutResult over a null response and sends
   * nothing.
   */
  @Override
  public PutResult putDeviceIpconfig(String deviceIp, DeviceIpconfig deviceIpconfig, boolean isBulk) {
    final DeviceIpconfig cleanIpconfig = new DeviceIpconfig();
    try {
      FieldUtil.reflectEditableFieldsByBulkMode(cleanIpconfig, deviceIpconfig, isBulk);
    } catch (Exception e) {
      return new PutResult(null);
    }
    final APIResponse apiResponse = RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/ipconfig", cleanIpconfig);
    return new PutResult(apiResponse);
  }

  /**
   * Sends the NonIpChangingSubset as given, with no field filtering.
   */
  @Override
  public PutResult putDeviceIpconfig(String deviceIp, DeviceIpconfig.NonIpChangingSubset deviceIpconfig, boolean isBulk) {
    final APIResponse apiResponse = RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/ipconfig", deviceIpconfig);
    return new PutResult(apiResponse);
  }

  @Override
  public boolean putMultiview(String deviceIp, Multiview multiview) {
    return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/multiview", multiview) != null;
  }

  /**
   * The view's own ID picks the URL, and the whole view object is the body.
   */
  public boolean putView(String deviceIp, View view) {
    return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/views/" + view.getId(), view) != null;
  }

  /**
   * Pushes one changed flow to the device and reports whether it was accepted. ST 2022-6 devices
   * at revision A207 get the reflected flow PUT to the flows collection. Otherwise, an update of
   * all fields or a change with more than one network entry sends a copy of every field of the
   * changed flow to the flow's own URL. Any other change sends only the reflected fields to that
   * URL.
   */
  @Override
  public boolean putDeviceFlowByVersion(Device device, DeviceFlow changedFlow, boolean isBulk, boolean isUpdateAllFields, boolean isRetry) throws EmSETException {
    APIResponse apiResponse;

    // Attempts repeat only when isRetry is set and the last reply was 500, for at most four
    // attempts; no response or any other code ends the loop. The body is rebuilt on every attempt
    // from the device's local flow with the changed ID.
    int retry = 0;
    do {
      final String changedFlowId = changedFlow.getId();
      final DeviceFlow localFlow = device.getFlow(changedFlowId);
      final DeviceFlow reflectFlow = new DeviceFlow(localFlow, changedFlow);
      try {
        // If FieldUtil cannot copy the fields, the method returns false at once, without a request
        // for this attempt.
        FieldUtil.reflectFieldsFromNewFlowUrl(reflectFlow, localFlow, changedFlow, isBulk, isUpdateAllFields);
      } catch (Exception e) {
        return false;
      }
      // The reflected flow takes the changed flow's ID. putDeviceFlowByID reads it for the URL and
      // then leaves it out of the body.
      reflectFlow.setId(changedFlow.getId());
      if (DeviceFormat.ST2022_6.equals(device.getVersion().getFormat()) && DeviceRevision.A207.equals(device.getVersion().getRevision())) {
        apiResponse = putDeviceFlow(device.getIpAddress(), reflectFlow);
      } else if (isUpdateAllFields || changedFlow.getNetwork().size() > 1) {
        // Used when every field must go out. A copy failure again returns false without a request.
        DeviceFlow cloneAllFieldFlow = new DeviceFlow();
        try {
          cloneAllFieldFlow = FieldUtil.reflectFieldsFromNewFlowUrlAllUpdate(changedFlow, isBulk);
        } catch (Exception e) {
          return false;
        }
        cloneAllFieldFlow.setId(changedFlowId);
        apiResponse = putDeviceFlowByID(device.getIpAddress(), cloneAllFieldFlow);
      } else {
        apiResponse = putDeviceFlowByID(device.getIpAddress(), reflectFlow);
      }

      // Retry warnings are logged only from the second attempt on and only when a response exists.
      // A 200 is logged as success and any other code as error.
      if (retry > 0 && log.isWarnEnabled() && apiResponse != null) {
        if (apiResponse.getCode() == 200) {
          log.warn("Retry putting the flow to the device " + device.getIpconfig().getIp_addr() + " " + retry + " time"
              + ", flow ID: " + changedFlowId + ", content: " + apiResponse.getContent() + " success.");
        } else {
          log.warn("Retry putting the flow to the device " + device.getIpconfig().getIp_addr() + " " + retry + " time"
              + ", flow ID: " + changedFlowId + ", content: " + apiResponse.getContent() + " error.");
        }
      }
    } while (++retry <= 3 && isRetry && apiResponse != null && apiResponse.getCode() == 500);

    // A 402 reply becomes an EmSETException with that code and the reply's INFO field, or an empty
    // message when the field is absent.
    if (apiResponse != null && apiResponse.getCode() == 402) {
      final JsonElement jsonElement = new Gson().fromJson(apiResponse.getContent(), JsonElement.class);
      final JsonObject jsonObject = jsonElement.getAsJsonObject();
      final String info = jsonObject.has(EmSETConstants.INFO) ? jsonObject.get(EmSETConstants.INFO).getAsString() : "";

      throw new EmSETException(apiResponse.getCode(), info);
    }

    // A 400 with a non-blank body may raise an EmSETException carrying the device's error text.
    // When the body has no usable error field, the method falls through and returns false.
    if (apiResponse != null && apiResponse.getCode() == 400 && !apiResponse.getContent().isBlank()) {
      throwErrorMessageIfPresent(apiResponse);
    }

    // Any response other than 400 or 500 counts as success, so for example a 404 returns true.
    return apiResponse != null && apiResponse.getCode() != 400 && apiResponse.getCode() != 500;
  }

  /**
   * Sends a flow to its own URL under /flows without touching the caller's object. Before
   * serializing, the clone has its ID, tags, text box info, diagnostics and IsReplaceNameToLabel
   * flag cleared.
   */
  private APIResponse putDeviceFlowByID(String deviceIp, DeviceFlow deviceFlow) {
    if(deviceFlow == null) {
      return null;
    }
    final String flowID = deviceFlow.getId();
    DeviceFlow flowCloned;
    try {
      // A clone failure is logged and gives null, which putDeviceFlowByVersion counts as no
      // response.
      flowCloned = (DeviceFlow) deviceFlow.clone();
    } catch (CloneNotSupportedException e) {
      if (log.isErrorEnabled()) {
        log.error("Clone flow fail: ", e);
      }
      return null;
    }
    flowCloned.setId(null);
    flowCloned.setTags(null);
    flowCloned.setTextBoxInfos(null);
    flowCloned.setDiag(null);
    flowCloned.setIsReplaceNameToLabel(null);
    final String deviceFlowString = flowCloned.toJson();
    // When only empty blocks are left, no request is made and a 200 OK is returned so callers see
    // success. For example, a flow whose only content is an empty network object serializes to
    // {"network":{}}.
    if (EMPTY_JSON_LIST.contains(deviceFlowString)) {
      return new APIResponse(200, "OK");
    }
    return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/flows/" + flowID, deviceFlowString);
  }

  /**
   * Sends each flow through putDeviceFlowByID. The individual results are not checked, so any
   * non-empty list returns true, while a null or empty list returns false.
   */
  public boolean putDeviceFlows(String ip, List<DeviceFlow> deviceFlows) {
    if (CollectionUtils.isEmpty(deviceFlows)) {
      return false;
    }
    for (DeviceFlow deviceFlow : deviceFlows) {
      putDeviceFlowByID(ip, deviceFlow);
    }
    return true;
  }

  /**
   * Clears the same fields as putDeviceFlowByID, but sends the body to the flows collection URL
   * instead of a per-ID URL, and sends it even when it is empty.
   */
  private APIResponse putDeviceFlow(String deviceIp, DeviceFlow deviceFlow) {
    if(deviceFlow == null) {
      return null;
    }
    DeviceFlow flowCloned;
    try {
      flowCloned = (DeviceFlow) deviceFlow.clone();
    } catch (CloneNotSupportedException e) {
      if (log.isErrorEnabled()) {
        log.error("Clone flow fail: ", e);
      }
      return null;
    }
    flowCloned.setId(null);
    flowCloned.setTags(null);
    flowCloned.setTextBoxInfos(null);
    flowCloned.setDiag(null);
    flowCloned.setIsReplaceNameToLabel(null);
    final String deviceFlowString = flowCloned.toJson();

    return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/flows", deviceFlowString);
  }

  /**
   * Sends the flow's JSON unchanged to a caller-chosen URL; here no fields are cleared first.
   */
  public boolean putAudioFlowByURLPattern(String deviceIp, String urlPattern, DeviceFlow flow) {
    final String deviceFlowString = flow.toJson();

    return RestCaller.putByURLPattern(deviceIp, urlPattern, deviceFlowString) != null;
  }

  /**
   * A DeviceFlow argument is changed in place: its ID, tags, text box info, diagnostics and
   * IsReplaceNameToLabel flag are cleared on the caller's object before it is serialized. Any
   * other object is passed to RestCaller as is. In both cases, success is any non-null response.
   */
  @Override
  public boolean putObjectToFlow(String deviceIp, String flowID, Object obj) {
    boolean result = true;
    if (obj instanceof DeviceFlow) {
      final DeviceFlow flowToPut = (DeviceFlow) obj;
      flowToPut.setId(null);
      flowToPut.setTags(null);
      flowToPut.setTextBoxInfos(null);
      flowToPut.setDiag(null);
      flowToPut.setIsReplaceNameToLabel(null);
      if (RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/flows/" + flowID, flowToPut.toJson()) == null) {
        result = false;
      }
    } else {
      if (RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/flows/" + flowID, obj) == null) {
        result = false;
      }
    }
    return result;
  }

  /**
   * Needs a flow that carries diagnostics, and returns false without a request otherwise. The
   * editable diagnostic fields are copied into a fresh DeviceDiagFlow and sent to the diagnostic
   * URL of the flow's ID.
   */
  @Override
  public boolean putDiagFlow(String deviceIp, DeviceFlow flow, boolean isBulk) {
    if (flow != null && flow.getDiag() != null) {
      final DeviceDiagFlow cleanDiag = new DeviceDiagFlow(flow.getDiag());
      try {
        FieldUtil.reflectFieldsFromDiagFlowUrl(cleanDiag, flow.getDiag(), isBulk);
      } catch (Exception e) {
        return false;
      }

      return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/flow/" + flow.getId(), cleanDiag) != null;
    }
    return false;
  }

  /**
   * The SDP text goes to a caller-given URL, and success excludes null, 400 and 500.
   */
  @Override
  public boolean putSDP(String deviceIp, String sdpURL, String sdp) {
    final APIResponse response = RestCaller.putByURLPattern(deviceIp, sdpURL, sdp);
    return response != null && response.getCode() != 400 && response.getCode() != 500;
  }

  @Override
  public boolean putSDPByFlowID(String deviceIp, String flowID, String sdp) {
    final APIResponse response = RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/sdp/" + flowID, sdp);
    return response != null && response.getCode() != 400 && response.getCode() != 500;
  }

  /**
   * A null argument gives false, and the entry's own ID picks the URL.
   */
  @Override
  public boolean putSDIAudio(String deviceIp, DeviceSDIAudio sdiAudio) {
    if (sdiAudio == null) {
      return false;
    }
    final String urlPattern = "http://{IP}/emsfp/node/v1/sdi_output/" + sdiAudio.getId();
    return RestCaller.putByURLPattern(deviceIp, urlPattern, sdiAudio) != null;
  }

  /**
   * Gives null when the device does not answer, and getAudioRouters passes that null on. A body
   * that is not a string array raises EmSETException.
   */
  public List<String> getAudioRouterIds(String deviceIp) throws EmSETException {
    final APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/audio_router");
    if (response != null) {
      try {
        return new Gson().fromJson(
            response.getContent(), new TypeToken<ArrayList<String>>() {}.getType());
      } catch (Exception e) {
        final EmSETException emSETException = new EmSETException("Failed to parse diagnostic audio_router Ids response from API for device " + deviceIp, e);
        log.error(emSETException.getMessage(), emSETException);
        throw emSETException;
      }
    }
    return null;
  }

  /**
   * Each router's ID is taken from the list and set on the bound object. A failing bind aborts the
   * whole read with EmSETException, and an empty result gives null.
   */
  @Override
  public List<DeviceAudioRouter> getAudioRouters(String deviceIp) throws EmSETException {
    final List<String> ids = getAudioRouterIds(deviceIp);
    if (ids == null) {
      return null;
    }
    List<DeviceAudioRouter> audioRouters = new ArrayList<>();
    for (String id : ids) {
      APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/audio_router/" + id);
      if (response != null) {
        try {
          final DeviceAudioRouter audioRouter = new Gson().fromJson(response.getContent(), DeviceAudioRouter.class);
          audioRouter.setId(id);
          audioRouters.add(audioRouter);
        } catch (Exception e) {
          final EmSETException emSETException = new EmSETException("Failed to parse audio_router response from API for device " + deviceIp, e);
          log.error(emSETException.getMessage(), emSETException);
          throw emSETException;
        }
      }
    }
    if (CollectionUtils.isEmpty(audioRouters)) {
      return null;
    }
    return audioRouters;
  }

  /**
   * Only the router's mapping is sent as the body, and the ID goes into the URL.
   */
  @Override
  public boolean putAudioRouter(String deviceIp, DeviceAudioRouter audioRouter) {
    if (audioRouter == null) {
      return false;
    }
    final String urlPattern = "http://{IP}/emsfp/node/v1/audio_router/" + audioRouter.getId();
    return RestCaller.putByURLPattern(deviceIp, urlPattern, audioRouter.getMapping()) != null;
  }

  /**
   * Only the aud_chans_cfg part of the output is sent.
   */
  @Override
  public boolean putMadiOutput(String deviceIp, DeviceMadiOutput madiOutput) {
    if (madiOutput == null) {
      return false;
    }
    final String urlPattern = "http://{IP}/emsfp/node/v1/madi/output/" + madiOutput.getId();
    return RestCaller.putByURLPattern(deviceIp, urlPattern, madiOutput.getAud_chans_cfg()) != null;
  }

  /**
   * The field text is sent verbatim as the body to a caller-built URL.
   */
  @Override
  public boolean putDeviceByField(String deviceIp, String urlPattern, String field) {
    return RestCaller.putByURLPattern(deviceIp, urlPattern, field) != null;
  }

  /**
   * Posts a clear action for the named element to the config page, then waits until the device
   * answers getDeviceInfo again.
   */
  @Override
  public boolean clearDeviceProgram(String deviceIP, String element) {
    // Return false if either ip address or element is null or empty
    if (StringUtils.isEmpty(deviceIP) || StringUtils.isEmpty(element)) {
      return false;
    }
    // For an element E, the form body reads clear_E=Clear.
    final String data = "clear_" + element + "=Clear";
    // The POST result is not checked. Success depends only on whether the device answers
    // afterwards.
    RestCaller.postByURLPattern(deviceIP, "http://{IP}/config/active_element_action", data);
    DeviceInfo info = null;
    try {
      // Blocks the calling thread for 70 seconds before the first probe. Up to six probes follow,
      // with a 5-second pause after each failure. Each probe is a full getDeviceInfo with its own
      // retries, so the worst case is well over 100 seconds.
      Thread.sleep(70000);

      //has to wait for info to be reachable.
      for (int i = 6; i != 0; i--) {
        info = getDeviceInfo(deviceIP);
        if (info != null) {
          break;
        }
        Thread.sleep(5000);
      }
    } catch (InterruptedException e) {
      // Restores the interrupt flag so callers can still see the interruption. info keeps whatever
      // the last probe returned.
      Thread.currentThread().interrupt();
      ExceptionUtil.error(e, log);
    }
    // verify the info has access
    return info != null;
  }

  /**
   * Posts a warm-boot load of the element and waits 30 seconds. It then makes up to times probes,
   * each preceded by a 5-second pause. For times = 3 it waits at least 45 seconds, and for times =
   * 0 no probe runs and it returns false.
   */
  @Override
  public boolean runDeviceProgram(String deviceIP, String element, int times) {
    // Return false if either ip address or element is null or empty
    if (StringUtils.isEmpty(deviceIP) || StringUtils.isEmpty(element)) {
      return false;
    }

    String data = "warm_boot_" + element + "=Load Now";
    RestCaller.postByURLPattern(deviceIP, "http://{IP}/config/active_element_action", data);

    DeviceInfo info = null;
    try {
      Thread.sleep(30000); //has to wait for info to be reachable.
      for (int i = times; i != 0; i--) {
        Thread.sleep(5000);
        info = getDeviceInfo(deviceIP);
        if (info != null) {
          break;
        }
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      ExceptionUtil.error(e, log);
    }
    // verify the info has access
    return info != null;
  }

  /**
   * One POST that sets the element as the cold-boot default. Success is any response, and there is
   * no wait for the device.
   */
  @Override
  public boolean setDefaultDeviceProgram(String deviceIP, String element) {
    // Return false if either ip address or element is null or empty
    if (StringUtils.isEmpty(deviceIP) || StringUtils.isEmpty(element)) {
      return false;
    }
    String data = "cold_boot_" + element + "=Set As Default";
    return RestCaller.postByURLPattern(deviceIP, "http://{IP}/config/active_element_action", data) != null;
  }

  /**
   * Uploads this device's image file from programFolder into the given element. A null device or
   * an empty element or folder gives false without a request.
   */
  @Override
  public boolean downloadDeviceProgram(Device device, String element, String programFolder) {
    // Return false if the device is null or element or program folder is null or empty
    if (device == null || StringUtils.isEmpty(element) || StringUtils.isEmpty(programFolder)) {
      return false;
    }

    final String ip = device.getIpAddress();
    final String mac = device.getIpconfig().getLocal_mac();

    File file;
    File dir = new File(programFolder);
    try (Stream<Path> paths = Files.list(Paths.get(dir.getAbsolutePath()))) {
      // The image is chosen by MAC. Colons are removed, and the first listed file whose
      // lower-cased name contains the rest is used. For MAC 00:11:22:33:44:55, a file named
      // fw_001122334455.bin matches. Files.list gives no set order, so with several matches any
      // one may be chosen.
      file = paths
                  .filter((p) -> p.getFileName().toString().toLowerCase().contains(mac.replaceAll(":", ""))).findFirst()
                  .map(Path::toFile).orElse(null);
    } catch (IOException e) {
      // A listing failure, such as a folder that does not exist, is logged and gives false. No
      // matching file also gives false.
      log.error("Error when get image file: content={}", e.getMessage());
      return false;
    }
    if(file == null) {
      return false;
    }

    // EmTwo devices, as DeviceUtil judges from the diagnostic common data, get 240000 for both
    // timeouts, and others get 60000.
    final int timeout = DeviceUtil.isEmTwo(device.getDiagCommon()) ? 240000 : 60000;
    return RestCaller.postFileByURLPattern(ip, "http://{IP}/config/upload", file
        , "element_" + element, timeout, timeout) != null;
  }

  /**
   * Returns one entry per firmware slot, with null for an empty slot so positions match slot
   * numbers. The JSON firmware endpoint is tried first. If it does not answer, or a slot lacks
   * fields, the HTML config page is scraped instead. Any exception along the way is logged and
   * gives an empty list.
   */
  @Override
  public List<@Nullable DeviceProgram> getDevicePrograms(String deviceIp) {
    try {
      List<SelfFirmware.Slot> slots = getSlotsViaSelfFirmwarePage(deviceIp);

      if (slots != null) {
        List<DeviceProgram> devicePrograms = tryBuildProgramsFromSlots(slots);
        if (devicePrograms != null) return devicePrograms;

      }

      // Fall back to parsing the HTML page.
      String url = "http://{IP}/config";
      url = url.replace(IP_PATTERN, deviceIp);
      // Jsoup fetches and parses the page with the same request timeout that RestCaller uses.
      final Document doc = Jsoup.connect(url).userAgent("Mozilla").timeout(RestCaller.requestTimeout).get();
      if (doc == null) {
        log.warn("Cannot GET {}", url);
        return null;
      }

      // The first centered table row is dropped and the rest are read as slots in order. If no row
      // matches, remove(0) throws, and the outer catch turns that into an empty list.
      Elements rows = doc.select("tr[align='center']");
      rows.remove(0);
      List<DeviceProgram> programList = new ArrayList<>(4);

      for (int i = 0; i < rows.size(); i++) {
        Element row = rows.get(i);
        Elements cells = row.getElementsByTag("td");
        // Cell 1 holds the product number. A blank cell or "Empty" marks an unused slot, which is
        // recorded as null.
        if ("".equals(cells.get(1).text()) || "Empty".equals(cells.get(1).text())) {
          // Add null to keep the store index consistent
          programList.add(null);
        } else {
          // When the firmware endpoint gave a slot at the same index with a semantic version, that
          // version replaces the cell 3 text. Both sources must therefore list slots in the same
          // order.
          String versionText = cells.get(3).text();
          if (slots != null && i < slots.size()) {
            SelfFirmware.Slot slot = slots.get(i);
            @Nullable String semanticVersion = slot.getSemanticVersion();
            if (semanticVersion != null) versionText = semanticVersion;
          }
          // Semver.coerce accepts loose version text. When it returns null, the version falls back
          // to Semver.ZERO.
          Semver semanticVersion = Semver.coerce(versionText);

          DeviceProgram program = new DeviceProgram();
          // A bgcolor of #00C000 on cell 0 marks the loaded program. Cell 1 must parse as an
          // integer, or the whole read drops to the catch. Cells 2, 4 and 5 are the description,
          // tag and size. Cell 6 gives the CRC, and a green font in it marks the CRC valid. Cell 7
          // reading Yes marks the default.
          program.setIsLoad("#00C000".equals(cells.get(0).attr("bgcolor")));
          program.setProduct(Integer.parseInt(cells.get(1).text()));
          program.setDescription(cells.get(2).text());
          program.setVersion(Objects.requireNonNullElse(semanticVersion, Semver.ZERO));
          program.setTag(cells.get(4).text());
          program.setSize(cells.get(5).text());
          program.setCRC(cells.get(6).text());
          Element fontElement = cells.get(6).getElementsByTag("font").get(0);
          program.setIsCRCValid("green".equals(fontElement.attr("color")));
          program.setIsDefault("Yes".equals(cells.get(7).text()));
          programList.add(program);
        }
      }
      return programList;
    } catch (Exception ex) {
      log.error("Failed to get programs of device {}.", deviceIp, ex);
    }

    return Collections.emptyList();
  }

  /**
   * Uses a 2000 timeout, and gives null when the firmware endpoint does not answer.
   */
  @Nullable
  private static List<SelfFirmware.Slot> getSlotsViaSelfFirmwarePage(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(
        deviceIp, "http://{IP}/emsfp/node/v1/self/firmware", 2000);
    if (response == null) return null;
    String json = response.getContent();
    SelfFirmware selfFirmware = SelfFirmware.fromJson(json);
    return selfFirmware.getSlots();
  }

  /**
   * Returns null as soon as a non-empty slot lacks a CRC or has a non-semantic version that does
   * not match NON_SEMANTIC_VERSION_PATTERN. The caller then rebuilds the whole list from the HTML
   * page instead of mixing the two sources.
   */
  @Nullable
  private static List<@Nullable DeviceProgram> tryBuildProgramsFromSlots(
      @NotNull List<SelfFirmware.Slot> slots) {
    var result = new ArrayList<@Nullable DeviceProgram>();
    for (SelfFirmware.Slot slot : slots) {
      String nonSemanticVersion = slot.getNonSemanticVersion();
      // An empty non-semantic version marks an unused slot, and null keeps the slot's position.
      if (nonSemanticVersion.isEmpty()) {
        result.add(null);
        continue;
      }
      String crc = slot.getCrc();
      Matcher matcher = SelfFirmware.Slot.NON_SEMANTIC_VERSION_PATTERN.matcher(nonSemanticVersion);
      if (crc == null || !matcher.matches()) {
        // Self firmware API is missing fields, so the HTML page is parsed instead
        return null;
      }
      // The pattern's MajorMinor group supplies the version when the slot has no semantic version,
      // and its Tag group becomes the program tag.
      String majorMinor = matcher.group("MajorMinor");
      String tag = matcher.group("Tag");

      String version = Objects.requireNonNullElse(slot.getSemanticVersion(), majorMinor);
      // Unreadable version text becomes Semver.ZERO, as on the HTML path. The size argument is
      // null on this path.
      Semver semver = Objects.requireNonNullElse(Semver.coerce(version), Semver.ZERO);
      DeviceProgram program = new DeviceProgram(
          slot.getProductId(),
          slot.getDescription(),
          semver,
          tag,
          null,
          crc,
          slot.isDefault(),
          slot.isActive(),
          slot.getIsValid());
      result.add(program);
    }
    return result;
  }

  /**
   * Every "}}}" in the reply becomes "}]}" before binding. If binding still fails, "neighbor" is
   * renamed to "neighbors" and binding is tried once more. A second failure propagates to the
   * caller.
   */
  @Override
  public DeviceLLDP getDeviceLLDP(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp,
        "http://{IP}/emsfp/node/v1/lldp");
    if (response != null) {
      String json = response.getContent();
      json = json.replace("}}}", "}]}");
      try {
        return DeviceLLDP.fromJson(json);
      } catch (Exception e) {
        json = json.replace("neighbor", "neighbors");
        return DeviceLLDP.fromJson(json);
      }
    }
    return null;
  }

  /**
   * Copies the editable LLDP fields into a fresh configuration and sends it wrapped in a new
   * DeviceLLDP. A copy failure gives false without a request, and success excludes null, 400 and
   * 500.
   */
  @Override
  public boolean putDeviceLLDP(String deviceIp, LLDPConfiguration configuration, boolean isBulk) {
    final LLDPConfiguration cleanLLDPConfig = new LLDPConfiguration();
    try {
      FieldUtil.reflectEditableFieldsByBulkMode(cleanLLDPConfig, configuration, isBulk);
    } catch (Exception e) {
      return false;
    }
    DeviceLLDP deviceLLDP = new DeviceLLDP();
    deviceLLDP.setConfiguration(cleanLLDPConfig);
    final String json = new Gson().toJson(deviceLLDP);
    final APIResponse response = RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/lldp", json);
    return response != null && response.getCode() != 400 && response.getCode() != 500;
  }

  /**
   * Sends only the editable fields, copied into a fresh CleanSwitch, to the URL of the new
   * switch's ID. A copy failure gives false.
   */
  @Override
  public boolean putCleanSwitchDevice(String deviceIp, CleanSwitch newCleanSwitch, boolean isBulk) {
    final CleanSwitch cleanCS = new CleanSwitch();
    try {
      FieldUtil.reflectEditableFieldsByBulkMode(cleanCS, newCleanSwitch, isBulk);
    } catch (Exception e) {
      return false;
    }

    final String urlPattern = "http://{IP}/emsfp/node/v1/clean_switch/" + newCleanSwitch.getId();
    final APIResponse response = RestCaller.putByURLPattern(deviceIp, urlPattern, cleanCS);
    return response != null && response.getCode() != 400 && response.getCode() != 500;
  }

  /**
   * Sends the transfer object as given to the caller-supplied ID.
   */
  @Override
  public boolean putCleanSwitchDevice(String deviceIp, String id, CleanSwitchTo newCleanSwitch, boolean isBulk) {
    final String urlPattern = "http://{IP}/emsfp/node/v1/clean_switch/" + id;

    final APIResponse response = RestCaller.putByURLPattern(deviceIp, urlPattern, newCleanSwitch);
    return response != null && response.getCode() != 400 && response.getCode() != 500;
  }

  /**
   * Sends a new CleanSwitch with switch_time set to now. An empty address or ID gives false
   * without a request.
   */
  @Override
  public boolean switchTimeNow(String deviceIP, String cleanSwitchID) {
    // Return false if either ip address or cleanSwitchID is null or empty
    if (StringUtils.isEmpty(deviceIP) || StringUtils.isEmpty(cleanSwitchID)) {
      return false;
    }

    CleanSwitch cleanSwitch = new CleanSwitch();
    cleanSwitch.setSwitch_time(CleanSwitch.CleanSwitchTime.now);

    final String urlPattern = "http://{IP}/emsfp/node/v1/clean_switch/" + cleanSwitchID;
    return RestCaller.putByURLPattern(deviceIP, urlPattern, cleanSwitch) != null;
  }

  /**
   * Sends the feature key as the body with a 20000 timeout and returns the "feature" map from the
   * reply. No response or any parse error gives an empty map.
   */
  @Override
  public Map<String, String> putDeviceAddonLicense(String deviceIp, String featureKey) {
    final APIResponse response = RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/license", featureKey, 20000);
    Map<String, String> map = new HashMap<>();
    if (response != null) {
      try {
        Gson gson = new Gson();
        final Type typeMap = new TypeToken<Map<String, String>>() {}.getType();
        JsonObject jsonObject = gson.fromJson(response.getContent(), JsonObject.class);
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
          if ("feature".equals(entry.getKey())) {
            map = gson.fromJson(entry.getValue(), typeMap);
          }
        }
      } catch (Exception ignored) {
        // ignore any errors during conversion
      }
    }
    return map;
  }

  @Override
  public DeviceSDI getDeviceSDI(String deviceIp) {
    final APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/sdi");
    if (response != null) {
      String json = response.getContent();
      return DeviceSDI.fromJson(json);
    }
    return null;
  }

  @Override
  public boolean putDeviceSDI(String deviceIp, DeviceSDI configuration, boolean isBulk) {
    return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/sdi", configuration) != null;
  }

  @Override
  public boolean putDeviceStaticRoutes(String deviceIp, StaticRoutes staticRoutes, boolean isBulk) {
    return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/static_route", staticRoutes) != null;
  }

  /**
   * Returns the raw response so callers can read the code, and writes with a 45000 timeout. A
   * failed field copy gives null with no request.
   */
  @Override
  public APIResponse putPort(String deviceIp, SwitchPort port, int number, boolean isBulk) {
    SwitchPort freshPort = new SwitchPort();
    try {
      FieldUtil.reflectEditableFieldsByBulkMode(freshPort, port, isBulk);
    } catch (Exception e) {
      return null;
    }
    return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/port/" + number, freshPort.toJson(), 45000);
  }

  /**
   * The devices, senders and receivers lists are read whole as JSON arrays, and no response gives
   * null.
   */
  @Override
  public List<DeviceDevices> getDeviceDevices(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/devices");
    if (response != null) {
      return new Gson().fromJson(
          response.getContent(), new TypeToken<ArrayList<DeviceDevices>>() {}.getType());
    }
    return null;
  }

  @Override
  public List<DeviceSenders> getSenders(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/senders");
    if (response != null) {
      return new Gson().fromJson(
          response.getContent(), new TypeToken<ArrayList<DeviceSenders>>() {}.getType());
    }
    return null;
  }

  @Override
  public List<DeviceReceivers> getReceivers(String deviceIp) {
    APIResponse response = RestCaller.getByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/receivers");
    if (response != null) {
      return new Gson().fromJson(
          response.getContent(), new TypeToken<ArrayList<DeviceReceivers>>() {}.getType());
    }
    return null;
  }

  @Override
  public DeviceInterface getDeviceInterface(String ipAddress) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/self/interfaces");
    if (response != null) {
      return DeviceInterface.fromJson(response.getContent());
    }
    return null;
  }

  /**
   * Sends the interfaces' own JSON with a 45000 timeout and wraps the response, null or not, in a
   * PutResult.
   */
  @Override
  public PutResult putInterfaces(String ip, DeviceInterface interfaces, boolean isBulk) {
    final APIResponse response = RestCaller.putByURLPattern(ip, "http://{IP}/emsfp/node/v1/self/interfaces", interfaces.toJson(), 45000);
    return new PutResult(response);
  }

  @Override
  public TelemetryNode getTelemetryNode(String ipAddress) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/telemetry/node");
    log.info(response);
    return response != null ? TelemetryNode.fromJson(response.getContent()) : null;
  }

  @Override
  public StaticRoutes getDeviceStaticRoutes(String ipAddress) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/self/static_route");
    log.info(response);
    return response != null ? StaticRoutes.fromJson(response.getContent()) : null;
  }

  @Override
  public DeviceProtocol getDeviceProtocol(String ipAddress) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/self/protocols");
    if (response != null) {
      return DeviceProtocol.fromJson(response.getContent());
    }
    return null;
  }

  @Override
  public PutResult putDeviceProtocol(String deviceIp, DeviceProtocol configuration, boolean isBulk) {
    final APIResponse response = RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/protocols", configuration.toJson(), 45000);

    return new PutResult(response);
  }

  @Override
  public DeviceDiagNmos getDeviceDiagNmos(String ipAddress) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/self/diag/nmos");
    if (response != null) {
      return DeviceDiagNmos.fromJson(response.getContent());
    }
    return null;
  }

  @Override
  public APIResponse putDeviceDiagNmos(String deviceIp, DeviceDiagNmos configuration, boolean isBulk) {
    final APIResponse response = RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/diag/nmos", configuration.toJson(), 45000);

    return response;
  }

  /**
   * Empty when the device does not answer or answers 400 or 500; any other code is parsed.
   */
  @Override
  public Optional<DeviceDNS> getDeviceDns(String ipAddress) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/self/diag/dns");
    if (response != null && response.getCode() != 400 && response.getCode() != 500) {
      return Optional.of(DeviceDNS.fromJson(response.getContent()));
    }
    return Optional.empty();
  }

  /**
   * A null lookup host returns true without a request. HDR devices get the host wrapped in a
   * lookup object, and others get it at top level. For host ns1, the HDR body is {"lookup":{
   * "host":"ns1"}} and any other is { "host":"ns1"}.
   */
  @Override
  public boolean putDeviceDns(Device device, DeviceDNS configuration) {
    if(configuration.getLookup().getHost() == null){
      return true;
    }
    final String json = DeviceFormat.HDR.equals(device.getVersion().getFormat()) ?
        "{\"lookup\":{ \"host\":\"" + configuration.getLookup().getHost() + "\"}}" :
        "{ \"host\":\"" + configuration.getLookup().getHost() + "\"}";
    return RestCaller.putByURLPattern(device.getIpAddress(), "http://{IP}/emsfp/node/v1/self/diag/dns", json, 45000) != null;
  }

  /**
   * Sends config_reset set to "system" with a 45000 timeout, and success excludes null, 400 and
   * 500.
   */
  @Override
  public boolean resetSystemDevice(String deviceIp) {

    final DeviceSystem config = new DeviceSystem();
    config.setConfig_reset("system");
    final APIResponse response = RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/system", config.toJson(), 45000);
    return response != null && response.getCode() != 400 && response.getCode() != 500;
  }

  /**
   * Fetches every stream from the ID list. The ENCAP type binds encoder streams and any other type
   * binds decoder streams. Gives null when the ID list does not answer.
   */
  @Override
  public List<IDeviceStream> getDeviceStreamList(String ipadress, DeviceType type) {
    APIResponse response = RestCaller.getByURLPattern(ipadress, "http://{IP}/emsfp/node/v1/mpeg2ts/stream");
    if (response != null) {
      List<String> ids = new Gson().fromJson(
          response.getContent(), new TypeToken<ArrayList<String>>() {}.getType());
      List<IDeviceStream> result = new ArrayList<>();
      ids.forEach(id -> {
        Optional<IDeviceStream> deviceStream = getDeviceStreamById(ipadress, id, type);
        if (deviceStream.isPresent()) {
          result.add(deviceStream.get());
        }
      });

      return result;
    }
    return null;
  }

  /**
   * Returns the stream IDs with every slash removed, for example "1/" becomes "1". No response
   * gives an empty list.
   */
  @Override
  public List<String> getDeviceStreamIdList(String ipadress) {
    APIResponse response = RestCaller.getByURLPattern(ipadress, "http://{IP}/emsfp/node/v1/mpeg2ts/stream");
    if (response != null) {
      final List<String> ids = new Gson().fromJson(
          response.getContent(), new TypeToken<ArrayList<String>>() {}.getType());
      if (ids != null) {
        return ids.stream().map(s -> s.replace("/", "")).collect(Collectors.toList());
      }
    }

    return new ArrayList<>();
  }

  /**
   * The raw ID, slashes included, forms the URL, while the stored ID has its slashes removed.
   */
  @Override
  public Optional<IDeviceStream> getDeviceStreamById(String ipadress, String id, DeviceType type) {
    APIResponse response = RestCaller.getByURLPattern(ipadress, "http://{IP}/emsfp/node/v1/mpeg2ts/stream/" + id);
    if (response != null) {
      if (DeviceType.ENCAP.equals(type)) {
        final DeviceEncoderStream encoderStream = DeviceEncoderStream.fromJson(response.getContent());
        encoderStream.setId(id.replace("/", ""));
        return Optional.of(encoderStream);
      } else {
        final DeviceDecoderStream decoderProgram = DeviceDecoderStream.fromJson(response.getContent());
        decoderProgram.setId(id.replace("/", ""));
        return Optional.of(decoderProgram);
      }
    }
    return Optional.empty();
  }

  /**
   * The type and the object's class must agree. ENCAP with an encoder stream sends it as is. DECAP
   * with a decoder stream sends a clone without its ID. Any other pairing gives false with no
   * request.
   */
  @Override
  public boolean putDeviceStream(String deviceIp, String id, IDeviceStream configuration, DeviceType type, boolean isBulk) {

    if (DeviceType.ENCAP.equals(type) && configuration instanceof DeviceEncoderStream) {
      final String json = new Gson().toJson(configuration);
      return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/mpeg2ts/stream/" + id, json, 45000) != null;
    } else if (DeviceType.DECAP.equals(type) && configuration instanceof DeviceDecoderStream) {
      final DeviceDecoderStream flowToPut = ((DeviceDecoderStream) configuration).clone();
      flowToPut.setId(null);
      final String json = new Gson().toJson(flowToPut);
      return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/mpeg2ts/stream/" + id, json, 45000) != null;
    }
    return false;
  }

  /**
   * Same ID-then-fetch shape as getDeviceStreamList, against the diagnostic stream endpoint.
   */
  @Override
  public List<DeviceDiagStream> getDeviceDiagStreamList(String ipadress, DeviceType type) {
    APIResponse response = RestCaller.getByURLPattern(ipadress, "http://{IP}/emsfp/node/v1/self/diag/mpeg2ts/stream");
    if (response != null) {
      List<String> ids = new Gson().fromJson(
          response.getContent(), new TypeToken<ArrayList<String>>() {}.getType());
      List<DeviceDiagStream> result = new ArrayList<>();
      ids.forEach(id -> {
        Optional<DeviceDiagStream> deviceStream = getDeviceDiagStreamById(ipadress, id, type);
        if (deviceStream.isPresent()) {
          result.add(deviceStream.get());
        }
      });

      return result;
    }
    return null;
  }

  public Optional<DeviceDiagStream> getDeviceDiagStreamById(String ipadress, String id, DeviceType type) {
    APIResponse response = RestCaller.getByURLPattern(ipadress, "http://{IP}/emsfp/node/v1/self/diag/mpeg2ts/stream/" + id);
    if (response != null) {
      if (DeviceType.ENCAP.equals(type)) {
        final DeviceDiagEncoderStream encoderStream = DeviceDiagEncoderStream.fromJson(response.getContent());
        encoderStream.setId(id.replace("/", ""));
        return Optional.of(encoderStream);
      } else {
        final DeviceDiagDecoderStream decoderProgram = DeviceDiagDecoderStream.fromJson(response.getContent());
        decoderProgram.setId(id.replace("/", ""));
        return Optional.of(decoderProgram);
      }
    }
    return Optional.empty();
  }

  public List<String> getDeviceDiagStreamIdList(String ipadress) {
    return null;
  }

  /**
   * Fetches every program from the ID list. Encoder programs also take their service from the
   * device's stored programs.
   */
  @Override
  public List<IDeviceStreamProgram> getDeviceprogramList(Device device, String ipadress, DeviceType type) {
    APIResponse response = RestCaller.getByURLPattern(ipadress, "http://{IP}/emsfp/node/v1/mpeg2ts/program");
    if (response != null) {
      List<String> ids = new Gson().fromJson(
          response.getContent(), new TypeToken<ArrayList<String>>() {}.getType());
      List<IDeviceStreamProgram> result = new ArrayList<>();
      ids.forEach(id -> {
        Optional<IDeviceStreamProgram> deviceStream = getDeviceProgramById(device, ipadress, id, type);
        if (deviceStream.isPresent()) {
          result.add(deviceStream.get());
        }
      });

      return result;
    }
    return null;
  }

  public Optional<IDeviceStreamProgram> getDeviceProgramById(Device device, String ipadress, String id, DeviceType type) {
    APIResponse response = RestCaller.getByURLPattern(ipadress, "http://{IP}/emsfp/node/v1/mpeg2ts/program/" + id);

    if (response != null) {
      if (DeviceType.ENCAP.equals(type)) {
        final DeviceEncoderProgram encoderProgram = new DeviceEncoderProgram().fromJson(response.getContent());
        encoderProgram.setId(id.replace("/", ""));
        // The bound encoder program takes the service of the device's stored encoder program with
        // the same ID. When several match, the last one in the list wins.
        if (Optional.ofNullable(device.getStreamPrograms()).isPresent()) {
          device.getStreamPrograms().forEach(p -> {
            if (p instanceof DeviceEncoderProgram) {
              DeviceEncoderProgram deviceEncoderProgram = (DeviceEncoderProgram) p;
              if (deviceEncoderProgram.getId().equals(encoderProgram.getId())) {
                encoderProgram.setService(deviceEncoderProgram.getService());
              }
            }
          });
        }
        return Optional.of(encoderProgram);
      } else {
        final DeviceDecoderProgram decoderProgram = DeviceDecoderProgram.fromJson(response.getContent());
        decoderProgram.setId(id.replace("/", ""));
        return Optional.of(decoderProgram);
      }
    }
    return Optional.empty();
  }

  /**
   * Only matching type and class pairs are sent, and any other pairing gives false.
   */
  @Override
  public boolean putDeviceSteamProgram(String deviceIp, String id, IDeviceStreamProgram configuration, DeviceType type, boolean isBulk) throws Exception {
    if (DeviceType.ENCAP.equals(type) && configuration instanceof DeviceEncoderProgram) {
      final DeviceEncoderProgram encoderData = ((DeviceEncoderProgram) configuration).clone();
      // The new encoder program is sized from the clone's PES count. FieldUtil then copies fields
      // into it with bulk mode off, and service and ID are cleared before sending.
      final DeviceEncoderProgram flowToPut = new DeviceEncoderProgram(encoderData.getPes().size());

      FieldUtil.reflectFieldsFromEncoderProgramUrl(flowToPut, encoderData, false);
      flowToPut.setService(null);
      flowToPut.setId(null);
      final String json = new Gson().toJson(flowToPut);
      return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/mpeg2ts/program/" + id, json, 45000) != null;
    } else if (DeviceType.DECAP.equals(type) && configuration instanceof DeviceDecoderProgram) {
      final DeviceDecoderProgram flowToPut = ((DeviceDecoderProgram) configuration).clone();
      flowToPut.setId(null);
      final String json = new Gson().toJson(flowToPut);
      return RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/mpeg2ts/program/" + id, json, 45000) != null;
    }
    return false;
  }

  /**
   * The profile's own ID picks the URL. Only the fields that FieldUtil copies into a fresh profile
   * are sent.
   */
  @Override
  public boolean putDeviceProfile(String ipAddress, DeviceDiagProfile deviceDiagProfile) throws Exception {
    final String id = deviceDiagProfile.getId();
    final DeviceDiagProfile profileToPut = new DeviceDiagProfile();

    FieldUtil.reflectFieldsFromEncoderProfile(profileToPut, deviceDiagProfile);

    final String json = new Gson().toJson(profileToPut);
    return RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/self/diag/j2k/" + id, json, 45000) != null;
  }

  @Override
  public List<DeviceDiagProgram> getDeviceDiagProgramList(String ipadress, DeviceType type) {
    APIResponse response = RestCaller.getByURLPattern(ipadress, "http://{IP}/emsfp/node/v1/self/diag/mpeg2ts/program");
    if (response != null) {
      List<String> ids = new Gson().fromJson(
          response.getContent(), new TypeToken<ArrayList<String>>() {}.getType());
      List<DeviceDiagProgram> result = new ArrayList<>();
      ids.forEach(id -> {
        Optional<DeviceDiagProgram> deviceStream = getDeviceDiagProgramById(ipadress, id, type);
        if (deviceStream.isPresent()) {
          result.add(deviceStream.get());
        }
      });

      return result;
    }
    return null;
  }

  /**
   * Fetches every J2K profile from the ID list and skips those whose fetch gave null. Gives null
   * when the ID list does not answer.
   */
  @Override
  public List<DeviceDiagProfile> getDeviceProfiles(String ipAddress) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/self/diag/j2k");
    if (response != null) {
      List<String> ids = new Gson().fromJson(
          response.getContent(), new TypeToken<ArrayList<String>>() {}.getType());
      List<DeviceDiagProfile> result = new ArrayList<>();
      ids.forEach(id -> {
        DeviceDiagProfile deviceDiagProfile = getDeviceDiagProfileById(ipAddress, id);
        if (Optional.ofNullable(deviceDiagProfile).isPresent()) {
          result.add(deviceDiagProfile);
        }
      });
      return result;
    }
    return null;
  }

  @Override
  public DeviceSyslog getDeviceSyslog(String ipAddress) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/self/syslog");
    return response != null ? gson.fromJson(response.getContent(), DeviceSyslog.class) : null;
  }

  public Optional<DeviceDiagProgram> getDeviceDiagProgramById(String ipadress, String id, DeviceType type) {
    APIResponse response = RestCaller.getByURLPattern(ipadress, "http://{IP}/emsfp/node/v1/self/diag/mpeg2ts/program/" + id);
    if (response != null) {
      if (DeviceType.ENCAP.equals(type)) {
        final DeviceDiagEncoderProgram encoderStream = DeviceDiagEncoderProgram.fromJson(response.getContent());
        encoderStream.setId(id.replace("/", ""));
        return Optional.of(encoderStream);
      } else {
        final DeviceDiagDecoderProgram decoderProgram = DeviceDiagDecoderProgram.fromJson(response.getContent());
        decoderProgram.setId(id.replace("/", ""));
        return Optional.of(decoderProgram);
      }
    }
    return Optional.empty();
  }

  /**
   * The stored ID has its slashes removed, while the URL keeps the raw ID.
   */
  public DeviceDiagProfile getDeviceDiagProfileById(String ipAddress, String id) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/self/diag/j2k/" + id);
    if (response != null) {
      DeviceDiagProfile deviceDiagProfile = gson.fromJson(response.getContent(), DeviceDiagProfile.class);
      deviceDiagProfile.setId(id.replace("/", ""));
      return deviceDiagProfile;
    }
    return null;
  }

  public List<String> getDeviceDiagProgramIdList(String ipadress) {
    return null;
  }

  @Override
  public boolean putAudioMappingForProgram(String ipAddress, String id, String jsonPut) {
    return RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/mpeg2ts/program/" + id, jsonPut, 45000) != null;
  }

  @Override
  public boolean putObjectToStream(String ipAddress, String id, Object putStream) {
    return RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/mpeg2ts/stream/" + id,
        new Gson().toJson(putStream), 45000) != null;
  }

  /**
   * Needs two answers: the ember diagnostics and the device information, which getDeviceInfo
   * fetches with its own retries. Either one absent gives null.
   */
  @Override
  public EmberInfo getEmberInfo(Device device) {
    APIResponse response = RestCaller.getByURLPattern(device.getIpAddress(), "http://{IP}/emsfp/node/v1/self/diag/ember");

    if (response == null) {
      return null;
    }

    final DeviceInfo deviceInfo = getDeviceInfo(device.getIpAddress());
    if (deviceInfo == null) {
      return null;
    }
    String deviceType = DeviceTypeEnum.getDeviceType(DeviceUtil.getDeviceNumber(deviceInfo.getType()), deviceInfo.getBase_type());

    String apiContent = response.getContent();
    // For the MV_16X1_MULTIVIEWER_32 type, a body that does not end with } has its last character
    // replaced by }. For example, {"a":1, becomes {"a":1}.
    if (DeviceTypeEnum.MV_16X1_MULTIVIEWER_32.getDeviceType().equals(deviceType) && !apiContent.endsWith("}")) {
      apiContent = apiContent.substring(0, apiContent.length() - 1) + "}";
    }

    return gson.fromJson(apiContent, EmberInfo.class);
  }

  /**
   * Builds the layout view from the graphics layout reply. For each licensed size group, all of
   * its layouts become templates, and the active one receives the loss-of-input setting and the
   * event sources.
   */
  @Override
  public TemplateInfo getTemplateInfo(Device device) {
    final String ipAddress = device.getIpAddress();
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/graphics/layout");
    if (response != null) {
      TemplateInfo templateInfo = new TemplateInfo();
      List<Template> templates = new ArrayList<>();
      DeviceTemplate deviceTemplate = gson.fromJson(response.getContent(), DeviceTemplate.class);
      Licensing licensing = deviceTemplate.getLicensing();
      AvailableLayout availableLayout = deviceTemplate.getAvailableLayout();
      TemplateEnum activeTemplateEnum = deviceTemplate.getActive();
      Configuration configuration = deviceTemplate.getConfiguration();
      templates.addAll(getTemplatesBaseOnLicensed(licensing.isSupportedOneToFourPiPs(), availableLayout.getOneToFourPiPs(), activeTemplateEnum));
      templates.addAll(getTemplatesBaseOnLicensed(licensing.isSupportedFiveToNinePiPs(), availableLayout.getFiveToNinePiPs(), activeTemplateEnum));
      templates.addAll(getTemplatesBaseOnLicensed(licensing.isSupportedTenToSixteenPiPs(), availableLayout.getTenToSixteenPiPs(), activeTemplateEnum));
      templateInfo.setTemplates(templates);
      templateInfo.setSupportedOneToFourPiPs(licensing.isSupportedOneToFourPiPs());
      templateInfo.setSupportedFiveToNinePiPs(licensing.isSupportedFiveToNinePiPs());
      templateInfo.setSupportedTenToSixteenPiPs(licensing.isSupportedTenToSixteenPiPs());
      templateInfo.setActive(activeTemplateEnum);

      // If no built template is active, for example because the active layout's group is not
      // licensed, get() throws NoSuchElementException to the caller.
      Template activeTemplate = templates.stream().filter(Template::isActive).findFirst().get();
      activeTemplate.setLossOfInput(configuration.getLossOfInput());
      final List<EventSource> eventSources = new ArrayList<>();
      APIResponse apiResponse = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/events/sources");
      if (apiResponse != null) {
        // Each event source is fetched by ID, and its stored ID is normalized through
        // DeviceUtil.getId. Sources that give no response are skipped. When the ID list does not
        // answer, the active template's sources are left unset.
        List<String> eventSourceIds = gson.fromJson(apiResponse.getContent(), new TypeToken<List<String>>() {}.getType());
        for (String id : eventSourceIds) {
          EventSource eventSource = getEventSource(ipAddress, id);
          if (eventSource != null) {
            eventSource.setId(DeviceUtil.getId(id));
            eventSources.add(eventSource);
          }
        }

        activeTemplate.setEventSources(eventSources);
      }
      return templateInfo;
    } else {
      // With no layout reply, a multiviewer of that type falls back to the template info already
      // held on the device object. Any other device gets null.
      if (Optional.ofNullable(device.getInfo()).isPresent() && DeviceTypeEnum.MV_16X1_MULTIVIEWER_32.getDeviceType().equals(device.getInfo().getType())) {
        return device.getTemplateInfo();
      }
    }
    return null;
  }

  /**
   * A null response gives an empty DeviceTemplate, not null.
   */
  @Override
  public DeviceTemplate getTemplate(String ipAddress) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/graphics/layout");
    return response != null ? gson.fromJson(response.getContent(), DeviceTemplate.class) : new DeviceTemplate();
  }

  /**
   * Fetches each PiP by ID and stamps the ID on it, skipping IDs that give no response.
   */
  @Override
  public List<PiPJson> getPiPs(String ipAddress) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/graphics/pip");
    if (response != null) {
      final List<PiPJson> pips = new ArrayList<>();
      List<String> pipIds = gson.fromJson(response.getContent(), new TypeToken<ArrayList<String>>() {}.getType());
      for (String id : pipIds) {
        response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/graphics/pip/" + id);
        if (response == null) {
          continue;
        }
        final PiPJson pipJson = gson.fromJson(response.getContent(), PiPJson.class);
        pipJson.setId(id);
        pips.add(pipJson);
      }
      return pips;
    }
    return null;
  }

  @Override
  public PiPJson getPiP(String ipAddress, String id) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/graphics/pip/" + id);
    if (response != null) {
      return gson.fromJson(response.getContent(), PiPJson.class);
    }
    return null;
  }

  @Override
  public TextBox getTextbox(String ipAddress, String id) {
    int retry = 0;
    final String url = "http://{IP}/emsfp/node/v1/graphics/textbox/" + id;
    TextBox textBox = null;
    APIResponse response;

    // Up to four GETs while the device answers 500. Only a 200 reply is bound, so the result is
    // null unless some attempt returned 200.
    do {
      response = RestCaller.getByURLPattern(ipAddress, url);
      if (response != null && response.getCode() == 200) {
        textBox = gson.fromJson(response.getContent(), TextBox.class);
      }
      if (retry > 0 && log.isWarnEnabled()) {
        log.warn("Retry getting Textbox in the device: " + ipAddress + " " + retry + " time, url=" + url.replace(IP_PATTERN, ipAddress));
      }
    } while (++retry <= 3 && response != null && response.getCode() == 500);

    return textBox;
  }

  @Override
  public Tally getTally(String ipAddress, String id) {
    int retry = 0;
    final String url = "http://{IP}/emsfp/node/v1/graphics/tally/" + id;
    Tally tally = null;
    APIResponse response;
    // Same retry rule as getTextbox, applied to the tally URL.
    do {
      response = RestCaller.getByURLPattern(ipAddress, url);
      if (response != null && response.getCode() == 200) {
        tally = gson.fromJson(response.getContent(), Tally.class);
      }
      if (retry > 0 && log.isWarnEnabled()) {
        log.warn("Retry getting Tally in the device: " + ipAddress + " " + retry + " time, url=" + url.replace(IP_PATTERN, ipAddress));
      }
    } while (++retry <= 3 && response != null && response.getCode() == 500);

    return tally;
  }

  @Override
  public EventReceiver getEventReceiver(String ipAddress, String id) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/events/receivers/" + id);
    return response != null ? gson.fromJson(response.getContent(), EventReceiver.class) : null;
  }

  @Override
  public EventSource getEventSource(String ipAddress, String id) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/events/sources/" + id);
    return response != null ? gson.fromJson(response.getContent(), EventSource.class) : null;
  }

  /**
   * An unlicensed group contributes no templates. Each licensed layout gets one MON per screen,
   * named from MON 1 upward; for example, a four-screen layout gets MON 1 to MON 4. It is marked
   * active when it equals the device's active layout.
   */
  private List<Template> getTemplatesBaseOnLicensed(boolean license, List<TemplateEnum> templateEnums, TemplateEnum activeTemplate) {
    List<Template> templates = new ArrayList<>();
    if (license) {
      for (TemplateEnum templateEnum : templateEnums) {
        Template template = new Template();
        template.setTemplateEnum(templateEnum);
        List<MON> mons = new ArrayList<>();
        boolean isActive = templateEnum.equals(activeTemplate);
        for (int i = 0; i < templateEnum.getAmountOfScreen(); i++) {
          MON mon = new MON("MON " + (i + 1));
          mons.add(mon);
        }
        template.setMons(mons);
        template.setActive(isActive);
        templates.add(template);
      }
    }
    return templates;
  }

  /**
   * The body is {"active": "<name>"}, built by hand from the template's name.
   */
  @Override
  public boolean putTemplate(final String ip, TemplateEnum templateEnum) {
    final String active = "{\"active\": \"" + templateEnum.getName() + "\"}";
    APIResponse response = RestCaller.putByURLPattern(ip, "http://{IP}/emsfp/node/v1/graphics/layout", active);
    return response != null && response.getCode() != 400 && response.getCode() != 500;
  }

  /**
   * Sends a new DeviceTemplate whose configuration carries the given loss-of-input setting.
   */
  @Override
  public boolean putLossOfInput(String ipAddress, LossOfInput lossOfInput) {
    DeviceTemplate deviceTemplate = new DeviceTemplate();
    Configuration configuration = new Configuration();
    configuration.setLossOfInput(lossOfInput);
    deviceTemplate.setConfiguration(configuration);
    return RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/graphics/layout", deviceTemplate) != null;
  }

  @Override
  public boolean putTextbox(String ipAddress, TextBox textBox, String id) {
    return RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/graphics/textbox/" + id, textBox) != null;
  }

  @Override
  public boolean putTally(String ipAddress, Tally tally, String id) {
    return RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/graphics/tally/" + id, tally) != null;
  }

  @Override
  public boolean putEventReceiver(String ipAddress, EventReceiver eventReceiver, String id) {
    return RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/events/receivers/" + id, eventReceiver) != null;
  }

  @Override
  public boolean putPiP(String ipAddress, PiPJson pipJson, String id) {
    return RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/graphics/pip/" + id, pipJson) != null;
  }

  @Override
  public boolean putEventSource(String ipAddress, EventSource eventSource, String id) {
    return RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/events/sources/" + id, eventSource) != null;
  }

  @Override
  public boolean putTslEvent(String ipAddress, List<TslEvent> tslEvents) {
    return RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/events/tsl_protocol", tslEvents) != null;
  }

  @Override
  public boolean putDeviceSyslog(String ipAddress, DeviceSyslog syslog) {
    return RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/self/syslog", syslog) != null;
  }

  @Override
  public AdvancedParameter getAdvancedParameter(Device device) {
    final APIResponse response = RestCaller.getByURLPattern(device.getIpAddress(), "http://{IP}/emsfp/node/v1/self/system");

    return response != null ? gson.fromJson(response.getContent(), AdvancedParameter.class) : null;
  }

  @Override
  public PutResult putAdvancedParameter(String deviceIp, AdvancedParameter.WritableSubset advancedParameter) {
    final APIResponse apiResponse = RestCaller.putByURLPattern(deviceIp, "http://{IP}/emsfp/node/v1/self/system", advancedParameter);
    return new PutResult(apiResponse);
  }

  @Override
  public LutGlobal getLutGlobal(String ipAddress) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/3d_lut/global");

    return response != null ? gson.fromJson(response.getContent(), LutGlobal.class) : null;
  }

  @Override
  public List<LutConverter> getLutConverters(String ipAddress) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/3d_lut/converters");

    return response != null ? gson.fromJson(response.getContent(), LutInfo.class).getConverters() : Collections.emptyList();
  }

  @Override
  public LutConverter getConverter(String ipAddress, int id) {
    APIResponse response = RestCaller.getByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/3d_lut/converters/" + id);

    return response != null ? gson.fromJson(response.getContent(), LutConverter.class) : null;
  }

  @Override
  public boolean putLutGlobal(String ipAddress, LutGlobal lutGlobal) {
    APIResponse response = RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/3d_lut/global/", lutGlobal);
    return response != null && response.getCode() != 400 && response.getCode() != 500;
  }

  /**
   * Posts the plain text clear_<slot> to the 3D LUT action URL, for example clear_2 for slot 2.
   */
  @Override
  public boolean clearLut(String ipAddress, int slotNumber) {
    return RestCaller.postByURLPattern(ipAddress, "http://{IP}/3d_lut/action", "clear_" + slotNumber) != null;
  }

  /**
   * Uploads the file as form part element_<slot>, with 20000 for both timeouts.
   */
  @Override
  public boolean uploadLut(String ipAddress, int slotNumber, File file) {
    return RestCaller.postFileByURLPattern(ipAddress, "http://{IP}/3d_lut/upload", file, "element_" + slotNumber, 20000, 20000L) != null;
  }

  @Override
  public boolean putLutConverter(String ipAddress, LutConverter lutConverter, int id) {
    APIResponse response = RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/3d_lut/converters/" + id, lutConverter);
    return response != null && response.getCode() != 400 && response.getCode() != 500;
  }

  @Override
  public EngineInfo getEngineInfo(String ipAddress) {
    return getUDCInfo(ipAddress, "http://{IP}/emsfp/node/v1/udc_engine", EngineInfo.class);
  }

  @Override
  public boolean putEngineInfo(String ipAddress, EngineInfo engineInfo, String id) {
    APIResponse response = RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/udc_engine/" + id, engineInfo);

    return response != null && response.getCode() != 400 && response.getCode() != 500;
  }

  @Override
  public DeviceDiagEngineUDC getDiagEngineUDC(String ipAddress) {
    return getUDCInfo(ipAddress, "http://{IP}/emsfp/node/v1/self/diag/udc_engine", DeviceDiagEngineUDC.class);
  }

  @Override
  public GlobalControls getGlobalControls(String ipAddress) {
    return getUDCInfo(ipAddress, "http://{IP}/emsfp/node/v1/color_corrector/global_controls", GlobalControls.class);
  }

  @Override
  public AscCdl getAscCdl(String ipAddress) {
    return getUDCInfo(ipAddress, "http://{IP}/emsfp/node/v1/color_corrector/asc_cdl", AscCdl.class);
  }

  @Override
  public UserControls getUserControls(String ipAddress) {
    return getUDCInfo(ipAddress, "http://{IP}/emsfp/node/v1/color_corrector/user_controls", UserControls.class);
  }

  @Override
  public boolean putUserControls(String ipAddress, String id, UserControls userControls) {
    APIResponse response = RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/color_corrector/user_controls/" + id, userControls);

    return response != null && response.getCode() != 400 && response.getCode() != 500;
  }

  @Override
  public boolean putGlobalControls(String ipAddress, String id, GlobalControls globalControls) {
    APIResponse response = RestCaller.putByURLPattern(ipAddress, "http://{IP}/emsfp/node/v1/color_corrector/global_controls/" + id, globalControls);

    return response != null && response.getCode() != 400 && response.getCode() != 500;
  }

  /**
   * Lists IDs at url and fetches only the first one. For IDs ["a","b"] it requests url + "/a".
   * Non-200 replies, no response or an empty list give null.
   */
  private <T> T getUDCInfo(String ipAddress, String url, Class<T> clazz) {
    APIResponse idResponse = RestCaller.getByURLPattern(ipAddress, url);
    List<String> ids = idResponse != null && idResponse.getCode() == 200 ? gson.fromJson(idResponse.getContent(), new TypeToken<ArrayList<String>>() {}.getType())
        : new ArrayList<>();

    if (!ids.isEmpty()) {
      APIResponse objectResponse = RestCaller.getByURLPattern(ipAddress, url + "/" + ids.get(0));
      return objectResponse != null && objectResponse.getCode() == 200 ? gson.fromJson(objectResponse.getContent(), clazz) : null;
    }

    return null;
  }

  @Override
  public boolean putDeviceDiagDevice(String ipAddress, DeviceDiagDevice deviceDiagDevice, String diagDeviceId) {
    final String urlPattern = "http://{IP}/emsfp/node/v1/self/diag/devices/" + diagDeviceId;

    final APIResponse response = RestCaller.putByURLPattern(ipAddress, urlPattern, deviceDiagDevice);
    return response != null && response.getCode() != 400 && response.getCode() != 500;
  }

  /**
   * Parses the body leniently through JsonElement. A non-object body, or an "error" field that is
   * absent or not a primitive, is logged at debug level and the method returns normally. Otherwise
   * it throws. Example: a 400 with {"error":"bad value"} raises EmSETException(400, "bad value").
   */
  private static void throwErrorMessageIfPresent(@NotNull APIResponse apiResponse)
      throws EmSETException {
    int code = apiResponse.getCode();
    String content = apiResponse.getContent();
    final JsonElement jsonElement = new Gson().fromJson(content, JsonElement.class);

    if (jsonElement == null || !jsonElement.isJsonObject()) {
      log.debug(() -> "HTTP " + code + " response is not a JSON object: response=" + content);
      return;
    }

    JsonElement error = jsonElement.getAsJsonObject().get(EmSETConstants.ERROR);
    if (error == null || !error.isJsonPrimitive()) {
      log.debug(() -> "HTTP " + code + " response does not contain a primitive 'error' field: json=" + jsonElement);
      return;
    }

    throw new EmSETException(code, error.getAsString());
  }
}
