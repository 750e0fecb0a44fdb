/*
 * Maps each widget type of a monitor template onto the object behind it: the monitor itself for
 * the PIP border, tallies at index 0 and 1 for left and right, and text boxes at index 0 and 1
 * likewise. On top of that mapping it picks the behavior state configured for an event state and
 * copies its colors, border size and indicator into the widget. It also assigns alarm sources
 * while keeping each source's active-widget list in step. Calling getBehaviorState on
 * getEventReceiver's result gives what getLocalBehaviorState computes in one call. getAlarmSource
 * builds sources with ids 0, 1 or -1, which setAlarmSource never records as active widgets.
 */
package com.syvora.emset.common.helper;

import com.syvora.emset.model.device.enums.AlarmType;
import com.syvora.emset.model.device.enums.EventState;
import com.syvora.emset.model.device.enums.WidgetType;
import com.syvora.emset.model.dto.WidgetSlaveToAlarmDTO;
import com.syvora.emset.model.template.ActiveWidget;
import com.syvora.emset.model.template.AlarmSource;
import com.syvora.emset.model.template.BehaviorState;
import com.syvora.emset.model.template.EventReceiver;
import com.syvora.emset.model.template.EventSource;
import com.syvora.emset.model.template.MON;

import java.util.List;
import java.util.Optional;

public class WidgetHelper {
	/**
	 * Parent-type and state values tested in setBackValueToWidget, plus the indicator values it
	 * writes to tallies.
	 */
	private static final String ST2110_RECEIVER = "st2110_receiver";
	private static final String API = "api";
	private static final String DISABLED = "disabled";
	private static final String INDICATOR_ON = "on";
	private static final String INDICATOR_OFF = "off";

	public EventReceiver getEventReceiver(MON mon, WidgetType widgetType) {
		// PIP_BORDER and the four tally and text types each have a dedicated receiver, and any
		// other type returns null.
		switch (widgetType) {
			case PIP_BORDER:
				return mon.getEventReceivers().getPipBorder();
			case TALLY_LEFT:
				return mon.getEventReceivers().getTallyLeft();
			case TALLY_RIGHT:
				return mon.getEventReceivers().getTallyRight();
			case TEXT_LEFT:
				return mon.getEventReceivers().getTextLeft();
			case TEXT_RIGHT:
				return mon.getEventReceivers().getTextRight();
			default:
				return null;
		}
	}

	/**
	 * get back value for mon widget base on EventState and MonWidget type
	 * 
	 * @param mon                  Mon data
	 * @param widgetSlaveToAlarmDto Input Data
	 * @return BehaviorState for the event state, or null if the state is not handled
	 */
	public BehaviorState getLocalBehaviorState(MON mon, WidgetSlaveToAlarmDTO widgetSlaveToAlarmDto) {
		EventReceiver localEventReceiver = null;
		BehaviorState localState = null;
		// Same mapping as getEventReceiver; a type outside these five leaves the receiver null, so
		// the state lookup below would fail on it for any handled state.
		switch (widgetSlaveToAlarmDto.getWidgetType()) {
			case PIP_BORDER:
				localEventReceiver = mon.getEventReceivers().getPipBorder();
				break;
			case TALLY_LEFT:
				localEventReceiver = mon.getEventReceivers().getTallyLeft();
				break;
			case TALLY_RIGHT:
				localEventReceiver = mon.getEventReceivers().getTallyRight();
				break;
			case TEXT_LEFT:
				localEventReceiver = mon.getEventReceivers().getTextLeft();
				break;
			case TEXT_RIGHT:
				localEventReceiver = mon.getEventReceivers().getTextRight();
				break;
			default:
				break;
		}
		// Equivalent to getBehaviorState with the receiver just found, and unhandled event states
		// give null.
		switch (widgetSlaveToAlarmDto.getEventState()) {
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
				localState = null;
				break;
		}
		return localState;
	}

