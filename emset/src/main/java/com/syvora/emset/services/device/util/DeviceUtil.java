/*
 * Static helpers over the device model classify flows, map flow type numbers to device formats,
 * and derive the channel, flow number and primary/secondary partner shown for each flow. Several
 * helpers build on one another: getSecondaryFlow uses isPrimary, which uses detectFormat; isVideo
 * falls back on flow type numbers that detectFormat also maps. keepLocalVariables copies locally
 * kept fields from one Device onto another. putCleanSwitch finds the channels of routed
 * destination flows, maps them to the device's clean switches and asks DeviceRestService to switch
 * each enabled one. The class keeps no mutable state; several methods change the lists and objects
 * passed to them.
 */
package com.syvora.emset.services.device.util;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.DeviceRevision;
import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.common.enums.SenderReceiver;
import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.device.CleanSwitch;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceDevices;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.device.DeviceProgram;
import com.syvora.emset.model.device.DeviceReceivers;
import com.syvora.emset.model.device.DeviceSenders;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.diag.DeviceDiagCommon;
import com.syvora.emset.model.device.diag.DeviceDiagCommonFPGA;
import com.syvora.emset.model.device.lldp.LLDPNeighbor;
import com.syvora.emset.model.device.quad.View;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.services.device.DeviceRestService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

public class DeviceUtil {

	/** Longest label a device takes for a flow. */
	private static final int MAX_LENGTH_LABEL = 32;
	
	/**
	 * Copies fields from fromDevice onto toDevice and returns toDevice; if either is null,
	 * toDevice comes back untouched. toDevice.getVersion() must not be null once both are given.
	 * Tags are copied only when fromDevice has some, so null tags never overwrite existing ones.
	 */
	public static Device keepLocalVariables(Device fromDevice, Device toDevice){
		if(fromDevice == null || toDevice == null) return toDevice;
		
		//Keep locationEntry
		toDevice.setLocationEntry(fromDevice.getLocationEntry());
		//Keep lldpInterface
		toDevice.setLldpInterface(fromDevice.getLldpInterface());
		
		toDevice.setStaticLocation(fromDevice.getStaticLocation());
		
		// Keep Tags
		if(fromDevice.getTags() != null && !fromDevice.getTags().equals(toDevice.getTags())) {
			toDevice.setTags(fromDevice.getTags());
		}

		// Switch devices keep only the device-level fields above; their flows are left as they
		// are.
		if(DeviceFormat.SWITCH.equals(toDevice.getVersion().getFormat())) {
			return toDevice;
		}
		
		// An A207 device is handled through its single flow, and only that flow's source name is
		// kept, matched by id.
		if(DeviceRevision.A207.equals(toDevice.getVersion().getRevision())) {
			DeviceFlow fromFlow = fromDevice.getFlow();
			if(fromFlow != null) {
				DeviceFlow toFlow = toDevice.getFlow(fromFlow.getId());
				if(toFlow != null)
				toFlow.setSrcName(fromFlow.getSrcName());
			}
			return toDevice;
		}

		List<DeviceFlow> fromFlows = fromDevice.getFlows();
		List<DeviceFlow> toFlows = toDevice.getFlows();

		// Each other format copies per flow, only for flows whose id also exists on fromDevice;
		// flows new to toDevice keep what they have.
		if(CollectionUtils.isEmpty(fromFlows) || CollectionUtils.isEmpty(toFlows)) return toDevice;
		// Keep local name, channel, primary state and tags of each known flow
		toFlows.forEach(flow -> {
			DeviceFlow fromFlow = fromDevice.getFlow(flow.getId());
			if(fromFlow != null){
				flow.setTags(fromFlow.getTags());
				flow.setSrcName(fromFlow.getSrcName());
				flow.setChannel(fromFlow.getChannel());
				flow.setIsPrimary(fromFlow.getIsPrimary());
				flow.setDeviceID(fromFlow.getDeviceID());
				toDevice.setExactFlow(flow);//Set to device in exact order
			}
		});
		return toDevice;
	}
	
	/**
	 * Uses the format's type when a format is present and falls back on the numeric flow type only
	 * when there is none.
	 */
	public static boolean isVideo(DeviceFlow flow) {
		if(flow == null) return false;
		
		DeviceFlowFormat format = flow.getFormat();
		if(format != null) {
			return FlowFormatType.video.equals(format.getFormat_type());
		}
		
		// No format given, fall back on the flow type
		int type = flow.getType();
		// These are exactly the types that detectFormat maps to ST2022_6, ST2022_7, ST2022_12 and
		// ST2110_QUAD.
		return type == 1 || type == 2 || type == 8 || type == 9 || type == 13 || type == 14 || type == 16 || type == 20;
	}

