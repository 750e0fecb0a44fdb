/*
 * Refreshes parts of an in-memory Device model from the device's own REST interface through
 * DeviceRestService, usually by fetching a list of IDs, fetching each item and storing the result
 * on the Device. Many methods catch and log EmSETException, so a failing section leaves that part
 * of the device as it was and does not stop the caller. updateFlow and updateFlows(String, ...)
 * load the stored device by IP, merge fresh flows, SDP and diagnostics into it, merge that with
 * the stored copy through DeviceUtil.keepLocalVariables and save the result. discovery runs
 * DeviceDiscoveryThread beans taken from a static ApplicationContext, which setApplicationContext
 * must supply first. updateLogicalDestinationsAfterBBPortChange rebuilds the per-channel logical
 * destinations of a device and replaces them through LogicalService.
 */
package com.syvora.emset.util;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.CleanSwitch;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceAudioRouter;
import com.syvora.emset.model.device.DeviceDevices;
import com.syvora.emset.model.device.DeviceDiagRefCLK;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceProgram;
import com.syvora.emset.model.device.DeviceReceivers;
import com.syvora.emset.model.device.DeviceRefCLK;
import com.syvora.emset.model.device.DeviceRefCLKConfig;
import com.syvora.emset.model.device.DeviceSenders;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.diag.DeviceDiagDevice;
import com.syvora.emset.model.device.diag.DeviceDiagEngine;
import com.syvora.emset.model.device.diag.DeviceDiagEngineUDC;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.model.device.madi.DeviceMadi;
import com.syvora.emset.model.device.madi.DeviceMadiInput;
import com.syvora.emset.model.device.madi.DeviceMadiOutput;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.device.quad.Multiview;
import com.syvora.emset.model.device.quad.Video;
import com.syvora.emset.model.device.quad.View;
import com.syvora.emset.model.udc.EngineInfo;
import com.syvora.emset.model.udc.colorcorrector.ColorCorrector;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.task.DeviceDiscoveryThread;
import com.syvora.emset.services.logical.LogicalService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.util.CollectionUtils;

/**
 * Class holds and manages updating Device or List of Device.
 */
public final class Updater {
    
    private static final Logger log = LogManager.getLogger(Updater.class);
    /**
     * Shared by all callers. discovery is the only reader and looks up beans from it, so
     * setApplicationContext must have run before discovery is called.
     */
    private static ApplicationContext applicationContext;

    private Updater() {}

    /**
     * Overwrites the single static context for the whole process; a later call replaces the
     * context used by every future discovery.
     */
    public static void setApplicationContext (ApplicationContext applicationContext) {
        Updater.applicationContext = applicationContext;
    }


    /**
     * Only flows that are non-null and have a format get an SDP request. An empty string from the
     * service leaves the flow's current SDP in place. A failure on one flow is logged and the loop
     * moves to the next flow. The outer catch covers errors outside the per-flow block; for
     * example, a null flow list throws a NullPointerException at the loop and is logged there.
     */
    public static void updateSDP(String ip, Device device, DeviceRestService deviceRestService) {
        try {
            for (DeviceFlow flow : device.getFlows()) {
                if (flow != null && flow.getFormat() != null) {
                    try {
                        String sdp = deviceRestService.getSDPByFlowID(ip, flow.getId());
                        if (!"".equals(sdp)) {
                            flow.setSdp(sdp);
                        }
                    } catch (Exception e) {
                        log.error("Failed to update SDP. Cause by: ", e);
                    }
                }
            }
        } catch (Exception e) {
            log.error("Failed to update SDP. Cause by: ", e);
        }
    }

    /**
     * Single-flow variant without its own error handling: exceptions reach the caller, so
     * updateFlows(String, ...) logs them and continues while updateFlow lets them propagate. As
     * above, an empty SDP keeps the existing value.
     */
    private static void updateSDP(String ip, DeviceFlow deviceFlow, DeviceRestService deviceRestService) throws Exception {
        String sdp = deviceRestService.getSDPByFlowID(ip, deviceFlow.getId());
        if (!"".equals(sdp)) {
            deviceFlow.setSdp(sdp);
        }
    }

