/*
 * Routes a source logical's video, ancillary and audio flows onto a list of destination logicals
 * of one device, and call() returns a text of the routes that failed. call() hands a shared
 * StringBuilder to assignFlowConfiguration, which picks one of three strategies by the destination
 * device's format. ST2110 matches destination flows by channel and type. ST2110_QUAD routes one
 * video flow per view and then fills that view through assignQuadView, and any other format routes
 * video only. Every flow push goes through route, which sends the copied routing fields and, on
 * success, mirrors them into the stored device; the clean-switch list is pushed once at the end.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.common.util.FieldUtil;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.device.DeviceFormat;
import com.syvora.emset.model.device.FlowFormatType;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.device.quad.View;
import com.syvora.emset.services.device.util.DeviceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * RoutingLogicalThread manages routing request for Logical resources
 */
public class RoutingLogicalThread extends DeviceThread {

	private static Logger log = LogManager.getLogger(RoutingThread.class);
	/**
	 * Destination logicals on destDevice; each one is routed on its own, with its own success
	 * flag, in assignFlowConfiguration.
	 */
	private List<Logical> destLogicals;
	/**
	 * Source logical whose video, audio and ancillary flow lists are indexed by each destination
	 * logical's order lists.
	 */
	private Logical src;
	private Device destDevice;

	/**
	 * The destination device's IP address becomes the ip used by every request to the device in
	 * route and assignQuadView.
	 */
	public RoutingLogicalThread(Device destDevice, List<Logical> destLogicals, Logical src) {
		super(destDevice.getIpAddress());
		this.destLogicals = destLogicals;
		this.src = src;
		this.destDevice = destDevice;
	}

	/**
	 * Routes the source logical to the destination logicals.
	 *
	 * @return the failure notification text, empty if all routes succeeded
	 * @throws Exception if unable to compute a result
	 */
	@Override
	public Object call() throws Exception {
		// One builder collects failure labels for all destination logicals, so labels from several
		// logicals run together in one string.
		StringBuilder failedNotification = new StringBuilder();
		assignFlowConfiguration(failedNotification);
		return failedNotification.toString();
	}

	/**
	 * Fills the view with the source's video ID, texts, tallies and colors, then pushes it for the
	 * destination logical whose name matches the view. Order entries
	 * are positions in the insertion order of the source maps, which are copied into lists first.
	 */
	private void assignQuadView(View view, String videoID){
		// Texts and alarms are keyed by Integer, but order entries index their insertion order,
		// not the keys; e.g. with texts {5:"A", 9:"B"} a textOrder of [1] selects "B".
		LinkedHashMap<Integer, String> srcTexts = src.getTexts();
		LinkedHashMap<Integer, String> srcAlarms = src.getAlarms();

		for(Logical destLogical: destLogicals){
			// Only destination logicals mapped to this same View object (identity comparison) are
			// filled, so the view is pushed once per matching logical.
			if(DeviceUtil.getViewByLogicalName(destDevice.getViews(), destLogical.getName()) != view) continue;
			List<Integer> alarmOrder = destLogical.getAlarmOrder();
			List<Integer> textOrder = destLogical.getTextOrder();
			if(view != null){
				//Assign the video ID
				view.getVideo().setVideo_id(videoID);
				view.getVideo().setVideo_enable((byte)1);

				view.getUmds().setUmd_0_enable((byte)1);
				List<String> srcTextValues = new ArrayList<>(srcTexts.values());
				// Only the first text order entry is used, and it picks the single UMD text.
				view.getUmds().setUmd_0_text(srcTextValues.get(textOrder.get(0)));

				List<String> srcAlarmValues = new ArrayList<>(srcAlarms.values());
				try {
					// alarmOrder positions 0 and 2 give the two tallies and position 1 gives the
					// color pair; a value that is not a byte number leaves that tally unchanged.
					view.getTallies().setTally_0(Byte.parseByte(srcAlarmValues.get(alarmOrder.get(0))));
				}
				catch (NumberFormatException e) { /* nothing */}
				try {
					view.getTallies().setTally_1(Byte.parseByte(srcAlarmValues.get(alarmOrder.get(2))));
				}
				catch (NumberFormatException e) { /* nothing */}

				// The color value has the form background;text, e.g. "5;7" sets background 5 and
				// text 7, "5" alone sets only the background, and an empty or null value sets
				// neither.
				String backgroundAndTextColorStr = srcAlarmValues.get(alarmOrder.get(1));
				Byte backgroundColor = null;
				Byte textColor = null;
				if(!StringUtils.isEmpty(backgroundAndTextColorStr)){
					String[] backgroundAndTextColor = backgroundAndTextColorStr.split(";");
					try {
						backgroundColor = Byte.parseByte(backgroundAndTextColor[0]);
						view.getUmds().setUmd_0_back_color(backgroundColor);
					}
					catch (NumberFormatException | ArrayIndexOutOfBoundsException e) { /* nothing */}
					try {
						textColor = Byte.parseByte(backgroundAndTextColor[1]);
						view.getUmds().setUmd_0_text_color(textColor);
					}
					catch (NumberFormatException | ArrayIndexOutOfBoundsException e) { /* nothing */}
				}

				//Make a request
				if(deviceRestService.putView(ip, view)){
					if(backgroundColor != null){
						destLogical.getTextBackgrounds().set(0, backgroundColor);
					}
					if(textColor != null){
						destLogical.getTextColors().set(0, textColor);
					}
					// The device is saved even when no color changed.
					deviceDAO.update(destDevice);
				}
			}
		}
	}

