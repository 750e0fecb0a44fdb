/*
 * Manages logical sources and destinations stored in LogicalRepository: lookups, creation with
 * text and alarm key entries, single and bulk updates, and deletions. Edits that can affect
 * routing end in keepLogicalRoutingRight, which asks RouteService either to route a source to
 * every destination naming it or to route a destination from its named source. Renaming a source
 * cascades: destinations that named the old source get the new srcName, and each multiviewer text
 * box recorded on the old logical is sent the new name over REST under a per-IP lock. The bean
 * holds only its injected collaborators, and the text and alarm index counters are read through
 * static methods of Logical.
 */
package com.syvora.emset.services.logical.impl;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.helper.TextBoxHelper;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.device.quad.LogicalTO;
import com.syvora.emset.model.device.quad.RoutingStatus;
import com.syvora.emset.model.device.quad.UniqueFlowID;
import com.syvora.emset.model.dto.RouteTO;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.model.template.TextBox;
import com.syvora.emset.model.template.TextBoxInfo;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.repository.LogicalRepository;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.RouteService;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.util.FieldUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class LogicalServiceImpl implements LogicalService {
    private static final Logger log = LogManager.getLogger(LogicalServiceImpl.class);
    @Autowired
    private LogicalRepository logicalRepository;
    @Autowired
    private RouteService routeService;
    @Autowired
    private DeviceRepository deviceRepository;
    @Autowired
    private AppSettingService appSettingService;
    /**
     * Used only when a source is renamed in update, to push text to a multiviewer; its boolean
     * result decides whether the stored text box is changed too.
     */
    @Autowired
    private DeviceRestService deviceRestService;
    /**
     * Supplies the per-IP multiviewer locks held while a renamed source's text box is rewritten.
     */
    @Autowired
    private DeviceLocker deviceLocker;
    @Autowired
    private DeviceService deviceService;

    /**
     * Returns only logicals whose device exists and passes checkIsDeviceUsable. Each device is
     * looked up at most once per call.
     */
    @Override
    public List<Logical> findAll() {
        // The usability cache lives only for one call, so a device's usability is checked again on
        // every findAll.
        Map<String, Boolean> isDeviceUsableMap = new HashMap<>();
        return logicalRepository.findAll().stream()
                .filter(logical -> {
                    // The cache stores false as well as true, so null only means this device has
                    // not been checked yet.
                    if (isDeviceUsableMap.get(logical.getDeviceId()) == null) {
                        Device device = deviceRepository.findById(logical.getDeviceId()).orElse(null);
                        // A device id with no stored device is cached as false, so all logicals of
                        // that device are dropped without another lookup.
                        boolean isUsable = device != null && deviceService.checkIsDeviceUsable(device);
                        isDeviceUsableMap.put(logical.getDeviceId(), isUsable);
                        return isUsable;
                    }
                    return isDeviceUsableMap.get(logical.getDeviceId());
                })
                .collect(Collectors.toList());
    }

    @Override
    public List<Logical> findByIsSourceAndDeviceId(boolean isSource, String deviceId) {
        return logicalRepository.findByIsSourceAndDeviceId(isSource, deviceId);
    }

    /**
     * Clears the text boxes of each logical's video flow before the bulk delete. An unknown id
     * throws before anything is deleted, but devices for earlier ids are already saved by then.
     */
    @Override
    public Set<Long> deleteByIds(List<Long> ids) throws EmSETException {
        for (Long id : ids) {
            // findById throws EmSETException for an unknown id, which stops the loop before the
            // bulk delete runs.
            Logical logical = findById(id);
            // Each logical needs at least one video entry, because get(0) throws on an empty list.
            UniqueFlowID video = logical.getVideos().get(0);
            // The list element itself may be null, in which case there is no flow to clear.
            if (video != null) {
                // Clear the text boxes of the video flow
                Device sourceDevice = deviceService.findById(video.getDeviceID());
                // The flow is matched by the id stored in the video entry; if the device has no
                // such flow, nothing is saved for it.
                DeviceFlow videoFlow = sourceDevice.getFlows().stream().filter(f -> f.getId().equals(video.getFlowID())).findFirst().orElse(null);
                if (videoFlow != null) {
                    // The text box list is emptied in place and the whole source device is saved
                    // with it.
                    videoFlow.getTextBoxInfos().clear();
                    deviceService.save(sourceDevice);
                }
            }
        }
        logicalRepository.deleteByIdIn(ids);
        // The returned set is always empty, whatever ids were deleted.
        return new HashSet<>();
    }

    @Override
    public Logical findByIsSourceAndId(boolean isSource, Long id) {
        // An empty result throws IndexOutOfBoundsException here, not null.
        return logicalRepository.findByIsSourceAndId(isSource, id).get(0);
    }

    @Override
    public List<Logical> findByIsSourceAndSrcName(boolean isSource, String srcName) {
        return logicalRepository.findByIsSourceAndSrcName(isSource, srcName);
    }

    @Override
    public Logical findByIsSourceAndName(boolean isSource, String name) {
        // An empty result throws IndexOutOfBoundsException here, not null.
        return logicalRepository.findByIsSourceAndName(isSource, name).get(0);
    }

    @Override
    public List<Logical> createDefaultSource(List<Logical> sources) {
        List<Logical> logicalSources = logicalRepository.findByIsSource(true);
        List<Logical> resultSources = new ArrayList<>();

        // Index numbering restarts only when no source exists yet, so keys of existing sources
        // never collide with restarted ones.
        if (logicalSources.size() == 0) {
            Logical.resetIndex();
        }

        sources.forEach(source -> {
            int textIndex = Logical.getCurrTextIndex();
            // Text keys are 1000 and 2000 plus the index. With index 5, key 1005 holds the name
            // and 2005 is empty.
            source.putTextEntry(1000 + textIndex, source.getName())
                    .putTextEntry(2000 + textIndex, "");

            int alarmIndex = Logical.getCurrAlarmIndex();
            // Alarm keys are 1000, 2000 and 3000 plus the index. With index 5 they are 1005, 2005
            // and 3005.
            for (short i = 1; i < 4; i++) {
                source.putAlarmEntry(1000 * i + alarmIndex, "");
            }
            // Each incoming logical is marked as a source whatever its flag was.
            source.setSource(true);
            resultSources.add(source);
        });

        // All sources are saved in one batch after every key has been assigned.
        logicalRepository.saveAll(resultSources);
        return resultSources;
    }

    @Override
    public boolean createSource(Logical src) {
        // The source flag is forced to true here; the method returns true once the save call
        // returns.
        src.setSource(true);
        logicalRepository.save(src);
        return true;
    }

    @Override
    public boolean createDestination(Logical dst) {
        // The source flag is forced to false, so the same object type serves as a destination.
        dst.setSource(false);
        logicalRepository.save(dst);
        return true;
    }

    @Override
    public Logical update(Logical logical) throws EmSETException {
        // Throws EmSETException for an unknown id before anything is changed.
        Logical oldLogical = findById(logical.getId());

        // The cascade runs only for a source whose name changed; any other logical just gets the
        // single save at the end.
        if (logical.isSource() && !oldLogical.getName().equals(logical.getName())) {
            // Destinations are found by the old name, because they still point at it until this
            // loop gives them the new one.
            List<Logical> logicalDestinations = logicalRepository.findByIsSourceAndSrcName(false, oldLogical.getName());
            logicalDestinations.forEach(logicalDestination -> logicalDestination.setSrcName(logical.getName()));
            logicalRepository.saveAll(logicalDestinations);

            // Change the multiviewer text boxes showing the old name
            if (!CollectionUtils.isEmpty(oldLogical.getTextBoxInfos())) {
                for (TextBoxInfo textBoxInfo : oldLogical.getTextBoxInfos()) {
                    // A per-IP lock keeps text box writes to one multiviewer in order. With no
                    // lock, the update goes ahead unlocked.
                    Lock lock = deviceLocker.getMultiviewerLock(textBoxInfo.getIpAddress());
                    try {
                        if (lock != null) lock.lock();
                        Device sourceDevice = deviceRepository.findByIpAddress(textBoxInfo.getIpAddress()).stream().findFirst().orElse(null);
                        if (sourceDevice != null) {
                            // Get templates box
                            Template active = sourceDevice.getTemplateInfo().getTemplates().stream().filter(Template::isActive).findFirst().get();
                            // The monitor is matched by the name recorded in the text box info;
                            // with no match this text box is skipped.
                            MON mon = active.getMons().stream().filter(m -> m.getMonName().equals(textBoxInfo.getMonName())).findFirst().orElse(null);

                            TextBoxHelper textBoxHelper = new TextBoxHelper();

                            if (mon != null) {
                                // Find txtbox
                                TextBox textBox = textBoxHelper.getTextBox(mon, textBoxInfo.getTextBoxType());
                                TextBox textBoxToPut = new TextBox();
                                textBoxToPut.setText(logical.getName());
                                // Put new value
                                if (deviceRestService.putTextbox(sourceDevice.getIpAddress(), textBoxToPut, textBox.getId())) {
                                    textBox.setText(logical.getName());
                                    deviceRepository.save(sourceDevice);
                                }
                            }
                        }
                    } finally {
                        if (lock != null) lock.unlock();
                    }
                }
            }

            // Saved before rerouting, and the destinations already carry the new srcName, so the
            // lookup by the new name in keepLogicalRoutingRight finds them.
            logicalRepository.save(logical);
            keepLogicalRoutingRight(logical);
        }

        // For a renamed source this saves the same object a second time.
        logicalRepository.save(logical);
        return logical;
    }

    @Override
    public boolean updateBulk(LogicalTO logicalTO) throws Exception {
        Logical sample = logicalTO.getLogical();
        List<Logical> results = new ArrayList<>();

        // An unknown id throws partway through, after the earlier logicals have already been saved
        // and rerouted.
        for (long id : logicalTO.getIds()) {
            Logical logical = findById(id);

            // The editable fields of the sample logical are applied to this logical through
            // FieldUtil, with bulk mode on.
            FieldUtil.reflectEditableFieldsByBulkMode(logical, sample, true);
            logicalRepository.save(logical);

            //Continue routing after bulk editing
            keepLogicalRoutingRight(logical);

            results.add(logical);
        }

        // Each logical was already saved inside the loop, so this batch save writes them all
        // again.
        logicalRepository.saveAll(results);
        return true;
    }

    @Override
    public void modifyAlarms(Map<Integer, String> alarms) throws Exception {
        // Only sources are considered, since alarm keys are written on sources in
        // createDefaultSource.
        List<Logical> logicalSources = logicalRepository.findByIsSource(true);
        alarms.forEach((integer, s) -> logicalSources.forEach(logical -> {
            // Keys that a source does not hold are ignored, so the map cannot add new alarm keys.
            // A source that holds several of the given keys is saved and rerouted once per key.
            if (logical.isContainAlarmKey(integer)) {
                logical.putAlarmEntry(integer, s);
                logicalRepository.save(logical);

                try {
                    // A routing failure is logged and swallowed, so the remaining entries and
                    // sources are still updated.
                    keepLogicalRoutingRight(logical);
                } catch (Exception e) {
                    if (log.isErrorEnabled()) {
                        log.error(e);
                    }
                }
            }

        }));
    }

    @Override
    public void modifyTexts(Map<Integer, String> texts) throws Exception {
        List<Logical> logicalSources = logicalRepository.findByIsSource(true);
        texts.forEach((integer, s) -> logicalSources.forEach(logical -> {
            // As with alarms, only keys a source already holds are changed, and each match is
            // saved and rerouted on its own.
            if (logical.isContainTextKey(integer)) {
                logical.putTextEntry(integer, s);
                logicalRepository.save(logical);

                try {
                    // Routing errors are logged rather than rethrown, so one failing source does
                    // not stop the rest.
                    keepLogicalRoutingRight(logical);
                } catch (Exception e) {
                    if (log.isErrorEnabled()) {
                        log.error(e);
                    }
                }
            }
        }));
    }

    @Override
    public Logical findById(long id) throws EmSETException {
        Optional<Logical> logical = logicalRepository.findById(id);
        if (logical.isPresent()) {
            return logical.get();
        }

        // The M1030 message is formatted with the missing id.
        String failedMessage = String.format(EmsetMessage.M1030.getContent(), id);
        // A missing id is logged at info level only, and the caller receives the message inside
        // the exception.
        if (log.isInfoEnabled()) {
            log.info(failedMessage);
        }
        throw new EmSETException(EmsetMessage.M1030.getNumber(), failedMessage);
    }

    @Override
    public List<Logical> findAllById(List<Long> ids) {
        return (List<Logical>) logicalRepository.findAllById(ids);
    }

    @Override
    public List<Logical> findByDeviceId(String id) {
        return logicalRepository.findByDeviceId(id);
    }

    @Override
    public Logical save(Logical logical) {
        return logicalRepository.save(logical);
    }

    @Override
    public List<Logical> saveAll(List<Logical> logicals) {
        return logicalRepository.saveAll(logicals);
    }

    @Override
    public void deleteByDeviceId(String deviceId) {
        logicalRepository.deleteByDeviceId(deviceId);
    }

    @Override
    public void deleteByDeviceIds(List<String> deviceIds) {
        logicalRepository.deleteByDeviceIdIn(deviceIds);
    }

    @Override
    public void deleteAll() {
        logicalRepository.deleteAll();
    }

    @Override
    public void updateDestinationName(String deviceId, String deviceName) {
        // Every logical stored under the device id is renamed, since the query does not filter on
        // the source flag.
        List<Logical> logicalDestinations = logicalRepository.findByDeviceId(deviceId);
        logicalDestinations.forEach(logical -> {
            // With device name cam and channel 2 the new name is cam_2.
            String newLogicalName = deviceName + "_" + logical.getChannel();
            logical.setName(newLogicalName);
        });

        logicalRepository.saveAll(logicalDestinations);
    }

    @Override
    public void removeLogicals() {
        Set<String> discoveryIps = appSettingService.getDiscoveryIPs();

        List<Logical> logicalDestinations = logicalRepository.findByIsSource(false);
        // Destinations whose device IP is not in the discovery set are deleted, and sources are
        // left alone. With an empty discovery set every destination is deleted.
        List<Long> logicalDestinationIds = logicalDestinations.stream().filter(logical -> !discoveryIps.contains(logical.getDeviceIp())).map(m -> m.getId()).collect(Collectors.toList());
        logicalRepository.deleteByIdIn(logicalDestinationIds);
    }

    /**
     * A source is routed to every destination whose srcName equals its name, and no call is made
     * when none match. A destination with a srcName is routed from that source, which must exist,
     * or get() throws.
     */
    private void keepLogicalRoutingRight(Logical logical) throws EmSETException {
        RouteTO routeTO = new RouteTO();

        if (logical.isSource()) {
            // Destinations are looked up by the source's current name, so after a rename they must
            // already carry the new srcName.
            List<Long> destinationIds = logicalRepository.findByIsSourceAndSrcName(false, logical.getName()).stream().map(Logical::getId).collect(Collectors.toList());

            if (destinationIds.size() > 0) {
                // One request routes the source to all matching destinations at once.
                routeTO.setFromLogical(logical.getId());
                routeTO.setToLogicals(destinationIds);
                routeService.routeLogical(routeTO);
            }
        } else {
            // A destination with a null or empty srcName is unrouted, so no call is made.
            if (!StringUtils.isEmpty(logical.getSrcName())) {
                Logical logicalSource = logicalRepository.findByIsSourceAndName(true, logical.getSrcName()).stream().findFirst().get();
                routeTO.setFromLogical(logicalSource.getId());
                // The request carries just this destination, so the other destinations of that
                // source are not routed again.
                routeTO.setToLogicals(Arrays.asList(logical.getId()));
                routeService.routeLogical(routeTO);
            }
        }

    }

    @Override
    public void clearSrcName(List<Logical> logicals, int idx) throws EmSETException {
        for (Logical logical : logicals) {
            // Only destinations on the given channel that still have a source are changed.
            // update() then saves them without the rename handling, since they are not sources.
            if (!logical.isSource() && logical.getChannel() == idx && logical.getSrcName() != null) {
                logical.setSrcName(null);
                // The status is reset together with the source, so the destination is shown as not
                // routed.
                logical.setStatus(RoutingStatus.NOT_START);
                update(logical);
            }
        }
    }

    @Override
    public boolean isAudioOfLogical(Device device, String flowId, int idx) {

        // At most four primary audio flows on channel idx are taken, in the order of the device's
        // flow list. Null flows and flows with no format are skipped before the format type is
        // read.
        List<DeviceFlow> primAudFlows = device.getFlows().stream()
                .filter(Objects::nonNull)
                .filter(deviceFlow -> deviceFlow.getChannel() == idx)
                .filter(DeviceFlow::getIsPrimary)
                .filter(deviceFlow -> Objects.nonNull(deviceFlow.getFormat()))
                .filter(deviceFlow -> FlowFormatType.audio.equals(deviceFlow.getFormat().getFormat_type()))
                .limit(4)
                .collect(Collectors.toList());

        for (DeviceFlow primAudFlow : primAudFlows) {
            // DeviceUtil picks the secondary flow of this primary from all the device's flows.
            DeviceFlow secAudFlow = DeviceUtil.getSecondaryFlow(primAudFlow, device.getFlows());

            // Every primary audio flow needs a secondary flow, because its id is read without a
            // null check.
            if (primAudFlow.getId().equals(flowId) || secAudFlow.getId().equals(flowId))
                return true;
        }

        // No match means flowId is neither one of the first four primary audio flows on the
        // channel nor their secondaries. With five primary audio flows on channel 1, the fifth
        // flow's id gives false.
        return false;
    }
}