    /**
     * Lists the 2022-7 engine IDs, fetches each engine and stamps it with the ID used to fetch it.
     * An engine that fails or comes back null is skipped. The device's engines are replaced only
     * when the ID list is non-empty; if listing fails, the previous engines stay.
     */
    public static void update2022_7Engines(String ip, Device device, DeviceRestService deviceRestService) {
        try {
            List<String> engineIDs = deviceRestService.getDeviceDiagEngines(ip);
            if (!CollectionUtils.isEmpty(engineIDs)) {
                List<DeviceDiagEngine> engines = new ArrayList<>();
                for (String engineID : engineIDs) {
                    try {
                        DeviceDiagEngine diagEngine = deviceRestService.getDeviceDiagEnginesById(ip, engineID);
                        if (diagEngine != null) {
                            diagEngine.setEngineId(engineID);
                            engines.add(diagEngine);
                        }
                    } catch (EmSETException e) {
                        //skip this engine and continue with next engine
                    }
                }
                // Replaces the same engines field as update2110_7Engines, so when both run on one
                // device, the later call with a non-empty ID list decides what is stored.
                device.setEngines(engines);
            }

        } catch (EmSETException e) {
            //engine list unavailable, ignored
        }
    }

    /**
     * Same shape as update2022_7Engines, but uses the 2110-7 endpoints. The engines field is
     * shared with that method, and the rules for skipping, stamping and keeping old data are
     * identical.
     */
    public static void update2110_7Engines(String ip, Device device, DeviceRestService deviceRestService) {
        try {
            List<String> engineIDs = deviceRestService.get2110_7EngineIDs(ip);
            if (!CollectionUtils.isEmpty(engineIDs)) {
                List<DeviceDiagEngine> engines = new ArrayList<>();
                for (String engineID : engineIDs) {
                    try {
                        DeviceDiagEngine diagEngine = deviceRestService.get2110_7EngineById(ip, engineID);
                        if (diagEngine != null) {
                            diagEngine.setEngineId(engineID);
                            engines.add(diagEngine);
                        }
                    } catch (EmSETException e) {
                        //skip this engine and continue with next engine
                    }
                }
                device.setEngines(engines);
            }

        } catch (EmSETException e) {
            //engine list unavailable, ignored
        }
    }

    /**
     * Stores whatever the service returns, so a null result clears a multiview stored earlier.
     * Exceptions from the service are not caught here.
     */
    public static void updateMultiview(String ip, Device device, DeviceRestService deviceRestService) {
        Multiview multiview = deviceRestService.getMultiview(ip);
        if (multiview == null) {
            device.setMultiview(null);
            return;
        }
        device.setMultiview(multiview);
    }

    /**
     * A null or empty view list leaves the device's views untouched. Otherwise each view's video
     * is named after the device flow whose ID equals its video_id. Views without a matching flow
     * keep their video name, and the whole fetched list then replaces the device's views.
     */
    public static void updateViews(String ip, Device device, DeviceRestService deviceRestService) {
        List<View> views = deviceRestService.getViews(ip);
        if (CollectionUtils.isEmpty(views)) {
            return;
        }
        for (View view : views) {
            Video video = view.getVideo();
            DeviceFlow flow = device.getFlow(video.getVideo_id());
            if (flow == null) {
                continue;
            }
            String videoName = flow.getName();
            video.setName(videoName);
        }
        device.setViews(views);
    }