	/**
	 * update mon data for particular widget with some values like borderSize,
	 * activeColor, inactiveColor, indicator, fontColor and backgroundColor
	 * 
	 * @param mon            Mon data
	 * @param widgetType     Widget Type
	 * @param localState    local BehaviorState
	 * @param eventSource UpStreamEventSource
	 */
	public void setBackValueToWidget(MON mon, WidgetType widgetType, BehaviorState localState,
			EventSource eventSource) {
		// The event source is read only for tallies, so it may be null for border and text
		// widgets.
		switch (widgetType) {
			case PIP_BORDER:
				mon.setBorderSize(localState.getBorderSize());
				mon.setBorderColor(localState.getBorderColor());
				break;
			case TALLY_LEFT:
				// A disabled state or an st2110_receiver parent takes precedence over an api
				// parent: for example, an api parent whose state is disabled sets the inactive
				// color and turns the indicator off. Parents of any other type leave the tally
				// untouched.
				if (ST2110_RECEIVER.equals(eventSource.getParent().getType()) || DISABLED.equals(eventSource.getState())) {
					mon.getTallies().get(0).setInactiveColor(localState.getColor());
					mon.getTallies().get(0).setIndicator(INDICATOR_OFF);
				} else if (API.equals(eventSource.getParent().getType())) {
					mon.getTallies().get(0).setActiveColor(localState.getColor());
					mon.getTallies().get(0).setIndicator(INDICATOR_ON);
				}
				break;
			case TALLY_RIGHT:
				// Same rule as the left tally, applied to the tally at index 1.
				if (ST2110_RECEIVER.equals(eventSource.getParent().getType()) || DISABLED.equals(eventSource.getState())) {
					mon.getTallies().get(1).setInactiveColor(localState.getColor());
					mon.getTallies().get(1).setIndicator(INDICATOR_OFF);
				} else if (API.equals(eventSource.getParent().getType())) {
					mon.getTallies().get(1).setActiveColor(localState.getColor());
					mon.getTallies().get(1).setIndicator(INDICATOR_ON);
				}
				break;
			case TEXT_LEFT:
				// Text widgets take only the font and background colors; border size and tally
				// color are ignored here.
				mon.getTextBoxes().get(0).setFontColor(localState.getFontColor());
				mon.getTextBoxes().get(0).setBackgroundColor(localState.getBackgroundColor());
				break;
			case TEXT_RIGHT:
				mon.getTextBoxes().get(1).setFontColor(localState.getFontColor());
				mon.getTextBoxes().get(1).setBackgroundColor(localState.getBackgroundColor());
				break;
			default:
				break;
		}
	}
	
