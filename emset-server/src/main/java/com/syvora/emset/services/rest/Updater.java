/*
 * Static helpers that fill a Device object in place with data read from the device's REST API
 * through DeviceRestService: flow SDPs, 2022-7 and 2110-7 diagnostic engines, multiview and views,
 * SDI inputs or outputs, programs, flow diagnostics and reference-clock configurations. Most
 * helpers first read a list of ids, then fetch each entry by id, then write the collected result
 * onto the device with one setter. A null or empty id list, or a logged or swallowed
 * EmSETException, leaves the device's previous value for that property in place. None of these
 * filling helpers saves anything. updateFlows is the one that merges with the stored device and
 * writes it back through DeviceDAO. discovery instead runs one DeviceDiscoveryThread per IP on a
 * fixed thread pool.
 */
package com.syvora.emset.services.rest;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceProgram;
import com.syvora.emset.model.device.DeviceRefCLK;
import com.syvora.emset.model.device.DeviceRefCLKConfig;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.diag.DeviceDiagEngine;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;
import com.syvora.emset.model.device.quad.Multiview;
import com.syvora.emset.model.device.quad.Video;
import com.syvora.emset.model.device.quad.View;
import com.syvora.emset.services.dao.DeviceDAO;
import com.syvora.emset.services.device.DeviceDiscoveryThread;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.device.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * <p>
 * Data updater is in charge of updating internal properties of devices
 * like sdp, engines, etc.
 *
 */
public class Updater {

    private static final Logger log = LogManager.getLogger(Updater.class);

    /**
     * Update flows sdp
     *
     * @param ip
     * @param device
     * @param deviceRestService
     */
    public static void updateSDP(final String ip, final Device device, DeviceRestService deviceRestService) {
        // The outer catch covers failures outside the per-flow handling, such as getFlows not
        // yielding an iterable list, and drops them without logging; SDPs already set on earlier
        // flows stay set.
        try {
            for (DeviceFlow flow : device.getFlows()) {
                // Flows without a format or without an SDP file URL are skipped, so their sdp
                // field keeps whatever it held before.
                if (flow != null && flow.getFormat() != null) {
                    String url = flow.getFormat().getSdp_file_url();
                    if (url == null) {
                        continue;
                    }
                    // Each fetch has its own try, so one failing flow is logged and the loop moves
                    // on to the next one.
                    try {
                        String sdp = deviceRestService.getSDP(ip, url);
                        flow.setSdp(sdp);
                    } catch (Exception ex) { // in case of being an empty SDP or any exception let's not add sdp to this flow
                        log.error("updateSDP error for flow " + flow.getId() + ". Cause by: " + ex.getMessage(), ex);
                    }
                }
            }
        } catch (Exception ex) { // in case of being an empty SDP or any exception let's not add sdp to flow
        }
    }

    /**
     * Update flow diagnostic engines
     *
     * @param ip
     * @param device
     * @param deviceRestService
     */
    public static void update2022_7Engines(
            final String ip, final Device device, DeviceRestService deviceRestService) {
        try {
            // Engine ids come first, then one request per id; a null or empty id list returns
            // before setEngines, so the device keeps its previous engines.
            List<String> engineIDs = deviceRestService.getDeviceDiagEngines(ip);
            if (CollectionUtils.isEmpty(engineIDs)) {
                return;
            }
            List<DeviceDiagEngine> engines = new ArrayList<>();
            for (String engineID : engineIDs) {
                // A failed lookup for one id drops only that engine, and a null result is skipped
                // too, so the stored list can be shorter than engineIDs.
                try {
                    DeviceDiagEngine diagEngine = deviceRestService.getDeviceDiagEnginesById(ip, engineID);
                    if (diagEngine != null) {
                        // Each engine is tagged with the id it was fetched under.
                        diagEngine.setEngineId(engineID);
                        engines.add(diagEngine);
                    }
                } catch (EmSETException ex) {
                    continue;
                }
            }
            // This writes the same engines property as update2110_7Engines, so if both run with
            // non-empty results, the later call's list replaces the earlier one.
            device.setEngines(engines);
        } catch (EmSETException ex) {
            
        }
    }