	/**
	 * Type 18 is one of the three types detectFormat maps to ST2110_UHD.
	 */
	public static boolean is2110UHDDecap(DeviceFlow flow) {
		return flow != null && flow.getType() != null && flow.getType() == 18;
	}
	
	public static boolean isAudio(DeviceFlow flow) {
		if(flow == null) return false;
		
		DeviceFlowFormat format = flow.getFormat();
		return format != null && FlowFormatType.audio.equals(format.getFormat_type());
	}
	
	public static boolean isAncillary(DeviceFlow flow) {
		if(flow == null) return false;
		
		DeviceFlowFormat format = flow.getFormat();
		return format != null && FlowFormatType.ancillary.equals(format.getFormat_type());
	}
	
	/**
	 * True only when both flows fall in the same one of the three classes; two flows whose classes
	 * are both unknown give false.
	 */
	public static boolean isMatchFlowType(DeviceFlow flow1, DeviceFlow flow2) {
		if(flow1 == null || flow2 == null) return false;
		return (isVideo(flow1) && isVideo(flow2)) || (isAudio(flow1) && isAudio(flow2)) || (isAncillary(flow1) && isAncillary(flow2));
	}
	
	public static boolean isMatchChannel(DeviceFlow flow1, DeviceFlow flow2) {
		if(flow1 == null || flow2 == null) return false;
		return flow1.getChannel().equals(flow2.getChannel());
	}
	
	public static boolean isMatchPrimary(DeviceFlow flow1, DeviceFlow flow2) {
		if(flow1 == null || flow2 == null) return false;
		// True when both flags are equal, whether both primary or both secondary.
		return (flow1.getIsPrimary() && flow2.getIsPrimary()) || (!flow1.getIsPrimary() && !flow2.getIsPrimary());
	}
	
	/**
	 * A packet filter source ip marks a flow network as DECAP; a null network or no filter ip
	 * gives ENCAP.
	 */
	public static DeviceType detectType(DeviceFlowNetwork network) {
		return (network != null && network.getPkt_filter_src_ip() != null) ? DeviceType.DECAP : DeviceType.ENCAP;
	}
	
	/**
	 * Several type numbers share a format, e.g. 3, 4, 10, 11, 23 and 28 all give ST2110; any
	 * number not listed gives UNKNOWN.
	 */
	public static DeviceFormat detectFormat(int flowType) {
		switch (flowType) {
			case 1:
			case 2:
				return DeviceFormat.ST2022_6;
			case 3:
			case 4:
			case 10:
			case 11:
			case 23:
			case 28:
				return DeviceFormat.ST2110;
			case 8:
			case 9:
				return DeviceFormat.ST2022_7;
			case 13:
			case 14:
				return DeviceFormat.ST2022_12;
			case 17:
			case 18:
			case 19:
				return DeviceFormat.ST2110_UHD;
			case 16:
			case 20:
				return DeviceFormat.ST2110_QUAD;
			case 15:
			case 21:
				return DeviceFormat.SWITCH;
			case 24:
				return DeviceFormat.EMBOX3;
			case 22:
			case 25:
				return DeviceFormat.EMBOX6;
			case 26:
				return DeviceFormat.ST2110_UDC;
			case 30:
			case 31:
				return DeviceFormat.J2K;
			case 39:
			case 40:
				return DeviceFormat.JPEG_XS;
			case 32:
				return DeviceFormat.MULTIVIEWER;
			default:
				return DeviceFormat.UNKNOWN;
		}
	}
	
	/**
	 * Decides from the flow's position in flowIDs. A null flow or empty list gives false.
	 */
	public static boolean isPrimary (DeviceFlow flow, List<String> flowIDs) {
		if(flow == null || CollectionUtils.isEmpty(flowIDs)) return false;
		
		int flowIDsLength = flowIDs.size();
		String flowID = flow.getId();
		char deviceFirstLetter = flowID.charAt(0);
		DeviceFormat deviceFormat = detectFormat(flow.getType());
		
		// Every flow of ST2110_QUAD and ST2022_12 counts as primary, whatever its position.
		if (DeviceFormat.ST2110_QUAD.equals(deviceFormat) || DeviceFormat.ST2022_12.equals(deviceFormat)) {
			return true;
		}
		
		// Otherwise flows alternate primary, secondary: in [a, b, c, d], c (index 2) is primary
		// and d (index 3) is not. An id missing from the list gives -1 % 2 = -1, so false.
		return (flowIDs.indexOf(flowID) % 2) == 0;
	}
	
