/*
 * Keeps a device's alarm sources in its stored Device record and mirrors each TSL-enabled source
 * to the device as a TslEvent via putTslEvent. Every public method first loads the device by IP,
 * failing with M15 when none exists, and saves through deviceService only after the device calls
 * it needs have succeeded. A source remembers its last sent event in previousTslEvent. An event is
 * removed from the device by sending a copy whose event-source list is empty. validateDuplicate
 * keeps two sources from sharing the same screen id and item.
 */
package com.syvora.emset.services.widget.impl;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.enums.Item;
import com.syvora.emset.model.template.ActiveWidget;
import com.syvora.emset.model.template.AlarmSource;
import com.syvora.emset.model.template.Command;
import com.syvora.emset.model.template.EventSource;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.model.template.TslEvent;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.widget.AlarmSourceService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlarmSourceServiceImpl implements AlarmSourceService {

    /**
     * Only event sources whose parent type equals this string count when numbering a new alarm
     * source.
     */
    private final static String API = "api";

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private DeviceRestService deviceRestService;


    @Override
    public List<AlarmSource> getAllAlarmSources(String ipAddress) throws EmSETException {
        Device device = deviceService.findByIpAddress(ipAddress)
                .stream()
                .findFirst()
                .orElseThrow(
                        () -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
        // A null list is answered with a fresh empty list that is not attached to the device.
        return device.getAlarmSources() == null ? new ArrayList<>() : device.getAlarmSources();
    }

    @Override
    public AlarmSource createAlarmSource(String ipAddress, AlarmSource alarmSource)
            throws EmSETException {
        Device device = deviceService.findByIpAddress(ipAddress)
                .stream()
                .findFirst()
                .orElseThrow(
                        () -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));

        // Requires an active template; Optional.get throws NoSuchElementException when none is
        // marked active.
        Template activeTemplate = device.getTemplateInfo().getTemplates().stream().filter(Template::isActive).findFirst()
                .get();

        List<String> eventSources =
                activeTemplate.getEventSources().stream().filter(f -> API.equals(f.getParent().getType()))
                        .map(EventSource::getId).collect(Collectors.toList());

        List<AlarmSource> alarmSources = device.getAlarmSources();

        // The number is the 1-based position of the alarm uuid among the API event sources. A uuid
        // at index 2 gets 3, and a uuid not in the list gives indexOf -1, so it gets 0.
        alarmSource.setAlarmSourceNumber(eventSources.indexOf(alarmSource.getAlarmUuid()) + 1);

        // The new id is one more than the id of the last source in the list, not the largest: ids
        // 2, 3, 7 give 8. With no sources the first id is 2. The list is wrapped in an ArrayList
        // because Arrays.asList is fixed-size and later creates add to it.
        if (alarmSources != null && !alarmSources.isEmpty()) {
            alarmSource.setId(alarmSources.get(alarmSources.size() - 1).getId() + 1);
            alarmSources.add(alarmSource);
        } else {
            alarmSource.setId(2);
            alarmSources = new ArrayList<>(Arrays.asList(alarmSource));
            device.setAlarmSources(alarmSources);
        }

        boolean isSuccess = true;
        if (alarmSource.isTslEvent()) {
            TslEvent tslEvent = new TslEvent();
            tslEvent.setCommand(new Command(alarmSource.getScreenId(), alarmSource.getItem().getValue()));
            tslEvent.setEventSources(Arrays.asList(alarmSource.getAlarmUuid()));
            alarmSource.setPreviousTslEvent(tslEvent);
            // The new source is already in the list, so its own id is passed to be skipped. A
            // duplicate throws M1049 before the save, leaving the store unchanged.
            validateDuplicate(alarmSources, tslEvent, alarmSource.getId());
            if (!deviceRestService.putTslEvent(ipAddress, Arrays.asList(tslEvent))) {
                isSuccess = false;
            }
        }

        // Only a failed putTslEvent leads here; a source without TSL is just saved.
        if (!isSuccess) {
            throw new EmSETException(EmsetMessage.M1048.getNumber(), EmsetMessage.M1048.getContent());
        }
        deviceService.save(device);

        return alarmSource;
    }

    /**
     * Looks up the stored source by id, where Optional.get throws if there is none, and picks one
     * of three branches. If screen, item and friendly name all match the stored ones, only the TSL
     * flag matters. Otherwise a new screen id takes precedence over a new item. When neither
     * differs, for example when only the name changed, no device call is made. The incoming fields
     * are copied onto the stored source in every case.
     */
    @Override
    public AlarmSource updateAlarmSource(String ipAddress, AlarmSource alarmSource)
            throws EmSETException {
        boolean isSuccess = true;

        Device device = deviceService.findByIpAddress(ipAddress)
                .stream()
                .findFirst()
                .orElseThrow(
                        () -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
        List<AlarmSource> alarmSources = device.getAlarmSources();
        AlarmSource alarmSourceToUpdate = alarmSources.stream().filter(f -> f.getId() == alarmSource.getId()).findFirst()
                .get();

        if (alarmSource.getScreenId() != null && alarmSource.getScreenId().equals(alarmSourceToUpdate.getScreenId()) &&
                alarmSource.getItem() != null && alarmSource.getItem().equals(alarmSourceToUpdate.getItem()) &&
                alarmSource.getAlarmFriendlyName().equals(alarmSourceToUpdate.getAlarmFriendlyName())) {

            // TSL on resends the stored event, first building it when none is stored; TSL off sends
            // it with no uuids, which removes it.
            if (alarmSource.isTslEvent()) {
                TslEvent tslEventToPut = alarmSourceToUpdate.getPreviousTslEvent();
                if (tslEventToPut == null) {
                    tslEventToPut = new TslEvent();
                    tslEventToPut.setCommand(new Command(alarmSource.getScreenId(), alarmSource.getItem().getValue()));
                    tslEventToPut.setEventSources(Arrays.asList(alarmSource.getAlarmUuid()));
                    alarmSourceToUpdate.setPreviousTslEvent(tslEventToPut);
                }
                validateDuplicate(alarmSources, tslEventToPut, alarmSourceToUpdate.getId());
                if (!deviceRestService.putTslEvent(ipAddress, Arrays.asList(tslEventToPut))) {
                    isSuccess = false;
                }
            } else {
                TslEvent tslEventToRemove = getTslEventToRemove(alarmSourceToUpdate.getPreviousTslEvent());
                if (!deviceRestService.putTslEvent(ipAddress, Arrays.asList(tslEventToRemove))) {
                    isSuccess = false;
                }
            }
        } else if (alarmSource.getScreenId() != null &&
                !alarmSource.getScreenId().equals(alarmSourceToUpdate.getScreenId())) {
            // The removal copy is made before the stored event is given the new screen id, and the
            // removal is sent ahead of the retargeted event. Both puts run even if the first
            // fails, and this branch sends them whatever the TSL flag says.
            if (alarmSourceToUpdate.getPreviousTslEvent() != null) {
                TslEvent tslEventToRemove = getTslEventToRemove(alarmSourceToUpdate.getPreviousTslEvent());
                TslEvent tslEventToPut = alarmSourceToUpdate.getPreviousTslEvent();
                tslEventToPut.getCommand().setScreenId(alarmSource.getScreenId());
                validateDuplicate(alarmSources, tslEventToPut, alarmSourceToUpdate.getId());
                if (!deviceRestService.putTslEvent(ipAddress, Arrays.asList(tslEventToRemove))) {
                    isSuccess = false;
                }
                if (!deviceRestService.putTslEvent(ipAddress, Arrays.asList(tslEventToPut))) {
                    isSuccess = false;
                }
            } else {
                // With no earlier event, the item defaults to LEFT_TALLY. It is also set on the
                // incoming source, so the copy below stores it.
                TslEvent tslEventToPut = new TslEvent();
                tslEventToPut.setCommand(new Command(alarmSource.getScreenId()));
                tslEventToPut.setEventSources(Arrays.asList(alarmSource.getAlarmUuid()));
                tslEventToPut.getCommand().setItem(Item.LEFT_TALLY.getValue());
                alarmSource.setItem(Item.LEFT_TALLY);
                alarmSourceToUpdate.setPreviousTslEvent(tslEventToPut);
                validateDuplicate(alarmSources, tslEventToPut, alarmSourceToUpdate.getId());
                if (!deviceRestService.putTslEvent(ipAddress, Arrays.asList(tslEventToPut))) {
                    isSuccess = false;
                }
            }
        } else if (alarmSource.getItem() != null && !alarmSource.getItem().equals(alarmSourceToUpdate.getItem())) {
            // Follows the same removal-then-put order as the screen branch, but the stored event's
            // command gets the new item instead.
            if (alarmSourceToUpdate.getPreviousTslEvent() != null) {
                TslEvent tslEventToRemove = getTslEventToRemove(alarmSourceToUpdate.getPreviousTslEvent());
                TslEvent tslEventToPut = alarmSourceToUpdate.getPreviousTslEvent();
                tslEventToPut.getCommand().setItem(alarmSource.getItem().getValue());
                validateDuplicate(alarmSources, tslEventToPut, alarmSourceToUpdate.getId());
                if (!deviceRestService.putTslEvent(ipAddress, Arrays.asList(tslEventToRemove))) {
                    isSuccess = false;
                }
                if (!deviceRestService.putTslEvent(ipAddress, Arrays.asList(tslEventToPut))) {
                    isSuccess = false;
                }
            } else {
                // With no earlier event, the screen id defaults to 0 and is mirrored onto the
                // incoming source so that it is stored.
                TslEvent tslEventToPut = new TslEvent();
                tslEventToPut.setCommand(new Command(alarmSource.getItem().getValue()));
                tslEventToPut.setEventSources(Arrays.asList(alarmSource.getAlarmUuid()));
                tslEventToPut.getCommand().setScreenId(0);
                alarmSource.setScreenId(0);
                alarmSourceToUpdate.setPreviousTslEvent(tslEventToPut);
                validateDuplicate(alarmSources, tslEventToPut, alarmSourceToUpdate.getId());
                if (!deviceRestService.putTslEvent(ipAddress, Arrays.asList(tslEventToPut))) {
                    isSuccess = false;
                }
            }
        }

        alarmSourceToUpdate.setAlarmFriendlyName(alarmSource.getAlarmFriendlyName());
        alarmSourceToUpdate.setMonName(alarmSource.getMonName());
        alarmSourceToUpdate.setScreenId(alarmSource.getScreenId());
        alarmSourceToUpdate.setItem(alarmSource.getItem());
        alarmSourceToUpdate.setTslEvent(alarmSource.isTslEvent());

        // The stored source was already changed in memory above. Throwing M1039 here keeps those
        // changes out of the store.
        if (!isSuccess) {
            throw new EmSETException(EmsetMessage.M1039.getNumber(), EmsetMessage.M1039.getContent());
        }
        deviceService.save(device);
        return alarmSourceToUpdate;
    }

    /**
     * Refuses with M1047 while any widget is active on the source, appending a list such as [monA:
     * TYPE, monB: TYPE]. Otherwise, a TSL source with a stored event has that event's sources
     * emptied and sent, and the result of that put is ignored. An id not in the list removes
     * nothing, yet the device is still saved.
     */
    @Override
    public void deleteAlarmSource(String ipAddress, int id) throws EmSETException {
        Device device = deviceService.findByIpAddress(ipAddress)
                .stream()
                .findFirst()
                .orElseThrow(
                        () -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));

        Iterator<AlarmSource> iterator = device.getAlarmSources().iterator();
        while (iterator.hasNext()) {
            AlarmSource alarmSource = iterator.next();
            if (alarmSource.getId() == id) {
                if (!alarmSource.getActiveWidgets().isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[");
                    int index = 0;
                    for (ActiveWidget activeWidget : alarmSource.getActiveWidgets()) {
                        sb.append(activeWidget.getMonName());
                        sb.append(": ");
                        sb.append(activeWidget.getWidgetType());
                        // Separators go only between entries, never after the last.
                        if (index < alarmSource.getActiveWidgets().size() - 1) {
                            sb.append(", ");
                        }
                        ++index;
                    }
                    sb.append("]");
                    throw new EmSETException(EmsetMessage.M1047.getNumber(),
                            EmsetMessage.M1047.getContent() + sb.toString());
                }
                TslEvent tslEventToRemove = alarmSource.getPreviousTslEvent();
                if (alarmSource.isTslEvent() && tslEventToRemove != null) {
                    tslEventToRemove.setEventSources(new ArrayList<>());
                    deviceRestService.putTslEvent(ipAddress, Arrays.asList(tslEventToRemove));
                }
                iterator.remove();
                break;
            }
        }

        deviceService.save(device);
    }


    /**
     * Throws M1049 when a source other than alarmSourceId already uses the event's screen id and
     * item value. For example, source 3 on screen 1 with item X blocks an event for source 4 on
     * screen 1 with item X. Sources with a null screen id or item are never counted.
     */
    private void validateDuplicate(List<AlarmSource> alarmSources, TslEvent tslEvent, int alarmSourceId)
            throws EmSETException {
        for (AlarmSource alarmSource : alarmSources) {
            if (alarmSourceId != alarmSource.getId()) {
                if (alarmSource.getScreenId() != null &&
                        alarmSource.getScreenId().intValue() == tslEvent.getCommand().getScreenId()
                        && alarmSource.getItem() != null
                        && alarmSource.getItem().getValue().equals(tslEvent.getCommand().getItem())) {
                    throw new EmSETException(EmsetMessage.M1049.getNumber(), EmsetMessage.M1049.getContent());
                }
            }
        }
    }

    /**
     * setEventSources is called on the new object, so the stored event's own list is left as it
     * was.
     */
    private TslEvent getTslEventToRemove(TslEvent tslEvent) {
        TslEvent tslEventToRemove = new TslEvent(tslEvent);
        tslEventToRemove.setEventSources(new ArrayList<>());
        return tslEventToRemove;
    }
}
