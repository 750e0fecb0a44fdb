/*
 * Polls networked devices over their REST interface, merges the answers into a Device object and
 * writes the changed fields to the device store as partial Mongo updates. update runs
 * runHighResolutionJob, which executes on a per-IP single daemon thread and blocks until it ends,
 * and then runLowResolutionJob on the caller's thread. Both jobs hold the device lock from
 * DeviceLocker, and flow and multiviewer work takes further locks inside it. When the loaded
 * program's CRC differs from the stored one, a job clears device state, deletes the device's
 * logicals and reruns both jobs. Logical destinations and sources are created or renamed from the
 * polled flows.
 */
package com.syvora.emset.util;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.DeviceRevision;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.exception.NotFoundException;
import com.syvora.emset.common.helper.TextBoxHelper;
import com.syvora.emset.common.helper.WidgetHelper;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.AdvancedParameter;
import com.syvora.emset.model.device.CleanSwitch;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceDiagNmos;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceInfo;
import com.syvora.emset.model.device.DeviceInterface;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.DeviceNoSignalOutput;
import com.syvora.emset.model.device.DevicePhy;
import com.syvora.emset.model.device.DeviceProgram;
import com.syvora.emset.model.device.DeviceProtocol;
import com.syvora.emset.model.device.DeviceSDI;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.model.device.DeviceSFF;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.DeviceVersion;
import com.syvora.emset.model.device.DeviceWarning;
import com.syvora.emset.model.device.IOSfp;
import com.syvora.emset.model.device.LutInfo;
import com.syvora.emset.model.device.RefCLKBoundary;
import com.syvora.emset.model.device.SwitchPort;
import com.syvora.emset.model.device.TemplateInfo;
import com.syvora.emset.model.device.diag.DeviceDiagCommon;
import com.syvora.emset.model.device.diag.DeviceDiagCommonFPGA;
import com.syvora.emset.model.device.diag.DeviceDiagCompression;
import com.syvora.emset.model.device.diag.DeviceDiagDevice;
import com.syvora.emset.model.device.diag.DeviceDiagEngineUDC;
import com.syvora.emset.model.device.diag.DeviceDiagFirmware;
import com.syvora.emset.model.device.dns.DeviceDNS;
import com.syvora.emset.model.device.enums.DeviceSKUTypeEnum;
import com.syvora.emset.model.device.enums.DeviceTypeEnum;
import com.syvora.emset.model.device.enums.TextBoxType;
import com.syvora.emset.model.device.enums.TextSourceType;
import com.syvora.emset.model.device.lldp.DeviceLLDP;
import com.syvora.emset.model.device.lldp.LLDPNeighbor;
import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceEncoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceEncoderStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceProgramStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceStreamPes;
import com.syvora.emset.model.device.mpeg2ts.StreamService;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStream;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStreamProgram;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.device.quad.Multiview;
import com.syvora.emset.model.dto.RouteTO;
import com.syvora.emset.model.ember.EmberInfo;
import com.syvora.emset.model.lut.LutConverter;
import com.syvora.emset.model.lut.LutGlobal;
import com.syvora.emset.model.profile.DeviceDiagProfile;
import com.syvora.emset.model.staticroutes.StaticRoutes;
import com.syvora.emset.model.syslog.DeviceSyslog;
import com.syvora.emset.model.telemetrynode.TelemetryNode;
import com.syvora.emset.model.template.AlarmSource;
import com.syvora.emset.model.template.DeviceTemplate;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.model.template.TextBox;
import com.syvora.emset.model.template.TextBoxInfo;
import com.syvora.emset.model.template.json.PiPJson;
import com.syvora.emset.model.udc.EngineInfo;
import com.syvora.emset.model.udc.colorcorrector.ColorCorrector;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.services.BackupService;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.RouteService;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.dao.LoadsAllowedDAO;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.ExecutorWrapper;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.services.executor.task.MonUpdateThread;
import com.syvora.emset.services.layout.LayoutService;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.services.lut.LutService;
import com.syvora.emset.services.udc.EngineService;

import java.beans.Introspector;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.semver4j.Semver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Spring singleton. The executor map is built after injection, and its executors are shut down
 * when the context closes. Most public methods change the Device passed in and leave persisting to
 * the caller, except those that write through deviceRepository themselves.
 */
@Component
public class JobUtil {

    private static final Logger log = LogManager.getLogger(JobUtil.class);

    @Autowired
    private DeviceRestService deviceRestService;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private LogicalService logicalService;

    @Autowired
    private LayoutService layoutService;

    @Autowired
    private RouteService routeService;

    @Autowired
    private LoadsAllowedDAO loadsAllowedDAO;

    @Autowired
    private DeviceRepository deviceRepository;

    @Autowired
    private BackupService backupService;

    /**
     * Source of per-IP locks: getLock guards whole polling runs, getFlowLock guards flow refreshes
     * and getMultiviewerLock guards template updates. The private lock and release helpers skip a
     * null lock, so a null lock makes a section run unguarded.
     */
    @Autowired
    private DeviceLocker deviceLocker;

    /**
     * Used only to fetch a MonUpdateThread bean for each screen in updateTemplateInfo.
     */
    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Supplies the discovery IP range, which decides which executors exist and whether
     * isDeviceCompletelyOffline may probe a device's other port.
     */
    @Autowired
    private AppSettingService appSettingService;

    @Autowired
    private LutService lutService;

    @Autowired
    private EngineService engineService;

    /**
     * Executors keyed by device IP string. runHighResolutionJob replaces the entry on every run
     * and shuts that executor down when the run ends, so between runs an entry can hold an
     * executor that is already shut down.
     */
    private ConcurrentHashMap<String, ExecutorService> deviceExecutorServices;

    /**
     * Runs once after injection, when appSettingService is available. The map must exist before
     * createExecutorService fills it.
     */
    @PostConstruct
    private void initExecutorService(){
        deviceExecutorServices = new ConcurrentHashMap<>();
        createExecutorService();
    }

    /**
     * shutdownNow interrupts running jobs. Because the threads are daemon threads, one still
     * blocked in a REST call does not keep the JVM alive.
     */
    @PreDestroy
    private void destroy(){
        for (ExecutorService executorService : deviceExecutorServices.values()) {
            executorService.shutdownNow();
        }
    }

    /**
     * Re-syncs the map with the current discovery range. Entries for IPs that left the range are
     * dropped first, then IPs that joined get a new executor, and IPs present in both keep their
     * existing executor.
     */
    public void updateRange(){
        removeExecutorService();
        createExecutorService();
    }

    private void createExecutorService(){
        for(String ip: appSettingService.getDiscoveryIPs()){
            // The containsKey check keeps an existing executor, so calling this twice never
            // replaces one.
            if(deviceExecutorServices.containsKey(ip)) continue;
            deviceExecutorServices.put(ip, newSingleDaemonThreadExecutor());
        }
    }

    private void removeExecutorService(){
        // Keys are collected into toRemove first and removed afterwards, so the key set is not
        // changed while it is walked. getDiscoveryIPs is queried again for every key.
        List<String> toRemove = new ArrayList<>();
        for(String ip: deviceExecutorServices.keySet()){
            if(appSettingService.getDiscoveryIPs().contains(ip)) continue;
            toRemove.add(ip);
        }
        for(String ip: toRemove){
            deviceExecutorServices.remove(ip);
        }
    }

    /**
     * Returns null for an IP that never had an executor.
     */
    public ExecutorService getExecutorService(String ip){
        return deviceExecutorServices.get(ip);
    }

    /**
     * Replaces the entry for the IP; the executor that was there before is not shut down by this
     * call.
     */
    public void setExecutorService(String ip, ExecutorService executorService){
        deviceExecutorServices.put(ip, executorService);
    }

    /**
     * High resolution runs first and blocks until its task ends, then low resolution runs. An
     * exception from either is logged and not rethrown, and one thrown by the first skips the
     * second.
     */
    public void update(Device device){
        try {
            runHighResolutionJob(device);
            runLowResolutionJob(device);
        }catch(Exception e){
            log.error(e);
        }
    }

    /**
     * Refreshes flows and flow-dependent state under the device's flow lock, then persists only
     * flow and flows. For non-switch devices the flows endpoint answers either with a single
     * DeviceFlow or with a list of flow IDs, which are then fetched one by one. Switches instead
     * refresh mDNS, ports and clock boundaries. Tags are generated and then replaced from the
     * stored copy before the write.
     */
    public void getFlowInfo(Device device) throws EmSETException {
        Lock lock = deviceLocker.getFlowLock(device.getIpAddress());
        try {
            lock(lock);
            // format is read once here. Later branches test this value even when
            // processExceptionForError2022 has changed the device's format to ST2022_6.
            DeviceFormat format = device.getVersion().getFormat();
            final String ip = device.getIpAddress();
            if (!DeviceFormat.SWITCH.equals(format)) {
                Object deviceFlow = deviceRestService.getDeviceFlow(ip, "http://{IP}/emsfp/node/v1/flows");

                if (deviceFlow != null) {
                    // A single-object answer is treated as a one-flow device: it becomes the
                    // primary flow on channel 1 and is stored in the flow field. The revision is
                    // set to A207.
                    if (deviceFlow instanceof DeviceFlow) {
                        DeviceFlow flow = (DeviceFlow) deviceFlow;
                        flow.setIsPrimary(true);
                        flow.setChannel(1);
                        flow.setDeviceID(device.getId());
                        flow.setIsReplaceNameToLabel(DeviceUtil.isReplaceNameToLabel(flow));
                        updateType(device, Collections.singletonList(flow));
                        device.setFlow(flow);
                        device.getVersion().setRevision(DeviceRevision.A207);
                    } else {
                        // Any other non-null answer is cast unchecked to a list of flow IDs, and
                        // each flow is fetched by its ID.
                        List<DeviceFlow> deviceFlows = deviceRestService.getDeviceFlows(ip, (List<String>) deviceFlow);

                        // A null or empty result leaves both flow fields as they were.
                        if (!CollectionUtils.isEmpty(deviceFlows)) {
                            // The single flow field is cleared because the device is now described
                            // by the flows list.
                            device.setFlow(null);
                            // Order matters: updateType reads the polled flows,
                            // updateOnlyRespondedFlow merges them into the local list and renames
                            // logical sources on the way, and updateSomeOwnFields then sets
                            // primary flags and channels on the merged list.
                            updateType(device, deviceFlows);
                            updateOnlyRespondedFlow(device, deviceFlows);
                            updateSomeOwnFields(device);
                        }
                    }

                    // Only a device whose format was UNKNOWN at entry gets the two-flow ST2022_6
                    // check.
                    if (DeviceFormat.UNKNOWN.equals(format)) {
                        processExceptionForError2022(device);
                    }

                    // Flow diagnostics are refreshed for both answer shapes.
                    Updater.updateFlowDiag(device, deviceRestService);

                    // For decapsulators the format picks which receive-side data is fetched:
                    // ST2022_7 gets 2022-7 engines and clean switches, ST2110 and ST2110_UHD get
                    // 2110 engines, clean switches and SDI audio, ST2110_QUAD gets multiview and
                    // views. Logical destinations are created afterwards for every format.
                    if(DeviceType.DECAP.equals(device.getType())) {
                        if(DeviceFormat.ST2022_7.equals(format)){
                            Updater.update2022_7Engines(ip, device, deviceRestService);
                            update2022_7CleanSwitches(device);

                        }else if(DeviceFormat.ST2110.equals(format) || DeviceFormat.ST2110_UHD.equals(format)){
                            Updater.update2110_7Engines(ip, device, deviceRestService);
                            update2110CleanSwitches(device);
                            updateDeviceSdiAudio(device);

                        }else if(DeviceFormat.ST2110_QUAD.equals(format)){
                            Updater.updateMultiview(ip, device, deviceRestService);
                            Updater.updateViews(ip, device, deviceRestService);

                        }else if(DeviceFormat.JPEG_XS.equals(format) || DeviceFormat.HDR.equals(format)){
                            Updater.update2110_7Engines(ip, device, deviceRestService);
                        }
                        createLogicalDest(device);
                    }

                    Updater.updateSDP(ip, device, deviceRestService);

                    // PTP for SDI is refreshed here only for ST2110 and ST2110_UHD.
                    if(DeviceFormat.ST2110.equals(format) || DeviceFormat.ST2110_UHD.equals(format)){
                        Updater.updateSdiPtp(device, deviceRestService);
                    }
                }
            }else{
                // Switches have no flows, so only their mDNS flag, port list and reference-clock
                // boundaries are refreshed.
                updateMDNS(device);
                updatePortsSwitch(device);
                updateCLKBoundaries(device);
            }

            // Generated tags come first so that a flow with an empty tag list gets one, and the
            // stored tags then overwrite them where the flow lists line up.
            generateTags(device);
            updatePotentiallyModifiedTags(device);

            // Only flow and flows are written here; other fields set on the device during this
            // call reach the store through the caller's own update.
            Update updater = new Update();
            updater.set("flow", device.getFlow());
            updater.set("flows", device.getFlows());
            deviceRepository.upsertById(device.getId(), updater);
        }finally {
            release(lock);
        }
    }

    /**
     * Reads the stored device again and copies each stored flow's tags onto the current flow at
     * the same index, so tags kept in the store replace what the poll produced. Nothing is copied
     * when the stored list is null or empty, the current list is null, or the lengths differ; for
     * example 3 stored and 2 polled flows keep the polled tags.
     */
    private void updatePotentiallyModifiedTags(Device device) throws NotFoundException {
        Device potentiallyModifiedDevice = deviceService.findById(device.getId());
        List<DeviceFlow> potentiallyModifiedFlows = potentiallyModifiedDevice.getFlows();
        List<DeviceFlow> currentFlows = device.getFlows();

        if (!(potentiallyModifiedFlows == null || potentiallyModifiedFlows.isEmpty() || currentFlows == null)
                ) {
            if (potentiallyModifiedFlows.size() == currentFlows.size()) {
                IntStream.range(0, potentiallyModifiedFlows.size())
                        .forEach(i -> {
                            List<String> potentiallyModifiedTags = potentiallyModifiedFlows.get(i).getTags();
                            DeviceFlow updatedFlow = device.getFlow(i);
                            updatedFlow.setTags(potentiallyModifiedTags);
                        });
            }
        }

    }