	/**
	 * update mon object for particular widget type with some alarm source values
	 * like id and friendly name.
	 * 
	 * @param mon          Mon data
	 * @param widgetType   Widget Type
	 * @param alarmSource AlarmSource object
	 * @param alarmSources    List of AlarmSource
	 */
	public void setAlarmSource(MON mon, WidgetType widgetType, AlarmSource alarmSource,
			List<AlarmSource> alarmSources) {
		// Zero means no previous source needs detaching; it is set only when the widget's old
		// source differs from the new one and has an id of 2 or more.
		int olAlarmSourceId = 0;
		// The widget receives a fresh AlarmSource holding just the id and friendly name, not the
		// caller's object, so the caller's active-widget list is not attached to the widget.
		AlarmSource widgetAlarmSource = new AlarmSource();
		widgetAlarmSource.setId(alarmSource.getId());
		widgetAlarmSource.setAlarmFriendlyName(alarmSource.getAlarmFriendlyName());
		switch (widgetType) {
			case PIP_BORDER:
				// Every case follows one pattern: remember the old source id when it is tracked
				// and changing, then replace it. For example, old 5 and new 7 records 5, while old
				// 5 and new 5 records nothing.
				if (mon.getAlarmSource() != null && mon.getAlarmSource().getId() != alarmSource.getId()
						&& mon.getAlarmSource().getId() >= 2) {
					olAlarmSourceId = mon.getAlarmSource().getId();
				}
				mon.setAlarmSource(widgetAlarmSource);
				break;
			case TALLY_LEFT:
				if (mon.getTallies().get(0).getAlarmSource() != null
						&& mon.getTallies().get(0).getAlarmSource().getId() != alarmSource.getId()
						&& mon.getTallies().get(0).getAlarmSource().getId() >= 2) {
					olAlarmSourceId = mon.getTallies().get(0).getAlarmSource().getId();
				}
				mon.getTallies().get(0).setAlarmSource(widgetAlarmSource);
				break;
			case TALLY_RIGHT:
				if (mon.getTallies().get(1).getAlarmSource() != null
						&& mon.getTallies().get(1).getAlarmSource().getId() != alarmSource.getId()
						&& mon.getTallies().get(1).getAlarmSource().getId() >= 2) {
					olAlarmSourceId = mon.getTallies().get(1).getAlarmSource().getId();
				}
				mon.getTallies().get(1).setAlarmSource(widgetAlarmSource);
				break;
			case TEXT_LEFT:
				if (mon.getTextBoxes().get(0).getAlarmSource() != null
						&& mon.getTextBoxes().get(0).getAlarmSource().getId() != alarmSource.getId()
						&& mon.getTextBoxes().get(0).getAlarmSource().getId() >= 2) {
					olAlarmSourceId = mon.getTextBoxes().get(0).getAlarmSource().getId();
				}
				mon.getTextBoxes().get(0).setAlarmSource(widgetAlarmSource);
				break;
			case TEXT_RIGHT:
				if (mon.getTextBoxes().get(1).getAlarmSource() != null
						&& mon.getTextBoxes().get(1).getAlarmSource().getId() != alarmSource.getId()
						&& mon.getTextBoxes().get(1).getAlarmSource().getId() >= 2) {
					olAlarmSourceId = mon.getTextBoxes().get(1).getAlarmSource().getId();
				}
				mon.getTextBoxes().get(1).setAlarmSource(widgetAlarmSource);
				break;
			default:
				break;
		}
		if (olAlarmSourceId >= 2) {
			int finalOlAlarmSourceId = olAlarmSourceId;
			// The old id is looked up in the supplied list, and if no entry has that id, nothing
			// is removed. Removal matches through ActiveWidget's equals, using the mon name and
			// widget type given here.
			Optional<AlarmSource> oldAlarmSource = alarmSources.stream().filter(f -> finalOlAlarmSourceId == f.getId()).findFirst();
			if (oldAlarmSource.isPresent()) {
				oldAlarmSource.get().getActiveWidgets().remove(new ActiveWidget(mon.getMonName(), widgetType));
			}
		}
		// Only ids of 2 or more are tracked, so sources built by getAlarmSource with ids 0, 1 or
		// -1 never gain active widgets. The entry goes onto the caller's source object, not the
		// copy stored on the widget.
		if (alarmSource.getId() >= 2) {
			alarmSource.getActiveWidgets().add(new ActiveWidget(mon.getMonName(), widgetType));
		}
	}
	
	/**
	 * get local BehaviorState base on EventReceiver and EventState
	 * @param eventReceiver EventReceiver object
	 * @param eventState   EventState Object
	 * @return BehaviorState object depend on EventState
	 */
	public BehaviorState getBehaviorState(EventReceiver eventReceiver, EventState eventState) {
		BehaviorState localState = null;
		// The receiver must be non-null, and states outside the five listed return null.
		switch (eventState) {
			case DISABLED:
				localState = eventReceiver.getBehavior().getDisabled();
				break;
			case NORMAL:
				localState = eventReceiver.getBehavior().getNormal();
				break;
			case MINOR:
				localState = eventReceiver.getBehavior().getMinor();
				break;
			case MAJOR:
				localState = eventReceiver.getBehavior().getMajor();
				break;
			case ERROR:
				localState = eventReceiver.getBehavior().getError();
				break;
			default:
				localState = null;
				break;
		}
		return localState;
	}