    /**
     * The device type chooses the direction: a DECAP device reads its SDI outputs and every other
     * type reads its SDI inputs. Each ID is appended to the chosen listing pattern to form the
     * item pattern, and the {IP} placeholder is passed unchanged to the service. Both directions
     * are stored through setSdiOutputs, and the isSdiInput flag tells them apart.
     */
    public static void updateSdiPtp(Device device, DeviceRestService deviceRestService) {
        try {
            String urlPattern = DeviceType.DECAP.equals(device.getType())
                    ? "http://{IP}/emsfp/node/v1/sdi_output"
                    : "http://{IP}/emsfp/node/v1/sdi_input";
            List<String> sdiIDs = deviceRestService.getSdiPtp(device.getIpAddress(), urlPattern);

            if (!CollectionUtils.isEmpty(sdiIDs)) {
                List<DeviceSDIOutput> sdiInputsOrOutputs = new ArrayList<>();
                for (String id : sdiIDs) {
                    String url = urlPattern + "/" + id;
                    DeviceSDIOutput sdiInputOrOutput = deviceRestService.getSdiPtpByUrlPattern(device.getIpAddress(), url);
                    // Derived by comparing the chosen pattern with the input pattern. For a DECAP
                    // device this yields false, and for any other type true.
                    sdiInputOrOutput.setIsSdiInput(urlPattern.equals("http://{IP}/emsfp/node/v1/sdi_input"));
                    sdiInputsOrOutputs.add(sdiInputOrOutput);
                }
                device.setSdiOutputs(sdiInputsOrOutputs);
            }
        } catch (EmSETException ex) {
            // An exception in the middle of the loop discards the partly built list, so the device
            // keeps its earlier SDI entries.
            log.error("updateSdiPtp error. Cause by: " + ex.getMessage(), ex);
        }
    }

    // for update SDI
    public static void updateSdiPtpBoxes(Device device, DeviceRestService deviceRestService) {
        // Reads outputs first and inputs second into one list and flags each entry (false for
        // outputs, true for inputs), whatever the device type. The list is stored only when at
        // least one entry was collected. Any EmSETException, even on the input side after outputs
        // succeeded, aborts the method before anything is stored.
        try {
            List<DeviceSDIOutput> sdiInputsOrOutputs = new ArrayList<>();
            List<String> sdiIDOutputs = deviceRestService.getSdiPtp(device.getIpAddress(), "http://{IP}/emsfp/node/v1/sdi_output");

            if (!CollectionUtils.isEmpty(sdiIDOutputs)) {
                for (String outputID : sdiIDOutputs) {
                    String outputUrl = "http://{IP}/emsfp/node/v1/sdi_output/" + outputID;
                    DeviceSDIOutput sdiOutput = deviceRestService.getSdiPtpByUrlPattern(device.getIpAddress(), outputUrl);
                    sdiOutput.setIsSdiInput(false);
                    sdiInputsOrOutputs.add(sdiOutput);
                }
            }

            List<String> sdiIDInputs = deviceRestService.getSdiPtp(device.getIpAddress(), "http://{IP}/emsfp/node/v1/sdi_input");

            if (!CollectionUtils.isEmpty(sdiIDInputs)) {
                for (String inputID : sdiIDInputs) {
                    String inputURL = "http://{IP}/emsfp/node/v1/sdi_input/" + inputID;
                    DeviceSDIOutput sdiInput = deviceRestService.getSdiPtpByUrlPattern(device.getIpAddress(), inputURL);
                    sdiInput.setIsSdiInput(true);
                    sdiInputsOrOutputs.add(sdiInput);
                }
            }

            if (!CollectionUtils.isEmpty(sdiInputsOrOutputs)) {
                device.setSdiOutputs(sdiInputsOrOutputs);
            }
        } catch (EmSETException ex) {
            log.error("updateSdiPtp error. Cause by: " + ex.getMessage(), ex);
        }
    }

    /**
     * Reads only SDI outputs and flags each one as not an input.
     */
    public static void updateSdiOutputs(Device device, DeviceRestService deviceRestService) {
        try {
            List<DeviceSDIOutput> sdiOutputs = new ArrayList<>();
            List<String> sdiOutputIds = deviceRestService.getSdiPtp(device.getIpAddress(), "http://{IP}/emsfp/node/v1/sdi_output");

            if (!CollectionUtils.isEmpty(sdiOutputIds)) {
                for (String outputId : sdiOutputIds) {
                    String outputUrl = "http://{IP}/emsfp/node/v1/sdi_output/" + outputId;
                    DeviceSDIOutput sdiOutput = deviceRestService.getSdiPtpByUrlPattern(device.getIpAddress(), outputUrl);
                    sdiOutput.setIsSdiInput(false);
                    sdiOutputs.add(sdiOutput);
                }
            }
            // Set even when the list is empty, so this replaces any earlier list, including inputs
            // stored by updateSdiPtp or updateSdiPtpBoxes.
            device.setSdiOutputs(sdiOutputs);
        } catch (EmSETException ex) {
            if (log.isErrorEnabled()) {
                log.error("Update sdi_output error. Cause by: ", ex);
            }
        }
    }

