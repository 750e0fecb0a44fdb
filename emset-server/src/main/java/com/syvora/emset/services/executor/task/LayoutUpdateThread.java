/*
 * Pushes a layout's active template onto one multiviewer device over REST, then records the result
 * in the stored device and in the layout repository. call first PUTs the template type. Holding
 * the device's flow lock, it then loads the stored device and runs updateTemplateInfo, which PUTs
 * event sources, MON routes, event receivers, PiP borders, textboxes and tallies. After that it
 * swaps the active flags on the device's stored templates. The shared layoutLock serialises moving
 * the device between layouts across parallel threads, and the multiviewer lock guards only the
 * final device save. Failed steps clear the shared isSuccess flag, which becomes the returned
 * ExecutorResult.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.layout.ActiveDevice;
import com.syvora.emset.model.layout.Layout;
import com.syvora.emset.model.template.EventReceiver;
import com.syvora.emset.model.template.EventReceivers;
import com.syvora.emset.model.template.EventSource;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.Tally;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.model.template.TemplateEnum;
import com.syvora.emset.model.template.TextBox;
import com.syvora.emset.model.template.json.PiPJson;
import com.syvora.emset.repository.LayoutRepository;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.layout.LayoutService;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.util.FieldUtil;
import com.syvora.emset.util.RouteUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Thread to update all layout properties
 *
 */
@Component
@Scope("prototype")
public class LayoutUpdateThread extends DeviceThread {
    private static final Logger log = LogManager.getLogger(LayoutUpdateThread.class);

    @Autowired
    private LayoutService layoutService;

    @Autowired
    private LogicalService logicalService;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private DeviceLocker deviceLocker;

    @Autowired
    private LayoutRepository layoutRepository;

    /**
     * Layout whose active template is applied; it also gains this device as an active device when
     * no layout lists the device yet, or when another layout listed it.
     */
    private Layout layout;

    private String ip;

    /**
     * Starts true and is set to false by any failed PUT or reflection step. Inside
     * updateTemplateInfo the remaining steps still run. A false value skips the device save and is
     * what call returns.
     */
    private Boolean isSuccess = true;

    /**
     * Lock passed in by the caller and held while the layout repository is read and rewritten, so
     * parallel threads do not reassign the same device between layouts at once.
     */
    private Lock layoutLock;

    public void setInfo(final Layout layout, final String ip,final Lock layoutLock) {
        this.ip = ip;
        this.layout = layout;
        this.layoutLock = layoutLock;
    }