    /**
     * Gives a tag to each flow whose tag list exists and is empty: the first up to three
     * characters of the name after the replace call. For example a name of Camera1 yields the tag
     * Cam, and a name of TV yields TV. A null tag list is skipped, and the name must be non-null.
     * The list is changed in place.
     */
    private void generateTags(Device device) {
        if (Objects.nonNull(device.getFlows())) {
            device.getFlows().forEach(deviceFlow -> {
                if (Objects.nonNull(deviceFlow.getTags()) && deviceFlow.getTags().size() == 0) {
                    String name = deviceFlow.getName().replace("\\s+", "");
                    int end = Math.min(3, name.length());
                    String tag = name.substring(0, end);

                    List<String> tags = deviceFlow.getTags();
                    tags.add(tag);
                    deviceFlow.setTags(tags);
                }
            });
        }
    }

    /**
     * Sets the device type and returns the same device. For J2K, SOC, JPEG_XS and ST2110_UHD the
     * type comes from the function code in diagnostics; for other formats it is detected from the
     * first flow's network entry.
     */
    private Device updateType(Device device, List<DeviceFlow> flows) {
        DeviceDiagCommonFPGA asic = device.getDiagCommon().getAsic();
        DeviceDiagCommonFPGA fpga = device.getDiagCommon().getFpga();
        // asic is preferred when both exist; fpga must be non-null when asic is missing, or this
        // line throws.
        int function = asic != null ? asic.getFunction() : fpga.getFunction();

        if(DeviceFormat.J2K.equals(device.getVersion().getFormat()) ||
                DeviceFormat.SOC.equals(device.getVersion().getFormat()) ||
                DeviceFormat.JPEG_XS.equals(device.getVersion().getFormat()) ||
                DeviceFormat.ST2110_UHD.equals(device.getVersion().getFormat())){
            DeviceType type;

            // Function 0x13 gives BOTH for all four formats. For SOC, the two JPEG XS function
            // numbers from DeviceTypeEnum give ENCAP and DECAP, and anything else gives BOTH.
            if (function == 0x13) {
                type = DeviceType.BOTH;
            }
            else if(DeviceFormat.SOC.equals(device.getVersion().getFormat())){
                if(function == DeviceTypeEnum.ENCAPSULATOR_39_JPGXS.getDeviceNumber())
                    type = DeviceType.ENCAP;
                else if(function == DeviceTypeEnum.DECAPSULATOR_40_JPGXS.getDeviceNumber())
                    type = DeviceType.DECAP;
                else
                    type = DeviceType.BOTH;

            }else{
                // For J2K, JPEG_XS and ST2110_UHD, functions 0x1F, 0x27 and 0x11 give ENCAP and
                // every other value gives DECAP; for example 0x27 yields ENCAP and 0x20 yields
                // DECAP.
                type = (function == 0x1F || function == 0x27 || function == 0x11) ?
                        DeviceType.ENCAP : DeviceType.DECAP;
            }

            device.setType(type);

        } else {

            // Other formats take the type from the first network entry of the first non-null flow.
            // An empty network list passes null to detectType, and with no non-null flow the type
            // is left as it was.
            Optional<DeviceFlow> opt = flows.stream()
                    .filter(Objects::nonNull)
                    .findFirst();

            opt.ifPresent(deviceFlow -> device.setType(DeviceUtil.detectType(deviceFlow.getNetwork().stream().findFirst().orElse(null))));
        }

        return device;
    }
    /**
     * Refreshes channel data, then for each flow sets the primary flag, the label-replacement
     * flag, the channel and the owning device ID. The channel rule depends on the format detected
     * from the flow type: ST2110_UDC flows are pinned to channel 1, J2K uses the device's stream
     * IDs, JPEG_XS and MULTIVIEWER have their own rules, and the rest use the general rule.
     */
    private Device updateSomeOwnFields(Device device){
        Updater.updateChannels(device, deviceRestService);

        final String deviceID = device.getId();
        final List<DeviceFlow> localDeviceFlows = device.getFlows();
        for (DeviceFlow flow : localDeviceFlows) {
            try {
                // The ID list is rebuilt on every iteration but holds the same IDs each time;
                // isPrimary judges the flow against all flow IDs of the device.
                List<String> flowIDs = localDeviceFlows.stream().map(DeviceFlow::getId).collect(Collectors.toList());
                flow.setIsPrimary(DeviceUtil.isPrimary(flow, flowIDs));
                flow.setIsReplaceNameToLabel(DeviceUtil.isReplaceNameToLabel(flow));

                // For HDR devices the flow type is overwritten with the device's function code, so
                // the switch below detects the format from the device rather than from the flow.
                if (DeviceFormat.HDR.equals(device.getVersion().getFormat())) {
                    int function = device.getDiagCommon().getAsic() != null ? device.getDiagCommon().getAsic().getFunction() : device.getDiagCommon().getFpga().getFunction();
                    flow.setType(function);
                }

                switch (DeviceUtil.detectFormat(flow.getType())){
                    case ST2110_UDC:{
                        flow.setChannel(1);
                        break;
                    }
                    case J2K:{
                        // Each J2K flow costs one extra REST call for the stream ID list.
                        List<String> stream_ids = deviceRestService.getDeviceStreamIdList(device.getIpAddress());
                        flow.setChannel(DeviceUtil.getChannelForJ2K(device, flow, stream_ids));
                        break;
                    }

                    case JPEG_XS: {
                        flow.setChannel(DeviceUtil.getChannelForJPEGXS(device, flow));
                        break;
                    }

                    case MULTIVIEWER: {
                        flow.setChannel(DeviceUtil.getChannelForMultiviewer(device, flow));
                        break;
                    }
                    default:{
                        flow.setChannel(DeviceUtil.getChannel(device, flow));
                        break;
                    }
                }
            } catch (Exception e) {
                log.error("updateSomeOwnFields error: " + e.getMessage(), e);
                e.printStackTrace();
            }
            // The device ID is set even when the channel step threw.
            flow.setDeviceID(deviceID);
        }

        return device;
    }

    /**
     * Merges polled flows into the local list by index and stores the result on the device. With
     * no local flows the polled list is taken as is. Otherwise each local flow at an index present
     * in both lists gets the device-reported fields copied in, keeping its other fields; polled
     * flows past the local length are appended; local flows past the polled length are dropped.
     * For example 3 local and 2 polled flows give 2 merged flows, while 1 local and 3 polled give
     * 1 merged and 2 new.
     */
    private Device updateOnlyRespondedFlow(Device device, List<DeviceFlow> newFlows){
        List<DeviceFlow> localFlows = device.getFlows();

        if(localFlows == null || CollectionUtils.isEmpty(localFlows)){
            device.setFlows(newFlows);
            return device;
        }

        // Must run before the copy below: it compares old and new flow names, and after the copy
        // they would be equal.
        updateLogicalSource(device.getId(), localFlows, newFlows);

        List<DeviceFlow> updatedFlows = new ArrayList<>();
        for(int i = 0; i < newFlows.size(); i++){
            DeviceFlow newFlow = newFlows.get(i);
            DeviceFlow localFlow = (i < localFlows.size()) ? localFlows.get(i) : null;
            if(localFlow != null) {
                localFlow.setId(newFlow.getId());
                localFlow.setType(newFlow.getType());
                localFlow.setNetwork(newFlow.getNetwork());
                localFlow.setName(newFlow.getName());
                localFlow.setLabel(newFlow.getLabel());
                localFlow.setFormat(newFlow.getFormat());
                localFlow.setJitterBuffer(newFlow.getJitterBuffer());
                localFlow.setSource_id(newFlow.getSource_id());
                localFlow.setVideo(newFlow.getVideo());
                localFlow.setVideoEncoding(newFlow.getVideoEncoding());
                localFlow.setCdis(newFlow.getCdis());
                localFlow.setJumbo_frame(newFlow.getJumbo_frame());
                update2022Field(localFlow, newFlow);

                updatedFlows.add(localFlow);
            }else{
                // A flow with no local counterpart is new, so it is tagged with the device ID
                // here.
                newFlow.setDeviceID(device.getId());
                updatedFlows.add(newFlow);
            }
        }

        device.setFlows(updatedFlows);
        return device;
    }

    /**
     * Copies the format-code fields and the enable flag from the polled flow. It runs for every
     * merged flow, whatever the device format.
     */
    private void update2022Field(DeviceFlow localFlow, DeviceFlow newFlow){
        localFlow.setFormat_code_valid(newFlow.getFormat_code_valid());
        localFlow.setFormat_code_mode(newFlow.getFormat_code_mode());
        localFlow.setFormat_code_format(newFlow.getFormat_code_format());
        localFlow.setFormat_code_t_scan(newFlow.getFormat_code_t_scan());
        localFlow.setFormat_code_p_scan(newFlow.getFormat_code_p_scan());
        localFlow.setFormat_code_rate(newFlow.getFormat_code_rate());
        localFlow.setFormat_code_sampling(newFlow.getFormat_code_sampling());
        localFlow.setEnable(newFlow.getEnable());
    }

    /**
     * Handles a device of unknown format that reports exactly two flows whose IDs start with 'a'
     * and 'b'. Both flows get type 1 when the device is an encapsulator and 2 otherwise, and the
     * device's format and processing mode become ST2022_6. Any other flow set is left unchanged.
     */
    private void processExceptionForError2022(Device device){
        List<DeviceFlow> flows = device.getFlows();

        // charAt(0) requires both flow IDs to be non-empty.
        if(!CollectionUtils.isEmpty(flows) && flows.size() == 2 && flows.get(0).getId().charAt(0) == 'a' && flows.get(1).getId().charAt(0) == 'b'){
            DeviceType type = device.getType();
            flows.get(0).setType((type == DeviceType.ENCAP) ? 1 : 2);
            flows.get(1).setType((type == DeviceType.ENCAP) ? 1 : 2);

            device.getVersion().setFormat(DeviceFormat.ST2022_6);
            device.setProcessingMode(DeviceFormat.ST2022_6.getValue());
        }
    }

    /**
     * Rebuilds the ST2022-7 clean-switch list from the ID list and one fetch per ID. A switch
     * whose fetch returns null is left out. An empty or null ID list keeps the previous switches.
     */
    private void update2022_7CleanSwitches(Device device){
        String ip = device.getIpAddress();
        List<String> IDs = deviceRestService.get2022_7CleanSwitchIDs(ip);

        if(!CollectionUtils.isEmpty(IDs)) {

            List<CleanSwitch> cleanSwitches = new ArrayList<>();
            for (String id : IDs) {
                CleanSwitch aSwitch = deviceRestService.get2022_7CleanSwitch(ip, id);
                if (aSwitch != null) {
                    // Each switch is tagged with the ID it was fetched by.
                    aSwitch.setId(id);
                    cleanSwitches.add(aSwitch);
                }
            }
            device.setCleanSwitches(cleanSwitches);
        }
    }