    /**
     * A null or empty router list leaves the earlier routers in place. A service error is logged
     * instead of being thrown.
     */
    public static void audioRouters(Device device, DeviceRestService deviceRestService) {
        try {
            List<DeviceAudioRouter> audioRouters = deviceRestService.getAudioRouters(device.getIpAddress());

            if (!CollectionUtils.isEmpty(audioRouters)) {
                device.setAudioRouters(audioRouters);
            }
        } catch (EmSETException ex) {
            log.error("update Audio Router error. Cause by: " + ex.getMessage(), ex);
        }
    }

    /**
     * Builds a new DeviceMadi by listing output IDs, fetching each output and stamping the ID,
     * then doing the same for inputs. Each side is set only when it collected entries. The catch
     * takes any Exception, so a failure in either half is logged and nothing is stored on the
     * device.
     */
    public static void updateMadi(Device device, DeviceRestService deviceRestService) {
        try {
            List<DeviceMadiOutput> madiOutputs = new ArrayList<>();
            List<String> madiIDOutputs = deviceRestService.getMadi(device.getIpAddress(), "http://{IP}/emsfp/node/v1/madi/output");

            DeviceMadi madi = new DeviceMadi();

            if (!CollectionUtils.isEmpty(madiIDOutputs)) {
                for (String outputID : madiIDOutputs) {
                    String outputUrl = "http://{IP}/emsfp/node/v1/madi/output/" + outputID;
                    DeviceMadiOutput madiOutput = deviceRestService.getMadiOutput(device.getIpAddress(), outputUrl);
                    madiOutput.setId(outputID);
                    madiOutputs.add(madiOutput);
                }

                if (!CollectionUtils.isEmpty(madiOutputs)) {
                    madi.setOutputs(madiOutputs);
                }

            }

            List<DeviceMadiInput> madiInputs = new ArrayList<>();
            List<String> madiIDInputs = deviceRestService.getMadi(device.getIpAddress(), "http://{IP}/emsfp/node/v1/madi/input");

            if (!CollectionUtils.isEmpty(madiIDInputs)) {
                for (String inputID : madiIDInputs) {
                    String inputURL = "http://{IP}/emsfp/node/v1/madi/input/" + inputID;
                    DeviceMadiInput madiInput = deviceRestService.getMadiInput(device.getIpAddress(), inputURL);
                    madiInput.setId(inputID);
                    madiInputs.add(madiInput);
                }
            }

            if (!CollectionUtils.isEmpty(madiInputs)) {
                madi.setInputs(madiInputs);
            }

            // The device's madi is replaced only when the new object reports outputs or inputs.
            // Otherwise the earlier madi stays.
            if (madi.getOutputs() != null || madi.getInputs() != null) {
                device.setMadi(madi);
            }
        } catch (Exception e) {
            log.error(e);
        }
    }

    /**
     * Returns quietly when either argument is null. An empty or null program list keeps the
     * earlier programs, and service exceptions are not caught.
     */
    public static void updatePrograms(Device device, DeviceRestService deviceRestService) {
        if (device == null || deviceRestService == null) {
            return;
        }

        List<DeviceProgram> programs = deviceRestService.getDevicePrograms(device.getIpAddress());
        if (!CollectionUtils.isEmpty(programs)) {
            device.setPrograms(programs);
        }
    }

    /**
     * Queues one DeviceDiscoveryThread per IP on a fixed pool of poolSize threads, which must be
     * positive for Executors.newFixedThreadPool. invokeAll blocks until every task has finished.
     * If the waiting thread is interrupted, its interrupt flag is restored, and shutdownNow in the
     * finally block runs in every case and stops any tasks still active.
     */
    public static void discovery(List<String> deviceIPs, int poolSize) {
        ExecutorService executor = Executors.newFixedThreadPool(poolSize);
        List<DeviceDiscoveryThread> threads = new ArrayList<>();

        for (String ip : deviceIPs) {
            // A bean is requested from the context for each IP and given that IP before it is
            // queued.
            DeviceDiscoveryThread deviceDiscoveryThread = (DeviceDiscoveryThread) applicationContext.getBean("deviceDiscoveryThread");
            deviceDiscoveryThread.setIp(ip);
            threads.add(deviceDiscoveryThread);
        }

        try {
            executor.invokeAll(threads);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            executor.shutdownNow();
        }
    }