    @Override
    public ExecutorResult call() throws Exception {
        TemplateEnum templateEnum = layout.getActiveTemplate().getTemplateEnum();

        // If the device refuses the template type, the error is logged and nothing else happens:
        // no lock is taken, no repository is written, and the result is a failure.
        if (!deviceRestService.putTemplate(ip, templateEnum)) {
            String failedMessage = String.format(EmsetMessage.M1023.getContent(), templateEnum.getName(),
                    layout.getName(), ip);
            if (log.isErrorEnabled()) {
                log.error(failedMessage);
            }
            isSuccess = false;
        }

        if (isSuccess) {
            // Both locks are looked up by device address. The flow lock is held for the whole
            // update, while the multiviewer lock is taken only just before the device save;
            // multiviewerLocked records whether it must be released.
            Lock lock = deviceLocker.getMultiviewerLock(ip);
            Lock flowLock = deviceLocker.getFlowLock(ip);
            boolean multiviewerLocked = false;
            try {
                lock(flowLock);
                // Uses the first stored device with this address. When there is none, an
                // EmSETException with message M15 leaves call, and the finally block still
                // releases the flow lock.
                Device device = deviceService.findByIpAddress(ip).stream()
                        .findFirst().orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(),
                                EmsetMessage.M15.getContent()));

                // The outgoing template is the first one flagged active, and the incoming one is
                // the first whose type equals the layout's; either may be null.
                Template oldActiveTemplate = device.getTemplateInfo().getTemplates().stream()
                        .filter(f -> f.isActive()).findFirst()
                        .orElse(null);
                Template newActiveTemplate = device.getTemplateInfo().getTemplates().stream()
                        .filter(f -> f.getTemplateEnum().equals(templateEnum)).findFirst()
                        .orElse(null);

                // The device's current event sources come from the outgoing template, so with no
                // active template the list is empty and no event source is PUT; MONs are still
                // applied.
                updateTemplateInfo(device, ip, layout.getActiveTemplate().getMons(),
                        oldActiveTemplate != null ? oldActiveTemplate.getEventSources() : new ArrayList<>(),
                        layout.getActiveTemplate().getEventSources());
                // Stored template flags change only when both templates were found. When the type
                // is unchanged, only the MON list is replaced.
                if(oldActiveTemplate != null && newActiveTemplate != null) {
                    if(oldActiveTemplate.getTemplateEnum().equals(templateEnum)) {
                        oldActiveTemplate.setMons(layout.getActiveTemplate().getMons());
                    } else {
                        // The outgoing template is reset to blank MONs named by position, so a
                        // 4-screen template gets MON 1 to MON 4. It is then deactivated and loses
                        // its event sources, while the incoming one takes the layout's MONs and
                        // event sources.
                        List<MON> mons = new ArrayList<>();
                        for (int i = 1; i <= oldActiveTemplate.getTemplateEnum().getAmountOfScreen(); i++) {
                            mons.add(new MON("MON " + i));
                        }
    
                        oldActiveTemplate.setActive(false);
                        oldActiveTemplate.setMons(mons);
                        oldActiveTemplate.setEventSources(null);
    
                        newActiveTemplate.setActive(true);
                        newActiveTemplate.setMons(layout.getActiveTemplate().getMons());
                        newActiveTemplate.setEventSources(layout.getActiveTemplate().getEventSources());
                    }

                }
                /**
                 * Because we run parallel, we have to lock when other thread wants to change
                 */
                String deviceId = device.getId();
                try {
                    // lock: here we have start the range synchronized
                    layoutLock.lock();

                    // Only the first layout that lists this device id as active is examined.
                    List<Layout> layouts = layoutRepository.findByActiveDevices(deviceId);
                    if (layouts.size() >= 1) {
                        Layout oldActiveLayout = layouts.get(0);
                        // Same layout, matched by name: the device stays listed and only its entry
                        // name is refreshed to the current hostname.
                        if (oldActiveLayout.getName().equals(layout.getName())) {
                            ActiveDevice activeDevice = oldActiveLayout.getActiveDevices().stream().
                                filter(active -> active.getDeviceId().equals(deviceId))
                                .findFirst().get();
                            activeDevice.setName(device.getIpconfig().getHostname());
                            layoutRepository.save(oldActiveLayout);
                        } else {
                            /**
                             * Remove old active device from Layout that has the same id as this device.
                             */
                            oldActiveLayout.getActiveDevices().removeIf(active -> active.getDeviceId().equals(deviceId));
                            // The device is removed from the old layout and saved before it is
                            // appended to this layout, so afterwards this layout lists it.
                            layoutRepository.save(oldActiveLayout);
                            layout.getActiveDevices().add(new ActiveDevice(device.getIpconfig().getHostname(), deviceId));
                            layoutRepository.save(layout);
                        }
                    } else {
                        layout.getActiveDevices().add(new ActiveDevice(device.getIpconfig().getHostname(), deviceId));
                        layoutRepository.save(layout);
                    }
                } finally {
                    // finish: here we have done with the synchronized range
                    layoutLock.unlock();
                }

                // The device record is saved only when every step succeeded; the layout changes
                // saved under layoutLock are kept either way.
                if(isSuccess){
                    lock(lock);
                    multiviewerLocked = true;
                    deviceService.save(device);
                }
            } finally {
                // Released only when the save step actually took this lock.
                if(multiviewerLocked){
                    release(lock);
                }
                release(flowLock);
            }
        }
        return new ExecutorResult(isSuccess, ip);
        
    }

    /**
     * Applies the layout's settings to the device: first event sources, then for each MON its
     * route, event receivers, PiP border, textboxes and tallies. Event sources are matched by
     * position, so the layout's list is read at the same indexes as the device's. Each failure is
     * logged and clears isSuccess, and processing moves on.
     */
    private void updateTemplateInfo(Device destDevice, String ipAddress, List<MON> mons, List<EventSource> deviceEventSources, List<EventSource> layoutEventSources) throws Exception {

        /**
         * PUT the layout's event sources that differ from the device's, skipping ST 2110 receivers
         */
        for (int i = 0; i < deviceEventSources.size(); i++) {
            EventSource layoutEventSource = layoutEventSources.get(i);
            // Event sources whose parent type is st2110_receiver are left untouched on the device.
            if ("st2110_receiver".equals(layoutEventSource.getParent().getType())) {
                continue;
            }
            EventSource deviceEventSource = deviceEventSources.get(i);
            // Only editable fields are copied into a fresh EventSource. It is sent under the
            // device's existing event source id, and only when the layout's value differs from the
            // device's.
            EventSource reflectEventSource = new EventSource();
            if (!layoutEventSource.equals(deviceEventSource)) {
                try {
                    FieldUtil.reflectEditableFields(reflectEventSource, layoutEventSource);
                } catch (Exception exception) {
                    if (log.isErrorEnabled()) {
                        log.error("Reflect Event Source [" + layoutEventSource.getId() + "] failed: ", exception);
                    }
                    isSuccess = false;
                }
                if (!deviceRestService.putEventSource(ipAddress, reflectEventSource, deviceEventSource.getId())) {
                    String failedMessage = String.format(EmsetMessage.M1027.getContent(), ipAddress);
                    if (log.isErrorEnabled()) {
                        log.error(failedMessage);
                    }
                    isSuccess = false;
                }
            }
        }

        for (MON mon : mons) {
            /**
             * Route source to MON
             */
            if (mon.getLogicalSourceId() != 0L && mon.getSourceDeviceId() != null) {
                // A MON is routed only when it names both a non-zero logical source and a source
                // device.
                Device srcDevice = deviceService.findById(mon.getSourceDeviceId());
                Logical logicalSource = logicalService.findById(mon.getLogicalSourceId());
    
                /**
                 * Get first index of video array
                 */
                DeviceFlow primaryVideoSrcFlow = srcDevice.getFlow(
                    logicalSource.getVideos().get(0).getFlowID());
                // The primary flow is the source device's flow for the logical source's first
                // video, and its secondary partner is found among the same device's flows.
                // RouteUtil converts both into the objects to route.
                DeviceFlow secondaryVideoSrcFlow = DeviceUtil.getSecondaryFlow(primaryVideoSrcFlow,
                        srcDevice.getFlows());
    
                DeviceFlow primaryFlowToRoute = RouteUtil.getFlowToRoute(primaryVideoSrcFlow);
                DeviceFlow secondaryFlowToRoute = RouteUtil.getFlowToRoute(secondaryVideoSrcFlow);
    
                /**
                 * Get two flow has been added to MON
                 */
                List<Integer> flowIndexes = mon.getDestinationFlowIndexes();
                // destinationFlowIndexes holds two positions in the destination device's flow
                // list, primary then secondary, as MonUpdateThread fills them in.
                String primaryFlowId = destDevice.getFlows().get(flowIndexes.get(0)).getId();
                String secondaryFlowId = destDevice.getFlows().get(flowIndexes.get(1)).getId();
    
                // The secondary PUT is attempted only if the primary succeeded. The stored
                // destination flows are updated from the routed flows only when both PUTs
                // succeeded.
                if (deviceRestService.putObjectToFlow(ipAddress, primaryFlowId, primaryFlowToRoute) &&
                        deviceRestService.putObjectToFlow(ipAddress, secondaryFlowId, secondaryFlowToRoute)) {
                    FieldUtil.reflectFieldsFromFlowUrl(destDevice.getFlow(flowIndexes.get(0)), primaryFlowToRoute, false);
                    FieldUtil.reflectFieldsFromFlowUrl(destDevice.getFlow(flowIndexes.get(1)), secondaryFlowToRoute, false);
                } else {
                    isSuccess = false;
                }
            }

            // The PiP border receiver is passed on without a null check, while the tally and text
            // receivers are sent only when set.
            EventReceivers eventReceivers = mon.getEventReceivers();
            // Update pip border receiver
            updateEventReceiver(ipAddress, eventReceivers.getPipBorder());

            // Update left and right tally if exist
            if (eventReceivers.getTallyLeft() != null) {
                updateEventReceiver(ipAddress, eventReceivers.getTallyLeft());
            }
            if (eventReceivers.getTallyRight() != null) {
                updateEventReceiver(ipAddress, eventReceivers.getTallyRight());
            }
            // Update left and right text if exist
            if (eventReceivers.getTextLeft() != null) {
                updateEventReceiver(ipAddress, eventReceivers.getTextLeft());
            }
            if (eventReceivers.getTextRight() != null) {
                updateEventReceiver(ipAddress, eventReceivers.getTextRight());
            }


            /**
             * PUT PIP
             */
            PiPJson pipJson = new PiPJson();
            // Only border colours and size are sent for the PiP, keyed by the MON id.
            pipJson.setBorderColors(mon.getBorderColor());
            pipJson.setBorderSize(mon.getBorderSize());
            if (!deviceRestService.putPiP(ipAddress, pipJson, mon.getId())) {
                String failedMessage = String.format(EmsetMessage.M1027.getContent(), ipAddress);
                if (log.isErrorEnabled()) {
                    log.error(failedMessage);
                }
                isSuccess = false;
            }


            /**
             * PUT TEXTBOX
             */
            for (TextBox textBox : mon.getTextBoxes()) {
                TextBox reflectTextBox = new TextBox();
                try {
                    FieldUtil.reflectEditableFields(reflectTextBox, textBox);
                } catch (Exception exception) {
                    if (log.isErrorEnabled()) {
                        log.error("Reflect Textbox [" + textBox.getId() + "] failed: ", exception);
                    }
                    isSuccess = false;
                }
                if (!deviceRestService.putTextbox(ipAddress, reflectTextBox, textBox.getId())) {
                    String failedMessage = String.format(EmsetMessage.M1025.getContent(), textBox.getId(), ipAddress);
                    if (log.isErrorEnabled()) {
                        log.error(failedMessage);
                    }
                    isSuccess = false;
                }
            }

            /**
             * PUT TALLY
             */
            for (Tally tally : mon.getTallies()) {
                Tally reflectTally = new Tally();
                try {
                    FieldUtil.reflectEditableFields(reflectTally, tally);
                } catch (Exception exception) {
                    if (log.isErrorEnabled()) {
                        log.error("Reflect Tally [" + tally.getId() + "] failed: ", exception);
                    }
                    isSuccess = false;
                }
                if (!deviceRestService.putTally(ipAddress, reflectTally, tally.getId())) {
                    String failedMessage = String.format(EmsetMessage.M1026.getContent(), tally.getId(), ipAddress);
                    if (log.isErrorEnabled()) {
                        log.error(failedMessage);
                    }
                    isSuccess = false;
                }
            }
        }
    }

    /**
     * Update event receiver
     * @param eventReceiver
     */
    private void updateEventReceiver(String ipAddress, EventReceiver eventReceiver) {
        // Copies editable fields into a fresh receiver with the multi-level copy, not the
        // single-level one used for sources, textboxes and tallies, and PUTs it under the
        // receiver's id. A failed PUT is logged at info level but still clears isSuccess.
        EventReceiver eventReceiverReflect = new EventReceiver();
        try {
            FieldUtil.reflectEditableMultiLevel(eventReceiverReflect, eventReceiver, false);
        } catch (Exception exception) {
            if (log.isErrorEnabled()) {
                log.error("Reflect EventReceiver [" + eventReceiver.getId() + "] failed: ", exception);
            }
            isSuccess = false;
        }
        if (!deviceRestService.putEventReceiver(ipAddress, eventReceiverReflect, eventReceiver.getId())) {
            String failedMessage = String.format(EmsetMessage.M1024.getContent(), eventReceiver.getId(), ipAddress);
            if (log.isInfoEnabled()) {
                log.info(failedMessage);
            }
            isSuccess = false;
        }
    }

    /**
     * Null-tolerant lock and release helpers: a null lock is skipped.
     */
    private void lock(Lock lock){
        if(lock != null) {
            lock.lock();
        }
    }

    private void release(Lock lock){
        if(lock != null) {
            lock.unlock();
        }
    }

}
