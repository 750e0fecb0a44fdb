/*
 * Converts audio channel mappings keyed by "chN" between typed objects and colon-separated
 * strings, in both directions. Reading: buildAudioMappingFlowList resolves a default device id
 * once through getApiDeviceId, then hands each flow's mapping to convertMappingFromStringToObject.
 * That method splits every value on ":", parses it according to the AudioMappingType and fills in
 * a blank device uuid. Writing: the three convert*ToString methods format each entry with one of
 * the two patterns. Both directions return a LinkedHashMap ordered by the channel number in the
 * key; the class holds no state.
 */
package com.syvora.emset.services.device.util;

import com.syvora.emset.common.enums.AudioMappingType;
import com.syvora.emset.model.audiomapping.AudioMappingFlowInfo;
import com.syvora.emset.model.audiomapping.AudioMappingInfo;
import com.syvora.emset.model.audiomapping.FlowAudioMapping;
import com.syvora.emset.model.audiomapping.IAudioMappingInfo;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceDevices;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.dto.AudioMappingDeviceDTO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.util.StringUtils;

public class AudioMappingUtil {
	/**
	 * Every value must split into exactly three parts; the two parsers treat other counts
	 * differently.
	 */
	private static final int AUDIO_MAPPING_VALUE_LENGTH = 3;
	private static final String AUDIO_MAPPING_CHARACTOR_KEY = "ch";
	private static final String DECAP_MAPPING_PATTERN = "%s:%d:%d";
	/**
	 * Encapsulation values carry a device uuid and an active flag as text, so the third field uses
	 * %s rather than %d.
	 */
	private static final String ENCAP_MAPPING_PATTERN = "%s:%d:%s";
	
	public static Map<String, IAudioMappingInfo> convertMappingFromStringToObject(Map<String, String> mapping, AudioMappingType type) {
		// Passes a null default, so a SdiToIP entry with an empty device uuid ends up with a null
		// uuid instead of "".
		return convertMappingFromStringToObject(mapping, type, null);
	}

	/**
	 * As above; an SdiToIP entry without a device uuid (":3:true") takes defaultDeviceId, the API
	 * device of the channel.
	 */
	public static Map<String, IAudioMappingInfo> convertMappingFromStringToObject(Map<String, String> mapping, AudioMappingType type, String defaultDeviceId) {
		Map<String, IAudioMappingInfo> resultMapping = new HashMap<>();
		for (Entry<String, String> entry : mapping.entrySet()) {
			Optional<IAudioMappingInfo> value = getAudioMappingInfoFromString(entry.getValue(), type);
			// Only SdiToIP values parse to AudioMappingFlowInfo, so only they get the default
			// device fill.
			if (value.isPresent() && value.get() instanceof AudioMappingFlowInfo) {
				AudioMappingFlowInfo flowInfo = (AudioMappingFlowInfo) value.get();
				if (StringUtils.isEmpty(flowInfo.getDeviceUuid())) {
					flowInfo.setDeviceUuid(defaultDeviceId);
				}
			}
			// An empty Optional (wrong part count for SdiToIP, or an unhandled type) drops the
			// entry from the result.
			if (value.isPresent()) {
				resultMapping.put(entry.getKey(), value.get());
			}
		}
		return sortAudioMappingMap(resultMapping);
	}
	
	/**
	 * The id of the API device (entry of /devices) serving the 1-based channel, or null when the
	 * device has no such entry.
	 */
	public static String getApiDeviceId(Device device, int channel) {
		List<DeviceDevices> devices = device.getDevices();
		// The channel is 1-based: with two devices, channel 1 reads index 0, and channel 0 or 3
		// gives null.
		if (devices == null || channel < 1 || channel > devices.size() || devices.get(channel - 1) == null) {
			return null;
		}
		return devices.get(channel - 1).getId();
	}

	/**
	 * One entry per flow: its structured mapping converted when the flow has one, otherwise its
	 * raw aud_chan_map.
	 */
	public static List<FlowAudioMapping> buildAudioMappingFlowList(Device device, AudioMappingDeviceDTO info, List<DeviceFlow> flows) {
		List<FlowAudioMapping> audioMappingFlows = new ArrayList<>();
		// Resolved once and shared by every flow, since all flows belong to the same channel.
		String defaultDeviceId = getApiDeviceId(device, info.getChannel());
		for (DeviceFlow deviceFlow : flows) {
			FlowAudioMapping audioMappingFlow = new FlowAudioMapping();
			audioMappingFlow.setFlowId(deviceFlow.getId());
			// A structured mapping takes precedence; a flow with a null format is added with only
			// its id set.
			if (deviceFlow.getFormat() != null && deviceFlow.getFormat().getMapping() != null) {
				audioMappingFlow.setMapping(convertMappingFromStringToObject(deviceFlow.getFormat().getMapping(), info.getType(), defaultDeviceId));
			} else if (deviceFlow.getFormat() != null) {
				audioMappingFlow.setAud_chan_map(deviceFlow.getFormat().getAud_chan_map());
			}
			audioMappingFlows.add(audioMappingFlow);
		}
		return audioMappingFlows;
	}

	/**
	 * For example, flow "f1", channel 2, enable 1 becomes "f1:2:1".
	 */
	public static Map<String, String> convertSdiAudioMappingToString(Map<String, AudioMappingInfo> mapping) {
		Map<String, String> result = new HashMap<>();
		for (Entry<String, AudioMappingInfo> entry : mapping.entrySet()) 
			result.put(entry.getKey(), String.format(DECAP_MAPPING_PATTERN,
									entry.getValue().getFlowId(),
									entry.getValue().getChannel(),
									entry.getValue().getEnable()));
		return sortAudioMappingMapWithStringValue(result);
	}
	