    /**
     * Takes the first stored device for the IP and overlays each fetched flow on it with
     * setExactFlow. It then refreshes SDP and diagnostics for each fetched flow; an SDP failure is
     * logged and that flow still gets its diagnostics. Finally it merges the result with the
     * stored device through keepLocalVariables and saves the merge when it is non-null.
     */
    public static Device updateFlows(String deviceIP, List<String> flowIds, DeviceService deviceService, DeviceRestService deviceRestService) {

        Device newDevice = deviceService.findByIpAddress(deviceIP)
                .stream().findFirst().orElse(null);

        List<DeviceFlow> deviceFlows = deviceRestService.getDeviceFlows(deviceIP, flowIds);
        for (DeviceFlow flow : deviceFlows) {
            newDevice.setExactFlow(flow);
        }
        for (int i=0;i<deviceFlows.size();i++) {
            try {
                updateSDP(deviceIP,deviceFlows.get(i),deviceRestService);
            } catch (Exception e) {
                if (log.isErrorEnabled()) {
                    log.error("Failed to update SDP. Cause by: ",e);
                }
            }
            updateFlowDiag(newDevice,deviceRestService,deviceFlows.get(i).getId());
        }

        // The stored device is read again to act as the old side of the merge with the updated
        // device.
        Device oldDevice = deviceService.findByIpAddress(deviceIP)
                .stream().findFirst().orElse(null);

        Device savedDevice = DeviceUtil.keepLocalVariables(oldDevice, newDevice);

        if (savedDevice != null) {
            deviceService.save(savedDevice);
        }
        return savedDevice;
    }

    /**
     * Single-flow counterpart of updateFlows(String, ...). Here an SDP failure propagates to the
     * caller because the private updateSDP throws. It also refreshes the device's diagnostic
     * devices and reference clock configuration before the merge.
     */
    public static Device updateFlow(String deviceIP, String flowID, DeviceService deviceService, DeviceRestService deviceRestService) throws Exception {
        Device newDevice = deviceService.findByIpAddress(deviceIP)
                .stream().findFirst().orElse(null);

        List<DeviceFlow> deviceFlows = deviceRestService.getDeviceFlows(deviceIP, Collections.singletonList(flowID));
        for (DeviceFlow flow : deviceFlows) {
            newDevice.setExactFlow(flow);
        }
        if (!CollectionUtils.isEmpty(deviceFlows)) {
            updateSDP(deviceIP,deviceFlows.get(0),deviceRestService);
        }
        updateFlowDiag(newDevice,deviceRestService,flowID);
        updateDeviceDiagDevices(newDevice, deviceRestService);
        updateRefClockConfigs(newDevice, deviceRestService);

        Device oldDevice = deviceService.findByIpAddress(deviceIP)
                .stream().findFirst().orElse(null);

        Device savedDevice = DeviceUtil.keepLocalVariables(oldDevice, newDevice);

        // Only for a saved device whose version format is ST2110_UDC, the engine info, the UDC
        // diagnostic engine and a ColorCorrector are fetched again. The ColorCorrector is built
        // from three separate calls for global controls, ASC CDL and user controls.
        if (savedDevice != null && DeviceFormat.ST2110_UDC.equals(savedDevice.getVersion().getFormat())) {
            EngineInfo newEngine = deviceRestService.getEngineInfo(savedDevice.getIpAddress());
            DeviceDiagEngineUDC newDiagEngineUDC = deviceRestService.getDiagEngineUDC(savedDevice.getIpAddress());
            ColorCorrector newColorCorrector = ColorCorrector.builder()
                    .globalControls(deviceRestService.getGlobalControls(savedDevice.getIpAddress()))
                    .ascCdl(deviceRestService.getAscCdl(savedDevice.getIpAddress()))
                    .userControls(deviceRestService.getUserControls(savedDevice.getIpAddress()))
                    .build();

            savedDevice.setEngineInfo(newEngine);
            savedDevice.setDiagEngineUDC(newDiagEngineUDC);
            savedDevice.setColorCorrector(newColorCorrector);
        }

        if (savedDevice != null) {
            deviceService.save(savedDevice);
        }
        return savedDevice;
    }