    /**
     * Update flow diagnostic engines
     *
     * @param ip
     * @param device
     * @param deviceRestService
     */
    public static void update2110_7Engines(
            final String ip, final Device device, DeviceRestService deviceRestService) {
        try {
            // Same flow as update2022_7Engines, but against the 2110-7 engine resources; a failure
            // on the id list leaves the engines unchanged.
            List<String> engineIDs = deviceRestService.get2110_7EngineIDs(ip);
            if (CollectionUtils.isEmpty(engineIDs)) {
                return;
            }
            List<DeviceDiagEngine> engines = new ArrayList<>();
            for (String engineID : engineIDs) {
                try {
                    DeviceDiagEngine diagEngine = deviceRestService.get2110_7EngineById(ip, engineID);
                    if (diagEngine != null) {
                        diagEngine.setEngineId(engineID);
                        engines.add(diagEngine);
                    }
                } catch (EmSETException ex) {
                    continue;
                }
            }
            // Replaces the engines property written by update2022_7Engines as well.
            device.setEngines(engines);
        } catch (EmSETException ex) {
        }
    }

    /**
     * Update Multiview
     *
     * @param ip
     * @param device
     * @param deviceRestService
     */
    public static void updateMultiview(
            final String ip, final Device device, DeviceRestService deviceRestService) {
        // A null multiview leaves both the stored multiview and the info type unchanged.
        Multiview multiview = deviceRestService.getMultiview(ip);
        if (multiview == null) {
            return;
        }
        device.setMultiview(multiview);

        // Set QuadSDI type Quad - SDI or Quad - PRE or Quad - IPS
        String output_type = multiview.getOutput_type();
        // Output type is checked first: "sdi" always gives "16 - Quad - SDI", whatever the format.
        // Otherwise the format decides, e.g. type "ip" with format "1080p" gives "20 - Quad -
        // IPS".
        if ("sdi".equals(output_type)) {
            device.getInfo().setType("16 - Quad - SDI");
            return;
        }
        String output_format = multiview.getOutput_format();
        if (StringUtils.isEmpty(output_format)) {
            return;
        }
        // "540p" maps to the PRE type and "1080p" to the IPS type; an empty or any other format
        // keeps the existing type.
        switch (output_format) {
            case "540p":
                device.getInfo().setType("20 - Quad - PRE");
                break;
            case "1080p":
                device.getInfo().setType("20 - Quad - IPS");
                break;
            default:
                break;
        }
    }

    /**
     * Update View List
     *
     * @param ip
     * @param device
     * @param deviceRestService
     */
    public static void updateViews(final String ip, final Device device, DeviceRestService deviceRestService) {
        List<View> views = deviceRestService.getViews(ip);
        if (CollectionUtils.isEmpty(views)) {
            return;
        }
        // Add name to video
        for (View view : views) {
            // Each view's video is matched to a device flow by its video id and takes that flow's
            // name; videos with no matching flow keep their own name.
            Video video = view.getVideo();
            DeviceFlow flow = device.getFlow(video.getVideo_id());
            if (flow == null) {
                continue;
            }
            String videoName = flow.getName();
            video.setName(videoName);
        }
        // Views are stored even when some video names could not be filled.
        device.setViews(views);
    }

    /**
     * Update SDI input or output state
     *
     * @param device
     * @param deviceRestService
     */
    public static void updateSdiPtp(final Device device, DeviceRestService deviceRestService) {
        try {
            String urlPattern;
            // DECAP devices are read from sdi_output and every other type from sdi_input; the {IP}
            // placeholder is passed on unchanged together with the device address.
            if (DeviceType.DECAP.equals(device.getType())) {
                urlPattern = "http://{IP}/emsfp/node/v1/sdi_output";
            } else {
                urlPattern = "http://{IP}/emsfp/node/v1/sdi_input";
            }
            List<String> sdiIDs = deviceRestService.getSdiPtp(device.getIpAddress(), urlPattern);
            if (CollectionUtils.isEmpty(sdiIDs)) {
                return;
            }
            List<DeviceSDIOutput> sdiInputsOrOutputs = new ArrayList<>();
            for (String id : sdiIDs) {
                // The per-entry URL is the pattern plus "/" plus the id, e.g. id "1" gives
                // .../sdi_input/1; each result is added even if null.
                String url = urlPattern + "/" + id;
                DeviceSDIOutput sdiInputOrOutput = deviceRestService.getSdiPtpByUrlPattern(device.getIpAddress(), url);
                sdiInputsOrOutputs.add(sdiInputOrOutput);
            }
            // Inputs and outputs both go into the sdiOutputs property; an EmSETException on any id
            // aborts before this line and keeps the old list.
            device.setSdiOutputs(sdiInputsOrOutputs);
        } catch (EmSETException ex) {
            log.error("updateSdiPtp error. Cause by: " + ex.getMessage(), ex);
        }
    }

    /**
     * Update Programs
     *
     * @param device
     * @param deviceRestService
     */
    public static void updatePrograms(final Device device, DeviceRestService deviceRestService) {
        // Null arguments are ignored, and an empty program list keeps the device's previous
        // programs.
        if (device == null || deviceRestService == null) {
            return;
        }
        List<DeviceProgram> programs = deviceRestService.getDevicePrograms(device.getIpAddress());
        if (CollectionUtils.isEmpty(programs)) {
            return;
        }
        device.setPrograms(programs);
    }