	/**
	 * Both flows are compared only on their first network; all six address, port, MAC and VLAN
	 * fields must be equal, and a flow without networks gives false.
	 */
	public static boolean isRouted(DeviceFlow srcFlow, DeviceFlow destFlow) {
		DeviceFlowNetwork srcNet = srcFlow.getNetwork().stream().findFirst().orElse(null);
		DeviceFlowNetwork destNet = destFlow.getNetwork().stream().findFirst().orElse(null);
		
		return 
				srcNet != null 
				&& destNet != null 
				&& srcNet.getSrc_ip_addr().equals(destNet.getSrc_ip_addr()) 
				&& srcNet.getSrc_udp_port().equals(destNet.getSrc_udp_port())
				&& srcNet.getDst_ip_addr().equals(destNet.getDst_ip_addr())
				&& srcNet.getDst_udp_port().equals(destNet.getDst_udp_port())
				&& srcNet.getDst_mac().equals(destNet.getDst_mac())
				&& srcNet.getVlan_tag().equals(destNet.getVlan_tag());
	}

	
	/**
	 * A flow-level enable value decides alone and must be 1. Without one, the first network
	 * decides: it must exist, and an absent network enable counts as enabled.
	 */
	public static boolean isEnabled(DeviceFlow flow) {
		if(flow == null) return false;
		
		DeviceFlowNetwork network = flow.getNetwork().stream().findFirst().orElse(null);
		
		if (flow.getEnable() == null) {
			return network != null && (network.getEnable() == null || network.getEnable() == 1);
		}
		
		return flow.getEnable() == 1;
	}
	
	/**
	 * The channel is the 1-based position, among the device's sub-devices, of the sub-device that
	 * carries the flow. Senders are searched first, and receivers only when no sender's flow ids
	 * contain the flow id. E.g. sub-devices [d1, d2, d3] with the flow on a sender of d2 gives 2.
	 */
	public static int getChannel(Device device, DeviceFlow flow){
		if(device == null || flow == null) return 1;
		
		String deviceId = null;

		if(device.getSenders() != null) {
			List<String> senderIds = device.getSenders().stream().filter(sender -> sender != null && sender.getFlow_id().contains(flow.getId())).map(DeviceSenders::getDevice_id).collect(Collectors.toList());
			if(!CollectionUtils.isEmpty(senderIds)) deviceId = senderIds.get(0);
		}
		
		if(deviceId == null && device.getReceivers() != null) {
			List<String> receiverIds = device.getReceivers().stream().filter(receiver -> receiver != null && receiver.getFlow_id().contains(flow.getId())).map(DeviceReceivers::getDevice_id).collect(Collectors.toList());
			if(!CollectionUtils.isEmpty(receiverIds)) deviceId = receiverIds.get(0);
		}

		// No carrying sub-device, or no sub-device list, falls back on channel 1.
		if(deviceId == null || device.getDevices() == null) return 1;
		List<String> deviceIds = device.getDevices().stream().map(DeviceDevices::getId).collect(Collectors.toList());

		// A sub-device id missing from the list gives indexOf -1, so channel 0.
		return deviceIds.indexOf(deviceId)+1;
	}
	
	/**
	 * Like getChannel, but J2K sub-devices are numbered among themselves in j2kIds order and the
	 * rest among the remaining ids.
	 */
	public static int getChannelForJ2K(Device device, DeviceFlow flow, List<String> j2kIds){
		if(device == null || flow == null) return 1;
		
		String deviceId = null;

		if(device.getSenders() != null) {
			List<String> senderIds = device.getSenders().stream().filter(sender -> sender != null && sender.getFlow_id().contains(flow.getId())).map(DeviceSenders::getDevice_id).collect(Collectors.toList());
			if(!CollectionUtils.isEmpty(senderIds)) deviceId = senderIds.get(0);
		}
		
		if(deviceId == null && device.getReceivers() != null) {
			List<String> receiverIds = device.getReceivers().stream().filter(receiver -> receiver != null && receiver.getFlow_id().contains(flow.getId())).map(DeviceReceivers::getDevice_id).collect(Collectors.toList());
			if(!CollectionUtils.isEmpty(receiverIds)) deviceId = receiverIds.get(0);
		}

		if(deviceId == null || device.getDevices() == null) return 1;
		List<String> deviceIds = device.getDevices().stream().map(DeviceDevices::getId).collect(Collectors.toList());
		// Removes the J2K ids so other sub-devices are numbered without them; j2kIds must not be
		// null here.
		deviceIds.removeAll(j2kIds);
		
		// E.g. sub-devices [a, b, c, d] with j2kIds [c, a]: c gives 1, a gives 2, b gives 1, d
		// gives 2; an id in neither list gives 1.
		return j2kIds.contains(deviceId) ? j2kIds.indexOf(deviceId)+1 : deviceIds.contains(deviceId) ? deviceIds.indexOf(deviceId)+1 : 1;
	}
	