    /**
     * Collects each diagnostic device by ID and logs and skips any that fail.
     */
    public static void updateDeviceDiagDevices(Device device, DeviceRestService deviceRestService) {
        List<DeviceDiagDevice> diagDevices = new ArrayList<>();
        try {
            List<String> ids = deviceRestService.getDeviceDiagDevices(device.getIpAddress());
            if (!CollectionUtils.isEmpty(ids)) {
                ids.forEach(id -> {
                    try {
                        DeviceDiagDevice diagDevice = deviceRestService.getDeviceDiagDevicesById(device.getIpAddress(), id);
                        diagDevices.add(diagDevice);
                    } catch (Exception e1) {
                        log.error("updateDiagDevice error: " + e1.getMessage(), e1);
                    }
                });
            }
        } catch (EmSETException e) {
            log.error("updateDiagDevice error: " + e.getMessage(), e);
        }

        // Always runs, so a failed ID listing stores an empty list and clears earlier diagnostic
        // devices.
        device.setDiagDevices(diagDevices);
    }

    /**
     * flowIDs holds the ID of every flow on the device and feeds the primary check. Only flows
     * whose channel is in channels are fetched again; for example, channels [2] refreshes just the
     * flows on channel 2 and leaves the rest untouched. The same device object is changed and
     * returned.
     */
    public static Device updateFlows(Device device, DeviceRestService deviceRestService, List<Integer> channels) {
        List<String> flowIDs = device.getFlows().stream()
                .map(DeviceFlow::getId)
                .collect(Collectors.toList());

        List<String> flowIDsNeedToUpdate = device.getFlows().stream()
                .filter(f -> channels.stream().anyMatch(c -> c == f.getChannel()))
                .map(DeviceFlow::getId)
                .collect(Collectors.toList());

        List<DeviceFlow> newDeviceFlows = deviceRestService.getDeviceFlows(device.getIpAddress(), flowIDsNeedToUpdate);

        List<DeviceFlow> oldDeviceFlows = device.getFlows();

        String deviceID = device.getId();

        for (DeviceFlow newFlow : newDeviceFlows) {
            // Computed values apply only to flows that are new to the device. For a flow that
            // already exists, the old tags, srcName, channel and isPrimary overwrite them below.
            newFlow.setIsPrimary(DeviceUtil.isPrimary(newFlow, flowIDs));
            newFlow.setChannel(DeviceUtil.getChannel(device, newFlow));
            newFlow.setDeviceID(deviceID);

            DeviceFlow oldFlow = device.getFlow(newFlow.getId());
            if (oldFlow != null) {
                // The old tags are copied whenever they differ, so a refreshed flow always ends up
                // with its previous tags.
                if (!oldFlow.getTags().equals(newFlow.getTags())) {
                    newFlow.setTags(oldFlow.getTags());
                }
                newFlow.setSrcName(oldFlow.getSrcName());
                newFlow.setChannel(oldFlow.getChannel());
                newFlow.setIsPrimary(oldFlow.getIsPrimary());
            }
            device.setExactFlow(newFlow);
        }
        return device;
    }

    // Reloads all flows of the device
    public static Device updateFlowsAfterPortChange(Device device, DeviceRestService deviceRestService) {
        // Called first so the device's devices, senders and receivers are fresh before the channel
        // of each new flow is derived from the device below.
        updateChannels(device, deviceRestService);
        List<String> flowIDs = deviceRestService.getDeviceFlowIds(device.getIpAddress());
        List<DeviceFlow> newFlows = deviceRestService.getDeviceFlows(device.getIpAddress(), flowIDs);

        String deviceID = device.getId();

        if (!CollectionUtils.isEmpty(newFlows)) {
            // Primary status alternates by position in the returned list: with four flows, indexes
            // 0 and 2 are primary and indexes 1 and 3 are not.
            for (int i = 0; i < newFlows.size(); i++) {
                newFlows.get(i).setDeviceID(deviceID);
                if (i % 2 == 0) {
                    newFlows.get(i).setIsPrimary(true);
                } else
                    newFlows.get(i).setIsPrimary(false);
                newFlows.get(i).setChannel(DeviceUtil.getChannel(device, newFlows.get(i)));
            }

            // The whole flow list is replaced only when the fetch returned flows. A null or empty
            // result keeps the old flows.
            device.setFlows(newFlows);
        }

        return device;
    }