	/**
	 * get widget from mon by WidgetType 
	 * @param mon         Mon data
	 * @param widgetType  Widget Type
	 * @return widget type object
	 */
	@SuppressWarnings("unchecked")
	public <T> T getWidget(MON mon, WidgetType widgetType) {
		Object widget = null;
		// PIP_BORDER has no separate widget object, so it falls to the default and returns null.
		switch (widgetType) {
			case TALLY_LEFT:
				widget = mon.getTallies().get(0);
				break;
			case TALLY_RIGHT:
				widget = mon.getTallies().get(1);
				break;
			case TEXT_LEFT:
				widget = mon.getTextBoxes().get(0);
				break;
			case TEXT_RIGHT:
				widget = mon.getTextBoxes().get(1);
				break;
			default:
				widget = null;
				break;
		}
		// Unchecked cast: the caller's expected type decides T, so asking for a text box with a
		// tally type fails with ClassCastException where the caller assigns the result.
		return (T) widget;
	}

	/**
	 * create new Alarm source object by source
	 * @param source source object
	 * @param eventSourceIds List of Event Source ids
	 * @return new Alarm Source object
	 */
	public AlarmSource getAlarmSource(String source, List<String> eventSourceIds) {
		AlarmSource alarmSource = new AlarmSource();
		// The source must be non-null; an empty source gives id 0, named STATIC, with no uuid.
		if (source.isEmpty()) {
			alarmSource.setId(0);
			alarmSource.setAlarmFriendlyName(AlarmType.STATIC.name());
		} else {
			// indexOf returns -1 for a source missing from the list, which also counts as below 16
			// and gives id 1.
			if (eventSourceIds.indexOf(source) < 16) {
				alarmSource.setId(1);
				alarmSource.setAlarmFriendlyName(AlarmType.VIDEO_RECEIVER.name());
			} else {
				alarmSource.setId(-1);
				// The label is the one-based position followed by the source; for example, source
				// abc at index 20 gives "21. abc", because the two ints are added before string
				// concatenation.
				alarmSource.setAlarmFriendlyName(eventSourceIds.indexOf(source) + 1 + ". " + source);
			}
			alarmSource.setAlarmUuid(source);
		}
		return alarmSource;
	}

	/**
	 * get Alarm source for particular widget type from mon
	 * @param mon mon data
	 * @param widgetType widget type
	 * @return alarm source object
	 */
	public static AlarmSource getWidgetAlarmSource(MON mon, WidgetType widgetType) {
		AlarmSource alarmSource = null;
		// Reads the source currently attached to the widget, the one setAlarmSource replaces; any
		// other type gives null.
		switch (widgetType) {
			case PIP_BORDER:
				alarmSource = mon.getAlarmSource();
				break;
			case TALLY_LEFT:
				alarmSource = mon.getTallies().get(0).getAlarmSource();
				break;
			case TALLY_RIGHT:
				alarmSource = mon.getTallies().get(1).getAlarmSource();
				break;
			case TEXT_LEFT:
				alarmSource = mon.getTextBoxes().get(0).getAlarmSource();
				break;
			case TEXT_RIGHT:
				alarmSource = mon.getTextBoxes().get(1).getAlarmSource();
				break;
			default:
				alarmSource = null;
				break;
		}
		return alarmSource;
	}

	/**
	 * get widget id by widget type and mon data
	 * @param mon mon data
	 * @param widgetType widget type
	 * @return id of particular widget id
	 */
	public String getWidgetId(MON mon, WidgetType widgetType) {
		String id = null;
		// The PIP border is identified by the mon's own id, and unmapped types give null.
		switch (widgetType) {
			case PIP_BORDER:
				id = mon.getId();
				break;
			case TALLY_LEFT:
				id = mon.getTallies().get(0).getId();
				break;
			case TALLY_RIGHT:
				id = mon.getTallies().get(1).getId();
				break;
			case TEXT_LEFT:
				id = mon.getTextBoxes().get(0).getId();
				break;
			case TEXT_RIGHT:
				id = mon.getTextBoxes().get(1).getId();
				break;
			default:
				id = null;
				break;
		}
		return id;
	}

}