	/**
	 * Finds the carrying sub-device as getChannel does, then numbers encap flows among sub-devices
	 * that have senders and all other flows among sub-devices that have receivers.
	 */
	public static int getChannelForJPEGXS(Device device, DeviceFlow flow){
		if(device == null || flow == null) return 1;
		
		String deviceId = null;

		if(device.getSenders() != null) {
			List<String> senderIds = device.getSenders().stream().filter(sender -> sender != null && sender.getFlow_id().contains(flow.getId())).map(DeviceSenders::getDevice_id).collect(Collectors.toList());
			if(!CollectionUtils.isEmpty(senderIds)) deviceId = senderIds.get(0);
		}
		
		if(deviceId == null && device.getReceivers() != null) {
			List<String> receiverIds = device.getReceivers().stream().filter(receiver -> receiver != null && receiver.getFlow_id().contains(flow.getId())).map(DeviceReceivers::getDevice_id).collect(Collectors.toList());
			if(!CollectionUtils.isEmpty(receiverIds)) deviceId = receiverIds.get(0);
		}

		if(deviceId == null || device.getDevices() == null) return 1;
		List<String> senderDeviceIds = device.getDevices().stream().filter(oneDevice -> Objects.nonNull(oneDevice.getSenders()) && oneDevice.getSenders().size() > 0 ).map(DeviceDevices::getId).collect(Collectors.toList());
		List<String> receiverDeviceIds = device.getDevices().stream().filter(oneDevice -> Objects.nonNull(oneDevice.getReceivers()) && oneDevice.getReceivers().size() > 0 ).map(DeviceDevices::getId).collect(Collectors.toList());

		// A sub-device missing from the chosen list gives 0.
		if (isEncapFlow(flow)) {
			return senderDeviceIds.indexOf(deviceId)+1;
		} else {
			return receiverDeviceIds.indexOf(deviceId)+1;
		}
		
	}
	
	/**
	 * Numbers a flow among the flows that share its primary flag, 1-based. E.g. in [p1, s1, p2,
	 * s2], p2 gives 2 and s2 gives 2; a flow missing from the list gives 0.
	 */
	public static int getFlowNbr (DeviceFlow flow, List<DeviceFlow> flows) {
		if(flow == null || CollectionUtils.isEmpty(flows)) return 1;
		
		String flowId = flow.getId();
		int nbr = 0;
		
		if(flow.getIsPrimary()) {
			List<String> primaryFlowIds = flows.stream().filter(deviceFlow -> deviceFlow != null && deviceFlow.getIsPrimary()).map(DeviceFlow::getId).collect(Collectors.toList());
			nbr = primaryFlowIds.indexOf(flowId);
		} else {
			List<String> secondaryFlowIds = flows.stream().filter(deviceFlow -> deviceFlow != null && !deviceFlow.getIsPrimary()).map(DeviceFlow::getId).collect(Collectors.toList());
			nbr = secondaryFlowIds.indexOf(flowId);
		}
		
		return nbr + 1;
	}
	
	/**
	 * Returns the flow that follows a primary flow in the list, or null when the flow is not
	 * primary, is ST2110_QUAD, is last, or the list has fewer than two flows.
	 */
	public static DeviceFlow getSecondaryFlow(DeviceFlow flow, List<DeviceFlow> flows) {
		if(flow == null || CollectionUtils.isEmpty(flows) || flows.size() < 2) return null;
		
		List<String> flowIds = flows.stream().map(DeviceFlow::getId).collect(Collectors.toList());
		
		if(!isPrimary(flow, flowIds)) return null;
		DeviceFormat flowFormat = detectFormat(flow.getType());
		
		// Quad flows count as primary in isPrimary but have no partner, so they stop here.
		if(DeviceFormat.ST2110_QUAD.equals(flowFormat)) return null;
		
		// The secondary flow follows its primary flow
		String flowId = flow.getId();
		// E.g. flows [a, b, c, d] with a given: index 0, so b is returned. Since every ST2022_12
		// flow counts as primary, any such flow that is not last returns the flow after it.
		int flowIndex = flowIds.indexOf(flowId);
		if(flowIndex + 1 >= flows.size()) return null;
		return flows.get(flowIndex + 1);
	}

	/**
	 * Works in place on the given list and returns that same list; null comes back as null. Blank
	 * entries are removed before trimming, so "  " is dropped and " x " becomes "x".
	 */
	public static List<String> getTags(List<String> tags) {
		if(!CollectionUtils.isEmpty(tags)) {
			// Remove empty tag string
			tags.removeIf(oneTag -> !StringUtils.hasText(oneTag));
			//Trim flow tag
			tags.replaceAll(String::trim);
		}
		return tags;
	}
	