    /**
     * Each of the three lists is replaced only when the service returns non-null. An empty list
     * does replace the old one.
     */
    public static void updateChannels(Device device, DeviceRestService deviceRestService) {
        String ip = device.getIpAddress();
        List<DeviceDevices> devices = deviceRestService.getDeviceDevices(ip);
        if (devices != null) {
            device.setDevices(devices);
        }

        List<DeviceSenders> senders = deviceRestService.getSenders(ip);
        if (senders != null) {
            device.setSenders(senders);
        }

        List<DeviceReceivers> receivers = deviceRestService.getReceivers(ip);
        if (receivers != null) {
            device.setReceivers(receivers);
        }
    }

    /**
     * Stamps each clean switch with the ID used to fetch it and skips null results. The list is
     * replaced only when the ID listing is non-empty, and the same device is returned.
     */
    public static Device update2110CleanSwitches(Device device, DeviceRestService deviceRestService) {
        String ip = device.getIpAddress();
        List<String> IDs = deviceRestService.get2110CleanSwitchIDs(ip);
        if (!CollectionUtils.isEmpty(IDs)) {
            List<CleanSwitch> cleanSwitches = new ArrayList<>();
            for (String id : IDs) {
                CleanSwitch aSwitch = deviceRestService.get2110CleanSwitch(ip, id);
                if (aSwitch != null) {
                    aSwitch.setId(id);
                    cleanSwitches.add(aSwitch);
                }
            }
            device.setCleanSwitches(cleanSwitches);
        }
        return device;
    }

    /**
     * Returns early if the device has no flow list. Each diagnostic flow ID is fetched and then
     * matched case-insensitively to a device flow, and the first match gets the diagnostics. A
     * failure for one ID is logged and the others are still processed.
     */
    public static void updateFlowDiag(Device device, DeviceRestService deviceRestService) {
        try {
            List<DeviceFlow> deviceFlows = device.getFlows();
            if (deviceFlows == null) {
                return;
            }
            List<String> diagFlows = deviceRestService.getDeviceDiagFlows(device.getIpAddress());

            if (!CollectionUtils.isEmpty(diagFlows)) {
                for (String flowId : diagFlows) {
                    try {
                        DeviceDiagFlow diagFlow = deviceRestService.getDeviceDiagFlowsById(device.getIpAddress(), flowId);
                        if (diagFlow != null) {
                            // Removes one trailing slash before matching, so "abc/" matches flow
                            // "abc". The fetch above still uses the unstripped ID.
                            if (flowId.substring(flowId.length() - 1).equalsIgnoreCase("/")) {
                                flowId = flowId.substring(0, flowId.length() - 1);
                            }
                            for (DeviceFlow deviceFlow: deviceFlows) {
                                if (deviceFlow.getId().equalsIgnoreCase(flowId)) {
                                    deviceFlow.setDiag(diagFlow);
                                    break;
                                }
                            }
                        }
                    } catch (EmSETException e) {
                        log.error("updateFlowDiag error: " + e.getMessage(), e);
                    }
                }
            }
        } catch (EmSETException ex) {
            log.error("updateFlowDiag error: " + ex.getMessage(), ex);
        }
    }

    /**
     * Returns the device unchanged when it has no flow with this ID. Otherwise the fetched
     * diagnostics are attached and the flow is written back with setExactFlow. A service error is
     * logged, and the device is returned either way.
     */
    public static Device updateFlowDiag(Device device, DeviceRestService deviceRestService, String flowId) {
        DeviceFlow deviceFlow = device.getFlow(flowId);
        if (deviceFlow == null) {
            return device;
        }
        try {
            DeviceDiagFlow diagFlow = deviceRestService.getDeviceDiagFlowsById(device.getIpAddress(), flowId);
            if (diagFlow != null) {
                deviceFlow.setDiag(diagFlow);
                device.setExactFlow(deviceFlow);
            }
        } catch (EmSETException e) {
            log.error("updateFlowDiag error: " + e.getMessage(), e);
        }
        return device;
    }

