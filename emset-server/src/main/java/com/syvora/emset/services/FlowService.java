/*
 * Serves the flow operations of a device-management service: listing flows, resetting them,
 * pushing changed flow settings to one or many devices, patching SDP, toggling audio flows and
 * setting buffer control. Devices are looked up through DeviceService by IP or id. Physical
 * devices are changed over their REST API, either directly through DeviceRestService or through
 * task beans taken from the Spring context and run together by an ExecutorWrapper. Virtual devices
 * skip the remote call and are only changed in storage. Most methods then refresh the stored
 * device through Updater or save it through DeviceService.
 */
package com.syvora.emset.services;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.mapper.SDPMapper;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceReceivers;
import com.syvora.emset.model.device.DeviceSenders;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;
import com.syvora.emset.model.dto.DeviceFlowBufferControlDTO;
import com.syvora.emset.model.dto.DevicePtpTO;
import com.syvora.emset.model.dto.DevicesTO;
import com.syvora.emset.model.dto.FlowTO;
import com.syvora.emset.model.dto.FlowsTO;
import com.syvora.emset.model.dto.MyFlowTO;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.executor.ExecutorWrapper;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.services.executor.task.FlowResetThread;
import com.syvora.emset.services.executor.task.FlowRestUpdateThread;
import com.syvora.emset.services.executor.task.FlowsRestUpdateThread;
import com.syvora.emset.services.executor.task.ReferenceUpdateThread;
import com.syvora.emset.util.FieldUtil;
import com.syvora.emset.util.Updater;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.beans.Introspector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class FlowService {

    private static final Logger log = LogManager.getLogger(FlowService.class);

    /**
     * Used to fetch the task beans (flow reset, flow update, reference update) by bean name, one
     * bean per task so each carries its own device and flow data.
     */
    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private DeviceRestService deviceRestService;

    @Autowired
    private DeviceRepository deviceRepository;

    // list all flows for usable devices
    public List<MyFlowTO> findAllUseabe(List<MyFlowTO> myFlows) {
        List<MyFlowTO> resultMyFlows = new ArrayList<>();

        List<Device> devices = deviceService.findAllUsable();

        if (!devices.isEmpty()) {
            for (Device device : devices) {

                // A device can carry a single flow and also a list of flows; both sources are
                // merged into the result.
                if (device.getFlow() != null) {
                    MyFlowTO mFlowTO = !myFlows.isEmpty() ? myFlows.stream()
                            .filter(myFlow -> device.getId().equals(myFlow.getDeviceID())
                                    && device.getFlow().getId().equals(myFlow.getFlow().getId()))
                            .findFirst().orElse(null) : null;

                    if (mFlowTO != null) {
                        mFlowTO.setFlow(device.getFlow());
                        resultMyFlows.add(mFlowTO);
                    } else {
                        MyFlowTO myFlowTO = new MyFlowTO();
                        myFlowTO.setFlow(device.getFlow());
                        myFlowTO.setDeviceID(device.getId());
                        myFlowTO.setDeviceIP(device.getIpAddress());

                        resultMyFlows.add(myFlowTO);
                    }
                }

                // Same matching as above, applied to each flow in the device's flow list; findAny
                // is enough because any match with the same device and flow id serves.
                if (device.getFlows() != null) {
                    device.getFlows().forEach(deviceFlow -> {
                        MyFlowTO mFlowTO = !myFlows.isEmpty()
                                ? myFlows.stream().filter(myFlow -> myFlow.getDeviceID().equals(device.getId())
                                        && myFlow.getFlow().getId().equals(deviceFlow.getId())).findAny()
                                        .orElse(null)
                                : null;

                        if (mFlowTO != null) {
                            mFlowTO.setFlow(deviceFlow);
                            resultMyFlows.add(mFlowTO);
                        } else {
                            MyFlowTO myFlowTO = new MyFlowTO();
                            myFlowTO.setFlow(deviceFlow);
                            myFlowTO.setDeviceID(device.getId());
                            myFlowTO.setDeviceIP(device.getIpAddress());

                            resultMyFlows.add(myFlowTO);
                        }

                    });
                }
            }
        }

        return resultMyFlows;
    }

    /**
     * Fails with M15, with the IP appended, before any task runs if no stored device has the given
     * IP. Otherwise it resets the one flow on the device and returns the device reloaded through
     * Updater.updateFlows.
     */
    public Device resetFlow(FlowTO flowTO) throws EmSETException {
        String deviceIP = flowTO.getDeviceIP();
        if (deviceService.findByIpAddress(deviceIP).isEmpty()) {
            throw new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent() + deviceIP);
        }

        List<String> flowIDs = Collections.singletonList(flowTO.getFlowID());
        executeUpdateThread(Collections.singletonMap(deviceIP, flowIDs));
        return Updater.updateFlows(deviceIP, flowIDs, deviceService, deviceRestService);
    }

    /**
     * Resets the same single flow id on every listed device and returns one refreshed device per
     * distinct IP.
     */
    public List<Device> resetFlowsByDevice(DevicesTO devicesTO) throws EmSETException {
        Map<String, List<String>> ipToFlows = new HashMap<>();

        // Remove duplicate ips
        List<String> deviceIps = devicesTO.getDeviceIps().stream().distinct().collect(Collectors.toList());
        DeviceFlow newFlow = devicesTO.getFlow();

        // Set to ipToFlows
        deviceIps.forEach(ip -> ipToFlows.put(ip, Collections.singletonList(newFlow.getId())));
        executeUpdateThread(ipToFlows);

        // Updater.updateFlows runs for each distinct IP, including IPs that executeUpdateThread
        // skipped because no device was found.
        return deviceIps.stream().map(
                ip -> Updater.updateFlows(ip, Collections.singletonList(newFlow.getId()), deviceService, deviceRestService))
                .collect(Collectors.toList());
    }

    /**
     * Groups the requests by device IP so each device gets a single reset task with all of its
     * flow ids. For example, (A,f1), (A,f2) and (B,f3) become {A:[f1,f2], B:[f3]}. Null entries
     * are dropped before grouping.
     */
    public List<Device> resetFlowsById(List<FlowTO> flowTOs) throws EmSETException {
        Map<String, List<FlowTO>> groupByIPFlowTOs = flowTOs.stream().filter(Objects::nonNull)
                .collect(Collectors.groupingBy(FlowTO::getDeviceIP));

        Map<String, List<String>> ipToFlows = new HashMap<>();
        groupByIPFlowTOs.forEach((ip, flowDTOs) -> ipToFlows.put(ip,
                flowDTOs.stream().map(FlowTO::getFlowID).collect(Collectors.toList())));

        // The returned list holds only the devices that executeUpdateThread found; the Updater
        // results in the next step are not returned.
        List<Device> devices = executeUpdateThread(ipToFlows);

        ipToFlows.forEach((ip, flowIDs) -> Updater.updateFlows(ip, flowIDs, deviceService, deviceRestService));
        return devices;
    }

    /**
     * Pushes one changed flow to one device through a FlowRestUpdateThread and waits on the
     * executor, using M604 as the message for a failure.
     */
    public void updateFlow(Device device, DeviceFlow newFlow, boolean isBulk) throws Exception {
        ExecutorWrapper executor = new ExecutorWrapper();

        // The bean name is the class's simple name with its first letter lowercased, that is
        // "flowRestUpdateThread".
        FlowRestUpdateThread flowRestUpdateThread = (FlowRestUpdateThread) applicationContext
                .getBean(Introspector.decapitalize(FlowRestUpdateThread.class.getSimpleName()));
        flowRestUpdateThread.setInfo(device, Arrays.asList(newFlow.getId()), newFlow, isBulk);
        executor.invokeAll(Arrays.asList(flowRestUpdateThread), EmsetMessage.M604);
    }

    /**
     * Applies one edited flow to many devices. The merged flow is built once from the device named
     * in newFlow and is then sent to every listed device, under the flow ids given for that
     * device.
     */
    public List<Device> updateFlowsById(FlowsTO flowsTO) throws Exception {
        DeviceFlow newFlow = flowsTO.getFlow();
        Set<String> failedIPs = new HashSet<>();
        List<FlowTO> flowList = flowsTO.getFlowList();
        List<Device> devices = new ArrayList<>();
        List<DeviceThread> threads = new ArrayList<>();
        ExecutorWrapper executor = new ExecutorWrapper();

        Map<String, List<FlowTO>> groupByIPFlowTOs = flowList.stream().filter(Objects::nonNull)
                .collect(Collectors.groupingBy(FlowTO::getDeviceIP));

        // The stored copy of the flow on its owning device is merged with the incoming fields, so
        // fields the request leaves out come from the stored copy.
        Device selectedChangeDevice = deviceService.findById(newFlow.getDeviceID());
        DeviceFlow selectedChangeLocalFlow = selectedChangeDevice.getFlow(newFlow.getId());
        DeviceFlow newChangedFlow = new DeviceFlow(selectedChangeLocalFlow, newFlow);
        FieldUtil.reflectFieldsFromNewFlowUrl(newChangedFlow, selectedChangeLocalFlow, newFlow, true, false);

        for (Map.Entry<String, List<FlowTO>> entry : groupByIPFlowTOs.entrySet()) {
            String ip = entry.getKey();
            // IPs with no stored device are skipped without error.
            Device device = deviceService.findByIpAddress(ip).stream().findFirst().orElse(null);

            if (device != null) {
                try {
                    // Physical devices get an update task that runs later. Virtual devices are
                    // only saved again, unchanged, yet still appear in the returned list.
                    if (!device.getIsVirtual()) {
                        FlowRestUpdateThread updateThread = (FlowRestUpdateThread) applicationContext
                                .getBean("flowRestUpdateThread");

                        updateThread.setInfo(
                                device,
                                entry.getValue().stream().map(FlowTO::getFlowID).collect(Collectors.toList()),
                                newChangedFlow, true);

                        threads.add(updateThread);
                    } else {
                        deviceService.save(device);
                    }
                    devices.add(device);
                } catch (Exception e) {
                    failedIPs.add(ip);
                }
            }
        }

        // All tasks run together here, after every device has been checked; M602 is the message
        // passed for a failure.
        executor.invokeAll(threads, EmsetMessage.M602);
        return devices;
    }

    /**
     * Enables the first `number` audio flows of an ST2110 device and disables the rest. For
     * example, with 4 audio flows and number 2 the values are 1, 1, 0, 0. A number of 0 or below
     * disables all of them.
     */
    public Device enableAudioFlows(String deviceId, int number) throws EmSETException {
        Device device = deviceService.findById(deviceId);
        List<DeviceFlow> flows = device.getAudioFlows();
        String deviceIp = device.getIpAddress();
        int index = 0;

        // Validation
        if (!DeviceFormat.ST2110.equals(device.getVersion().getFormat())) {
            throw new EmSETException(EmsetMessage.M705.getNumber(), EmsetMessage.M705.getContent());
        }

        if (CollectionUtils.isEmpty(flows)) {
            throw new EmSETException(EmsetMessage.M503.getNumber(), EmsetMessage.M503.getContent());
        }

        if (number > flows.size()) {
            throw new EmSETException(EmsetMessage.M505.getNumber(),
                    EmsetMessage.M505.getContent() + flows.size() + ".");
        }

        for (DeviceFlow f : flows) {
            // The post-increment compares the old index, so flows at positions 0 to number-1 get
            // 1. After it, index is one-based, which is why the log names the first flow "audio1".
            int enable = index++ < number ? 1 : 0;

            if (device.getIsVirtual()) {
                f.setFlowEnable(enable);
            } else {
                // Only the network enable field is sent, as a quoted string.
                String json = "{\"network\":{\"enable\":\"" + enable + "\"}}";
                log.info("PUT {} to flow '{}' on devices '{}'", json, "audio" + index, deviceIp);

                // If a PUT fails, the exception ends the loop. Flows already sent stay changed on
                // the device, while nothing is saved in storage.
                if (!deviceRestService.putDeviceByField(deviceIp,
                        "http://{IP}/emsfp/node/v1/flows/" + f.getId(), json)) {
                    log.error(EmsetMessage.M504.getContent());
                    throw new EmSETException(EmsetMessage.M504.getNumber(), EmsetMessage.M504.getContent());
                }

                f.setFlowEnable(enable);
            }

            // Writes the changed flow back into the device's stored flow so the final save carries
            // the new enable value.
            device.setExactFlow(f);
        }

        deviceService.save(device);
        return device;
    }

    /**
     * Sends the reset JSON to the flow's diag endpoint. It then reads that flow's diag data back
     * and saves the device; when the device returns no diag data, the old diag value is kept.
     */
    public Device reset(String ip, String flowId, String json) throws EmSETException {
        Device device = putToDeviceByField(ip, flowId, json);

        DeviceDiagFlow diagFlow = deviceRestService.getDeviceDiagFlowsById(ip, flowId);
        if (diagFlow != null) {
            device.getFlow(flowId).setDiag(diagFlow);
        }

        deviceService.save(device);
        return device;
    }

    /**
     * Reloads the 2022-7 engine data from the device and writes only the "engines" field through
     * an upsert, leaving the rest of the stored document as it is.
     */
    public Device refresh2022Engine(String id) throws EmSETException {
        Device device = deviceService.findById(id);
        Updater.update2022_7Engines(device.getIpAddress(), device, deviceRestService);

        Update mongoUpdater = new Update();
        mongoUpdater.set("engines", device.getEngines());
        deviceRepository.upsertById(device.getId(), mongoUpdater);

        return device;
    }

    /**
     * The device is found by id. The PUT step then looks it up again by that device's IP, and the
     * 2110-7 engine data is re-read before saving.
     */
    public Device reset2110_7Flow(String id, String flowId, String content) throws EmSETException {
        Device device = deviceService.findById(id);
        putTo2110_7ByField(device.getIpAddress(), flowId, content);
        Updater.update2110_7Engines(device.getIpAddress(), device, deviceRestService);

        deviceService.save(device);
        return device;
    }

    /**
     * Virtual devices pass through without a remote call. For physical devices a rejected PUT
     * raises M1018. An unknown IP raises M15 with the IP appended.
     */
    private Device putTo2110_7ByField(String ip, String flowId, String json) throws EmSETException {
        String url = "http://{IP}/emsfp/node/v1/self/diag/2110-7_engine/" + flowId;
        Device device = deviceService.findByIpAddress(ip).stream().findFirst()
                .orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(),
                        EmsetMessage.M15.getContent() + ip));

        if (!device.getIsVirtual()) {
            if (!deviceRestService.putDeviceByField(ip, url, json)) {
                throw new EmSETException(EmsetMessage.M1018.getNumber(), EmsetMessage.M1018.getContent());
            }
        }

        return device;
    }

    /**
     * Pushes the field JSON to the flow's diag endpoint, copies any ts_per_ip_frame value into the
     * stored ASI settings, then saves.
     */
    public Device updateFlowByField(String ip, String flowId, String json) throws EmSETException {
        Device device = putToDeviceByField(ip, flowId, json);
        updateDeviceASI(device, flowId, json);

        deviceService.save(device);
        return device;
    }

    /**
     * Sends the SDP to the flow's SDP endpoint (M1070 if rejected) and returns the device reloaded
     * for that one flow.
     */
    public Device patchSDPFlow(String deviceIp, String flowId, String sdp) throws Exception {
        String url = "http://{IP}/emsfp/node/v1/sdp/" + flowId;
        if (!deviceRestService.putSDP(deviceIp, url, sdp)) {
            throw new EmSETException(EmsetMessage.M1070.getNumber(), EmsetMessage.M1070.getContent());
        }

        return Updater.updateFlow(deviceIp, flowId, deviceService, deviceRestService);
    }

    // Patch devices SDP Sender
    public Device patchSDPSender(String deviceIp, String flowId, String sdp) throws EmSETException {
        // Step 1: Find device from the IP
        Device device = deviceService.findByIpAddress(deviceIp).stream().findFirst().orElseThrow(() -> new EmSETException(
                EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent() + deviceIp));

        // Step 2: Find sender linked from the remote device using flowId.
        List<DeviceSenders> senders = device.getSenders();
        // Collects every sender whose flow_id list contains the flow, but only the first one is
        // patched. For example, sender S1 with flow_id [f1,f2] and flowId f2 leads to a PUT on
        // senders_sdp/S1.
        List<String> sdpIds = senders
                .stream()
                .filter(sender -> sender.getFlow_id().contains(flowId))
                .map(DeviceSenders::getId).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(sdpIds)) {
            throw new EmSETException(EmsetMessage.M1070.getNumber(), EmsetMessage.M1070.getContent());
        }

        // Step 3: Put sdp to devices
        String url = "http://{IP}/emsfp/node/v1/senders_sdp/" + sdpIds.get(0);
        if (!deviceRestService.putSDP(deviceIp, url, sdp)) {
            throw new EmSETException(EmsetMessage.M1070.getNumber(), EmsetMessage.M1070.getContent());
        }

        // Step 4: Update current flow information from the remote device.
        DeviceSenders selectedSender = senders.stream().filter(sender -> sender.getFlow_id().contains(flowId)).findFirst().orElse(null);
        if (selectedSender == null || selectedSender.getFlow_id().isEmpty()) {
            throw new EmSETException(EmsetMessage.M1070.getNumber(), EmsetMessage.M1070.getContent());
        }

        return Updater.updateFlows(deviceIp, selectedSender.getFlow_id(), deviceService, deviceRestService);
    }

    // Patch devices SDP Receiver
    public Device patchSDPReceiver(String deviceIp, String flowId, String sdp) throws EmSETException {
        // Step 1: Find device from the IP
        Device device = deviceService.findByIpAddress(deviceIp).stream().findFirst().orElseThrow(() -> new EmSETException(
                EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent() + deviceIp));

        // Step 2: Find receiver linked from the remote device using flowId.
        List<DeviceReceivers> receivers = device.getReceivers();
        // Same rule as for senders: the first receiver whose flow_id list contains the flow is
        // patched, and its id forms the URL.
        List<String> sdpIds = receivers
                .stream()
                .filter(receiver -> receiver.getFlow_id().contains(flowId))
                .map(DeviceReceivers::getId).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(sdpIds)) {
            throw new EmSETException(EmsetMessage.M1070.getNumber(), EmsetMessage.M1070.getContent());
        }

        // Step 3: Put sdp to devices
        String url = "http://{IP}/emsfp/node/v1/receivers_sdp/" + sdpIds.get(0);
        if (!deviceRestService.putSDP(deviceIp, url, sdp)) {
            throw new EmSETException(EmsetMessage.M1070.getNumber(), EmsetMessage.M1070.getContent());
        }

        // Step 4: Update current flow information from the remote device.
        DeviceReceivers selectedReceiver = receivers.stream().filter(receiver -> receiver.getFlow_id().contains(flowId)).findFirst().orElse(null);
        if (selectedReceiver == null || selectedReceiver.getFlow_id().isEmpty()) {
            throw new EmSETException(EmsetMessage.M1070.getNumber(), EmsetMessage.M1070.getContent());
        }

        return Updater.updateFlows(deviceIp, selectedReceiver.getFlow_id(), deviceService, deviceRestService);
    }

    /**
     * Applies an SDP to a virtual device without any remote call. The SDP is parsed into flows,
     * their fields are copied onto the stored flows, and each changed flow gets a regenerated SDP.
     * An SDP that yields no flows raises M1071 before the device is looked up.
     */
    public Device patchSDPForVirtualDevice(String deviceIp, String flowId, String sdp) throws Exception {
        List<DeviceFlow> newFlows = SDPMapper.convertToFlows(sdp);
        if (newFlows.isEmpty()) {
            throw new EmSETException(EmsetMessage.M1071.getNumber(), EmsetMessage.M1071.getContent());
        }

        // Step 1: Find device from the IP
        Device device = deviceService.findByIpAddress(deviceIp).stream().findFirst().orElseThrow(() -> new EmSETException(
                EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent() + deviceIp));

        // Step 2: Reflect field properties for devices
        DeviceFlow oldFlow = device.getFlow(flowId);
        // Two or more parsed flows are taken as a primary and secondary pair: index 0 is primary
        // and index 1 is secondary, and any further parsed flows are ignored.
        if (newFlows.size() > 1) {
            // 2.1 Update attributes for the primary and secondary flows
            DeviceFlow newPrimaryFlow = newFlows.get(0);
            DeviceFlow newSecondaryFlow = newFlows.get(1);

            // The stored pair is found by matching the requested flow's channel and the isPrimary
            // flag. If no stored flow matches, a new empty DeviceFlow receives the fields.
            DeviceFlow oldPrimaryFlow = device.getFlows().stream()
                    .filter(flow -> Objects.equals(flow.getChannel(), oldFlow.getChannel()) && flow.getIsPrimary())
                    .findFirst().orElse(new DeviceFlow());
            DeviceFlow oldSecondaryFlow = device.getFlows().stream()
                    .filter(flow -> Objects.equals(flow.getChannel(), oldFlow.getChannel()) && !flow.getIsPrimary())
                    .findFirst().orElse(new DeviceFlow());

            FieldUtil.reflectFieldsFromFlowUrl(oldPrimaryFlow, newPrimaryFlow, false);
            FieldUtil.reflectFieldsFromFlowUrl(oldSecondaryFlow, newSecondaryFlow, false);
            // After the fields are copied, the primary takes the secondary's format so both flows
            // of the channel share one format.
            oldPrimaryFlow.setFormat(oldSecondaryFlow.getFormat());

            // Each SDP is generated from the updated flow and device, so it reflects the new
            // fields rather than the raw input SDP.
            oldPrimaryFlow.setSdp(SDPMapper.generateSDP(oldPrimaryFlow, device));
            oldSecondaryFlow.setSdp(SDPMapper.generateSDP(oldSecondaryFlow, device));

            device.setExactFlow(oldPrimaryFlow);
            device.setExactFlow(oldSecondaryFlow);
        } else {
            // 2.2 Update attributes for a single flow
            DeviceFlow newFlow = newFlows.get(0);

            FieldUtil.reflectFieldsFromFlowUrl(oldFlow, newFlow, false);
            oldFlow.setSdp(SDPMapper.generateSDP(oldFlow, device));
            device.setExactFlow(oldFlow);

            // Finding and setting associated flow
            DeviceFlow remainingFlow = device.getFlows().stream().filter(f -> !Objects.equals(f.getId(), oldFlow.getId())
                    && Objects.equals(f.getChannel(), oldFlow.getChannel()))
                    .findFirst().orElse(null);
            if (remainingFlow != null) {
                remainingFlow.setFormat(oldFlow.getFormat());
                remainingFlow.setSdp(SDPMapper.generateSDP(remainingFlow, device));
            }
        }

        deviceService.save(device);
        return device;
    }

    /**
     * Only ts_per_ip_frame is taken from the JSON, read as a string and parsed to an int.
     * Malformed JSON is logged and ignored. A non-numeric value throws NumberFormatException,
     * which is not caught here.
     */
    private void updateDeviceASI(Device device, String flowId, String json) {
        try {
            JsonElement element = new JsonParser().parse(json);
            JsonObject response = element.getAsJsonObject();
            if (response.has("ts_per_ip_frame")) {
                String data = response.get("ts_per_ip_frame").getAsString();
                device.getFlow(flowId).getAsi().setTs_per_ip_frame(Integer.parseInt(data));
            }
        } catch (JsonParseException e) {
            log.error("Parse JSON failed.", e);
        }
    }

    /**
     * Shared by reset and updateFlowByField. Virtual devices skip the PUT, a rejected PUT raises
     * M703, and an unknown IP raises M15 with the IP appended.
     */
    private Device putToDeviceByField(String ip, String flowId, String json) throws EmSETException {
        // Put method should target the 'diag' url to reset the flow
        String url = "http://{IP}/emsfp/node/v1/self/diag/flow/" + flowId;
        Device device = deviceService.findByIpAddress(ip).stream().findFirst()
                .orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(),
                        EmsetMessage.M15.getContent() + ip));

        if (!device.getIsVirtual()) {
            if (!deviceRestService.putDeviceByField(ip, url, json)) {
                throw new EmSETException(EmsetMessage.M703.getNumber(), EmsetMessage.M703.getContent());
            }
        }

        return device;
    }

    /**
     * Creates one FlowResetThread per IP with a stored device and runs them all together. The
     * returned list holds only those devices, in the iteration order of the given map. IPs without
     * a device are skipped without error.
     */
    private List<Device> executeUpdateThread(Map<String, List<String>> mapIpAndFlows) throws EmSETException {
        List<DeviceThread> threads = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
        ExecutorWrapper executor = new ExecutorWrapper();

        mapIpAndFlows.forEach((ip, flowIDs) -> {
            Device device = deviceService.findByIpAddress(ip).stream().findFirst().orElse(null);

            if (device != null) {
                FlowResetThread updateThread = (FlowResetThread) applicationContext.getBean("flowResetThread");
                updateThread.setInfo(ip, flowIDs);

                threads.add(updateThread);
                devices.add(device);
            }
        });

        // execute all threads
        executor.invokeAll(threads, EmsetMessage.M607);

        return devices;
    }

    /**
     * Copies one flow, merged with the reference device's stored flow, to every listed device. It
     * passes the flow's position on the reference device so each target updates the flow at that
     * same position. Only physical devices are returned. Virtual ones are saved unchanged.
     */
    public List<Device> updateFlowByDevice(DevicesTO devicesTO) throws Exception {
        DeviceFlow newFlow = devicesTO.getFlow();
        List<Device> devices = new ArrayList<>();
        List<DeviceThread> threads = new ArrayList<>();
        ExecutorWrapper executor = new ExecutorWrapper();

        // Unlike other lookups, the M15 message here carries no IP.
        Device selectedDevice = deviceService.findByIpAddress(devicesTO.getDeviceIP()).stream().findFirst().orElseThrow(
                () -> new EmSETException(EmsetMessage.M15.getNumber(),
                        EmsetMessage.M15.getContent()));
        DeviceFlow selectedLocalFlow = selectedDevice.getFlow(newFlow.getId());
        DeviceFlow reflectedFlow = new DeviceFlow(selectedLocalFlow, newFlow);
        FieldUtil.reflectFieldsFromNewFlowUrl(reflectedFlow, selectedLocalFlow, newFlow, true, false);

        int index = selectedDevice.getFlowIndex(devicesTO.getFlow().getId());
        // A missing target IP throws before any task runs, because all tasks start only after this
        // loop. Virtual devices met before that point have already been saved.
        for (String ip : devicesTO.getDeviceIps()) {
            Device device = deviceService.findByIpAddress(ip).stream().findFirst()
                    .orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(),
                            EmsetMessage.M15.getContent()));

            if (!device.getIsVirtual()) {
                FlowRestUpdateThread flowRestUpdateThread = (FlowRestUpdateThread) applicationContext
                        .getBean(Introspector.decapitalize(FlowRestUpdateThread.class.getSimpleName()));
                flowRestUpdateThread.setInfo(device, Arrays.asList(reflectedFlow.getId()), reflectedFlow, true, true, index);
                threads.add(flowRestUpdateThread);
                devices.add(device);
            } else {
                deviceService.save(device);
            }
        }

        executor.invokeAll(threads, EmsetMessage.M603);
        return devices;
    }

    /**
     * Runs one FlowsRestUpdateThread per request, each carrying its own flow list. Any unknown
     * device IP aborts the whole batch before a task starts. There is no virtual check here, so
     * virtual devices also get a task.
     */
    public List<Device> updateFlowsByDevices(List<DevicesTO> devicesTOs) throws Exception {
        List<DeviceThread> threads = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
        ExecutorWrapper executor = new ExecutorWrapper();

        for (DevicesTO devicesTO : devicesTOs) {
            Device selectedDevice = deviceService.findByIpAddress(devicesTO.getDeviceIP()).stream().findFirst()
                    .orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(),
                            EmsetMessage.M15.getContent()));

            FlowsRestUpdateThread flowsRestUpdateThread = (FlowsRestUpdateThread) applicationContext
                    .getBean(Introspector.decapitalize(FlowsRestUpdateThread.class.getSimpleName()));
            flowsRestUpdateThread.setInfo(selectedDevice, devicesTO.getFlows());
            threads.add(flowsRestUpdateThread);
            devices.add(selectedDevice);
        }

        executor.invokeAll(threads, EmsetMessage.M608);
        return devices;
    }

    // Updates only the tags of the stored flow
    public void updateFlowTags(Device device, DeviceFlow newFlow) {
        device.getFlow(newFlow.getId()).setTags(newFlow.getTags());
        deviceService.save(device);
    }

    /**
     * True when the incoming flow equals the stored flow once the stored copy takes the new tags,
     * that is, when the tags are the only difference. The stored flow is cloned first so the
     * comparison does not change it.
     */
    public boolean isOnlyTagUpdate(Device device, DeviceFlow newFlow) throws Exception {
        DeviceFlow targetedFlow = device.getFlow(newFlow.getId());
        DeviceFlow referenceFlow = targetedFlow.cloneObject();
        referenceFlow.setTags(newFlow.getTags());

        return referenceFlow.equals(newFlow);
    }

    /**
     * For each entry it sets the flow's jitter buffer and, if given, the SDI output's frame buffer
     * flag. All device tasks run together. Afterwards the device's diag data is re-read and the
     * device is saved.
     */
    public Device updateFlowBufferControl(String deviceId, List<DeviceFlowBufferControlDTO> flowsDto)
            throws Exception {
        Device device = deviceService.findById(deviceId);
        ExecutorWrapper executor = new ExecutorWrapper();
        List<DeviceThread> updateThreads = new ArrayList<>();

        for (DeviceFlowBufferControlDTO flowDto : flowsDto) {
            // An unknown flow id raises M807 with the device IP. The flow is cloned so the stored
            // flow keeps its old jitter buffer until the device data is refreshed.
            DeviceFlow newFlow = device.getFlows().stream()
                    .filter(deviceFlow -> deviceFlow.getId().equals(flowDto.getId()))
                    .findFirst()
                    .orElseThrow(() -> new EmSETException(EmsetMessage.M807.getNumber(), EmsetMessage.M807.getContent()
                            + device.getIpAddress()))
                    .cloneObject();
            newFlow.setJitterBuffer(flowDto.getBufferControl());

            FlowRestUpdateThread flowRestUpdateThread = (FlowRestUpdateThread) applicationContext
                    .getBean(Introspector.decapitalize(FlowRestUpdateThread.class.getSimpleName()));
            flowRestUpdateThread.setInfo(device, Collections.singletonList(newFlow.getId()), newFlow, false);
            updateThreads.add(flowRestUpdateThread);

            // Frame buffer control
            DeviceSDIOutput deviceSdiOutput = device.findSdiOutputById(flowDto.getSdiOutputId());
            if (deviceSdiOutput != null) {
                // The output is deep-copied so only the task carries the new frame buffer value,
                // "1" for true and "0" for false.
                DeviceSDIOutput deviceSdiOutputClone = deviceSdiOutput.deepCopy();
                deviceSdiOutputClone.getLine_offset().setFrameBuffer(flowDto.getFrameBuffer() ? "1" : "0");

                DevicePtpTO devicePtpTO = new DevicePtpTO();
                devicePtpTO.setSdiOutput(deviceSdiOutputClone);

                ReferenceUpdateThread referenceUpdateThread = (ReferenceUpdateThread) applicationContext
                        .getBean(Introspector.decapitalize(ReferenceUpdateThread.class.getSimpleName()));
                referenceUpdateThread.setInfo(device, devicePtpTO);
                // The force flag is set so the reference task sends the SDI output settings.
                referenceUpdateThread.setForceUpdateSdiOutputs(true);
                updateThreads.add(referenceUpdateThread);
            }
        }

        executor.invokeAll(updateThreads, EmsetMessage.M604);
        // Device diag data is read back only after every task has finished, so the saved device
        // reflects the state after all changes.
        Updater.updateDeviceDiagDevices(device, deviceRestService);
        deviceService.save(device);
        return device;
    }

}