	/*
	 * Trigger clean switch by destination flow id
	 * */
	public static void putCleanSwitch(Device destDevice, DeviceRestService deviceRestService, List<String> destRouteFlowIdList) {
		// 1. destDevice, deviceRestService, destRouteFlowIdList is valid
		if ( Objects.isNull(destDevice) || Objects.isNull(deviceRestService) 
				|| CollectionUtils.isEmpty(destRouteFlowIdList)
				|| CollectionUtils.isEmpty(destDevice.getCleanSwitches()) ) {
			return;
		}
		// 2. device type is valid
		if (! validDeviceTriggerSwitch(destDevice) ) {
			return;
		}

		// 3. Get all flows
		List<DeviceFlow> allDeviceFlowList = Objects.isNull(destDevice.getFlows())? 
				new ArrayList<>(): destDevice.getFlows();
		// The device's single flow is checked along with its flow list, so a route to either can
		// trigger.
		if ( ! Objects.isNull(destDevice.getFlow()) ) {
			allDeviceFlowList.add(destDevice.getFlow());
		}
		
		// 4. Filter Destination Flows by flow id
		Set<String> destRouteFlowIdSet = new HashSet<>(destRouteFlowIdList);
		// Collects the distinct channels of flows routed to; flows whose id is not in
		// destRouteFlowIdList add nothing.
		Set<Integer> triggerChannels = new HashSet<>();
		allDeviceFlowList.forEach((deviceFlow) -> {
			if ( destRouteFlowIdSet.contains(deviceFlow.getId()) ) {
				triggerChannels.add(deviceFlow.getChannel());
			}
		});
		
		// 5. Calc clean switch will be trigger
		List<CleanSwitch> triggerCleanSwitchList = getTriggerCleanSwitches(destDevice, triggerChannels);
		
		// 6. Trigger clean switch
		triggerCleanSwitchList.forEach((cleanSwitch) -> {
			if (Objects.isNull(cleanSwitch)) {
				return;
			}
			if ( CleanSwitch.CleanSwitchMode.enabled != cleanSwitch.getMode() ) {
				return;
			}
			// Only clean switches whose mode is enabled are switched; the call goes to the
			// device's ip address with the clean switch id.
			deviceRestService.switchTimeNow(destDevice.getIpAddress(), cleanSwitch.getId());
		});
		
	}

	/**
	 * Clean switches are triggered only for ST2110, EMBOX6, EMBOX3, ST2110_UHD, JPEG_XS and J2K
	 * devices.
	 */
	private static boolean validDeviceTriggerSwitch(Device device) {
		DeviceFormat format = device.getVersion().getFormat();
		return is2110(device) || DeviceFormat.ST2110_UHD.equals(format) 
				|| DeviceFormat.JPEG_XS.equals(format)
				|| DeviceFormat.J2K.equals(format);
	}
	
	/**
	 * Calc clean switches to be triggered. Clean switches are indexed by the
	 * order of the channels that can trigger (non-encap channels, or every
	 * channel of a JPEG_XS decap device).
	 * 
	 * @param device
	 * @param triggerChannels
	 * @return
	 */
	private static List<CleanSwitch> getTriggerCleanSwitches(Device device, Set<Integer> triggerChannels) {
		// Get all flows
		List<DeviceFlow> allDeviceFlowList = Objects.isNull(device.getFlows())? 
			new ArrayList<>(): device.getFlows();
		
		List<CleanSwitch> triggerCleanSwitchList = new ArrayList<CleanSwitch>();
		
		// Encap channel which will not trigger
		int deviceChannelSize = device.getDevices().size();
		// Channels run from 1 to the number of sub-devices; device.getDevices() must not be null
		// here.
		Set<Integer> triggerChannelSet = new HashSet<>();
		for ( int i=0; i < deviceChannelSize; i++ ) {
			int currentChannel = i + 1;
			// A channel triggers when no flow on it is encap. On a JPEG_XS DECAP device every
			// channel triggers.
			if ( ! isChannelEncap(allDeviceFlowList, currentChannel) 
					|| (DeviceFormat.JPEG_XS.equals(device.getVersion().getFormat()) && DeviceType.DECAP.equals(device.getType()))) {
				triggerChannelSet.add(currentChannel);
			}
		}
		
		triggerChannels.forEach((triggerChannel) -> {
			if ( triggerChannelSet.contains(triggerChannel) ) {
				// The clean switch index is the channel's position in the set's iteration order.
				// E.g. with channels 2, 3, 4 iterated in that order, channel 3 gives index 1, the
				// second clean switch.
				int cleanSwicthIndex = new ArrayList<>(triggerChannelSet).indexOf(triggerChannel);
				triggerCleanSwitchList.add(device.getCleanSwitches().get(cleanSwicthIndex));
			}
		});
		return triggerCleanSwitchList;
	}