    /**
     * A null reference clock response leaves the earlier one in place. Otherwise one config is
     * fetched for each UUID. The clock is stored on the device before the diagnostics call, so if
     * that last call fails, the new configs are kept without diagnostics.
     */
    public static void updateRefClockConfigs(Device device, DeviceRestService deviceRestService) {
        try {
            DeviceRefCLK refCLK = deviceRestService.getDeviceRefCLK(device.getIpAddress());
            if (refCLK == null) {
                return;
            }

            List<DeviceRefCLKConfig> refCLKConfigs = new ArrayList<>();
            for (String id : refCLK.getUuid()) {
                DeviceRefCLKConfig refCLKConfig = deviceRestService.getDeviceRefCLKById(device.getIpAddress(), id);
                refCLKConfigs.add(refCLKConfig);
            }
            refCLK.setRefCLKConfigs(refCLKConfigs);
            device.setRefClk(refCLK);

            DeviceDiagRefCLK diagRefCLK = deviceRestService.getDeviceDiagRefCLK(device.getIpAddress());
            refCLK.setDiag(diagRefCLK);

        } catch (Exception ex) {
            log.error("updateRefClockConfigs error. Cause by: " + ex.getMessage(), ex);
        }
    }

    /**
     * Applies only to devices with a BB port: SOC format, a SOC platform, or EMBOX6. It also needs
     * a non-null hostname. Channels are numbered from one in the order of the device's devices
     * list, and encapsulating channels are skipped.
     */
    public static void updateLogicalDestinationsAfterBBPortChange(Device device, LogicalService logicalService) {
        String deviceName = device.getIpconfig().getHostname();
        DeviceFormat format = device.getVersion().getFormat();
        boolean isDeviceHasBBPort = Objects.equals(DeviceFormat.SOC, format)
                || device.getInfo().isSocPlatform()
                || Objects.equals(DeviceFormat.EMBOX6, format);

        if (!isDeviceHasBBPort || deviceName == null) return;

        List<Logical> logicals = logicalService.findByDeviceId(device.getId());
        List<Logical> results = new ArrayList<>();
        int channelSize = device.getDevices().size();
        for (int i=0; i < channelSize; i++) {
            int channel = i + 1;
            if (!DeviceUtil.isChannelEncap(device.getFlows(), channel)) {
                int logicalDestChannel = DeviceUtil.getChannelForLogicalDest(device.getDevices().get(i));
                // The name is the hostname plus the channel given for logical destinations, or the
                // plain channel when that value is -1. For example, hostname "dev" on channel 3
                // with -1 gives "dev_3".
                String logicalName = deviceName + '_' + ((logicalDestChannel != -1) ? logicalDestChannel : channel);

                // Matches an existing logical by channel number alone, and the first match is
                // reused.
                Optional<Logical> optionalLogical = logicals.stream().filter(l -> l.getChannel() == channel).findFirst();

                Logical logical = new Logical();
                if (optionalLogical.isPresent()) { // existing destination: update its name and device
                    logical = optionalLogical.get();
                    logical.setName(logicalName);
                    logical.setDeviceId(device.getId());
                    logical.setDeviceIp(device.getIpAddress());
                    results.add(logical);
                } else { // create new destination
                    logical.setSource(false);
                    logical.setDestDefault();
                    logical.setName(logicalName);
                    logical.setDeviceId(device.getId());
                    logical.setDeviceIp(device.getIpAddress());
                    logical.setChannel(channel);
                    results.add(logical);
                }
            }
        }
        // saveAll receives only the logicals collected in results, so any logical of this device
        // not rebuilt above, such as one on an encapsulating channel, is not saved again after
        // deleteByDeviceId.
        logicalService.deleteByDeviceId(device.getId());
        logicalService.saveAll(results);
    }

}