	/**
	 * Labels after the first carry a leading comma, e.g. a failed primary video followed by a
	 * failed first audio gives "Primary Video1, Primary Audio0".
	 */
	private void assignFlowConfiguration(StringBuilder failedNotification){
		List<DeviceFlow> vidSrcFlows = src.getVideos();
		List<DeviceFlow> audSrcFlows = src.getAudios();
		List<DeviceFlow> ancSrcFlows = src.getAncillaries();

		// Only the ST2110 branch adds to this list; it goes to putCleanSwitch at the end, so the
		// other formats pass it empty.
		List<String> destFlowIDs = new ArrayList<>();
		// IDs of all destination flows, passed to DeviceUtil.getChannel for every candidate flow.
		List<String> flowIDs = destDevice.getFlows().stream().map(DeviceFlow::getId).collect(Collectors.toList());
		if(destDevice.getVersion().getFormat().equals(DeviceFormat.ST2110)){			//For ST2110 devices
			for(Logical logical: destLogicals){
				boolean result = true;
				// The channel is the numeric value of the last character of the logical's name,
				// e.g. a name ending in '3' gives 3.
				int channel = Character.getNumericValue(logical.getName().charAt(logical.getName().length() - 1));
				Device srcDevice = null;

				//Routing for Primary Video
				List<Integer> videoOrder = logical.getVideoOrder();
				if(!CollectionUtils.isEmpty(videoOrder)){
					// Only the first video order entry is routed; it indexes the source's video
					// list, e.g. order [2] picks the source's third video flow.
					int videoIndex = videoOrder.get(0);		//get the index of video flow
					DeviceFlow primVidSrcFlow = vidSrcFlows.get(videoIndex);
					if(primVidSrcFlow != null){
						// Candidates are primary video flows on this logical's channel, and the
						// first one is taken as the destination.
						List<DeviceFlow> primVidDstFlows = destDevice.getFlows().stream()
								.filter(deviceFlow ->
										DeviceUtil.getChannel(deviceFlow, flowIDs)== channel && deviceFlow.isPrimary()
												&& deviceFlow.getFlowFormatType().equals(FlowFormatType.video))
								.collect(Collectors.toList());

						if(!CollectionUtils.isEmpty(primVidDstFlows)){
							DeviceFlow primVidDstFlow = primVidDstFlows.get(0);
							if(primVidDstFlow != null){
								destFlowIDs.add(primVidDstFlow.getId());
								if(!route(primVidSrcFlow, primVidDstFlow.getId(), destDevice)){
									result = false;
									failedNotification.append("Primary Video1");
								}
							}

							// The source device is found by the primary source flow's deviceID,
							// and the secondary pair is routed only when both sides exist, so a
							// missing secondary is not a failure.
							srcDevice = deviceDAO.findOne(primVidSrcFlow.getDeviceID());
							if(srcDevice != null){
								//Routing for Secondary Video
								DeviceFlow secVidSrcFlow = DeviceUtil.getSecondaryFlow(primVidSrcFlow, srcDevice.getFlows());
								DeviceFlow secVidDstFlow = DeviceUtil.getSecondaryFlow(primVidDstFlow, destDevice.getFlows());
								if(secVidSrcFlow != null && secVidDstFlow != null && !route(secVidSrcFlow, secVidDstFlow.getId(), destDevice)){
									result = false;
									failedNotification.append(", Secondary Video1");
								}
							}
						}
					}
				}

				//Routing for Primary and Secondary Ancillary
				List<Integer> ancillaryOrder = logical.getAncillaryOrder();
				if(!CollectionUtils.isEmpty(ancillaryOrder)){
					// Ancillary follows the same steps as video: the first order entry, the first
					// primary ancillary flow on the channel, then the optional secondary pair.
					int ancIndex = ancillaryOrder.get(0);
					DeviceFlow primAncSrcFlow = ancSrcFlows.get(ancIndex);
					if(primAncSrcFlow != null){
						List<DeviceFlow> primAncDstFlows = destDevice.getFlows().stream()
								.filter(deviceFlow ->
										DeviceUtil.getChannel(deviceFlow, flowIDs) == channel && deviceFlow.isPrimary()
												&& deviceFlow.getFlowFormatType().equals(FlowFormatType.ancillary))
								.collect(Collectors.toList());

						if(!CollectionUtils.isEmpty(primAncDstFlows)){
							DeviceFlow primAncDstFlow = primAncDstFlows.get(0);
							if(primAncDstFlow != null){
								destFlowIDs.add(primAncDstFlow.getId());
								if(!route(primAncSrcFlow, primAncDstFlow.getId(), destDevice)){
									result = false;
									failedNotification.append(", Primary Anc1");
								}
							}
							srcDevice = deviceDAO.findOne(primAncSrcFlow.getDeviceID());
							if(srcDevice != null){
								DeviceFlow secAncSrcFlow = DeviceUtil.getSecondaryFlow(primAncSrcFlow, srcDevice.getFlows());
								DeviceFlow secAncDstFlow = DeviceUtil.getSecondaryFlow(primAncDstFlow, destDevice.getFlows());
								if(secAncSrcFlow != null && secAncDstFlow != null && !route(secAncSrcFlow, secAncDstFlow.getId(), destDevice)){
									result = false;
									failedNotification.append(", Secondary Anc1");
								}
							}
						}
					}
				}

				//Routing for Primary and Secondary Audios
				if(!CollectionUtils.isEmpty(audSrcFlows)){
					// Audio routing runs whenever the source has any audio flow; an empty
					// audioOrder skips every pair inside the loop.
					List<DeviceFlow> primAudDstFlows = destDevice.getFlows().stream()
							.filter(deviceFlow ->
									DeviceUtil.getChannel(deviceFlow, flowIDs) == channel && deviceFlow.isPrimary()
											&& deviceFlow.getFlowFormatType().equals(FlowFormatType.audio))
							.collect(Collectors.toList());

					if(!CollectionUtils.isEmpty(primAudDstFlows)){
						// Exactly four audio pairs are routed: position i of audioOrder picks the
						// source flow and position i of the matching primary audio flows picks the
						// destination. Fewer than four entries in either list throws
						// IndexOutOfBoundsException, and the labels carry i from 0 to 3.
						for(int i = 0; i < 4; i++){
							List<Integer> audioOrder = logical.getAudioOrder();
							if(!CollectionUtils.isEmpty(audioOrder)){
								int audioIndex = audioOrder.get(i);
								DeviceFlow primAudSrcFlow = audSrcFlows.get(audioIndex);
								DeviceFlow primAudDstFlow = primAudDstFlows.get(i);
								if(primAudSrcFlow != null && primAudDstFlow != null){
									// Primary Audio
									destFlowIDs.add(primAudDstFlow.getId());
									if(!route(primAudSrcFlow, primAudDstFlow.getId(), destDevice)){
										result = false;
										failedNotification.append(", Primary Audio").append(i);
									}

									// Secondary Audio
									srcDevice = deviceDAO.findOne(primAudSrcFlow.getDeviceID());
									if(srcDevice != null){
										DeviceFlow secAudSrcFlow = DeviceUtil.getSecondaryFlow(primAudSrcFlow, srcDevice.getFlows());
										DeviceFlow secAudDstFlow = DeviceUtil.getSecondaryFlow(primAudDstFlow, destDevice.getFlows());
										if(secAudSrcFlow != null && secAudDstFlow != null && !route(secAudSrcFlow, secAudDstFlow.getId(), destDevice)){
											result = false;
											failedNotification.append(", Secondary Audio").append(i);
										}
									}
								}
							}
						}
					}
				}

				// The source name is recorded only when every route attempted for this logical
				// succeeded; a logical with nothing to route also counts as success.
				if(result){
					logicalDAO.update(logical.setSrcName(src.getName()));
				}
			}
		}
		else if(destDevice.getVersion().getFormat().equals(DeviceFormat.ST2110_QUAD)){		//ST2110 Quad devices
			for(Logical destLogical: destLogicals){
				boolean result = true;
				// Each logical maps to a View by name, and the second character of the view id, as
				// a digit from 0 to 3, selects the destination video flow by id prefix.
				View view = DeviceUtil.getViewByLogicalName(destDevice.getViews(), destLogical.getName());

				String videoID = null;
				// Any other digit leaves videoID null and the logical fails; for 0 to 3, get()
				// throws NoSuchElementException when no flow id has the prefix.
				switch (Character.getNumericValue(view.getId().charAt(1))){
					case 0:
						videoID = destDevice.getFlows().stream()
								.map(DeviceFlow::getId).filter(s -> s.startsWith("a04")).findFirst().get();
						break;
					case 1:
						videoID = destDevice.getFlows().stream()
								.map(DeviceFlow::getId).filter(s -> s.startsWith("a14")).findFirst().get();
						break;
					case 2:
						videoID = destDevice.getFlows().stream()
								.map(DeviceFlow::getId).filter(s -> s.startsWith("a24")).findFirst().get();
						break;
					case 3:
						videoID = destDevice.getFlows().stream()
								.map(DeviceFlow::getId).filter(s -> s.startsWith("a34")).findFirst().get();
						break;
					default:
						break;
				}

				if(!StringUtils.isEmpty(videoID)){
					//Routing for Primary Video
					List<Integer> videoOrder = destLogical.getVideoOrder();
					if(!CollectionUtils.isEmpty(videoOrder)){
						int videoIndex = videoOrder.get(0);		//get the index of video flow
						DeviceFlow primSrcFlow = vidSrcFlows.get(videoIndex);
						// A missing source flow counts as failure; in this branch failures set
						// only the flag and add nothing to failedNotification.
						if(primSrcFlow == null || (primSrcFlow != null && !route(primSrcFlow, videoID, destDevice))){
							result = false;
						}
					}
				}
				else {
					result = false;
				}

				// The view is filled and pushed only after the video route succeeded; with an
				// empty videoOrder nothing was routed and the view is still filled.
				if(result){
					assignQuadView(view, videoID);
					logicalDAO.update(destLogical.setSrcName(src.getName()));
				}
			}

		}
		else{			//for any other device format
			for(Logical logical: destLogicals){
				boolean result = true;
				// The channel is taken from the last character of the name, as in the ST2110
				// branch.
				int channel = Character.getNumericValue(logical.getName().charAt(logical.getName().length() - 1));

				//Routing for Primary Video
				List<Integer> videoOrder = logical.getVideoOrder();
				if(!CollectionUtils.isEmpty(videoOrder)){
					int videoIndex = videoOrder.get(0);		//get the index of video flow
					DeviceFlow primSrcFlow = vidSrcFlows.get(videoIndex);
					if(primSrcFlow != null){
						// A device-level single flow, when present, is the destination for every
						// logical; otherwise the first primary flow on the logical's channel is
						// used, of any format type.
						DeviceFlow primDstFlow = destDevice.getFlow();			//get the whole primary flow
						if(primDstFlow == null){
							List<DeviceFlow> primDstFlows = destDevice.getFlows().stream()
									.filter(deviceFlow -> deviceFlow.isPrimary() && DeviceUtil.getChannel(deviceFlow, flowIDs) == channel)
									.collect(Collectors.toList());								//get the splitted flows of primary video flow
							if(!CollectionUtils.isEmpty(primDstFlows)){
								primDstFlow = primDstFlows.get(0);
							}
						}
						// A missing destination counts as a failed primary video.
						if(primDstFlow == null || (primDstFlow != null && !route(primSrcFlow, primDstFlow.getId(), destDevice))){
							result = false;
							failedNotification.append("Primary Video1");
						}

						//Routing for Secondary Video
						Device srcDevice = deviceDAO.findOne(primSrcFlow.getDeviceID());
						if(srcDevice != null){
							DeviceFlow secSrcFlow = DeviceUtil.getSecondaryFlow(primSrcFlow, srcDevice.getFlows());
							DeviceFlow secDstFlow = DeviceUtil.getSecondaryFlow(primDstFlow, destDevice.getFlows());
							if(secSrcFlow != null && secDstFlow != null && !route(secSrcFlow, secDstFlow.getId(), destDevice)){
								result = false;
								failedNotification.append(", Secondary Video1");
							}
						}
					}
					// The source name is saved only inside the video block, so a logical with an
					// empty videoOrder is never updated.
					if(result){
						logicalDAO.update(logical.setSrcName(src.getName()));
					}
				}
			}
		}
		// Runs once after all logicals, with the destination IDs gathered in the ST2110 branch.
		DeviceUtil.putCleanSwitch(destDevice, deviceRestService, destFlowIDs);
	}