    /**
     * Only decapsulators in ST2022_7, ST2022_6 or ST2110_UHD format have their no-signal outputs
     * read. A null answer keeps the previous list, and a failure is logged without stopping the
     * job.
     */
    private void updateNoSignalOutputs(Device device){
        DeviceFormat format = device.getVersion().getFormat();

        if(DeviceType.DECAP.equals(device.getType()) && (DeviceFormat.ST2022_7.equals(format) || DeviceFormat.ST2022_6.equals(format) || DeviceFormat.ST2110_UHD.equals(format))){
            String ip = device.getIpAddress();

            try{
                List<DeviceNoSignalOutput> sdi_output = deviceRestService.getSDI_Output(ip);
                if(sdi_output != null){
                    device.setNoSignalOutput(sdi_output);
                }
            }catch (Exception e){
                log.error("updateSDI_ouput error: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Same shape as the ST2022-7 version but against the 2110 clean-switch endpoints: null fetches
     * are skipped, and an empty ID list keeps the previous switches.
     */
    private void update2110CleanSwitches(Device device){
        String ip = device.getIpAddress();
        List<String> IDs = deviceRestService.get2110CleanSwitchIDs(ip);

        if(!CollectionUtils.isEmpty(IDs)) {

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
    }


    /**
     * Rebuilds the SDI audio list from an ID list and one fetch per ID. A failed or null fetch
     * drops only that entry. A failed ID fetch or an empty ID list keeps the previous list.
     */
    private void updateDeviceSdiAudio(Device device){
        String ip = device.getIpAddress();
        try {
            List<String> sdiAudioIDs = deviceRestService.getDeviceDiagSDIAudio(ip);
            if(!CollectionUtils.isEmpty(sdiAudioIDs)) {
                List<DeviceSDIAudio> sdiAudios = new ArrayList<>();
                for (String sdiAudioId : sdiAudioIDs) {
                    try {
                        DeviceSDIAudio sdiAudio = deviceRestService.getDeviceDiagSDIAudioById(ip, sdiAudioId);
                        if(sdiAudio != null){
                            sdiAudios.add(sdiAudio);
                        }
                    } catch (EmSETException e) {
                        log.error("updateDeviceSdiAudio error: " + e.getMessage(), e);
                        e.printStackTrace();
                    }
                }
                device.setSdiAudios(sdiAudios);
            }
        } catch (EmSETException e) {
            log.error("updateDeviceSdiAudio error: " + e.getMessage(), e);
            e.printStackTrace();
        }
    }

    /**
     * Creates or updates destination logicals, one per receive channel, named hostname_channel.
     * The channel count depends on the format. An existing logical with the same channel is reused
     * and renamed, otherwise a new destination is built, and the batch is saved. Stored logicals
     * whose channel is above the current count are left as they are.
     */
    private void createLogicalDest(Device device) throws EmSETException {
        // getIpconfig must be non-null; a null hostname is handled just below.
        final String deviceName = device.getIpconfig().getHostname();

        int channelSize = 0;
        DeviceFormat format = device.getVersion().getFormat();

        // With no format or no hostname nothing is created or renamed.
        if(format == null || deviceName == null){
            return;
        }
        // EMBOX3, EMBOX6, SOC and ST2110_UHD count one channel per entry in devices and skip
        // channels that carry an encapsulator flow.
        if(DeviceFormat.EMBOX3.equals(format) || DeviceFormat.EMBOX6.equals(format) || DeviceFormat.SOC.equals(format) || DeviceFormat.ST2110_UHD.equals(format)){
            channelSize = device.getDevices().size();
            List<Logical> logicals = logicalService.findByDeviceId(device.getId());
            List<Logical> results = new ArrayList<Logical>();
            for (int i = 0; i < channelSize; i++) {
                int channel = i + 1;

                if(DeviceUtil.isChannelEncap(device.getFlows(), channel)){
                    continue;
                }

                // The name suffix is the channel reported for that device entry unless that is -1,
                // in which case the 1-based index is used. For example hostname box with 3
                // entries, channel 2 encapsulating and no reported channels yields box_1 and
                // box_3.
                int logicalDestChannel = DeviceUtil.getChannelForLogicalDest(device.getDevices().get(i));
                final String logicalName = deviceName + "_" + (logicalDestChannel != -1 ? logicalDestChannel : channel);
                Logical logical = null;
                if (!logicals.isEmpty()) {
                    // Existing logicals are matched by channel only, so a reused logical keeps its
                    // ID and routing but gets a fresh name and owner.
                    logical = logicals.stream().filter(l -> l.getChannel() == channel).findFirst().orElse(null);
                }
                if (logical == null) {
                    logical = new Logical();
                    logical.setSource(false);
                    logical.setDestDefault();
                    logical.setName(logicalName);
                    logical.setDeviceId(device.getId());
                    logical.setDeviceIp(device.getIpAddress());
                    logical.setChannel(channel);
                    results.add(logical);
                } else {
                    logical.setName(logicalName);
                    logical.setDeviceId(device.getId());
                    logical.setDeviceIp(device.getIpAddress());
                    results.add(logical);
                }
            }
            logicalService.saveAll(results);

        }else if((DeviceFormat.ST2110.equals(format) && DeviceType.DECAP.equals(device.getType())) ||
                (DeviceFormat.J2K.equals(format) && DeviceType.ENCAP.equals(device.getType()))){
            // ST2110 decapsulators and J2K encapsulators count devices minus streams when streams
            // is non-null; for example 6 device entries and 2 streams give channels 1 to 4.
            channelSize = Optional.ofNullable(device.getStreams()).isPresent() ? device.getDevices().size() - device.getStreams().size() : device.getDevices().size();
            List<Logical> logicals = logicalService.findByDeviceId(device.getId());
            List<Logical> results = new ArrayList<Logical>();

            for (int i = 0; i < channelSize; i++) {
                int channel = i + 1;
                final String logicalName = deviceName + "_" + channel;
                Logical logical = null;
                if (!logicals.isEmpty()) {
                    logical = logicals.stream().filter(l -> l.getChannel() == channel).findFirst().orElse(null);
                }
                if (logical == null) {
                    logical = new Logical();
                    logical.setSource(false);
                    logical.setDestDefault();
                    logical.setName(logicalName);
                    logical.setDeviceId(device.getId());
                    logical.setDeviceIp(device.getIpAddress());
                    logical.setChannel(channel);
                    results.add(logical);
                } else {
                    logical.setName(logicalName);
                    logical.setDeviceId(device.getId());
                    logical.setDeviceIp(device.getIpAddress());
                    results.add(logical);
                }
            }
            logicalService.saveAll(results);
        }

        // JPEG_XS counts only device entries that have at least one receiver; a null devices list
        // counts as empty.
        if(DeviceFormat.JPEG_XS.equals(format)){
            channelSize = (int) Optional.ofNullable(device.getDevices()).orElse(new ArrayList<>()).stream().filter(d-> Objects.nonNull(d.getReceivers()) && d.getReceivers().size() > 0).count();
            List<Logical> logicals = logicalService.findByDeviceId(device.getId());
            List<Logical> results = new ArrayList<Logical>();

            for(int i=0; i< channelSize; i++) {
                int channel = i + 1;
                final String logicalName = deviceName + "_" + channel;
                Logical logical = null;
                if(!logicals.isEmpty()){
                    logical = logicals.stream().filter(l-> l.getChannel() == channel).findFirst().orElse(null);
                }
                if(logical == null) {
                    logical = new Logical();
                    logical.setSource(false);
                    logical.setDestDefault();
                    logical.setName(logicalName);
                    logical.setDeviceId(device.getId());
                    logical.setDeviceIp(device.getIpAddress());
                    logical.setChannel(channel);
                    results.add(logical);
                } else {
                    logical.setName(logicalName);
                    logical.setDeviceId(device.getId());
                    logical.setDeviceIp(device.getIpAddress());
                    results.add(logical);
                }
            }
            logicalService.saveAll(results);
        }

        // HDR and ST2110_UDC use one channel per receiver. channelSize is still 0 here, so a null
        // receiver list creates nothing.
        if(DeviceFormat.HDR.equals(format) || DeviceFormat.ST2110_UDC.equals(format)){
            List<Logical> logicals = logicalService.findByDeviceId(device.getId());
            List<Logical> results = new ArrayList<Logical>();

            if(device.getReceivers() != null) {
                channelSize = device.getReceivers().size();
            }
            for(int i=0; i < channelSize; i++) {
                int channel = i + 1;
                final String logicalName = deviceName + "_" + channel;
                Logical logical = null;
                if(!logicals.isEmpty()){
                    logical = logicals.stream().filter(l-> l.getChannel() == channel).findFirst().orElse(null);
                }
                if(logical == null) {
                    logical = new Logical();
                    logical.setSource(false);
                    logical.setDestDefault();
                    logical.setName(logicalName);
                    logical.setDeviceId(device.getId());
                    logical.setDeviceIp(device.getIpAddress());
                    logical.setChannel(channel);
                    results.add(logical);
                } else {
                    logical.setName(logicalName);
                    logical.setDeviceId(device.getId());
                    logical.setDeviceIp(device.getIpAddress());
                    results.add(logical);
                }
            }
            logicalService.saveAll(results);
        }

        // Multiviewers read the active template to learn how many screens are in use and name each
        // logical after the primary video flow of its channel.
        if (DeviceFormat.MULTIVIEWER.equals(format)) {
            DeviceTemplate deviceTemplate = deviceRestService.getTemplate(device.getIpAddress());
            // The template answer and its active entry must be non-null.
            int numberOfMons = deviceTemplate.getActive().getAmountOfScreen();

            List<Logical> logicals = logicalService.findByDeviceId(device.getId());
            List<Logical> results = new ArrayList<>();

            channelSize = device.getReceivers().size();
            for(int i=0; i < channelSize; i++) {
                int channel = i + 1;
                // A primary video flow must exist for every receiver channel, since flow.getName
                // is called without a null check.
                DeviceFlow flow = device.getFlows().stream().filter(f -> DeviceUtil.isPrimaryVideoFlow(f, channel)).findFirst().orElse(null);
                final String logicalName = flow.getName() + "_" + channel;
                // Channels up to the screen count are active; for example 4 receivers and 2
                // screens give channels 1 and 2 active and 3 and 4 inactive.
                boolean isActive = ((i + 1) <= numberOfMons);

                Logical logical = null;
                if(!logicals.isEmpty()){
                    logical = logicals.stream().filter(l-> l.getChannel() == channel).findFirst().orElse(null);
                }
                if(logical == null) {
                    logical = new Logical();
                    logical.setSource(false);
                    logical.setDestDefault();
                    logical.setName(logicalName);
                    logical.setDeviceId(device.getId());
                    logical.setDeviceIp(device.getIpAddress());
                    logical.setChannel(channel);
                    logical.setActive(isActive);
                    results.add(logical);
                } else {
                    logical.setName(logicalName);
                    logical.setDeviceId(device.getId());
                    logical.setDeviceIp(device.getIpAddress());
                    logical.setActive(isActive);
                    results.add(logical);
                }
            }
            logicalService.saveAll(results);
        }
    }

    /**
     * Renames source logicals when a video flow's name changed between the stored and polled flow
     * at the same index, then reroutes the renamed source to destinations that reference its new
     * name. Indexes missing from the stored list, unchanged names and non-video flows are skipped.
     */
    private void updateLogicalSource(String id, List<DeviceFlow> localFlows, List<DeviceFlow> newFlows){
        List<Logical> logicalSources = logicalService.findByIsSourceAndDeviceId(true, id);

        List<Logical> newLogicalSources = new ArrayList<>();
        for(int i = 0; i < newFlows.size(); i++){
            if(i < localFlows.size() && localFlows.get(i) != null) {
                DeviceFlow localFlow = localFlows.get(i);
                DeviceFlow newFlow = newFlows.get(i);
                // newFlow.getName must be non-null here.
                if(newFlow.getName().equals(localFlow.getName())){
                    continue;
                }else if(!DeviceUtil.isVideo(localFlow) || !DeviceUtil.isVideo(newFlow)){
                    continue;
                }

                for(Logical source: logicalSources){
                    // A source belongs to the renamed flow when its channel equals the stored
                    // flow's channel and its name contains the stored flow's name.
                    if(!source.getChannel().equals(localFlow.getChannel()) || !source.getName().contains(localFlow.getName())){
                        continue;
                    }

                    // The part after the last underscore is kept as a suffix; for example with old
                    // flow name CAM1 and new name CAM2, source CAM1_3 becomes CAM2_3 and a source
                    // named CAM1 becomes CAM2.
                    if (source.getName().contains("_")) {
                        int lastIndex = source.getName().lastIndexOf("_");
                        String suffix = source.getName().substring(lastIndex + 1);
                        source.setName(newFlow.getName() + "_" + suffix);
                    } else {
                        source.setName(newFlow.getName());
                    }

                    // The first entry yielded by the texts map's iterator is set to the new source
                    // name.
                    if (source.getTexts().size() > 0) {
                        Map.Entry<Integer, String> text = source.getTexts().entrySet().iterator().next();
                        source.getTexts().replace(text.getKey(), source.getName());
                    }
                    RouteTO routeTO = new RouteTO();
                    // Destinations are looked up by the new source name; the source is routed only
                    // when at least one destination matches, and a routing failure is logged
                    // without stopping the rename.
                    List<Long> destinationIds = logicalService.findByIsSourceAndSrcName(false, source.getName()).stream().map(Logical::getId).collect(Collectors.toList());
                    if (destinationIds.size() > 0) {

                        routeTO.setFromLogical(source.getId());
                        routeTO.setToLogicals(destinationIds);
                        try {
                            routeService.routeLogical(routeTO);
                        } catch (EmSETException e) {
                            if (log.isErrorEnabled()) {
                                log.error("Route logical error: " + e.getMessage(), e);
                            }
                        }
                    }
                    newLogicalSources.add(source);
                }
                // Runs once per changed flow and saves everything collected so far, so sources
                // renamed for an earlier index are saved again.
                logicalService.saveAll(newLogicalSources);

            }
        }
    }

    /**
     * Refreshes reference-clock configs, then rebuilds the diagnostic device list from an ID list
     * and one fetch per ID. The list is replaced on every call, so a failed ID fetch leaves it
     * empty.
     */
    public void updateDiagDevices(Device device){
        List<DeviceDiagDevice> diagDevices = new ArrayList<>();
        String ip = device.getIpAddress();
        Updater.updateRefClockConfigs(device, deviceRestService);
        try {
            List<String> ids = deviceRestService.getDeviceDiagDevices(ip);
            if(!CollectionUtils.isEmpty(ids)){
                ids.forEach(id -> {
                    try {
                        DeviceDiagDevice diagDevice = deviceRestService.getDeviceDiagDevicesById(ip, id);

                        if(diagDevice != null){
                            diagDevices.add(diagDevice);
                        }else{
                            // A null answer still adds an empty entry, so the list keeps one entry
                            // per ID whose fetch did not throw.
                            diagDevices.add(new DeviceDiagDevice());
                        }
                    } catch (Exception e1) {
                        log.error("updateDiagDevice error: " + e1.getMessage(), e1);
                    }
                });
            }
        } catch (Exception e) {
            log.error("updateDiagDevices error: " + e.getMessage(), e);
        }
        device.setDiagDevices(diagDevices);
    }

    /**
     * Rebuilds the compression diagnostics from an ID list and one fetch per ID. A null ID list
     * throws inside the try, and the list is then replaced with an empty one. Fetches that throw
     * or return null are left out.
     */
    public void updateDiagCompressions(Device device) {
        List<DeviceDiagCompression> diagCompressions = new ArrayList<>();
        String ip = device.getIpAddress();
        try {
            List<String> IDs = deviceRestService.getDeviceDiagCompression(ip);
            IDs.forEach(id -> {
                try {
                    DeviceDiagCompression diagCompression = deviceRestService.getDeviceDiagCompressionById(ip, id);
                    if(diagCompression != null){
                        diagCompressions.add(diagCompression);
                    }
                } catch (Exception e1) {
                    log.error("updateDiagCompression error: " + e1.getMessage(), e1);
                }
            });
        } catch (Exception e) {
            log.error("updateDiagCompression error: " + e.getMessage(), e);
        }
        device.setDiagCompression(diagCompressions);
    }
    /**
     * Decides the device status from the common diagnostics and records it in mongoUpdater only
     * when it changed. An answer from the wrong MAC marks the device offline. No answer marks it
     * offline only when its other port cannot be reached either. A valid answer sets version,
     * processing mode and ONLINE or DETECTED from the function code. Only EmSETException is caught
     * here; other exceptions reach the caller.
     */
    public void queryDiagInfo(Device device, Update mongoUpdater){
        String ip = device.getIpAddress();
        try {

            boolean setOffline = false;
            DeviceStatus oldStatus = device.getStatus();
            DeviceStatus newStatus = device.getStatus();

            DeviceDiagCommon diagCommon = deviceRestService.getDeviceDiagCommon(ip);

            if(diagCommon != null){
                // The device ID is compared with the MAC in the answer, so an IP now held by
                // another device is not taken as this one.
                boolean isAnswerFromIntendedDevice = Objects.equals(device.getId(), diagCommon.getNetwork().getMac());
                if(isAnswerFromIntendedDevice) {
                    DeviceDiagCommonFPGA asic = diagCommon.getAsic();
                    DeviceDiagCommonFPGA fpga = diagCommon.getFpga();

                    if (asic != null || fpga != null) {
                        // Stays the old status when neither asic nor fpga is present or when
                        // device info is null.
                        final Integer diagFunction = asic != null ? asic.getFunction() : fpga.getFunction();
                        DeviceInfo deviceInfo = deviceRestService.getDeviceInfo(ip);
                        if (deviceInfo != null) {
                            // The function is the number before the first dash of the info type,
                            // so a type reading 26 - Name gives 26. A non-numeric prefix throws
                            // NumberFormatException.
                            Integer function = Integer.parseInt(deviceInfo.getType().split("-")[0].trim());
                            DeviceVersion deviceVersion = new DeviceVersion(DeviceUtil.detectFormat(function));
                            // When the two sources disagree, the number from device info is
                            // written into the diagnostics so the rest of the run reads the same
                            // function.
                            if (!Objects.equals(diagFunction, function)) {
                                if (asic != null) {
                                    asic.setFunction(function);
                                }
                                if (fpga != null) {
                                    fpga.setFunction(function);
                                }
                            }
                            // A format that cannot be detected gives DETECTED with processing mode
                            // UNKNOWN; any known format gives ONLINE with that format's value.
                            if (DeviceFormat.UNKNOWN.equals(deviceVersion.getFormat())) {
                                newStatus = DeviceStatus.DETECTED;
                                device.setProcessingMode(DeviceType.UNKNOWN.name());
                            } else {
                                newStatus = DeviceStatus.ONLINE;
                                device.setProcessingMode(deviceVersion.getFormat().getValue());
                            }
                            device.setVersion(deviceVersion);
                        }
                    }

                    // With both interface entries present, the active IP is taken from the static
                    // addresses, each read as the part before the slash of its CIDR string.
                    if(device.getInterfaces() != null && device.getInterfaces().getE1() != null && device.getInterfaces().getE2() != null){
                        String primaryStaticIp = device.getInterfaces().getE1().getStaticCidrIp().split("/")[0];
                        String secondaryStaticIp = device.getInterfaces().getE2().getStaticCidrIp().split("/")[0];
                        // If the new answer names the primary static address while the previously
                        // stored diagnostics named the secondary one, the secondary is kept;
                        // otherwise the polled IP is used. device.getDiagCommon must be non-null
                        // in this step.
                        if(diagCommon.getNetwork().getActive_ip().equals(primaryStaticIp) && device.getDiagCommon().getNetwork().getActive_ip().equals(secondaryStaticIp)) {
                            diagCommon.getNetwork().setActive_ip(secondaryStaticIp);
                        } else {
                            diagCommon.getNetwork().setActive_ip(ip);
                        }
                    }
                    device.setDiagCommon(diagCommon);
                }else{
                    // A diagnostics answer from another MAC marks the device offline without
                    // probing its other port.
                    setOffline = true;
                }
            }else{
                // isDeviceCompletelyOffline may switch the stored active IP to the other port and
                // report the device as reachable.
                setOffline = isDeviceCompletelyOffline(device);
            }

            if(setOffline){
                newStatus = DeviceStatus.OFFLINE;
                device.setProcessingMode(DeviceType.UNKNOWN.name());
            }

            // Status is written only on a change, so an unchanged status costs no field in the
            // update.
            if(!oldStatus.equals(newStatus)){
                device.setStatus(newStatus);
                mongoUpdater.set("status", device.getStatus());
            }
        } catch (EmSETException e) {
            log.error("queryDiagInfo error: " + e.getMessage(), e);
        }
    }

    /**
     * The flag is kept unless the answer has a non-null mdns_enable.
     */
    private void updateMDNS(Device device){
        Device tmpDevice = deviceRestService.getMDNS(device.getIpAddress());
        if(tmpDevice != null && tmpDevice.getMdns_enable() != null){
            device.setMdns_enable(tmpDevice.getMdns_enable());
        }
    }

    /**
     * An empty or null answer keeps the previous boundaries.
     */
    private void updateCLKBoundaries(Device device){
        List<RefCLKBoundary> refCLKBoundaries = deviceRestService.getRefCLKBoundaries(device.getIpAddress());
        if(!CollectionUtils.isEmpty(refCLKBoundaries)){
            device.setRefCLKBoundaries(refCLKBoundaries);
        }
    }

    /**
     * Replaces the switch port list, keeping each non-empty plug value from the old port at the
     * same index as found by indexOf. The old list must be at least as long as the new one. An
     * empty answer keeps the old ports.
     */
    private void updatePortsSwitch(Device device){
        List<SwitchPort> ports = deviceRestService.getPortsSwitch(device.getIpAddress());

        if(!CollectionUtils.isEmpty(ports)) {
            List<SwitchPort> oldPorts = device.getPorts();
            if(!CollectionUtils.isEmpty(oldPorts)){
                ports.forEach(port -> {
                    int index = ports.indexOf(port);
                    String oldPortPlug = oldPorts.get(index).getPlug();
                    if(oldPortPlug != null && !StringUtils.isEmpty(oldPortPlug)){
                        port.setPlug(oldPortPlug);
                    }
                });
            }
            device.setPorts(ports);
        }
    }

    /**
     * An empty or null answer keeps the previous warnings.
     */
    private void updateWarningCode(Device device){
        List<DeviceWarning> warnings = deviceRestService.getWarningList(device.getIpAddress());

        if(!CollectionUtils.isEmpty(warnings)) {

            device.setWarnings(warnings);
        }
    }

    /**
     * Compares the CRC of the loaded program in each list, taking the last loaded entry when
     * several are flagged. Returns false when either list is empty or either side has no loaded
     * program. For example loaded CRCs A in the store and B on the device give true, and A on both
     * sides gives false.
     */
    public boolean isDeviceFirmwareChanged(List<DeviceProgram> localPrograms, List<DeviceProgram> newPrograms) {
        if (!CollectionUtils.isEmpty(localPrograms) && !CollectionUtils.isEmpty(newPrograms)) {
            DeviceProgram localRunning = null, newRunning = null;
            for (DeviceProgram localProgram : localPrograms) {
                if (localProgram != null && localProgram.getIsLoad()) {
                    localRunning = localProgram;
                }
            }
            for (DeviceProgram newProgram : newPrograms) {
                if (newProgram != null && newProgram.getIsLoad()) {
                    newRunning = newProgram;
                }
            }
            return (localRunning != null && newRunning != null && !localRunning.getCRC().equals(newRunning.getCRC()));
        }
        return false;
    }

    /**
     * A null answer keeps the previous SDI data; errors are logged and not rethrown.
     */
    public void updateDeviceSDI(Device device, final String ip){
        try {
            DeviceSDI sdi = deviceRestService.getDeviceSDI(ip);
            if(sdi != null){
                device.setSdi(sdi);
            }
        } catch (Exception e) {
            log.error("updateDeviceSDI error: " + e.getMessage(), e);
        }
    }
    /**
     * Stores the polled PHY and discards the locally edited copy when the FEC scheme of E1 or E2
     * differs from it, so a stale local edit is not shown against new device settings. The polled
     * PHY must have E1 and E2 wherever the local copy has them.
     */
    public void updateDevicePhy(Device device, final String ip){
        try {
            DevicePhy phy = deviceRestService.getDevicePhy(ip);
            if(phy != null){
                device.setPhy(phy);
                DevicePhy localPhy = device.getLocalPhy();
                if(localPhy != null){
                    if((localPhy.getE1() != null && !phy.getE1().getFec().getScheme().equals(localPhy.getE1().getFec().getScheme())) ||
                            (localPhy.getE2() != null && !phy.getE2().getFec().getScheme().equals(localPhy.getE2().getFec().getScheme()))){
                        device.setLocalPhy(null);
                    }
                }
            }
        } catch (Exception e) {
            if(log.isErrorEnabled()) {
                log.error("updatePhy error: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Derives the SKU from the loaded program and port pinouts. EMBOX6 and SOC platform devices
     * whose program version is not above 4.0.0 get the CTRL or 8RT SKU from the program
     * description. Newer ones count receive and transmit pins. EMBOX3 reads only port 2.
     */
    public void updateSKUType(Device device){
        List<SwitchPort> ports = device.getPorts();
        int numberOfR = 0;
        int numberOfT = 0;

        // When the format is EMBOX6 the info object is not read; otherwise it must be non-null.
        if(DeviceFormat.EMBOX6.equals(device.getVersion().getFormat()) || device.getInfo().isSocPlatform()) {

            if (!isProgramVersion4(device)) {
                if (isProgramWithFeatureCTRL(device)) {
                    device.setSkuType(DeviceSKUTypeEnum.SKU_6RT_CTRL.getValue());
                } else {
                    device.setSkuType(DeviceSKUTypeEnum.SKU_8RT.getValue());
                }
                return;
            }

            for (int index = 0; index < ports.size(); index++) {
                // Ports at index 2 and 4 are not counted.
                if (index == 2 || index == 4) continue;

                switch (ports.get(index).getHost_pinout()) {
                    case "2R":
                        numberOfR += 2;
                        break;
                    case "2T":
                        numberOfT += 2;
                        break;
                    case "RT":
                        numberOfT += 1;
                        numberOfR += 1;
                        break;
                }
            }
            // For example pinouts 2R, 2R, 2T, 2T on ports 0, 1, 3 and 5 give four R and four T,
            // which is the 4x4 SKU. Counts that match none of the three pairs leave the SKU
            // unchanged.
            if (numberOfR == 4 && numberOfT == 4) {
                device.setSkuType(DeviceSKUTypeEnum.SKU_4x4.getValue());
            } else if (numberOfR == 6 && numberOfT == 2) {
                device.setSkuType(DeviceSKUTypeEnum.SKU_6x2.getValue());
            } else if (numberOfR == 2 && numberOfT == 6) {
                device.setSkuType(DeviceSKUTypeEnum.SKU_2x6.getValue());
            }
        }else if(DeviceFormat.EMBOX3.equals(device.getVersion().getFormat())){
            if (!isProgramVersion4(device)) {
                device.setSkuType(DeviceSKUTypeEnum.SKU_2RT.getValue());
                return;
            }

            // EMBOX3 uses the pinout of the port at index 2 alone; any other value leaves the SKU
            // unchanged.
            switch (ports.get(2).getHost_pinout()){
                case "2R":
                    device.setSkuType(DeviceSKUTypeEnum.SKU_2R.getValue());
                    break;
                case "2T":
                    device.setSkuType(DeviceSKUTypeEnum.SKU_2T.getValue());
                    break;
                case "RT":
                    device.setSkuType(DeviceSKUTypeEnum.SKU_RT.getValue());
                    break;
            }
        }
    }

    /**
     * Stores the LLDP answer and a location built from one neighbor. When no single neighbor is
     * given, the device's chosen interface index picks from the list only if it has more than two
     * entries; otherwise the first is used. For example 3 neighbors and interface 1 pick the
     * second neighbor. An empty list throws inside the try and is logged.
     */
    public void updateDeviceLLDP(Device device, final String ip){
        try {
            DeviceLLDP lldp = deviceRestService.getDeviceLLDP(ip);
            if(lldp != null){
                LLDPNeighbor lldpNeighbor = lldp.getNeighbor();

                if(lldpNeighbor == null){
                    if(lldp.getNeighbors().size() > 2){
                        lldpNeighbor = lldp.getNeighbors().get(device.getLldpInterface());
                    }else{
                        lldpNeighbor = lldp.getNeighbors().get(0);
                    }
                }

                device.setLldpLocation(DeviceUtil.transformLLDPLocation(lldpNeighbor));
                device.setLldp(lldp);
            }
        } catch (Exception e) {
            log.error("updateDeviceLLDP error: " + e.getMessage(), e);
        }
    }

    /**
     * A null answer keeps the previous SFF data. The low resolution job calls this only while SFF
     * is missing, and onFirmwareChange calls it after a firmware change.
     */
    public void updateDeviceSFF(Device device){
        try {
            DeviceSFF sff = deviceRestService.getDeviceSFF(device.getIpAddress());
            if(sff != null){
                device.setSff(sff);
            }
        } catch (EmSETException e) {
            log.error("updateDeviceSFF error: " + e.getMessage(), e);
        }
    }

    /**
     * Like SFF, fetched only while missing or right after a firmware change.
     */
    public void updateDeviceDiagFirmware(Device device){
        try{
            DeviceDiagFirmware diagFirmware = deviceRestService.getDeviceDiagFirmware(device.getIpAddress());
            if(diagFirmware != null){
                device.setDiagFirmware(diagFirmware);
            }
        }catch(EmSETException e){
            log.error("updateDeviceDiagFirmware error: " + e.getMessage(), e);
        }
    }

    /**
     * Replaces the box's port list, keeping old non-empty plug values by index and tolerating null
     * old entries. The old list must be at least as long as the new one. An empty answer leaves
     * ports, SFPs and SKU unchanged.
     */
    public void updatePortsEmbox(Device device, int portCount){
        List<SwitchPort> ports = deviceRestService.getPortsEmbox(device.getIpAddress(), portCount);
        if(!CollectionUtils.isEmpty(ports)) {
            List<SwitchPort> oldPorts = device.getPorts();
            if(!CollectionUtils.isEmpty(oldPorts)){
                ports.forEach(port -> {
                    int index = ports.indexOf(port);
                    if(oldPorts.get(index) != null) {
                        String oldPortPlug = oldPorts.get(index).getPlug();
                        if (oldPortPlug != null && !StringUtils.isEmpty(oldPortPlug)) {
                            port.setPlug(oldPortPlug);
                        }
                    }
                });
            }

            // SFP data is built from the new ports before they replace the old ones.
            updateSfpTypes(device, ports);

            device.setPorts(ports);
            // Runs after setPorts because updateSKUType reads the pinouts from device.getPorts.
            updateSKUType(device);
        }
    }

    /**
     * Builds one SFP entry per port, but only when the first port reports a detected part number;
     * otherwise the previous SFP list is kept. The port list must be non-empty.
     */
    private void updateSfpTypes(Device device, List<SwitchPort> ports) {
        List<IOSfp> sfps = new ArrayList<>();
        if(ports.get(0).getDetectedSfpPartNumber() != null) {
            for (SwitchPort port: ports) {
                IOSfp sfp = new IOSfp();
                sfp.setSerialNumber(port.getDetectedSfpSerialNumber());
                sfp.setGalririxPartNumber(port.getSfpGalririxPartNumber());
                sfp.setEmbriPartNumber(port.getDetectedSfpPartNumber());
                sfp.setDetectedSfpDirection(port.getDetectedSfpDirection());
                sfps.add(sfp);
            }
            device.setSfps(sfps);
        }
    }

    /**
     * Refreshes the multiviewer template under the multiviewer lock and persists it. Screen
     * settings are pushed per screen when the PiP count matches the screen count. When the stored
     * active template has the same layout as the new one, per-screen sources, alarms and text
     * settings are carried over from it; otherwise defaults are generated and the flows are
     * persisted too.
     */
    public void updateTemplateInfo(Device device) throws EmSETException, IOException {
        TemplateInfo templateInfo = deviceRestService.getTemplateInfo(device);
        if(templateInfo !=null){

            String ipAddress = device.getIpAddress();
            Lock lock = deviceLocker.getMultiviewerLock(ipAddress);

            try {
                if (lock != null) {
                    lock.lock();
                }

                Update updater = new Update();
                // get throws NoSuchElementException when no template is marked active.
                Template activeTemplate = templateInfo.getTemplates()
                        .stream()
                        .filter(Template::isActive)
                        .findFirst()
                        .get();

                List<PiPJson> pipJsons = deviceRestService.getPiPs(ipAddress);
                List<MON> mons = activeTemplate.getMons();

                // Screen updates run only when the PiP list has one entry per MON of the active
                // template.
                if (pipJsons != null && pipJsons.size() == mons.size()) {
                    List<DeviceThread> threads = new ArrayList<>();

                    for (int i = 0; i < activeTemplate.getTemplateEnum().getAmountOfScreen(); i++) {
                        // One MonUpdateThread bean is fetched per screen by its decapitalized
                        // class name, monUpdateThread; each must be a separate instance for the
                        // setters below to apply per screen.
                        MonUpdateThread monUpdateThread = (MonUpdateThread) applicationContext.getBean(Introspector.decapitalize(MonUpdateThread.class.getSimpleName()));
                        monUpdateThread.setIp(ipAddress);
                        monUpdateThread.setInfo(pipJsons.get(i), mons.get(i), device);
                        threads.add(monUpdateThread);
                    }

                    // A wrapper sized 1 runs the screen updates and passes M1046 to invokeAll.
                    ExecutorWrapper executorWrapper = new ExecutorWrapper(1);
                    executorWrapper.invokeAll(threads, EmsetMessage.M1046);
                }

                List<String> eventSourceIds = activeTemplate.getEventSources()
                        .stream()
                        .map(m -> m.getId())
                        .collect(Collectors.toList());

                // The stored device is read by IP; with no match M15 is thrown and the lock is
                // released by the finally block.
                Device deviceDataLatest = deviceRepository.findByIpAddress(ipAddress)
                        .stream()
                        .findFirst()
                        .orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));

                WidgetHelper widgetHelper = new WidgetHelper();
                TextBoxHelper textBoxHelper = new TextBoxHelper();

                if (deviceDataLatest.getTemplateInfo() != null && pipJsons != null) {
                    Template oldActiveTemplate = deviceDataLatest.getTemplateInfo()
                            .getTemplates()
                            .stream()
                            .filter(Template::isActive)
                            .findFirst()
                            .get();

                    // newMons is the same list as mons, both from the first active template of
                    // templateInfo, so every change below lands in templateInfo, which is
                    // persisted at the end.
                    List<MON> newMons = templateInfo.getTemplates()
                            .stream()
                            .filter(Template::isActive)
                            .findFirst()
                            .get()
                            .getMons();

                    // Carry-over applies only when the stored active template's layout equals the
                    // new active layout; the stored template must then have at least as many MONs
                    // as the new one.
                    if (oldActiveTemplate.getTemplateEnum().equals(templateInfo.getActive())) {
                        for (int i = 0; i < newMons.size(); i++) {
                            MON newMon = newMons.get(i);
                            MON oldMon = oldActiveTemplate.getMons().get(i);

                            // The logical source and source device assigned to the screen are kept
                            // from the stored MON.
                            newMon.setLogicalSourceId(oldMon.getLogicalSourceId());
                            newMon.setSourceDeviceId(oldMon.getSourceDeviceId());

                            // An alarm source is kept when the event receiver's source is
                            // unchanged and recomputed from the event source IDs when it changed;
                            // tallies and text boxes follow the same rule.
                            if (newMon.getEventReceivers().getPipBorder().getSource().equals(oldMon.getEventReceivers().getPipBorder().getSource())) {
                                newMon.setAlarmSource(oldMon.getAlarmSource());
                            } else {
                                AlarmSource pipBorderAlarmSource = widgetHelper.getAlarmSource(newMon.getEventReceivers().getPipBorder().getSource(), eventSourceIds);
                                newMon.setAlarmSource(pipBorderAlarmSource);
                            }

                            //update tally
                            if (newMon.getTallies().size() > 1 && oldMon.getTallies().size() > 1) {
                                // Tallies are carried only when both MONs have more than one;
                                // index 0 is left and index 1 is right.
                                if (newMon.getEventReceivers().getTallyLeft().getSource().equals(oldMon.getEventReceivers().getTallyLeft().getSource())) {
                                    newMon.getTallies().get(0).setAlarmSource(oldMon.getTallies().get(0).getAlarmSource());
                                } else {
                                    AlarmSource tallyLeftAlarmSource = widgetHelper.getAlarmSource(newMon.getEventReceivers().getTallyLeft().getSource(), eventSourceIds);
                                    newMon.getTallies().get(0).setAlarmSource(tallyLeftAlarmSource);
                                }
                                if (newMon.getEventReceivers().getTallyRight().getSource().equals(oldMon.getEventReceivers().getTallyRight().getSource())) {
                                    newMon.getTallies().get(1).setAlarmSource(oldMon.getTallies().get(1).getAlarmSource());
                                } else {
                                    AlarmSource tallyRightAlarmSource = widgetHelper.getAlarmSource(newMon.getEventReceivers().getTallyRight().getSource(), eventSourceIds);
                                    newMon.getTallies().get(1).setAlarmSource(tallyRightAlarmSource);
                                }
                            }

                            //update textbox
                            if (newMon.getTextBoxes().size() > 1 && oldMon.getTextBoxes().size() > 1) {
                                // Text boxes are handled only when both MONs have more than one;
                                // the display mode is recomputed from the new MON.
                                newMon.setDisplayMode(textBoxHelper.getDisplayMode(newMon));

                                //textbox left
                                if (newMon.getEventReceivers().getTextLeft().getSource().equals(oldMon.getEventReceivers().getTextLeft().getSource())) {
                                    newMon.getTextBoxes().get(0).setAlarmSource(oldMon.getTextBoxes().get(0).getAlarmSource());
                                } else {
                                    AlarmSource textboxLeftAlarmSource = widgetHelper.getAlarmSource(newMon.getEventReceivers().getTextLeft().getSource(), eventSourceIds);
                                    newMon.getTextBoxes().get(0).setAlarmSource(textboxLeftAlarmSource);
                                }

                                // A box showing the video format gets its text refreshed from the
                                // format of the MON's first destination flow.
                                if (TextSourceType.VIDEO_FORMAT.equals(oldMon.getTextBoxes().get(0).getTextSourceType())) {
                                    DeviceFlow videoFlow = device.getFlows().get(newMon.getDestinationFlowIndexes().get(0));
                                    String videoFormatName = textBoxHelper.getVideoFormatName(videoFlow.getFormat());
                                    newMon.getTextBoxes().get(0).setText(videoFormatName);
                                }
                                // Text source, logical source and static text of each box come
                                // from the stored MON.
                                newMon.getTextBoxes().get(0).setTextSourceType(oldMon.getTextBoxes().get(0).getTextSourceType());
                                newMon.getTextBoxes().get(0).setLogicalSourceId(oldMon.getTextBoxes().get(0).getLogicalSourceId());
                                newMon.getTextBoxes().get(0).setStaticText(oldMon.getTextBoxes().get(0).getStaticText());

                                //textbox right
                                if (newMon.getEventReceivers().getTextRight().getSource().equals(oldMon.getEventReceivers().getTextRight().getSource())) {
                                    newMon.getTextBoxes().get(1).setAlarmSource(oldMon.getTextBoxes().get(1).getAlarmSource());
                                } else {
                                    AlarmSource textRightAlarmSource = widgetHelper.getAlarmSource(newMon.getEventReceivers().getTextRight().getSource(), eventSourceIds);
                                    newMon.getTextBoxes().get(1).setAlarmSource(textRightAlarmSource);
                                }

                                if (TextSourceType.VIDEO_FORMAT.equals(oldMon.getTextBoxes().get(1).getTextSourceType())) {
                                    DeviceFlow videoFlow = device.getFlows().get(newMon.getDestinationFlowIndexes().get(0));
                                    String videoFormatName = textBoxHelper.getVideoFormatName(videoFlow.getFormat());
                                    newMon.getTextBoxes().get(1).setText(videoFormatName);
                                }

                                newMon.getTextBoxes().get(1).setTextSourceType(oldMon.getTextBoxes().get(1).getTextSourceType());
                                newMon.getTextBoxes().get(1).setLogicalSourceId(oldMon.getTextBoxes().get(1).getLogicalSourceId());
                                newMon.getTextBoxes().get(1).setStaticText(oldMon.getTextBoxes().get(1).getStaticText());

                            }
                        }
                    }
                    else {
                        // A layout change loses the stored per-screen settings; defaults also add
                        // text-box info to flows, so flows are written as well.
                        generateDefaultValue(deviceRestService, mons, eventSourceIds, device);
                        updater.set("flows", device.getFlows());
                    }
                }else{
                    generateDefaultValue(deviceRestService, mons, eventSourceIds, device);
                    updater.set("flows", device.getFlows());
                }

                // The template is persisted on every path that reaches this point, with or without
                // carry-over.
                updater.set("templateInfo", templateInfo);
                deviceRepository.upsertById(device.getId(), updater);

            }finally{
                if(lock != null){
                    lock.unlock();
                }
            }
        }
    }

    /**
     * Reads the global LUT and converters and persists them. Nothing is read further or written
     * when the global LUT is null. The converter list must be non-null; an empty one leaves
     * converters unset.
     */
    public void updateLutInfo(Device device) {
        LutInfo lutInfo = new LutInfo();

        LutGlobal lutGlobal = deviceRestService.getLutGlobal(device.getIpAddress());
        if(lutGlobal != null){
            lutInfo.setLutGlobal(lutGlobal);
            List<LutConverter> converters = deviceRestService.getLutConverters(device.getIpAddress());
            if(!converters.isEmpty()){
                lutInfo.setConverters(converters);
            }
            // The LUT service receives the info before it is persisted.
            lutService.updateConverterUseLut(lutInfo);
            Update updater = new Update();
            updater.set("lutInfo", lutInfo);
            deviceRepository.upsertById(device.getId(), updater);
        }
    }

    /**
     * For ST2110_UDC devices, stores the engine info and, when the device has flows, applies the
     * bypass state and reloads those flows under the flow lock. A null answer writes nothing.
     * device.getFlows must be non-null.
     */
    public void updateEngineInfo(Device device) throws Exception {
        if(DeviceFormat.ST2110_UDC.equals(device.getVersion().getFormat())){
            EngineInfo localEngine = device.getEngineInfo();
            EngineInfo newEngine = deviceRestService.getEngineInfo(device.getIpAddress());
            if(newEngine == null){
                return;
            }

            if(!device.getFlows().isEmpty()) {
                Lock lock = deviceLocker.getFlowLock(device.getIpAddress());
                try {
                    lock(lock);
                    // A bypass change needs a previous engine info; the first poll never counts as
                    // a change.
                    boolean isBypassChange = (localEngine != null && !Objects.equals(localEngine.getBypass(), newEngine.getBypass()));
                    device.setEngineInfo(newEngine);
                    engineService.executeBypass(device, isBypassChange);
                    // Flows are reloaded by their current IDs after bypass is applied, so they
                    // reflect the device's state after the change.
                    Device updatedDevice = Updater.updateFlows(device.getIpAddress(), device.getFlows().stream().map(DeviceFlow::getId).collect(Collectors.toList()), deviceService, deviceRestService);
                    device.setFlows(updatedDevice.getFlows());
                } finally {
                    release(lock);
                }
            }
            // engineInfo and flows are written even when there were no flows to reload.
            Update updater = new Update();
            updater.set("engineInfo", newEngine);
            updater.set("flows", device.getFlows());
            deviceRepository.upsertById(device.getId(), updater);
        }
    }

    /**
     * Writes the diagnostic engine answer for ST2110_UDC devices, including a null one.
     */
    public void updateDiagEngineUDC(Device device){
        if(DeviceFormat.ST2110_UDC.equals(device.getVersion().getFormat())) {
            DeviceDiagEngineUDC diagEngineUDC = deviceRestService.getDiagEngineUDC(device.getIpAddress());
            Update updater = new Update();
            updater.set("diagEngineUDC", diagEngineUDC);
            deviceRepository.upsertById(device.getId(), updater);
        }
    }
    /**
     * Reads the three colour-correction parts for ST2110_UDC devices and persists them together.
     */
    public void updateColorCorrector(Device device){
        if(DeviceFormat.ST2110_UDC.equals(device.getVersion().getFormat())){
            final ColorCorrector colorCorrector = ColorCorrector.builder()
                    .globalControls(deviceRestService.getGlobalControls(device.getIpAddress()))
                    .ascCdl(deviceRestService.getAscCdl(device.getIpAddress()))
                    .userControls(deviceRestService.getUserControls(device.getIpAddress()))
                    .build();

            Update updater = new Update();
            updater.set("colorCorrector", colorCorrector);
            deviceRepository.upsertById(device.getId(), updater);
        }
    }

    /**
     * Runs the detailed poll on a fresh single daemon thread stored for the device's IP and blocks
     * until it ends. The task holds the device lock for the whole poll, refreshes interfaces,
     * diagnostics, flows and format-specific data, and writes them in one update. Exceptions
     * inside the task are logged, not rethrown.
     */
    public void runHighResolutionJob(final Device device) throws Exception {
        // A new executor replaces the IP's entry on every run and is shut down in the finally
        // block below, so each run has its own thread.
        setExecutorService(device.getIpAddress(), newSingleDaemonThreadExecutor());
        final ExecutorService executorService = getExecutorService(device.getIpAddress());

        final Future<?> future = executorService.submit(() -> {
            Lock lock = deviceLocker.getLock(device.getIpAddress());

            try {
                lock(lock);
                if (log.isDebugEnabled()) {
                    log.debug("Processing high resolution job for device " + device.getMacAddress() + " @ " + device.getIpAddress());
                }

                Update mongoUpdater =  new Update();
                List<DeviceProgram> newPrograms = deviceRestService.getDevicePrograms(device.getIpAddress());
                List<DeviceProgram> localPrograms = device.getPrograms();
                boolean isFirmwareChanged = isDeviceFirmwareChanged(localPrograms, newPrograms);

                Device localDevice = deviceService.findById(device.getId());
                // While the device is REFRESHING and firmware has not changed, the stored flows
                // replace the in-memory ones before polling.
                if (DeviceStatus.REFRESHING.equals(device.getStatus()) && !isFirmwareChanged) {
                    device.setFlows(localDevice.getFlows());
                }

                if (!CollectionUtils.isEmpty(newPrograms)) {
                    device.setPrograms(newPrograms);
                }

                // On a firmware change, state is reset and both jobs run again through update. The
                // lock is released first because the nested runs take the same lock, the high
                // resolution one on another thread, and would otherwise wait on it. Setting lock
                // to null stops the finally block from releasing it a second time.
                if (isFirmwareChanged) {
                    onFirmwareChange(device);
                    release(lock);
                    lock = null;
                    update(device);
                    return;
                }
                
                updateInterfaces(device);
                getProtocol(device);
                getDiagNmos(device);
                getStaticRoutes(device);
                // queryDiagInfo runs before getFlowInfo because it sets the version and function
                // that getFlowInfo and updateType read.
                queryDiagInfo(device, mongoUpdater);
                getFlowInfo(device);
                updateEngineInfo(device);
                
                updateStreamAndProgram(device);
                updateDiagStreamAndProgram(device);
                updateDiagProfile(device);
                updateDiagDevices(device);
                updateDiagCompressions(device);
                updateTemplateInfo(device);
                updateLutInfo(device);
                updateDiagEngineUDC(device);
                updateColorCorrector(device);

                // SDI is read for EMBOX6, JPEG_XS, J2K, SOC and SOC platform devices; a null info
                // object is allowed here.
                DeviceFormat format = device.getVersion().getFormat();
                if (DeviceFormat.EMBOX6.equals(format) ||
                        DeviceFormat.JPEG_XS.equals(format) ||
                        DeviceFormat.J2K.equals(format) ||
                        DeviceFormat.SOC.equals(format) ||
                        (device.getInfo() != null && device.getInfo().isSocPlatform())) {
                    updateDeviceSDI(device, device.getIpAddress());
                }

                updateEmberInfo(device);
                updateAdvancedParameter(device);
                updateTelemetryNode(device);

                // A missing DNS answer keeps the previous DNS.
                Optional<DeviceDNS> dnsOptional = deviceRestService.getDeviceDns(device.getIpAddress());

                if(dnsOptional.isPresent()) {
                    device.setDns(dnsOptional.get());
                }

                device.setFeatureLicences(deviceRestService.getDeviceLicenseInfo(device.getIpAddress()));

                device.setLastUpdate(System.currentTimeMillis());

                // processingMode is set twice with the same value, before and after the other
                // fields.
                mongoUpdater.set("processingMode", device.getProcessingMode());
                mongoUpdater.set("diagCommon", device.getDiagCommon());
                mongoUpdater.set("diagNmos", device.getDiagNmos());
                mongoUpdater.set("dns", device.getDns());
                mongoUpdater.set("protocols", device.getProtocols());
                mongoUpdater.set("type", device.getType());
                mongoUpdater.set("version", device.getVersion());
                mongoUpdater.set("processingMode", device.getProcessingMode());
                mongoUpdater.set("multiview", device.getMultiview());
                mongoUpdater.set("views", device.getViews());
                mongoUpdater.set("mdns_enable", device.getMdns_enable());
                mongoUpdater.set("refCLKBoundaries", device.getRefCLKBoundaries());
                mongoUpdater.set("devices", device.getDevices());
                mongoUpdater.set("senders", device.getSenders());
                mongoUpdater.set("receivers", device.getReceivers());
                mongoUpdater.set("refClk", device.getRefClk());
                mongoUpdater.set("diagDevices", device.getDiagDevices());
                mongoUpdater.set("diagCompression", device.getDiagCompression());
                mongoUpdater.set("featureLicences", device.getFeatureLicences());
                mongoUpdater.set("interfaces", device.getInterfaces());
                mongoUpdater.set("sdi", device.getSdi());
                mongoUpdater.set("lastUpdate", device.getLastUpdate());

                mongoUpdater.set("streams", device.getStreams());
                mongoUpdater.set("streamPrograms", device.getStreamPrograms());
                mongoUpdater.set("diagStreams", device.getDiagStreams());
                mongoUpdater.set("diagPrograms", device.getDiagPrograms());
                mongoUpdater.set("deviceDiagProfiles", device.getDeviceDiagProfiles());
                mongoUpdater.set("emberInfo", device.getEmberInfo());
                mongoUpdater.set("advancedParameter", device.getAdvancedParameter());
                mongoUpdater.set("telemetryNode", device.getTelemetryNode());
                mongoUpdater.set("staticRoutes", device.getStaticRoutes());

                // OUT_OF_IP_RANGE or OFFLINE set in the store by another path during the poll are
                // written back, so this update does not overwrite them.
                Device latestDevice = deviceRepository.findById(device.getId()).orElse(null);
                final DeviceStatus latestStatus = (latestDevice != null) ? latestDevice.getStatus() : null;

                if(DeviceStatus.OUT_OF_IP_RANGE.equals(latestStatus) || DeviceStatus.OFFLINE.equals(latestStatus)) {
                    mongoUpdater.set("status", latestStatus);
                }

                deviceRepository.upsertById(device.getId(), mongoUpdater);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                log.error("HighResolutionJob run error in the device: " + device.getIpAddress(), e);
            } finally {
                release(lock);
            }
        });
        // Blocking here makes runs for one device sequential. The executor is shut down even when
        // get throws.
        try {
            future.get();
        } finally {
            executorService.shutdownNow();
        }
    }

    /**
     * Single-thread executor whose thread is a daemon, so a poll still running does not keep the
     * JVM alive.
     */
    @NotNull
    private static ExecutorService newSingleDaemonThreadExecutor() {
        return Executors.newSingleThreadExecutor(r -> {
            final Thread t = Executors.defaultThreadFactory().newThread(r);
            t.setDaemon(true);
            return t;
        });
    }

    public void updateAdvancedParameter(Device device){
        // A null answer keeps the previous parameter.
        AdvancedParameter advancedParameter = deviceRestService.getAdvancedParameter(device);

        if (advancedParameter != null) {
            device.setAdvancedParameter(advancedParameter);
        }
    }

    public void updateEmberInfo(Device device){
        // The answer is stored even when null.
        EmberInfo emberInfo = deviceRestService.getEmberInfo(device);

        device.setEmberInfo(emberInfo);
    }

    public void updateTelemetryNode(Device device){
        // A null answer keeps the previous telemetry node.
        TelemetryNode telemetryNode = deviceRestService.getTelemetryNode(device.getIpAddress());

        if(telemetryNode != null){
            device.setTelemetryNode(telemetryNode);
        }
    }

    /**
     * Runs the slower-changing poll on the caller's thread under the device lock: device info,
     * programs, format-specific hardware data, ports, LLDP, syslog and warnings, written in one
     * update. A null device info ends the run without writing. A firmware change resets state and
     * reruns both jobs as in the high resolution job.
     */
    public void runLowResolutionJob(Device device) throws Exception {
        Update mongoUpdater = new Update();
        String ip = device.getIpAddress();
        Lock lock = deviceLocker.getLock(ip);
        try {
            lock(lock);
            DeviceInfo deviceInfo = deviceRestService.getDeviceInfo(ip);

            if(deviceInfo == null){
                return;
            }

            List<DeviceProgram> newPrograms = deviceRestService.getDevicePrograms(ip);
            List<DeviceProgram> localPrograms = device.getPrograms();
            boolean isFirmwareChanged = isDeviceFirmwareChanged(localPrograms, newPrograms);

            if (!CollectionUtils.isEmpty(newPrograms)) {
                device.setPrograms(newPrograms);
            }

            if (isFirmwareChanged) {
                onFirmwareChange(device);
                // The lock must be released before update, because update's high resolution run
                // takes the same lock on another thread and blocks this thread until it ends.
                release(lock);
                lock = null;
                update(device);
                return;
            }

            // For non-switch devices, locally kept fields are merged in from the stored document;
            // device then refers to the object keepLocalVariables returns, which may not be the
            // caller's object.
            if(!DeviceFormat.SWITCH.equals(device.getVersion().getFormat())) {
                final Device oldDevice = deviceRepository.findById(device.getId()).orElse(null);
                if(oldDevice != null) {
                    device = DeviceUtil.keepLocalVariables(oldDevice, device);
                }
            }

            // An Undefined type is renamed to MADI.
            if(deviceInfo.getType() != null && "Undefined".equals(deviceInfo.getType())){
                deviceInfo.setType("MADI");
            }else{
                int deviceNumber = DeviceUtil.getDeviceNumber(deviceInfo.getType());

                // For device number 26 the base type comes from the loaded program, and programs
                // must be non-null; otherwise the reported base type is used. The display type is
                // then looked up from number and base type.
                String deviceBaseType = (deviceNumber == 26) ? DeviceUtil.getUDCConversionType(getLoadProgram(device.getPrograms())) : deviceInfo.getBase_type();
                String updateName = DeviceTypeEnum.getDeviceType(deviceNumber, deviceBaseType);
                deviceInfo.setType(updateName);
            }
            device.setInfo(deviceInfo);

            DeviceFormat format = device.getVersion().getFormat();
            // A null format skips all format-specific refreshes, but logicals, LLDP and syslog are
            // still handled below.
            if(format != null && !DeviceFormat.SWITCH.equals(format)) {
                if (DeviceFormat.UNKNOWN.equals(format)) {
                    processExceptionForError2022(device);
                }

                Updater.updateFlowDiag(device, deviceRestService);
                // Decapsulators fetch receive-side data by format; ST2110_UHD gets SDI audio and
                // clean switches here and more below when it is BOTH.
                if (DeviceType.DECAP.equals(device.getType())) {
                    if(DeviceFormat.ST2022_7.equals(format)){
                        Updater.update2022_7Engines(ip, device, deviceRestService);
                        update2022_7CleanSwitches(device);

                    }else if(DeviceFormat.ST2110.equals(format)){
                        Updater.update2110_7Engines(ip, device, deviceRestService);
                        update2110CleanSwitches(device);
                        updateDeviceSdiAudio(device);
                        
                    }else if(DeviceFormat.ST2110_QUAD.equals(format)){
                        Updater.updateViews(ip, device, deviceRestService);
                        
                    }else if(DeviceFormat.ST2110_UHD.equals(format)){
                        updateDeviceSdiAudio(device);
                        update2110CleanSwitches(device);
                    }
                }

                if(DeviceFormat.JPEG_XS.equals(format) || DeviceFormat.J2K.equals(format)){
                    Updater.update2110_7Engines(ip, device, deviceRestService);
                }

                // Multiview and SDP are refreshed for every non-switch format.
                Updater.updateMultiview(ip, device, deviceRestService);
                Updater.updateSDP(ip, device, deviceRestService);
                if(DeviceFormat.ST2110.equals(format)) {
                    Updater.updateSdiPtp(device, deviceRestService);

                    // These checks read the type renamed above, so a device first reported as
                    // Undefined matches MADI.
                    if (device.getInfo().getType().contains("MADI")) {
                        Updater.updateMadi(device, deviceRestService);
                    }
                    if (device.getInfo().getType().contains("Audio Router")) {
                        Updater.audioRouters(device, deviceRestService);
                    }
                }

                if(DeviceFormat.ST2110_UHD.equals(format)){
                    // ST2110_UHD devices of type BOTH also get 2110 engines, SDI audio, clean
                    // switches and per-box SDI PTP; other types get plain SDI PTP.
                    if (DeviceType.BOTH.equals(device.getType())) {
                        Updater.update2110_7Engines(ip, device, deviceRestService);
                        updateDeviceSdiAudio(device);
                        update2110CleanSwitches(device);
                        Updater.updateSdiPtpBoxes(device, deviceRestService);
                    } else {
                        Updater.updateSdiPtp(device, deviceRestService);
                    }
                }

                // SOC platform devices refresh SDI, six ports, PHY, audio, clean switches and
                // engines, with per-box PTP for BOTH and plain PTP otherwise.
                if (deviceInfo.isSocPlatform()) {
                    updateDeviceSDI(device, ip);
                    updatePortsEmbox(device, 6);
                    updateDevicePhy(device, ip);
                    updateDeviceSdiAudio(device);
                    update2110CleanSwitches(device);
                    Updater.update2110_7Engines(ip, device, deviceRestService);
                    if (DeviceType.BOTH.equals(device.getType())) {
                        Updater.updateSdiPtpBoxes(device, deviceRestService);
                    } else {
                        Updater.updateSdiPtp(device, deviceRestService);
                    }
                }

                if(DeviceFormat.ST2110_UDC.equals(format)){
                    Updater.updateSdiPtpBoxes(device, deviceRestService);
                }

                if(DeviceFormat.EMBOX3.equals(format)){
                    updatePortsEmbox(device, 3);
                    updateDeviceSdiAudio(device);
                    update2110CleanSwitches(device);
                    Updater.updateSdiPtpBoxes(device, deviceRestService);
                }

                if(DeviceFormat.EMBOX6.equals(format)){
                    updateDeviceSDI(device, ip);
                    updatePortsEmbox(device, 6);
                    updateDeviceSdiAudio(device);
                    update2110CleanSwitches(device);
                    Updater.updateSdiPtpBoxes(device, deviceRestService);
                }

                if (DeviceFormat.JPEG_XS.equals(format)) {
                    updateDeviceSDI(device, ip);
                    updateDeviceSdiAudio(device);
                    update2110CleanSwitches(device);

                    // Base types containing either of the two markers use per-box PTP; only the
                    // first marker also reads ports.
                    if(Objects.nonNull(device.getInfo().getBase_type()) && (device.getInfo().getBase_type().contains("FusioN") || device.getInfo().getBase_type().contains("MuoN"))){
                        if(device.getInfo().getBase_type().contains("FusioN")){
                            // The port count is the last character of the base type, so a base
                            // type ending in 4 reads 4 ports; a non-digit ending throws
                            // NumberFormatException.
                            int numberOfPort = Integer.parseInt(device.getInfo().getBase_type().substring(device.getInfo().getBase_type().length() - 1));
                            updatePortsEmbox(device, numberOfPort);
                        }
                        Updater.updateSdiPtpBoxes(device, deviceRestService);
                    }else {
                        Updater.updateSdiPtp(device, deviceRestService);
                    }
                }
                // These checks read the device's current format rather than the format captured
                // above.
                if (DeviceFormat.J2K.equals(device.getVersion().getFormat())) {
                    updateDeviceSDI(device, ip);
                    updateDeviceSdiAudio(device);
                    update2110CleanSwitches(device);
                    Updater.updateSdiPtpBoxes(device, deviceRestService);
                    createPortsIfFusion(device);
                }
                if (DeviceFormat.MULTIVIEWER.equals(device.getVersion().getFormat())) {
                    Updater.updateSdiOutputs(device, deviceRestService);
                    createPortsIfFusion(device);
                }
                if(DeviceFormat.HDR.equals(device.getVersion().getFormat())){
                    Updater.updateSdiOutputs(device, deviceRestService);
                    update2110CleanSwitches(device);
                }
            }

            // For non-SDI multiview output, the output format overrides the info type: 540p and
            // 1080p pick two fixed type strings, and other values leave it.
            Multiview multiview = device.getMultiview();
            if(multiview != null){
                String output_type = multiview.getOutput_type();
                String output_format = multiview.getOutput_format();

                if(!"sdi".equals(output_type) && !StringUtils.isEmpty(output_format)) {
                    switch (output_format) {
                        case "540p":
                            device.getInfo().setType("20 - Quad - PRE");
                            break;
                        case "1080p":
                            device.getInfo().setType("20 - Quad - IPS");
                            break;
                    }
                }
            }
            // Logical destinations are rebuilt after all format data is in place, including for
            // switches, where formats outside the listed ones create nothing.
            createLogicalDest(device);

            // EMBOX3 and EMBOX6 devices read ports and SDI audio again here and also read the PHY.
            if(DeviceFormat.EMBOX3.equals(device.getVersion().getFormat())) {
                updatePortsEmbox(device, 3);
                updateDeviceSdiAudio(device);
                updateDevicePhy(device, ip);
            }
            if(DeviceFormat.EMBOX6.equals(device.getVersion().getFormat())) {
                updateDeviceSDI(device, ip);
                updatePortsEmbox(device, 6);
                updateDeviceSdiAudio(device);
                updateDevicePhy(device, ip);
            }
            updateNoSignalOutputs(device);
            updateDeviceLLDP(device, ip);

            // SFF and diagnostic firmware are read only while missing; onFirmwareChange refreshes
            // them after a firmware change.
            if(device.getSff() == null){
                updateDeviceSFF(device);
            }
            if(device.getDiagFirmware() == null){
                updateDeviceDiagFirmware(device);
            }
            updateSyslog(device);

            device.setLastUpdate(System.currentTimeMillis());
            updateWarningCode(device);

            // Only low resolution fields are written; the high resolution job writes its own set.
            mongoUpdater.set("type", device.getType());
            mongoUpdater.set("phy", device.getPhy());
            mongoUpdater.set("localPhy", device.getLocalPhy());
            mongoUpdater.set("sfps", device.getSfps());
            mongoUpdater.set("skuType", device.getSkuType());
            mongoUpdater.set("info", device.getInfo());
            mongoUpdater.set("programs", device.getPrograms());
            mongoUpdater.set("ports", device.getPorts());
            mongoUpdater.set("sdiAudios", device.getSdiAudios());
            mongoUpdater.set("sdi", device.getSdi());
            mongoUpdater.set("sdiOutputs", device.getSdiOutputs());
            mongoUpdater.set("cleanSwitches", device.getCleanSwitches());
            mongoUpdater.set("noSignalOutput", device.getNoSignalOutput());
            mongoUpdater.set("lldpLocation", device.getLldpLocation());
            mongoUpdater.set("lldp", device.getLldp());
            mongoUpdater.set("sff", device.getSff());
            mongoUpdater.set("diagFirmware", device.getDiagFirmware());
            mongoUpdater.set("lastUpdate", device.getLastUpdate());
            mongoUpdater.set("madi", device.getMadi());
            mongoUpdater.set("audioRouters", device.getAudioRouters());
            mongoUpdater.set("engines", device.getEngines());
            mongoUpdater.set("warnings", device.getWarnings());
            mongoUpdater.set("syslog", device.getSyslog());

            deviceRepository.upsertById(device.getId(), mongoUpdater);
        } finally {
            release(lock);
        }
    }

    /**
     * Fills in a list of empty ports only when the device has none; an existing list is kept
     * whatever its size.
     */
    private void createPort(Device device, int portNumber) {
        if(Objects.isNull(device.getPorts())) {
            List<SwitchPort> ports = new ArrayList<>();
            for (int i = 0; i < portNumber; i++) {
                SwitchPort port = new SwitchPort();
                ports.add(port);
            }
            device.setPorts(ports);
        }
    }

    /**
     * For J2K devices, fetches one stream and replaces the stream with the same ID in the device
     * list. Encapsulators cast to encoder streams and the rest to decoder streams. A missing
     * stream throws EmSETException naming the ID, and device.getStreams must be non-null.
     */
    public void refreshStreamById(Device device, String id) throws EmSETException {
        if(DeviceFormat.J2K.equals(device.getVersion().getFormat())) {
            IDeviceStream stream = deviceRestService.getDeviceStreamById(device.getIpAddress(), id, device.getType()).orElseThrow(()-> new EmSETException(String.format("Not found by ID: %s", id)));
            List<IDeviceStream> streamList;
            if(DeviceType.ENCAP.equals(device.getType())) {
                DeviceEncoderStream pStream = (DeviceEncoderStream) stream;
                streamList = device.getStreams().stream().map(s -> (DeviceEncoderStream) s).map(s -> s.getId().equals(pStream.getId()) ? pStream : s).collect(Collectors.toList());
            } else {
                DeviceDecoderStream pStream = (DeviceDecoderStream) stream;
                streamList = device.getStreams().stream().map(s -> (DeviceDecoderStream) s).map(s -> s.getId().equals(pStream.getId()) ? pStream : s).collect(Collectors.toList());
            }
            device.setStreams(streamList);
        }
    }

    /**
     * For J2K devices, refreshes streams and stream programs. Encoder programs get their service
     * settings from the PAT entry whose program UUID matches. Decoder programs are re-linked to
     * the stream, video PID and ancillary PIDs found in the PATs, and each changed program is
     * pushed back to the device. A null answer keeps the previous list.
     */
    public void updateStreamAndProgram(Device device) throws Exception {
        if(DeviceFormat.J2K.equals(device.getVersion().getFormat())){
            List<IDeviceStream> streamList = deviceRestService.getDeviceStreamList(device.getIpAddress(), device.getType());
            if(streamList != null){
                device.setStreams(streamList);
            }

            List<IDeviceStreamProgram> programList = deviceRestService.getDeviceprogramList(device, device.getIpAddress(), device.getType());
            if(programList != null){

                if(DeviceType.ENCAP.equals(device.getType())) {
                    // All PAT entries of all streams are flattened into one list; each stream must
                    // have a PAT with content.
                    List<DeviceProgramStream> streamProgramList = device.getStreams().stream()
                            .map(s -> ((DeviceEncoderStream) s).getPat().getContent())
                            .flatMap(k -> k.stream())
                            .collect(Collectors.toList());

                    List<DeviceEncoderProgram> deviceProgramList = programList.stream()
                            .map(s -> (DeviceEncoderProgram) s)
                            .collect(Collectors.toList());
                    deviceProgramList.forEach(program -> {
                        // The first PAT entry whose program UUID equals the program ID fills the
                        // service, which is created when the program has none; programs with no
                        // match are left as they are.
                        Optional<DeviceProgramStream> selectedProgram = streamProgramList.stream().filter(stream -> stream.getProgram_uuid().equals(program.getId())).findFirst();
                        if(selectedProgram.isPresent()) {
                            StreamService streamService =  Optional.ofNullable(program.getService()).orElse(new StreamService());
                            DeviceProgramStream deviceProgramStream = selectedProgram.get();
                            streamService.setEnable(deviceProgramStream.getEnable());
                            streamService.setProgram_number(deviceProgramStream.getProgram_number());
                            streamService.setProgram_pmt_pid(deviceProgramStream.getProgram_pmt_pid());

                            streamService.setService_name(deviceProgramStream.getService_name());
                            streamService.setService_provider(deviceProgramStream.getService_provider());
                            streamService.setPcr_pid(deviceProgramStream.getPcr_pid());
                            streamService.setPcr_tx_rate(deviceProgramStream.getPcr_tx_rate());
                            program.setService(streamService);
                        }
                    });
                } else {
                    List<DeviceDecoderProgram> deviceProgramList = programList.stream()
                            .map(s -> (DeviceDecoderProgram) s)
                            .collect(Collectors.toList());
                    for (int programIndex=0; programIndex < deviceProgramList.size(); programIndex++) {
                        boolean isUpdate = false;
                        DeviceDecoderProgram program = deviceProgramList.get(programIndex);

                        final int programNumber = program.getProgram_number();

                        // A decoder stream matches when its PAT has an entry for the program
                        // number; streams without PAT or content are skipped, and any matching
                        // stream may be returned.
                        Optional<DeviceDecoderStream> selectedStream = device.getStreams().stream().map(s -> (DeviceDecoderStream) s)
                                .filter(s -> Objects.nonNull(s.getPat()))
                                .filter(s -> Objects.nonNull(s.getPat().getContent()))
                                .filter(st -> st.getPat().getContent().stream().filter(Objects::nonNull).filter(p -> p.getProgram_number() == programNumber).findAny().isPresent())
                                .findAny();

                        if(selectedStream.isPresent()) {
                            // isUpdate tracks whether any of the three links changed, so the
                            // device is written only for programs that differ.
                            if(!selectedStream.get().getId().equals(program.getStream_uuid())) {
                                program.setStream_uuid(selectedStream.get().getId());
                                isUpdate = true;
                            }

                            // The video PID comes from a PES whose trimmed description is video;
                            // when none exists the stored PID is kept.
                            Optional<DeviceStreamPes> videoPes = selectedStream.get().getPat().getContent().stream().filter(p -> p.getProgram_number() == programNumber).findAny().get().getPes().stream().filter(pe -> pe.getDescription().trim().equals("video")).findAny();

                            if(videoPes.isPresent() && !program.getVid_pid().equals(videoPes.get().getPid())) {
                                program.setVid_pid(videoPes.get().getPid());
                                isUpdate = true;
                            }

                            // All ancillary PIDs are collected in PAT order; the list is compared
                            // as a whole, so a reorder also counts as a change.
                            List<Integer> ancPid = selectedStream.get().getPat().getContent().stream().filter(p -> p.getProgram_number() == programNumber).findAny().get().getPes().stream().filter(pe -> pe.getDescription().trim().equals("ancillary")).map(pes -> pes.getPid()).collect(Collectors.toList());

                            if(!ancPid.equals(program.getAnc_pid())) {
                                program.setAnc_pid(ancPid);
                                isUpdate = true;
                            }
                        }

                        if(isUpdate) {
                            // The changed program is written to the device as a decapsulator
                            // program.
                            deviceRestService.putDeviceSteamProgram(device.getIpAddress(), program.getId(), program, DeviceType.DECAP, false);
                        }
                    }
                }
                // The programs are stored after the updates, so they hold the re-linked values.
                device.setStreamPrograms(programList);
            }
        }
    }

    /**
     * For J2K devices, stores diagnostic streams and programs; a null answer keeps the previous
     * list.
     */
    public void updateDiagStreamAndProgram(Device device){
        if(DeviceFormat.J2K.equals(device.getVersion().getFormat())){
            List<DeviceDiagStream> streamList = deviceRestService.getDeviceDiagStreamList(device.getIpAddress(), device.getType());
            if(streamList != null){
                device.setDiagStreams(streamList);
            }

            List<DeviceDiagProgram> programList = deviceRestService.getDeviceDiagProgramList(device.getIpAddress(), device.getType());
            if(programList != null){
                device.setDiagPrograms(programList);
            }
        }
    }

    /**
     * Diagnostic profiles are read only for J2K encapsulators; a null answer keeps the previous
     * list.
     */
    public void updateDiagProfile(Device device){
        if(DeviceFormat.J2K.equals(device.getVersion().getFormat()) && DeviceType.ENCAP.equals(device.getType())){
            List<DeviceDiagProfile> deviceDiagProfiles = deviceRestService.getDeviceProfiles(device.getIpAddress());
            if(deviceDiagProfiles != null){
                device.setDeviceDiagProfiles(deviceDiagProfiles);
            }
        }
    }

    /**
     * A null answer keeps the previous syslog.
     */
    public void updateSyslog(Device device) {
        final DeviceSyslog syslog = deviceRestService.getDeviceSyslog(device.getIpAddress());
        if(syslog != null){
            device.setSyslog(syslog);
        }
    }

    /**
     * Backs up the settings of the previously loaded program, then restores settings for the
     * program chosen by getRestoreProgram. Both lists must contain a loaded program, or
     * getRestoreProgram throws on null.
     */
    private void backupProgram(Device device, List<DeviceProgram> localPrograms, List<DeviceProgram> newPrograms) throws Exception {
        DeviceProgram backupProgram = getLoadProgram(localPrograms);
        backupService.backupProgram(device, backupProgram);
        DeviceProgram currentProgram = getLoadProgram(device.getPrograms());
        DeviceProgram restoreProgram = getRestoreProgram(backupProgram, currentProgram);
        backupService.restoreProgram(device, restoreProgram);
    }

    /**
     * Returns the old program when both belong to the same product and the new version is strictly
     * greater, otherwise the new one. For example same product with 3.1.0 old and 3.2.0 new gives
     * the old program; a different product gives the new one.
     */
    private DeviceProgram getRestoreProgram(DeviceProgram oldProgram, DeviceProgram newProgram) {
        Semver newProgramVersion = newProgram.getVersion();
        Semver oldProgramVersion = oldProgram.getVersion();

        if (Objects.equals(oldProgram.getProduct(), newProgram.getProduct())
                && newProgramVersion.isGreaterThan(oldProgramVersion)
        ) {
            return oldProgram;
        }

        return newProgram;
    }

    /**
     * Returns a loaded program, or null when none is flagged; programs must be non-null.
     */
    private DeviceProgram getLoadProgram(List<DeviceProgram> programs) {
        return programs.stream()
                .filter(program -> program != null && program.getIsLoad())
                .findAny()
                .orElse(null);
    }

    /**
     * The answer is stored even when null.
     */
    private void getDiagNmos(Device device) {
        DeviceDiagNmos diagNmos = deviceRestService.getDeviceDiagNmos(device.getIpAddress());
        device.setDiagNmos(diagNmos);
    }

    /**
     * The answer is stored even when null.
     */
    private void getStaticRoutes(Device device) {
        StaticRoutes staticRoutes = deviceRestService.getDeviceStaticRoutes(device.getIpAddress());
        device.setStaticRoutes(staticRoutes);
    }

    private void updateInterfaces(Device device) {
        // A null answer keeps the previous interfaces.
        DeviceInterface interfaces = deviceRestService.getDeviceInterface(device.getIpAddress());
        if(interfaces != null){
            device.setInterfaces(interfaces);
        }
    }

    private void getProtocol(Device device) {
        // A null answer keeps the previous protocols.
        DeviceProtocol protocol = deviceRestService.getDeviceProtocol(device.getIpAddress());
        if(protocol != null){
            device.setProtocols(protocol);
        }
    }

    /**
     * Deletes the device's logicals and clears everything that depends on the loaded program, so
     * the rerun of both jobs rebuilds it from scratch. Location entry and LLDP interface go back
     * to 1 and 0, and version is replaced by a new default. Programs are kept. SFF and diagnostic
     * firmware are fetched again at once.
     */
    public void onFirmwareChange(Device device) {
        clearLogicalWhenFirmwareChange(device);
        device.setFlow(null);
        device.setFlows(null);
        device.setSdiAudios(null);
        device.setEngines(null);
        device.setCleanSwitches(null);
        device.setMultiview(null);
        device.setViews(null);
        device.setLldp(null);
        device.setInfo(null);
        device.setDevices(null);
        device.setSenders(null);
        device.setReceivers(null);
        device.setLocationEntry(1);
        device.setLldpLocation("");
        device.setStaticLocation("");
        device.setRefClk(null);
        device.setSdiOutputs(null);
        device.setLldpInterface(0);
        device.setRefCLKBoundaries(null);
        device.setPorts(null);
        device.setMdns_enable(null);
        device.setSdi(null);
        device.setDiagDevices(null);
        device.setVersion(new DeviceVersion());
        device.setMadi(null);
        device.setAudioRouters(null);
        device.setFeatureLicences(null);
        updateDeviceSFF(device);
        updateDeviceDiagFirmware(device);
    }

    public void clearLogicalWhenFirmwareChange(Device device) {
        logicalService.deleteByDeviceId(device.getId());
    }

    /**
     * Writes isAllowed as true for the device without touching other fields.
     */
    public void setIsAllowed(Device device) {
        Update mongoUpdater =  new Update();
        mongoUpdater.set("isAllowed", true);
        deviceRepository.upsertById(device.getId(), mongoUpdater);
    }
    /**
     * Skips a null lock, so callers can pass whatever DeviceLocker returned.
     */
    private void lock(Lock lock){
        if(lock != null){
            lock.lock();
        }
    }
    /**
     * Skips a null lock, which lets a job set its lock to null after an early release.
     */
    private void release(Lock lock){
        if(lock != null){
            lock.unlock();
        }
    }

    /**
     * Builds default screen settings for each MON: alarm sources from the event receivers, and,
     * when a MON has more than one text box, both boxes set to show the name of its first
     * destination flow. The flow gets two text-box info entries and the device receives the text
     * for each box. The deviceRestService parameter is used instead of the field.
     */
    public void generateDefaultValue(DeviceRestService deviceRestService, List<MON> mons, List<String> eventSourceIds, Device device) {
        WidgetHelper widgetHelper = new WidgetHelper();
        TextBoxHelper textBoxHelper = new TextBoxHelper();
        for (MON mon: mons) {
            AlarmSource pipBorderAlarmSource = widgetHelper.getAlarmSource(mon.getEventReceivers().getPipBorder().getSource(), eventSourceIds);
            mon.setAlarmSource(pipBorderAlarmSource);

            // Tallies are set only when a MON has more than one; index 0 is left and index 1 is
            // right.
            if (mon.getTallies().size() > 1) {

                AlarmSource tallyLeftAlarmSource = widgetHelper.getAlarmSource(mon.getEventReceivers().getTallyLeft().getSource(), eventSourceIds);
                mon.getTallies().get(0).setAlarmSource(tallyLeftAlarmSource);
                AlarmSource tallyRightAlarmSource = widgetHelper.getAlarmSource(mon.getEventReceivers().getTallyRight().getSource(), eventSourceIds);
                mon.getTallies().get(1).setAlarmSource(tallyRightAlarmSource);

            }

            if(mon.getTextBoxes().size() > 1){

                mon.setDisplayMode(textBoxHelper.getDisplayMode(mon));

                List<Integer> flowIndexes = mon.getDestinationFlowIndexes();
                // The first destination flow index must be valid for device.getFlows.
                DeviceFlow primaryFlow = device.getFlows().get(flowIndexes.get(0));

                // Left and right textbox infos
                TextBoxInfo textBoxLeftInfo = new TextBoxInfo(device.getIpAddress(), mon.getMonName(), TextBoxType.TEXTBOX_LEFT, TextSourceType.INPUT_MONITOR_FLOW_NAME);
                TextBoxInfo textBoxRightInfo = new TextBoxInfo(device.getIpAddress(), mon.getMonName(), TextBoxType.TEXTBOX_RIGHT, TextSourceType.INPUT_MONITOR_FLOW_NAME);

                // The entries are appended, so calling this again for the same MON adds two more
                // entries to the flow.
                primaryFlow.getTextBoxInfos().add(textBoxLeftInfo);
                primaryFlow.getTextBoxInfos().add(textBoxRightInfo);

                // One TextBox carrying only the flow name is sent for both the left and the right
                // box.
                TextBox textBoxToPut = new TextBox();
                textBoxToPut.setText(primaryFlow.getName());

                AlarmSource textBoxLeftAlarmSource = widgetHelper.getAlarmSource(mon.getEventReceivers().getTextLeft().getSource(), eventSourceIds);
                TextBox leftTextBox = mon.getTextBoxes().get(0);

                leftTextBox.setAlarmSource(textBoxLeftAlarmSource);
                leftTextBox.setTextSourceType(TextSourceType.INPUT_MONITOR_FLOW_NAME);
                leftTextBox.setText(primaryFlow.getName());
                deviceRestService.putTextbox(device.getIpAddress(), textBoxToPut, leftTextBox.getId());

                AlarmSource textBoxRightAlarmSource = widgetHelper.getAlarmSource(mon.getEventReceivers().getTextRight().getSource(), eventSourceIds);
                TextBox rightTextBox = mon.getTextBoxes().get(1);

                rightTextBox.setAlarmSource(textBoxRightAlarmSource);
                rightTextBox.setTextSourceType(TextSourceType.INPUT_MONITOR_FLOW_NAME);
                rightTextBox.setText(primaryFlow.getName());
                deviceRestService.putTextbox(device.getIpAddress(), textBoxToPut, rightTextBox.getId());
            }
        }
    }

    /**
     * Strictly greater: a loaded program at exactly 4.0.0 gives false.
     */
    private boolean isProgramVersion4(Device device) {
        return isProgramVersionGreaterThan(device, "4.0.0");
    }

    public boolean isProgramVersionGreaterThan(Device device, String cmp) {
        // Uses semantic-version ordering on a loaded program; false when none is loaded. programs
        // must be non-null.
        DeviceProgram loadedProgram = device.getPrograms().stream().filter(program -> program != null && program.getIsLoad()).findAny().orElse(null);
        return (loadedProgram != null) && loadedProgram.getVersion().isGreaterThan(cmp);
    }

    private boolean isProgramWithFeatureCTRL(Device device) {
        // True when a loaded program's description contains CTRL; the description must be
        // non-null.
        DeviceProgram loadedProgram = device.getPrograms().stream().filter(program -> program != null && program.getIsLoad()).findAny().orElse(null);
        return (loadedProgram != null) && loadedProgram.getDescription().contains("CTRL");
    }

    /**
     * Re-reads the port data for the device's format under the device lock and saves the whole
     * device document. A null format saves nothing. The default case needs a non-null info object.
     */
    public void refreshPortsDevice(Device device) throws IOException {
        Lock lock = deviceLocker.getLock(device.getIpAddress());
        try {
            lock(lock);
            DeviceFormat format = device.getVersion().getFormat();
            if(format != null) {
                switch (format) {
                    case J2K:
                        updateDeviceSDI(device, device.getIpAddress());
                        createPortsIfFusion(device);
                        break;
                    case JPEG_XS:
                        updateDeviceSDI(device, device.getIpAddress());
                        if(Objects.nonNull(device.getInfo().getBase_type()) && device.getInfo().getBase_type().contains("FusioN")){
                            int numberOfPort = Integer.parseInt(device.getInfo().getBase_type().substring(device.getInfo().getBase_type().length() - 1));
                            // The port count is the last character of the base type, as in the low
                            // resolution job.
                            updatePortsEmbox(device, numberOfPort);
                        }
                        break;
                    case MULTIVIEWER:
                        createPortsIfFusion(device);
                        break;
                    case SWITCH:
                        updatePortsSwitch(device);
                        break;
                    case EMBOX3:
                        updatePortsEmbox(device, 3);
                        break;
                    case EMBOX6:
                    case SOC:
                        updateDeviceSDI(device, device.getIpAddress());
                        updatePortsEmbox(device, 6);
                        break;
                    default:
                        if(device.getInfo().isSocPlatform()) {
                            updateDeviceSDI(device, device.getIpAddress());
                            updatePortsEmbox(device, 6);
                        }
                        break;
                }
                // save writes the full device rather than a partial update, so it also writes
                // every other field held in this object.
                deviceRepository.save(device);
            }
        } finally {
            release(lock);
        }
    }

    /**
     * For base types containing the marker, the last character gives the port count, and ports are
     * created only when the device has none.
     */
    private void createPortsIfFusion(Device device) {
        String baseType = device.getInfo().getBase_type();
        if(baseType != null && baseType.contains("FusioN")){
            int numberOfPort =  Integer.parseInt(baseType.substring(baseType.length() - 1));
            createPort(device, numberOfPort);
        }
    }

    /**
     * Decides whether the device is unreachable on both ports. Without both interface entries it
     * is offline. Otherwise it takes the port address the device was not polled on, current before
     * static and without the CIDR suffix. If that address is in the discovery range and answers an
     * ipconfig request, it becomes the active IP and the device counts as reachable.
     */
    public boolean isDeviceCompletelyOffline(Device device) {
        if (device.getInterfaces() == null || device.getInterfaces().getE1() == null || device.getInterfaces().getE2() == null) {
            return true;
        }

        String primaryIp = device.getInterfaces().getE1().getCurrentCidrIp() != null ? device.getInterfaces().getE1().getCurrentCidrIp().split("/")[0] : device.getInterfaces().getE1().getStaticCidrIp().split("/")[0];
        String secondaryIp = device.getInterfaces().getE2().getCurrentCidrIp() != null ? device.getInterfaces().getE2().getCurrentCidrIp().split("/")[0] : device.getInterfaces().getE2().getStaticCidrIp().split("/")[0];
        // For example, when the polled IP equals E1's address, E2's address is probed, and
        // otherwise E1's.
        String remainingIp = device.getIpAddress().equals(primaryIp) ? secondaryIp : primaryIp;

        if (appSettingService.getDiscoveryIPs().contains(remainingIp)) {
            DeviceIpconfig remainingIpConfig = deviceRestService.getDeviceIpconfig(remainingIp, 2);
            if (remainingIpConfig != null) {
                // device.getDiagCommon must be non-null; the active IP is changed on the existing
                // diagnostics, so the next writes carry the reachable port.
                device.getDiagCommon().getNetwork().setActive_ip(remainingIp);
                return false;
            }
        }

        return true;
    }


}