	/**
	 * Picks a view from the logical name's last two characters: "_1" to "_4" select views 0 to 3,
	 * e.g. "MV_3" gives views.get(2). Any other ending gives the first view.
	 */
	public static View getViewByLogicalName(List<View> views, String logicalName) {
		if(CollectionUtils.isEmpty(views) || StringUtils.isEmpty(logicalName)) return null;
		// Math.max keeps a one-character name from giving a negative start index.
		String viewIdentifier = logicalName.substring(Math.max(logicalName.length() - 2, 0));
		
		View view = null;
		
		switch (viewIdentifier) {
		case "_1":
			view = views.get(0);
			break;
		case "_2":
			view = views.get(1);
			break;
		case "_3":
			view = views.get(2);
			break;
		case "_4":
			view = views.get(3);
			break;
		default:
			break;
		}
		
		if(view == null && views != null && !views.isEmpty()) view = views.get(0);
		
		return view;
	}

	/**
	 * Whether a flow of the given channel has no packet filter source ip
	 * @param flows
	 * @param channel
	 * @return
	 */
	public static boolean isChannelEncap(List<DeviceFlow> flows, int channel) {
		// Looks only at each flow's first network. Any single flow on the channel without a packet
		// filter source ip makes the whole channel encap.
		return !CollectionUtils.isEmpty(flows) 
				&& flows.stream().anyMatch(f -> f.getChannel().intValue() == channel && StringUtils.isEmpty(f.getNetwork().get(0).getPkt_filter_src_ip()));

	}
	
	/**
	 * Same rule as detectType but null-safe: a flow without networks is not encap.
	 */
	public static boolean isEncapFlow(DeviceFlow flow) {
		return Objects.nonNull(flow)
			&& Objects.nonNull(flow.getNetwork()) && flow.getNetwork().size() > 0
			&& StringUtils.isEmpty(flow.getNetwork().get(0).getPkt_filter_src_ip());
	}

	/**
	 * EMBOX6 and EMBOX3 devices count as 2110 devices here.
	 */
	public static boolean is2110(Device device) {
		DeviceFormat devicdFormat = device.getVersion().getFormat();
		return DeviceFormat.ST2110.equals(devicdFormat) || DeviceFormat.EMBOX6.equals(devicdFormat) || DeviceFormat.EMBOX3.equals(devicdFormat);
	}
	
	/**
	 * Compares exact strings, so a value with spaces or leading zeros, e.g. " 2048", is not valid.
	 */
	public static boolean isFormatCodeRateValid(String format_code_rate) {
		return "2048".equals(format_code_rate) 
				|| "3072".equals(format_code_rate) 
				|| "5120".equals(format_code_rate) 
				|| "6144".equals(format_code_rate) 
				|| "7168".equals(format_code_rate)
				|| "9216".equals(format_code_rate)
				|| "10240".equals(format_code_rate) || "11264".equals(format_code_rate);
	}
	
	public static String transformLLDPLocation(LLDPNeighbor neigbour) {
		if(neigbour == null) {
			return "";
		} else {
			// Builds two lines, chassis then port, separated by a newline.
			return "Chassis: " + neigbour.getChassis() + "\nPort: " + neigbour.getPort();
		}
	}
	
	public static boolean isEmTwo(DeviceDiagCommon diagCommon) {
	    if(diagCommon == null) return false;
	    DeviceDiagCommonFPGA asic = diagCommon.getAsic();
	    DeviceDiagCommonFPGA fpga = diagCommon.getFpga();
	    if (asic == null && fpga == null) return false;
	    // The ASIC function is used when present; the FPGA function only when there is no ASIC.
	    Integer function = asic != null ? asic.getFunction() : fpga.getFunction();
	    
	    return function == 17 || function == 18 || function == 23 || function == 22 || function == 25;
	}
	
    /**
     * Same ASIC-first choice as isEmTwo, but gives 0 when neither is present; diagCommon must not
     * be null.
     */
    public static int getDeviceFunction(DeviceDiagCommon diagCommon) {
        DeviceDiagCommonFPGA asic = diagCommon.getAsic();
        DeviceDiagCommonFPGA fpga = diagCommon.getFpga();
        if (asic == null && fpga == null) return 0;
        return asic != null ? asic.getFunction() : fpga.getFunction();
    }