	/**
	 * Returns false when a field copy fails, the destination flow is unknown or the device refuses
	 * the put, and true once the device accepted it and the stored flow was updated.
	 */
	private boolean route(DeviceFlow srcFlow, String destFlowID, Device destDevice){
		Boolean result = true;
		boolean isSupportVideoFormat = DeviceUtil.isSupportVideoFormat(destDevice);
		boolean isSupportSwitchState = DeviceUtil.isSupportSwitchState(destDevice);

		// Routing fields of the source network go into a fresh DeviceFlowNetwork; a reflection
		// failure here returns false before anything is sent or saved.
		DeviceFlowNetwork srcFlowNetwork = new DeviceFlowNetwork();
		try {
			FieldUtil.reflectRoutingFields(srcFlowNetwork, srcFlow.getNetwork());
		}
		catch (Exception e) {
			return false;
		}

		DeviceFlow flowToPut = new DeviceFlow().setNetwork(srcFlowNetwork).setType(srcFlow.getType());
		DeviceFlowFormat srcFlowFormat = srcFlow.getFormat();
		// When the device takes video format fields, they come from the flow itself if it has no
		// nested format, or else from a copy of that format. srcFlowFormat is reassigned to the
		// copy, so its null check after the put tells which shape was sent.
		if(isSupportVideoFormat){
			if(srcFlowFormat == null){
				try {
					FieldUtil.reflectRoutingFields(flowToPut, srcFlow);
				}
				catch (Exception e) {
					return false;
				}
				// An invalid format code rate is set to null rather than sent.
				if(!DeviceUtil.isFormatCodeRateValid(flowToPut.getFormat_code_rate())){
					flowToPut.setFormat_code_rate(null);
				}
			}
			else{
				srcFlowFormat = new DeviceFlowFormat();
				try {
					FieldUtil.reflectRoutingFields(srcFlowFormat, srcFlow.getFormat());
				}
				catch (Exception e) {
					return false;
				}
				if(!DeviceUtil.isFormatCodeRateValid(srcFlowFormat.getFormat_code_rate())){
					srcFlowFormat.setFormat_code_rate(null);
				}
				flowToPut.setFormat(srcFlowFormat);
			}

		}

		String srcName = srcFlow.getName();
		DeviceFlow destFlow = destDevice.getFlow(destFlowID);
		// An unknown destination flow fails with no request and no save.
		if(destFlow == null) return false;
		// The put carries the destination's own type, replacing the source type set when flowToPut
		// was built.
		if(deviceRestService.putObjectToFlow(ip, destFlowID, flowToPut.setType(destFlow.getType()))){
			try {
				// The switch state goes to pending only when the device reports switch state and
				// the destination is not already routed from this source.
				if(isSupportSwitchState && !DeviceUtil.isRouted(destFlow, srcFlow)){
					destFlow.setSwitchState(DeviceFlowNetwork.SwitchState.pending);
				}
				FieldUtil.reflectRoutingFields(destFlow.getNetwork(), srcFlowNetwork);
				if(isSupportVideoFormat){
					if(srcFlowFormat == null){
						FieldUtil.reflectRoutingFields(destFlow, flowToPut);
					}
					else{
						FieldUtil.reflectRoutingFields(destFlow.getFormat(), srcFlowFormat);
					}
				}
			}
			catch (Exception e) {
				// A reflection error after a successful put is logged, and the device is saved
				// with the fields copied so far.
				log.error("Unable to update stored flow after routing to flowID: {}", destFlowID, e);
				deviceDAO.update(destDevice);
				return false;
			}
			destFlow.setSrcName(srcName);
			log.debug("Route successfully to flowID: {}", destFlowID);
		}
		else{
			result = false;
			log.debug("Route unsuccessfully to flowID: {}", destFlowID);
		}

		// The device is saved whether or not the put succeeded.
		deviceDAO.update(destDevice);
		return result;
	}

}