	public static Map<String, String> convertSdiAudioMappingToStringNonEmpty(Map<String, AudioMappingInfo> mapping) {
		Map<String, String> result = new HashMap<>();
		for (Entry<String, AudioMappingInfo> entry : mapping.entrySet()) {
			// A blank flow id (after trimming) is written as "" rather than formatted, so cleared
			// slots do not become strings like " :0:0".
			if ("".equals(entry.getValue().getFlowId().trim()))
				result.put(entry.getKey(), "");
			else
				result.put(entry.getKey(), String.format(DECAP_MAPPING_PATTERN, 
					entry.getValue().getFlowId(), 
					entry.getValue().getChannel(), 
					entry.getValue().getEnable()));
		}
		return sortAudioMappingMapWithStringValue(result);
	}
	
	/**
	 * For example, device "d1", channel 3, active "true" becomes "d1:3:true".
	 */
	public static Map<String, String> convertFlowAudioMappingToString(Map<String, AudioMappingFlowInfo> mapping) {
		Map<String, String> result = new HashMap<>();
		for (Entry<String, AudioMappingFlowInfo> entry : mapping.entrySet()) 
			result.put(entry.getKey(), String.format(ENCAP_MAPPING_PATTERN,
									entry.getValue().getDeviceUuid(),
									entry.getValue().getChannel(),
									entry.getValue().getActive()));
		return sortAudioMappingMapWithStringValue(result);
	}
	
	private static Optional<IAudioMappingInfo> getAudioMappingInfoFromString(String info, AudioMappingType type) {
		// split drops trailing empty parts, so "f1:2:" yields two parts and counts as malformed.
		// Leading empties are kept, so ":3:true" yields three parts.
		String[] infoArr = info.split(":");
		
		// A null type makes this switch throw a NullPointerException.
		switch (type) {
		case SdiToIP:
			return parseAudioMappingFlowInfo(infoArr);
		case IPToSdi:
		case JPEGXSToSdi:
			return parseAudioMappingInfo(infoArr);
		case SdiToJPEG2000:
			return parseAudioMappingInfo(infoArr);
		case JPEG2000ToSdi:
			return parseAudioMappingInfo(infoArr);
		default:
			break;
		}
		
		return Optional.empty();
	}
	
	private static Optional<IAudioMappingInfo> parseAudioMappingFlowInfo(String[] infoArr) {
		if (infoArr.length == AUDIO_MAPPING_VALUE_LENGTH) {
			Optional.empty();
			String deviceUuid = infoArr[0];
			// A non-numeric channel makes parseInt throw NumberFormatException, which propagates
			// to the caller and aborts the whole conversion.
			int sdiChannel = Integer.parseInt(infoArr[1]);
			String active = infoArr[2];
			
			AudioMappingFlowInfo audioMappingFlowInfo = new AudioMappingFlowInfo(deviceUuid, sdiChannel, active);
			return Optional.of(audioMappingFlowInfo);
		}

		return Optional.empty();
	}
	
	private static Optional<IAudioMappingInfo> parseAudioMappingInfo(String[] infoArr) {
		if (infoArr.length == AUDIO_MAPPING_VALUE_LENGTH) {
			Optional.empty();
			String flowId = infoArr[0];
			int channel = Integer.parseInt(infoArr[1]);
			int enable = Integer.parseInt(infoArr[2]);
			
			AudioMappingInfo audioMappingInfo = new AudioMappingInfo(flowId, channel, enable);
			return Optional.of(audioMappingInfo);
		}

		// Malformed entries become an empty, disabled mapping
		return Optional.of(new AudioMappingInfo("", 0, 0));
	}
	
	private static LinkedHashMap<String, IAudioMappingInfo> sortAudioMappingMap(Map<String, IAudioMappingInfo> map) {
		// Compares numerically, so "ch2" sorts before "ch10", unlike plain string order. Keys that
		// tie, such as two unparsable ones, keep the iteration order of the input HashMap.
		Comparator<String> byKey = (o1, o2) -> (getChannelNumber(o1) - getChannelNumber(o2));
		LinkedHashMap<String, IAudioMappingInfo> sortedMap =
			map.entrySet().stream()
				.sorted(Entry.comparingByKey(byKey))
				.collect(Collectors.toMap(Entry::getKey, Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
		return sortedMap;	
	}
	
	// Keys look like "ch1", "ch2", ...; unparsable keys count as channel 0
	private static int getChannelNumber(String channel) {
		try {
			// Removes every "ch" occurrence, so "ch12" gives 12; "x5" throws and gives 0, which
			// sorts first.
			return Integer.parseInt(channel.replace(AUDIO_MAPPING_CHARACTOR_KEY, ""));
		}
		catch (Exception e) {
			return 0;
		}
	}
	
	private static LinkedHashMap<String, String> sortAudioMappingMapWithStringValue(Map<String, String> map) {
		// Same numeric channel ordering as sortAudioMappingMap, applied to the string-valued maps
		// the writers produce.
		Comparator<String> byKey = (o1, o2) -> (getChannelNumber(o1) - getChannelNumber(o2));
		LinkedHashMap<String, String> sortedMap =
			map.entrySet().stream()
				.sorted(Entry.comparingByKey(byKey))
				.collect(Collectors.toMap(Entry::getKey, Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
		return sortedMap;
	}
}