	/**
	 * The device number is the leading number of the device's type text, as in "4 - 2110
	 * De-encapsulator - MA". A text without one gives 0 (invalid type).
	 */
	public static int getDeviceNumber(String type) {
		if (type == null) return 0;
		try {
			// E.g. "4 - 2110 De-encapsulator - MA" splits to "4 ", trimmed to 4. An empty text, or
			// one starting with a non-number, fails to parse and gives 0.
			return Integer.parseInt(type.split("-")[0].trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Base type of a UDC device ("UDC", "DC" or "UC"), taken from the description of its loaded
	 * program; null when there is none.
	 */
	public static String getUDCConversionType(DeviceProgram program) {
		if (program == null || program.getDescription() == null) return null;
		// Splits the upper-cased description on runs of non-alphanumeric characters, so only whole
		// words match, e.g. "hd-udc v2" gives [HD, UDC, V2].
		List<String> words = Arrays.asList(program.getDescription().toUpperCase().split("[^A-Z0-9]+"));
		// Checks run in this order, so a description with both DC and UC words gives DC.
		if (words.contains("UDC")) return "UDC";
		if (words.contains("DC")) return "DC";
		if (words.contains("UC")) return "UC";
		return null;
	}

	/**
	 * Ids in collection answers end with "/", which is dropped.
	 */
	public static String getId(String id) {
		// Removes every "/", not only the last: "a/b/" gives "ab".
		return id.replace("/", "");
	}

	/**
	 * A device answers a settings change that needs a restart with a body naming the reboot.
	 */
	public static boolean isDeviceRebooting(APIResponse response) {
		// Matches "reboot" anywhere in the body, in any case.
		return response != null && response.getContent() != null && response.getContent().toLowerCase().contains("reboot");
	}

	public static boolean isHDR(Device device) {
		return DeviceFormat.HDR.equals(device.getVersion().getFormat());
	}

	public static boolean isJPEG_XS(Device device) {
		return DeviceFormat.JPEG_XS.equals(device.getVersion().getFormat());
	}

	public static boolean isUDC(Device device) {
		return DeviceFormat.ST2110_UDC.equals(device.getVersion().getFormat());
	}

	/**
	 * Boolean.TRUE.equals keeps a null primary flag from failing; the flag counts as false.
	 */
	public static boolean isPrimaryVideoFlow(DeviceFlow flow, int channel) {
		return flow != null && Boolean.TRUE.equals(flow.getIsPrimary()) && isVideo(flow)
				&& flow.getChannel() != null && flow.getChannel() == channel;
	}

	/**
	 * The flow name cut to the longest label a device takes.
	 */
	public static String getFlowNameMaxToMaxLengthLabel(String flowName) {
		// E.g. a 40-character name keeps its first 32 characters; shorter names and null pass
		// through.
		if (flowName == null || flowName.length() <= MAX_LENGTH_LABEL) return flowName;
		return flowName.substring(0, MAX_LENGTH_LABEL);
	}

	/**
	 * A flow whose label is its name (cut to the label length) keeps following its name.
	 */
	public static boolean isReplaceNameToLabel(DeviceFlow flow) {
		// An empty or null name never counts, even when the label is equally empty.
		return flow != null && flow.getName() != null && flow.getName().length() > 0
				&& Objects.equals(getFlowNameMaxToMaxLengthLabel(flow.getName()), flow.getLabel());
	}

	/**
	 * The 1-based position of the flow in the list, which numbers every flow of a device apart
	 * (CSV flow number). A device with a single flow and no list gives 1.
	 */
	public static int getFlowNumber(DeviceFlow flow, List<DeviceFlow> flows) {
		if (flow == null || CollectionUtils.isEmpty(flows)) return 1;
		List<String> flowIds = flows.stream().map(DeviceFlow::getId).collect(Collectors.toList());
		// Unlike getFlowNbr, primary and secondary flows share one numbering; a flow missing from
		// the list gives 0.
		return flowIds.indexOf(flow.getId()) + 1;
	}

	/**
	 * The channel shown for a flow: formats with a single channel always give 1.
	 */
	public static Integer getChannel(DeviceFormat format, Integer channel) {
		// Other formats return the given channel unchanged, including null.
		if (DeviceFormat.ST2022_6.equals(format) || DeviceFormat.ST2022_7.equals(format)
				|| DeviceFormat.ST2022_12.equals(format) || DeviceFormat.ST2110_UDC.equals(format)) {
			return 1;
		}
		return channel;
	}

	/**
	 * SENDER when one of the device's senders carries the flow, RECEIVER otherwise.
	 */
	public static SenderReceiver getSenderReceiver(Device device, String flowId) {
		// Null senders and null flow ids are skipped, so a device without senders gives RECEIVER.
		boolean isSender = device.getSenders() != null && device.getSenders().stream()
				.anyMatch(sender -> sender != null && sender.getFlow_id() != null && sender.getFlow_id().contains(flowId));
		return isSender ? SenderReceiver.SENDER : SenderReceiver.RECEIVER;
	}

	/**
	 * The channel named by a sub-device for its logical destination: the number that ends its id
	 * after the last "-", "_" or space; -1 when the id does not end in one.
	 */
	public static int getChannelForLogicalDest(DeviceDevices deviceDevices) {
		if (deviceDevices == null || deviceDevices.getId() == null) return -1;
		String id = getId(deviceDevices.getId());
		// E.g. "dev-3/" becomes "dev-3" and splits to [dev, 3], giving 3.
		String[] parts = id.split("[-_ ]");
		String last = parts.length > 0 ? parts[parts.length - 1] : "";
		// One to nine digits keeps the number within int range; "dev-", whose trailing empty part
		// split drops, ends in "dev" and gives -1.
		if (!last.matches("\\d{1,9}")) return -1;
		return Integer.parseInt(last);
	}

	/**
	 * A multiviewer has one receiver per input, each carrying the primary and secondary flow of
	 * that input, so the channel is the 1-based position of the receiver carrying the flow. Other
	 * flows (the outputs) take the channel of their sub-device.
	 */
	public static int getChannelForMultiviewer(Device device, DeviceFlow flow) {
		if (device == null || flow == null) return 1;
		if (device.getReceivers() != null) {
			// Receiver order decides, so the first receiver carrying the flow wins.
			for (int i = 0; i < device.getReceivers().size(); i++) {
				DeviceReceivers receiver = device.getReceivers().get(i);
				if (receiver != null && receiver.getFlow_id() != null && receiver.getFlow_id().contains(flow.getId())) {
					return i + 1;
				}
			}
		}
		// Flows on no receiver fall back on getChannel, which searches senders first.
		return getChannel(device, flow);
	}

	/**
	 * The flow itself and its redundant partner: the secondary following a primary, or the primary
	 * a secondary follows.
	 */
	public static List<String> getSelfAndRedundantFlowIds(String flowId, Device device) {
		List<String> flowIds = new ArrayList<>();
		flowIds.add(flowId);
		List<DeviceFlow> flows = device.getFlows();
		if (CollectionUtils.isEmpty(flows)) return flowIds;

		// A flow id unknown to the device gives no flow and so no secondary; the search below then
		// runs.
		DeviceFlow flow = device.getFlow(flowId);
		DeviceFlow secondaryFlow = getSecondaryFlow(flow, flows);
		if (secondaryFlow != null) {
			flowIds.add(secondaryFlow.getId());
			return flowIds;
		}
		// Looks for another flow whose secondary is this one, using the same rules as
		// getSecondaryFlow; the first match is added as the primary partner.
		flows.stream()
				.filter(f -> f != null && !flowId.equals(f.getId()))
				.filter(f -> {
					DeviceFlow secondary = getSecondaryFlow(f, flows);
					return secondary != null && flowId.equals(secondary.getId());
				})
				.findFirst()
				.ifPresent(primaryFlow -> flowIds.add(primaryFlow.getId()));
		return flowIds;
	}

	/**
	 * Clears the routed source of the active layout's MONs whose primary destination flow is the
	 * given one. Returns whether any MON changed.
	 */
	public static boolean resetRoutingInfoOfMonFromPrimaryFlowId(Device device, String primaryFlowId) {
		if (device == null || device.getTemplateInfo() == null || device.getTemplateInfo().getTemplates() == null
				|| CollectionUtils.isEmpty(device.getFlows())) {
			return false;
		}
		// MONs refer to destination flows by index, so the flow id is turned into its index first;
		// an unknown id changes nothing.
		int flowIndex = device.getFlowIndex(primaryFlowId);
		if (flowIndex < 0) return false;

		boolean isReset = false;
		for (Template template : device.getTemplateInfo().getTemplates()) {
			if (template == null || !template.isActive() || template.getMons() == null) continue;
			for (MON mon : template.getMons()) {
				List<Integer> flowIndexes = mon.getDestinationFlowIndexes();
				// Only the first destination index is compared, as it names the MON's primary
				// flow.
				if (CollectionUtils.isEmpty(flowIndexes) || !Objects.equals(flowIndexes.get(0), flowIndex)) continue;
				// Clears only MONs that still have some source set, so the result is true only
				// when something actually changed.
				if (mon.getLogicalSourceId() != 0 || mon.getSourceDeviceId() != null || mon.getLogicalSourceName() != null) {
					mon.setLogicalSourceId(0);
					mon.setLogicalSourceName(null);
					mon.setSourceDeviceId(null);
					isReset = true;
				}
			}
		}
		return isReset;
	}
}