    /**
     * Discovery starting point. For each available ip call discovery service
     */
    public static void discovery(List<String> deviceIPs, int poolSize) {
        // newFixedThreadPool rejects a poolSize below 1 with IllegalArgumentException; one
        // DeviceDiscoveryThread is created per entry, so duplicate IPs give duplicate tasks.
        ExecutorService executor = Executors.newFixedThreadPool(poolSize);
        List<DeviceDiscoveryThread> threads = new ArrayList<>();
        for (String ip : deviceIPs) {
            DeviceDiscoveryThread deviceDiscoveryThread = new DeviceDiscoveryThread(ip);
            threads.add(deviceDiscoveryThread);
        }

        try {
            // will block until all tasks complete
            executor.invokeAll(threads);
        } catch (InterruptedException e) {
            // On interrupt the flag is restored, and shutdownNow in finally interrupts any tasks
            // still running.
            Thread.currentThread().interrupt();
        } finally {
            executor.shutdownNow();
        }
    }

    /**
     * Updates a list of flows of a particular device identified with a IP
     *
     * @param deviceIP
     * @param flowIDs
     * @param deviceDAO
     * @param deviceRestService
     * @return
     */
    public static Device updateFlows(
            final String deviceIP,
            final List<String> flowIDs,
            DeviceDAO deviceDAO,
            DeviceRestService deviceRestService) {
        // The stored device receives each freshly fetched flow through setExactFlow, and then its
        // flow diagnostics are refreshed.
        Device newDevice = deviceDAO.findOne(deviceIP);

        List<DeviceFlow> deviceFlows = deviceRestService.getDeviceFlows(
                deviceIP,
                flowIDs);

        for (DeviceFlow flow : deviceFlows) {
            newDevice.setExactFlow(flow);
        }
        //Update flow diag
        updateFlowDiag(newDevice, deviceRestService);

        // A second lookup of the stored device is merged with the updated one by
        // DeviceUtil.keepLocalVariables; a null merge result skips the save and is returned to the
        // caller as is.
        Device oldDevice = deviceDAO.findOne(deviceIP);
        Device savedDevice = DeviceUtil.keepLocalVariables(oldDevice, newDevice);
        if (savedDevice != null) {
            deviceDAO.update(savedDevice);
        }

        return savedDevice;
    }

    /**
     * Attaches per-flow diagnostics by reading the diag flow ids, fetching each one, and setting
     * it on the device flow whose id equals the diag id, ignoring case; it returns early when the
     * device has no flow list or there are no diag ids.
     */
    public static void updateFlowDiag(final Device device, DeviceRestService deviceRestService) {
        try {
            List<DeviceFlow> deviceFlows = device.getFlows();
            if (deviceFlows == null) {
                return;
            }
            List<String> diagFlows = deviceRestService.getDeviceDiagFlows(device.getIpAddress());
            if (CollectionUtils.isEmpty(diagFlows)) {
                return;
            }
            for (String flowId : diagFlows) {
                // A failure for one id is logged, and the remaining ids are still processed.
                try {
                    DeviceDiagFlow diagFlow = deviceRestService.getDeviceDiagFlowsById(device.getIpAddress(), flowId);
                    if (diagFlow != null) {
                        // A trailing slash is stripped before matching, so "flow1/" matches device
                        // flow "flow1"; only the first matching flow gets the diag.
                        if (flowId.substring(flowId.length() - 1).equalsIgnoreCase("/")) {
                            flowId = flowId.substring(0, flowId.length() - 1);
                        }
                        for (DeviceFlow deviceFlow : deviceFlows) {
                            if (deviceFlow.getId().equalsIgnoreCase(flowId)) {
                                deviceFlow.setDiag(diagFlow);
                                break;
                            }
                        }
                    }
                } catch (EmSETException ex) {
                    log.error("updateFlowDiag error: " + ex.getMessage(), ex);
                }
            }
        } catch (EmSETException ex) {
            log.error("updateFlowDiag error: " + ex.getMessage(), ex);
        }
    }

    /**
     * Set devices reference clock configurations
     *
     * @param device
     * @param deviceRestService
     */
    public static void updateRefClockConfigs(final Device device, DeviceRestService deviceRestService) {
        try {
            // The reference clock is attached only after every config id has been fetched. Any
            // exception, including one for a single id or a missing uuid list, is logged and
            // leaves the device's previous refClk.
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
        } catch (Exception ex) {
            log.error("updateRefClockConfigs error. Cause by: " + ex.getMessage(), ex);
        }
    }
}
