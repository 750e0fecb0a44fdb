/*
 * Manages how the widgets on one monitor of a multiviewer (PiP border, left and right tallies,
 * left and right text boxes) look and react to alarms. Each change is pushed to the device over
 * REST first and, only when the device accepts it, mirrored into the stored Device's active
 * template, which is then saved. Every method except updateAllMon and existTestMode holds the
 * per-IP lock from DeviceLocker, when one exists, across the whole read-push-save sequence.
 * testAlarmMode and existTestMode share previousWidgetInfos: turning test mode on records a
 * widget's look and event source before overwriting them, and turning it off removes that record
 * and pushes it back through revertWidgetData.
 */
package com.syvora.emset.services.widget.impl;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.helper.WidgetHelper;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.enums.AlarmType;
import com.syvora.emset.model.device.enums.EventState;
import com.syvora.emset.model.device.enums.LossOfInput;
import com.syvora.emset.model.device.enums.WidgetType;
import com.syvora.emset.model.dto.WidgetAlarmSourceDTO;
import com.syvora.emset.model.dto.WidgetSlaveToAlarmDTO;
import com.syvora.emset.model.dto.WidgetStaticDTO;
import com.syvora.emset.model.template.ActiveWidget;
import com.syvora.emset.model.template.AlarmSource;
import com.syvora.emset.model.template.Behavior;
import com.syvora.emset.model.template.BehaviorState;
import com.syvora.emset.model.template.EventReceiver;
import com.syvora.emset.model.template.EventReceivers;
import com.syvora.emset.model.template.EventSource;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.Tally;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.model.template.TextBox;
import com.syvora.emset.model.template.json.PiPJson;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.widget.WidgetAttributeService;
import com.syvora.emset.util.FieldUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class WidgetAttributeServiceImpl implements WidgetAttributeService {

	/**
	 * Snapshot taken when test mode starts: the event source id the widget's receiver had, and the
	 * widget's look as a PiPJson, Tally or TextBox, matching the widget type that revertWidgetData
	 * casts it back by.
	 */
	private class PreviousWidgetInfo{
		private String eventSourceId;
		private Object widget;
		
		public PreviousWidgetInfo() {
		}

		public String getEventSourceId() {
			return eventSourceId;
		}

		public Object getWidget() {
			return widget;
		}

		public void setEventSourceId(String eventSourceId) {
			this.eventSourceId = eventSourceId;
		}

		public void setWidget(Object widget) {
			this.widget = widget;
		}

		/**
		 * Value equality on both fields; the canEqual check lets a subclass refuse to be equal to
		 * this type.
		 */
		@Override
		public boolean equals(final Object o) {
			if (o == this)
				return true;
			if (!(o instanceof PreviousWidgetInfo))
				return false;
			final PreviousWidgetInfo other = (PreviousWidgetInfo) o;
			if (!other.canEqual((Object) this))
				return false;
			final Object this$eventSourceId = this.getEventSourceId();
			final Object other$eventSourceId = other.getEventSourceId();
			if (this$eventSourceId == null ? other$eventSourceId != null
					: !this$eventSourceId.equals(other$eventSourceId))
				return false;
			final Object this$widget = this.getWidget();
			final Object other$widget = other.getWidget();
			if (this$widget == null ? other$widget != null : !this$widget.equals(other$widget))
				return false;
			return true;
		}

		protected boolean canEqual(final Object other) {
			return other instanceof PreviousWidgetInfo;
		}

		/**
		 * Consistent with equals; a null field adds 43, so with both fields null the result is
		 * (1*59+43)*59+43 = 6061.
		 */
		@Override
		public int hashCode() {
			final int PRIME = 59;
			int result = 1;
			final Object $eventSourceId = this.getEventSourceId();
			result = result * PRIME + ($eventSourceId == null ? 43 : $eventSourceId.hashCode());
			final Object $widget = this.getWidget();
			result = result * PRIME + ($widget == null ? 43 : $widget.hashCode());
			return result;
		}

		@Override
		public String toString() {
			return "WidgetAttributeServiceImpl.PreviousWidgetInfo(eventSourceId=" + this.getEventSourceId()
					+ ", widget=" + this.getWidget() + ")";
		}
	}
	
	private @Autowired DeviceRestService deviceRestService;
	private @Autowired DeviceService deviceService;
	private @Autowired DeviceLocker deviceLocker;
	
	
	/**
	 * Keyed by ipAddress + "_" + monName + "_" + widget type, built the same way in testAlarmMode
	 * and existTestMode; it is concurrent because existTestMode reads and removes entries without
	 * taking the device lock.
	 */
	private Map<String ,PreviousWidgetInfo> previousWidgetInfos = new ConcurrentHashMap<>();
	
	
	/**
	 * Rebinds one widget's event receiver: STATIC clears the source and reloads the widget's fixed
	 * colors from the device, while VIDEO_RECEIVER and API_CONTROLLED point it at an event source
	 * and apply that source's current state to the widget.
	 */
	@Override
	public MON updateAlarmSource(final WidgetAlarmSourceDTO widgetAlarmSourceDto) throws Exception {
		final String ipAddress = widgetAlarmSourceDto.getIpAddress();
		// A null lock means the update runs unlocked; the null check is repeated in finally so
		// unlock is only called on a lock that was taken.
		Lock lock = deviceLocker.getMultiviewerLock(ipAddress);
		try {
			if (lock != null) {
				lock.lock();
			}
			boolean isSuccess = true;
			// Get template data
			final Device device = deviceService.findByIpAddress(ipAddress).stream().findFirst()
					.orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
			// get() throws NoSuchElementException when no template is active, and the mon lookup
			// below does the same for an unknown monitor name.
			final Template activeTemplate = device.getTemplateInfo().getTemplates().stream()
					.filter(t -> t.isActive()).findFirst().get();
	
			final MON mon = activeTemplate.getMons().stream()
					.filter(m -> m.getMonName().equals(widgetAlarmSourceDto.getMonName())).findFirst().get();
	
			// Request body for the device; only its source is set, so only the binding changes on
			// the device.
			final EventReceiver eventReceiver = new EventReceiver();
	
			final EventReceivers eventReceivers = mon.getEventReceivers();
			final List<TextBox> textBoxes = mon.getTextBoxes();
			final List<Tally> tallies = mon.getTallies();
	
			switch (widgetAlarmSourceDto.getAlarmType()) {
			case STATIC:
				// clean source
				eventReceiver.setSource("");
	
				switch (widgetAlarmSourceDto.getWidgetType()) {
				case PIP_BORDER:
					// Each helper pushes the cleared source and, on success, updates the stored
					// receiver and widget; a false result only marks failure, so the M1039 check
					// below stops the save.
					if (!updatePiPBorder(ipAddress, eventReceiver, eventReceivers.getPipBorder(), mon, device.getAlarmSources())) {
						isSuccess = false;
					}
					break;
				case TALLY_LEFT:
					// Index 0 of the monitor's tallies is the left one and index 1 the right one;
					// the text boxes below follow the same order.
					if(!updateTally(ipAddress, eventReceiver, eventReceivers.getTallyLeft(), widgetAlarmSourceDto.getWidgetType(), mon.getMonName(), tallies.get(0), device.getAlarmSources())) {
						isSuccess = false;
					}
					break;
				case TALLY_RIGHT:
					if(!updateTally(ipAddress, eventReceiver, eventReceivers.getTallyRight(), widgetAlarmSourceDto.getWidgetType(), mon.getMonName(), tallies.get(1), device.getAlarmSources())) {
						isSuccess = false;
					}
					break;
				case TEXT_LEFT:
					if(!updateTextBox(ipAddress, eventReceiver, eventReceivers.getTextLeft(), widgetAlarmSourceDto.getWidgetType(), mon.getMonName(), textBoxes.get(0), device.getAlarmSources())) {
						isSuccess = false;
					}
					break;
				case TEXT_RIGHT:
					if(!updateTextBox(ipAddress, eventReceiver, eventReceivers.getTextRight(), widgetAlarmSourceDto.getWidgetType(), mon.getMonName(), textBoxes.get(1), device.getAlarmSources())) {
						isSuccess = false;
					}
					break;
				default:
					break;
				}
				break;
			case VIDEO_RECEIVER:
			case API_CONTROLLED:
				final WidgetHelper widgetHelper = new WidgetHelper();
				
				String eventSourceId = null;
				
				AlarmSource alarmSource = new AlarmSource();
				// VIDEO_RECEIVER binds to the monitor's own video receiver event source and
				// records a synthetic alarm source with id 1; API_CONTROLLED takes the device
				// alarm source with the requested id, and get() throws if there is none.
				if(AlarmType.VIDEO_RECEIVER.equals(widgetAlarmSourceDto.getAlarmType())) {
					eventSourceId = mon.getEventSources().getVideoReceiver().getId();
					alarmSource.setId(1);
					alarmSource.setAlarmFriendlyName(AlarmType.VIDEO_RECEIVER.name());
				} else if (AlarmType.API_CONTROLLED.equals(widgetAlarmSourceDto.getAlarmType())) {
					alarmSource = device.getAlarmSources().stream().
							filter(f -> f.getId() == widgetAlarmSourceDto.getAlarmSourceId()).findFirst().get();
					// For an API-controlled alarm source, its alarmUuid is the id of the event
					// source that the receiver is bound to.
					eventSourceId = alarmSource.getAlarmUuid();
				}
				eventReceiver.setSource(eventSourceId);
	
				final EventReceiver localEventReceiver = widgetHelper.getEventReceiver(mon,
						widgetAlarmSourceDto.getWidgetType());
	
				// The stored receiver is changed only after the device accepts the new source, so
				// a rejected push leaves the model as it was and ends in M1039.
				if (deviceRestService.putEventReceiver(ipAddress, eventReceiver, localEventReceiver.getId())) {
	
					// Throws NoSuchElementException if the active template has no event source
					// with this id.
					final EventSource eventSource = getEventSource(eventSourceId, activeTemplate);
	
					// Update value
					localEventReceiver.setSource(eventSourceId);
	
					// When the source's current state differs from the receiver's, the receiver
					// takes it and the widget is repainted with the behavior for that state; an
					// unmatched state leaves localState null.
					if (!eventSource.getState().equals(localEventReceiver.getState())) {
	
						localEventReceiver.setState(eventSource.getState());
	
						final EventState eventState = EventState.get(eventSource.getState());
	
						BehaviorState localState = null;
	
						switch (eventState) {
						case DISABLED:
							localState = localEventReceiver.getBehavior().getDisabled();
							break;
						case NORMAL:
							localState = localEventReceiver.getBehavior().getNormal();
							break;
						case MINOR:
							localState = localEventReceiver.getBehavior().getMinor();
							break;
						case MAJOR:
							localState = localEventReceiver.getBehavior().getMajor();
							break;
						case ERROR:
							localState = localEventReceiver.getBehavior().getError();
							break;
						default:
							break;
						}
	
						widgetHelper.setBackValueToWidget(mon, widgetAlarmSourceDto.getWidgetType(), localState,
								eventSource);
					}
					// Runs whether or not the state changed, so the widget always records its new
					// alarm source against the device's alarm source list.
					widgetHelper.setAlarmSource(mon, widgetAlarmSourceDto.getWidgetType(), alarmSource, device.getAlarmSources());
				} else {
					isSuccess = false;
				}
				break;
			default:
				break;
			}
	
			// Throwing here skips deviceService.save, so nothing is persisted for a failed update;
			// finally still releases the lock.
			if (!isSuccess) {
				throw new EmSETException(EmsetMessage.M1039.getNumber(), EmsetMessage.M1039.getContent());
			}

			deviceService.save(device);
	
			return mon;
		} finally {
			if (lock != null) {
				lock.unlock();
			}
		}

	}

	/**
	 * Changes the look one widget shows for one event state: only that state's slot of a fresh
	 * Behavior is filled and sent, and the stored state is updated after the device accepts it.
	 */
	@Override
	public MON updateSlaveToAlarm(final WidgetSlaveToAlarmDTO widgetSlaveToAlarmDto) throws Exception {

		final String ipAddress = widgetSlaveToAlarmDto.getIpAddress();
		Lock lock = deviceLocker.getMultiviewerLock(ipAddress);
		try {
			if (lock != null) {
				lock.lock();
			}
			boolean isSuccess = true;
			// Get template data
			final Device device = deviceService.findByIpAddress(ipAddress).stream().findFirst()
					.orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
			final Template activeTemplate = device.getTemplateInfo().getTemplates().stream()
					.filter(t -> t.isActive()).findFirst().get();
	
			final MON mon = activeTemplate.getMons().stream()
					.filter(m -> m.getMonName().equals(widgetSlaveToAlarmDto.getMonName())).findFirst().get();
	
			final WidgetHelper widgetHelper = new WidgetHelper();
			// Filled by FieldUtil from the stored state and the requested changes, and used as the
			// state sent to the device, while the stored state itself stays untouched until the
			// push succeeds.
			final BehaviorState reflectedState = new BehaviorState();
	
			final BehaviorState localState = widgetHelper.getLocalBehaviorState(mon, widgetSlaveToAlarmDto);
	
			final BehaviorState changedState = widgetSlaveToAlarmDto.getBehaviorState();
	
			// Create new object for send request
			final EventReceiver eventReceiver = new EventReceiver();
			final Behavior behavior = new Behavior();
			eventReceiver.setBehavior(behavior);
	
			// Set value for reflect new fields
			FieldUtil.reflectEditableNewFields(reflectedState, localState, changedState, false, false);
	
			// Exactly one of the five Behavior slots is set, so the request carries only the
			// edited state; the others stay unset.
			switch (widgetSlaveToAlarmDto.getEventState()) {
			case DISABLED:
				behavior.setDisabled(reflectedState);
				break;
			case NORMAL:
				behavior.setNormal(reflectedState);
				break;
			case MINOR:
				behavior.setMinor(reflectedState);
				break;
			case MAJOR:
				behavior.setMajor(reflectedState);
				break;
			case ERROR:
				behavior.setError(reflectedState);
				break;
			default:
				break;
			}
	
			EventReceiver localEventReceiver = widgetHelper.getEventReceiver(mon, widgetSlaveToAlarmDto.getWidgetType());
	
			// The receiver id comes from the stored model, so the device receiver for this monitor
			// and widget type is the one updated.
			if (deviceRestService.putEventReceiver(ipAddress, eventReceiver, localEventReceiver.getId())) {
				FieldUtil.reflectEditableFields(localState, changedState);
	
				// set back value for old property
				final EventSource eventSource = activeTemplate.getEventSources().stream()
						.filter(source -> source.getId().equals(localEventReceiver.getSource())).findFirst().orElse(null);
	
				// The widget's current look is refreshed only when its bound source is in the
				// edited state right now; edits to any other state leave the current look
				// unchanged.
				if (eventSource != null && widgetSlaveToAlarmDto.getEventState().getValue().equals(eventSource.getState())) {
					widgetHelper.setBackValueToWidget(mon, widgetSlaveToAlarmDto.getWidgetType(), localState,
							eventSource);
				}
			} else {
				isSuccess = false;
			}
	
			// M1040 is thrown before saving, so a rejected push persists nothing.
			if (!isSuccess) {
				throw new EmSETException(EmsetMessage.M1040.getNumber(), EmsetMessage.M1040.getContent());
			}
			deviceService.save(device);
			return mon;
		} finally {
			if(lock != null) {
				lock.unlock();
			}
		}
	}

	/**
	 * Edits a widget's fixed look; each type throws its own message (M1041 PiP, M1042 tally, M1043
	 * text box) as soon as the device rejects it, and the lock is still released in finally.
	 */
	@Override
	public MON updateStatic(final WidgetStaticDTO widgetStaticDto) throws Exception {

		final String ipAddress = widgetStaticDto.getIpAddress();
		Lock lock = deviceLocker.getMultiviewerLock(ipAddress);
		try {
			if(lock != null) {
				lock.lock();
			}
			final Device device = deviceService.findByIpAddress(widgetStaticDto.getIpAddress()).stream().findFirst()
					.orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
	
			final MON mon = getMon(device, widgetStaticDto.getMonName());
	
			final WidgetHelper widgetHelper = new WidgetHelper();
	
			switch (widgetStaticDto.getWidgetType()) {
			case PIP_BORDER:
				final PiPJson pipBorder = widgetStaticDto.getPipBorder();
				// Carries only the monitor name and the new border fields; it is the source
				// FieldUtil copies into the stored monitor once the device accepts the PiP.
				final MON changedMon = new MON(mon.getMonName());
	
				changedMon.setBorderSize(pipBorder.getBorderSize());
				changedMon.setBorderColor(pipBorder.getBorderColors());
				if (deviceRestService.putPiP(ipAddress, pipBorder, mon.getId())) {
					FieldUtil.reflectEditableFields(mon, changedMon);
				} else {
					throw new EmSETException(EmsetMessage.M1041.getNumber(), EmsetMessage.M1041.getContent());
				}
	
				break;
			case TALLY_LEFT:
			case TALLY_RIGHT:
				final Tally reflectedTally = new Tally();
				final Tally localTally = widgetHelper.getWidget(mon, widgetStaticDto.getWidgetType());
	
				final Tally changedTally = widgetStaticDto.getTally();
	
				// Set value for reflect new fields
				FieldUtil.reflectEditableNewFields(reflectedTally, localTally, changedTally, false, false);
				// The filled reflectedTally is sent, not the raw request tally, and the stored
				// tally takes the requested changes only after the device accepts it.
				if (deviceRestService.putTally(ipAddress, reflectedTally, localTally.getId())) {
					FieldUtil.reflectEditableFields(localTally, changedTally);
				} else {
					throw new EmSETException(EmsetMessage.M1042.getNumber(), EmsetMessage.M1042.getContent());
				}
				break;
			case TEXT_LEFT:
			case TEXT_RIGHT:
				final TextBox reflectedTextbox = new TextBox();
				final TextBox localTextbox = widgetHelper.getWidget(mon, widgetStaticDto.getWidgetType());
	
				final TextBox changedTextbox = widgetStaticDto.getTextBox();
	
				// Set value for reflect new fields
				FieldUtil.reflectEditableNewFields(reflectedTextbox, localTextbox, changedTextbox, false, false);
				// Same order as the tally case: push the filled copy, then copy the requested
				// changes into the stored text box.
				if (deviceRestService.putTextbox(ipAddress, reflectedTextbox, localTextbox.getId())) {
					FieldUtil.reflectEditableFields(localTextbox, changedTextbox);
				} else {
					throw new EmSETException(EmsetMessage.M1043.getNumber(), EmsetMessage.M1043.getContent());
				}
				break;
			// An unhandled widget type makes no device call but still saves the device and returns
			// the monitor.
			default:
				break;
			}
	
			deviceService.save(device);
			return mon;
		} finally {
			if(lock != null) {
				lock.unlock();
			}
		}

	}
	
	
	/**
	 * Sends a tally carrying only the indicator, so no other tally field is sent to the device,
	 * then copies it into the stored tally.
	 */
	@Override
	public MON updateTallyIndicator(final WidgetStaticDTO widgetStaticDto) throws Exception {

		final String ipAddress = widgetStaticDto.getIpAddress();
		Lock lock = deviceLocker.getMultiviewerLock(ipAddress);
		try {
			if(lock != null) {
				lock.lock();
			}
			final Device device = deviceService.findByIpAddress(widgetStaticDto.getIpAddress()).stream().findFirst()
					.orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
	
			final MON mon = getMon(device, widgetStaticDto.getMonName());
	
			final WidgetHelper widgetHelper = new WidgetHelper();
	
		
			final Tally localTally = widgetHelper.getWidget(mon, widgetStaticDto.getWidgetType());
			final Tally changedTally = new Tally();
			changedTally.setIndicator(widgetStaticDto.getTally().getIndicator());
			// M1042 is thrown before any local change, so a rejected indicator leaves the stored
			// tally as it was.
			if (!deviceRestService.putTally(ipAddress, changedTally, localTally.getId())) {
				throw new EmSETException(EmsetMessage.M1042.getNumber(), EmsetMessage.M1042.getContent());
			} 
			FieldUtil.reflectEditableFields(localTally, changedTally);
			
			deviceService.save(device);
			return mon;
		} finally {
			if(lock != null) {
				lock.unlock();
			}
		}

	}
	
	

	/**
	 * Sets loss-of-input handling for the whole active template; it takes no lock and pushes to
	 * the device before looking up the stored device.
	 */
	@Override
	public LossOfInput updateAllMon(final String ipAddress, final LossOfInput lossOfInput) throws EmSETException {
		// The device lookup comes after a successful push, so an unknown IP reports M15 only after
		// the device has already taken the setting.
		if (deviceRestService.putLossOfInput(ipAddress, lossOfInput)) {
			final Device device = deviceService.findByIpAddress(ipAddress).stream().findFirst()
					.orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
			final Template activeTemplate = device.getTemplateInfo().getTemplates().stream()
					.filter(t -> t.isActive()).findFirst().get();

			// Update data to DB
			activeTemplate.setLossOfInput(lossOfInput);

			// Save to DB
			deviceService.save(device);

			return lossOfInput;
		} else {
			throw new EmSETException(EmsetMessage.M1044.getNumber(), EmsetMessage.M1044.getContent());
		}
	}

	/**
	 * Get {@link MON}
	 * 
	 * @param device
	 * @param monName
	 * @return {@link MON}
	 */
	private MON getMon(final Device device, final String monName) {

		// Get active template
		final Template activeTemplate = device.getTemplateInfo().getTemplates().stream()
				.filter(t -> t.isActive()).findFirst().get();
		
		// get() throws NoSuchElementException when no template is active or no monitor has this
		// name.
		return activeTemplate.getMons().stream().filter(m -> m.getMonName().equals(monName))
		.findFirst().get();

	}
	
	
	/**
	 * Turns a widget's alarm test mode on or off; the device is changed but the stored model is
	 * neither changed nor saved.
	 */
	@Override
	public void testAlarmMode(final WidgetSlaveToAlarmDTO widgetSlaveToAlarmDto) throws EmSETException {

		final String ipAddress = widgetSlaveToAlarmDto.getIpAddress();

		Lock lock = deviceLocker.getMultiviewerLock(ipAddress);

		try {
			if (lock != null) {
				lock.lock();
			}

			boolean isSuccess = true;
			// Get template data
			final Device device = deviceService.findByIpAddress(ipAddress).stream().findFirst()
					.orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
			final Template activeTemplate = device.getTemplateInfo().getTemplates().stream()
					.filter(Template::isActive).findFirst().get();

			final MON mon = activeTemplate.getMons().stream()
					.filter(m -> m.getMonName().equals(widgetSlaveToAlarmDto.getMonName())).findFirst().get();

			final WidgetHelper widgetHelper = new WidgetHelper();
			final EventReceiver eventReceiver = widgetHelper.getEventReceiver(mon,
					widgetSlaveToAlarmDto.getWidgetType());
	
			final String eventSourceId = eventReceiver.getSource();
	
			// get index of event source id
			int index = activeTemplate.getEventSources().stream().map(source -> source.getId())
					.collect(Collectors.toList()).indexOf(eventSourceId);
	
			final String eventState = widgetSlaveToAlarmDto.getEventState().getValue();
	
			// Also true for -1, so a receiver whose source is missing from the template takes the
			// widget branch.
			if (index <= 15) {	
				final EventReceiver receiver = new EventReceiver();
				// Empty source detaches the receiver so the test look pushed below stays on the
				// widget.
				receiver.setSource("");
	
				final String key = ipAddress + "_" + widgetSlaveToAlarmDto.getMonName() + "_"
						+ String.valueOf(widgetSlaveToAlarmDto.getWidgetType());
				
				if (widgetSlaveToAlarmDto.isTestMode()) {
					if (deviceRestService.putEventReceiver(ipAddress, receiver, eventReceiver.getId())) {
	
						// Looks up the look that this widget's receiver behavior defines for the
						// requested event state; it becomes the test look.
						final BehaviorState behaviorState = widgetHelper.getBehaviorState(eventReceiver,
								widgetSlaveToAlarmDto.getEventState());
	
						String tallyId, textBoxId;
	
						PiPJson latestPiPJson;
						Tally latestTally;
						TextBox latestTextbox;
	
						PiPJson piPJson;
						Tally tally;
						TextBox textBox;
	
						PreviousWidgetInfo previousWidgetInfo;
	
						switch (widgetSlaveToAlarmDto.getWidgetType()) {
						case PIP_BORDER:
							// The pre-test look is read live from the device rather than from the
							// stored model, so the revert restores what the device showed.
							latestPiPJson = deviceRestService.getPiP(ipAddress, mon.getId());
	
							if (latestPiPJson != null) {
								previousWidgetInfo = new PreviousWidgetInfo();
	
								previousWidgetInfo.setEventSourceId(eventSourceId);
	
								piPJson = new PiPJson();
								piPJson.setBorderColors(latestPiPJson.getBorderColors());
								piPJson.setBorderSize(latestPiPJson.getBorderSize());
	
								previousWidgetInfo.setWidget(piPJson);
	
								// A later call for the same key keeps this entry.
								previousWidgetInfos.putIfAbsent(key, previousWidgetInfo);
							} else {
								// A missing snapshot marks failure but the test look is still
								// pushed, so test mode can be on with nothing saved to revert to.
								isSuccess = false;
							}
	
							final PiPJson piPJsonToPut = new PiPJson();
	
							piPJsonToPut.setBorderColors(behaviorState.getBorderColor());
							piPJsonToPut.setBorderSize(behaviorState.getBorderSize());
	
							if (!deviceRestService.putPiP(ipAddress, piPJsonToPut, mon.getId())) {
								isSuccess = false;
							}
							break;
						case TALLY_LEFT:
						case TALLY_RIGHT:
							tallyId = widgetHelper.getWidgetId(mon, widgetSlaveToAlarmDto.getWidgetType());
	
							latestTally = deviceRestService.getTally(ipAddress, tallyId);
	
							if (latestTally != null) {
								previousWidgetInfo = new PreviousWidgetInfo();
	
								previousWidgetInfo.setEventSourceId(eventSourceId);
	
								tally = new Tally();
	
								// Only the inactive color is saved and overwritten for tallies;
								// other tally fields are not touched by test mode.
								tally.setInactiveColor(latestTally.getInactiveColor());
	
								previousWidgetInfo.setWidget(tally);
	
								// putIfAbsent keeps the first snapshot, so a second test-on call
								// does not replace the pre-test look with the test look.
								previousWidgetInfos.putIfAbsent(key, previousWidgetInfo);
							} else {
								isSuccess = false;
							}
	
							final Tally tallyToPut = new Tally();
	
							tallyToPut.setInactiveColor(behaviorState.getColor());
	
							if (!deviceRestService.putTally(ipAddress, tallyToPut, tallyId)) {
								isSuccess = false;
							}
	
							break;
						case TEXT_LEFT:
						case TEXT_RIGHT:
							textBoxId = widgetHelper.getWidgetId(mon, widgetSlaveToAlarmDto.getWidgetType());
	
							latestTextbox = deviceRestService.getTextbox(ipAddress, textBoxId);
	
							if (latestTextbox != null) {
								textBox = new TextBox();
	
								previousWidgetInfo = new PreviousWidgetInfo();
	
								previousWidgetInfo.setEventSourceId(eventSourceId);
	
								// Only background and font color are saved for text boxes,
								// matching the two fields the test look overwrites.
								textBox.setBackgroundColor(latestTextbox.getBackgroundColor());
								textBox.setFontColor(latestTextbox.getFontColor());
	
								previousWidgetInfo.setWidget(textBox);
	
								previousWidgetInfos.putIfAbsent(key, previousWidgetInfo);
							} else {
								isSuccess = false;
							}
	
							final TextBox textBoxToPut = new TextBox();
	
							textBoxToPut.setBackgroundColor(behaviorState.getBackgroundColor());
							textBoxToPut.setFontColor(behaviorState.getFontColor());
	
							if (!deviceRestService.putTextbox(ipAddress, textBoxToPut, textBoxId)) {
								isSuccess = false;
							}
							break;
						default:
							break;
						}
					} else {
						// If detaching the receiver fails, neither the snapshot nor the test look
						// is attempted.
						isSuccess = false;
					}
				} else {
					// Test mode off: the entry is removed from the map whether or not the revert
					// succeeds; with no saved look there is nothing to revert.
					final PreviousWidgetInfo previousWidgetInfo = previousWidgetInfos.remove(key);
					// revertWidgetData repaints the saved look and rebinds the saved source; a
					// missing entry counts as failure.
					if (previousWidgetInfo == null || !revertWidgetData(ipAddress, widgetSlaveToAlarmDto.getWidgetType(), mon, previousWidgetInfo)) {
						isSuccess = false;
					}
				}
			} else {
	
				// For later event sources the widget is left alone and the source's own state is
				// set on the device instead: the requested state on, DISABLED off.
				final EventSource eventSource = new EventSource();
	
				if (widgetSlaveToAlarmDto.isTestMode()) {
					eventSource.setState(eventState);
				} else {
					eventSource.setState(EventState.DISABLED.getValue());
				}
	
				if (!deviceRestService.putEventSource(ipAddress, eventSource, eventSourceId)) {
					isSuccess = false;
				}
			}
	
			// All paths report failure through M1045 only after every device call has been
			// attempted.
			if (!isSuccess) {
				throw new EmSETException(EmsetMessage.M1045.getNumber(), EmsetMessage.M1045.getContent());
			}
		} finally {
			if (lock != null) {
				lock.unlock();
			}
		}
	}
	
	/**
	 * Ends test mode for a widget and returns the device's result instead of throwing; it runs
	 * without the device lock.
	 */
	@Override
	public boolean existTestMode(final WidgetSlaveToAlarmDTO widgetSlaveToAlarmDto) throws EmSETException {
		final String ipAddress = widgetSlaveToAlarmDto.getIpAddress();

		// Get template data
		final Device device = deviceService.findByIpAddress(ipAddress).stream().findFirst()
				.orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
		final Template activeTemplate = device.getTemplateInfo().getTemplates().stream().filter(Template::isActive)
				.findFirst().get();

		final MON mon = activeTemplate.getMons().stream()
				.filter(m -> m.getMonName().equals(widgetSlaveToAlarmDto.getMonName())).findFirst().get();

		final WidgetHelper widgetHelper = new WidgetHelper();
		final EventReceiver eventReceiver = widgetHelper.getEventReceiver(mon, widgetSlaveToAlarmDto.getWidgetType());

		final String key = ipAddress + "_" + widgetSlaveToAlarmDto.getMonName() + "_"
				+ String.valueOf(widgetSlaveToAlarmDto.getWidgetType());

		// Removing first means the snapshot is consumed whether or not the revert below succeeds.
		final PreviousWidgetInfo previousWidgetInfo = previousWidgetInfos.remove(key);

		// Prefers the source saved at test-on, because during a widget-branch test the receiver's
		// current source has been cleared to empty.
		final String eventSourceId = previousWidgetInfo == null ? eventReceiver.getSource()
				: previousWidgetInfo.getEventSourceId();

		// get index of event source id
		int index = activeTemplate.getEventSources().stream().map(source -> source.getId())
				.collect(Collectors.toList()).indexOf(eventSourceId);

		// Mirrors testAlarmMode's split: later sources are reset to DISABLED; earlier ones need a
		// snapshot, and with none the result is false.
		if (index > 15) {
			final EventSource eventSource = new EventSource();
			eventSource.setState(EventState.DISABLED.getValue());
			return deviceRestService.putEventSource(ipAddress, eventSource, eventSourceId);
		} else {
			return previousWidgetInfo != null && revertWidgetData(ipAddress, widgetSlaveToAlarmDto.getWidgetType(), mon, previousWidgetInfo);
		}
	}

	/**
	 * Update TextBox
	 * 
	 * @param ipAddress
	 * @param eventReceiver
	 * @param deviceEventReceiver
	 * @param widgetType
	 * @param monName
	 * @param textBox
	 * @param alarmSources
	 * @return true/false
	 */
	private boolean updateTextBox(final String ipAddress, EventReceiver eventReceiver,
			final EventReceiver deviceEventReceiver, final WidgetType widgetType, final String monName, final TextBox textBox, final List<AlarmSource> alarmSources) {
		// Update data to Widget
		if (deviceRestService.putEventReceiver(ipAddress, eventReceiver, deviceEventReceiver.getId())) {
			// Read back after the source is cleared so the stored text box colors match what the
			// device now reports.
			final TextBox newTextBox = deviceRestService.getTextbox(ipAddress, textBox.getId());
			if (newTextBox != null) {
				// Update data to memory
				deviceEventReceiver.setSource(eventReceiver.getSource());
				// The receiver is reset to the DEFAULT state, as it no longer follows any source.
				deviceEventReceiver.setState(EventState.DEFAULT.getValue());

				textBox.setFontColor(newTextBox.getFontColor());
				textBox.setBackgroundColor(newTextBox.getBackgroundColor());

				// Removes this widget from its previous alarm source's active widgets; remove
				// relies on ActiveWidget equality for the monitor name and widget type pair.
				if (!CollectionUtils.isEmpty(alarmSources)) {
					final Optional<AlarmSource> oldAlarmSource = alarmSources.stream()
							.filter(f -> f.getId() == textBox.getAlarmSource().getId()).findFirst();
					if (oldAlarmSource.isPresent()) {
						oldAlarmSource.get().getActiveWidgets().remove(new ActiveWidget(monName, widgetType));
					}
				}
				// Id 0 with the STATIC name marks a widget with no alarm source, unlike the id 1
				// used for the video receiver.
				final AlarmSource widgetAlarmSource = new AlarmSource();
				widgetAlarmSource.setId(0);
				widgetAlarmSource.setAlarmFriendlyName(AlarmType.STATIC.name());
				textBox.setAlarmSource(widgetAlarmSource);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same steps as updateTextBox for a tally, storing its active and inactive colors as read back
	 * from the device.
	 */
	private boolean updateTally(final String ipAddress, final EventReceiver eventReceiver,
			final EventReceiver deviceEventReceiver, final WidgetType widgetType, final String monName, final Tally tally,
			final List<AlarmSource> alarmSources) {
		// Update data to Widget
		if (deviceRestService.putEventReceiver(ipAddress, eventReceiver, deviceEventReceiver.getId())) {
			// A null read back returns false even though the device already took the cleared
			// source, leaving the stored receiver unchanged.
			final Tally newTally = deviceRestService
					.getTally(ipAddress, tally.getId());
			if (newTally != null) {
				// Update data to memory
				deviceEventReceiver.setSource(eventReceiver.getSource());
				deviceEventReceiver.setState(EventState.DEFAULT.getValue());

				tally.setActiveColor(newTally.getActiveColor());
				tally.setInactiveColor(newTally.getInactiveColor());

				if (!CollectionUtils.isEmpty(alarmSources)) {
					final Optional<AlarmSource> oldAlarmSource = alarmSources.stream()
							.filter(f -> f.getId() == tally.getAlarmSource().getId()).findFirst();
					if (oldAlarmSource.isPresent()) {
						oldAlarmSource.get().getActiveWidgets().remove(new ActiveWidget(monName, widgetType));
					}
				}
					
				final AlarmSource widgetAlarmSource = new AlarmSource();
				widgetAlarmSource.setId(0);
				widgetAlarmSource.setAlarmFriendlyName(AlarmType.STATIC.name());
				tally.setAlarmSource(widgetAlarmSource);
				
				return true;
			}
		}
		return false;
	}

	/**
	 * Update config
	 * 
	 * @param ipAddress
	 * @param eventReceiver
	 * @param deviceEventReceiver
	 * @param mon
	 * @param alarmSources
	 * @return true/false
	 */
	private boolean updatePiPBorder(final String ipAddress, EventReceiver eventReceiver,
			final EventReceiver deviceEventReceiver, final MON mon, final List<AlarmSource> alarmSources) {
		// Update data to Widget
		if (deviceRestService.putEventReceiver(ipAddress, eventReceiver, deviceEventReceiver.getId())) {
			// PiP settings belong to the monitor itself, so the border color and size are stored
			// on the MON rather than on a separate widget.
			final PiPJson pip = deviceRestService.getPiP(ipAddress, mon.getId());
			if (pip != null) {
				// Update data to memory
				deviceEventReceiver.setSource(eventReceiver.getSource());
				deviceEventReceiver.setState(EventState.DEFAULT.getValue());

				mon.setBorderColor(pip.getBorderColors());
				mon.setBorderSize(pip.getBorderSize());

				if (!CollectionUtils.isEmpty(alarmSources)) {
					final Optional<AlarmSource> oldAlarmSource = alarmSources.stream()
							.filter(f -> f.getId() == mon.getAlarmSource().getId()).findFirst();
					if (oldAlarmSource.isPresent()) {
						// The widget type is fixed to PIP_BORDER, since a monitor has a single PiP
						// border.
						oldAlarmSource.get().getActiveWidgets().remove(new ActiveWidget(mon.getMonName(), WidgetType.PIP_BORDER));
					}
				}
					
				final AlarmSource widgetAlarmSource = new AlarmSource();
				widgetAlarmSource.setId(0);
				widgetAlarmSource.setAlarmFriendlyName(AlarmType.STATIC.name());
				mon.setAlarmSource(widgetAlarmSource);
				
				return true;
			}
		}
		return false;
	}

	/**
	 * Get {@link EventSource}
	 * 
	 * @param eventSourceId
	 * @param activeTemplate
	 * @return {@link EventSource}
	 */
	private EventSource getEventSource(final String eventSourceId, final Template activeTemplate) {
		// Set value for event source
		return activeTemplate.getEventSources().stream().filter(source -> source.getId().equals(eventSourceId))
				.findFirst().get();
	}
	
	/**
	 * Revert Widget data/Event reciever to previous data
	 * 
	 * @param ipAddress
	 * @param widgetType
	 * @param mon
	 * @param previousWidgetInfo
	 * @return true/false
	 */
	private boolean revertWidgetData(final String ipAddress, final WidgetType widgetType, final MON mon, final PreviousWidgetInfo previousWidgetInfo) {
		
		// Stays true only if every push succeeds; a failed widget push does not stop the receiver
		// from being rebound.
		boolean isSuccess = true;
		
		final WidgetHelper widgetHelper = new WidgetHelper();
		
		switch (widgetType) {
		case PIP_BORDER:
			// The cast matches what testAlarmMode stored, since the map key includes the widget
			// type.
			if (!deviceRestService.putPiP(ipAddress, (PiPJson) previousWidgetInfo.getWidget(), mon.getId())) {
				isSuccess = false;
			}
			break;
		case TALLY_LEFT:
		case TALLY_RIGHT:
			final String tallyId = widgetHelper.getWidgetId(mon, widgetType);
			if (!deviceRestService.putTally(ipAddress, (Tally) previousWidgetInfo.getWidget(), tallyId)) {
				isSuccess = false;
			}
			break;
		case TEXT_LEFT:
		case TEXT_RIGHT:
			final String textboxId = widgetHelper.getWidgetId(mon, widgetType);
			if (!deviceRestService.putTextbox(ipAddress, (TextBox) previousWidgetInfo.getWidget(), textboxId)) {
				isSuccess = false;
			}
			break;
		default:
			break;
		}
		
		final EventReceiver eventReceiver = widgetHelper.getEventReceiver(mon, widgetType);
		
		
		// Rebinding the receiver to the saved source undoes the empty source set when test mode
		// began.
		final EventReceiver receiver = new EventReceiver();
		receiver.setSource(previousWidgetInfo.getEventSourceId());
		if (!deviceRestService.putEventReceiver(ipAddress, receiver, eventReceiver.getId())) {
			isSuccess = false;
		}
		
		return isSuccess;
	}
}
