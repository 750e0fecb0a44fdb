/*
 * Spring service that keeps device records in DeviceRepository in step with the physical devices,
 * which it reaches through DeviceRestService. Single-device operations call a REST method directly
 * and save the record only after the device accepts the change. Bulk operations fetch one thread
 * bean per target IP from the application context, run them all through an ExecutorWrapper with
 * invokeAll, and return either the wrapper's success data or the devices read again from the
 * repository. A second group of methods keeps discovery progress state: each device's
 * ProgressStatus flags, the IpScanning records and the ProgressBarChecking setting held by
 * AppSettingService. findAllDeviceForProgressBar reads this state back, and checkIsDeviceUsable
 * decides which devices count as usable.
 */
package com.syvora.emset.services;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.exception.NotFoundException;
import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.AdvancedParameter;
import com.syvora.emset.model.AdvancedParameterSmpteNetwork;
import com.syvora.emset.model.AppSetting;
import com.syvora.emset.model.PresetDiscoveryRange;
import com.syvora.emset.model.User;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceDiagNmos;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.device.DeviceNoSignalOutput;
import com.syvora.emset.model.device.DevicePhy;
import com.syvora.emset.model.device.DeviceRefCLK;
import com.syvora.emset.model.device.DeviceRefCLKConfig;
import com.syvora.emset.model.device.ProgressStatus;
import com.syvora.emset.model.device.diag.DeviceDiagCommon;
import com.syvora.emset.model.device.diag.DeviceDiagDevice;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.model.device.dns.DeviceDNS;
import com.syvora.emset.model.device.enums.DeviceTypeEnum;
import com.syvora.emset.model.device.quad.Multiview;
import com.syvora.emset.model.dto.CleanSwitchNowDTO;
import com.syvora.emset.model.dto.CleanSwitchTO;
import com.syvora.emset.model.dto.DeviceDTO;
import com.syvora.emset.model.dto.DeviceLldpTO;
import com.syvora.emset.model.dto.DevicePtpTO;
import com.syvora.emset.model.dto.DeviceSdiTO;
import com.syvora.emset.model.dto.DeviceStaticRoutesTO;
import com.syvora.emset.model.dto.DevicesTO;
import com.syvora.emset.model.dto.DnsTO;
import com.syvora.emset.dto.FailedDeviceTO;
import com.syvora.emset.model.dto.FeatureRequest;
import com.syvora.emset.model.dto.FlowTO;
import com.syvora.emset.model.dto.FlowsTO;
import com.syvora.emset.model.dto.MultiviewTO;
import com.syvora.emset.model.dto.ProgramActionTO;
import com.syvora.emset.model.progressbar.FetchingDataProgressCount;
import com.syvora.emset.model.progressbar.IpScanning;
import com.syvora.emset.model.progressbar.IpScanningProgressCount;
import com.syvora.emset.model.progressbar.ProgressBarChecking;
import com.syvora.emset.model.progressbar.ProgressBarData;
import com.syvora.emset.model.syslog.DeviceSyslog;
import com.syvora.emset.model.syslog.SyslogDTO;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.repository.IpScanningRepository;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.ExecutorWrapper;
import com.syvora.emset.services.executor.task.DNSUpdateThread;
import com.syvora.emset.services.executor.task.DeviceLldpThread;
import com.syvora.emset.services.executor.task.DevicePortsThread;
import com.syvora.emset.services.executor.task.DeviceRestUpdateThread;
import com.syvora.emset.services.executor.task.DeviceSdiThread;
import com.syvora.emset.services.executor.task.DeviceStaticRoutesThread;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.services.executor.task.DevicesUpgradeThread;
import com.syvora.emset.services.executor.task.MapSDIAudioThread;
import com.syvora.emset.services.executor.task.PTPUpdateThread;
import com.syvora.emset.services.executor.task.ReferenceUpdateThread;
import com.syvora.emset.services.executor.task.SyslogUpdateThread;
import com.syvora.emset.services.executor.task.UpdateCleanSwitchThread;
import com.syvora.emset.services.executor.task.UpdateMultiviewThread;
import com.syvora.emset.services.handler.PTPHandler;
import com.syvora.emset.services.layout.LayoutService;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.services.presetDiscoveryRange.PresetDiscoveryRangeService;
import com.syvora.emset.util.FieldUtil;
import com.syvora.emset.util.JobUtil;
import com.syvora.emset.util.NetworkUtil;
import com.syvora.emset.util.TimeUtil;
import com.google.gson.Gson;

import java.beans.Introspector;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Stateless apart from its injected collaborators. Each bulk method builds its own ExecutorWrapper
 * and thread list, so concurrent requests share no per-call state in this class.
 */
@Service
public class DeviceService {

    private static final Logger log = LogManager.getLogger(DeviceService.class);

    /**
     * Used to look up thread beans by name: a new getBean call for every target device, so that
     * each device gets its own configured thread.
     */
    @Autowired
    protected ApplicationContext applicationContext;
    /**
     * Read only by validateDevice, to check a new IP against the current discovery range.
     */
    @Autowired
    protected PresetDiscoveryRangeService discoveryRangeService;

    @Autowired
    private DeviceRepository deviceRepository;

    /**
     * Holds the per-IP executor services that deleteDevice shuts down, and runs the monitoring
     * jobs started by allowDevices and upgradeDevices.
     */
    @Autowired
    private JobUtil jobUtil;

    @Autowired
    private DeviceRestService deviceRestService;

    @Autowired
    private BackupService backupService;

    /**
     * Used only by refreshSdiOutput to rebuild a device's SDI outputs in memory.
     */
    @Autowired
    private PTPHandler ptpHandler;

    @Autowired
    private LogicalService logicalService;

    @Autowired
    private LayoutService layoutService;

    /**
     * IpScanning records: their done flags feed the IP scan progress count, and the discovery
     * reset methods delete them.
     */
    @Autowired
    private IpScanningRepository ipScanningRepository;

    @Autowired
    private AppSettingService appSettingService;

    /**
     * Splits the discovered non-virtual devices by their ready flag. For example, 10 discovered
     * devices of which 7 are ready give FetchingDataProgressCount(7, 10) and a fetching list of 3.
     * The IP scan count is done scan records over the number of configured discovery IPs.
     */
    public ProgressBarData findAllDeviceForProgressBar() throws Exception {
        List<Device> deviceDisCoveredList = deviceRepository.findAllNonVirtualDiscovered();
        List<Device> deviceFetchingList = deviceDisCoveredList.stream().filter(device -> !device.getProgressStatus().isReady())
                .collect(Collectors.toList());
        List<Device> deviceReadyList = deviceDisCoveredList.stream().filter(device -> device.getProgressStatus().isReady())
                .collect(Collectors.toList());

        // Filled by its own repository query rather than taken from the discovered list, so it can
        // include virtual devices and devices that were never part of the progress counts.
        List<Device> deviceFinalList = findAllUsable();
        FetchingDataProgressCount fetchingDataProgressCount = new FetchingDataProgressCount(deviceReadyList.size(),
                deviceDisCoveredList.size());
        List<IpScanning> ipScanningDoneList = ipScanningRepository.findAll().stream().filter(IpScanning::isDone)
                .collect(Collectors.toList());
        IpScanningProgressCount ipScanningProgressCount = new IpScanningProgressCount(ipScanningDoneList.size(),
                appSettingService.getDiscoveryIPs().size());
        // The stored flags are returned as they are; this method only reads progress state and
        // never changes it.
        ProgressBarChecking progressBarChecking = appSettingService.getOne().getProgressBarChecking();
        return new ProgressBarData(progressBarChecking, fetchingDataProgressCount, ipScanningProgressCount, deviceFetchingList,
                deviceFinalList);
    }

    public List<Device> findAllUsable() {
        return deviceRepository.findAllUsable();
    }

    public Device findById(String deviceId) throws NotFoundException {
        // The NotFoundException message is the M15 text with the requested id appended, so callers
        // can see which id was missing.
        return deviceRepository.findById(deviceId).orElseThrow(() -> new NotFoundException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent() + deviceId));
    }

    public List<Device> findByIpAddress(String ip) {
        return deviceRepository.findByIpAddress(ip);
    }

    public void save(Device device) {
        deviceRepository.save(device);
    }

    public void deleteById(String deviceId) {
        deviceRepository.deleteById(deviceId);
    }

    public List<Device> findByDeviceType(String type) {
        return deviceRepository.findByDeviceType(type);
    }

    /**
     * The backup is deleted before the device is looked up, so an unknown id still removes any
     * backup before findById throws.
     */
    public void deleteDevice(String deviceId) throws Exception {
        backupService.deleteById(deviceId);
        Device device = findById(deviceId);
        // An online device is not deleted. It is replaced by a bare record with the same id.
        if (device.getStatus().equals(DeviceStatus.ONLINE)){
            // Saving a fresh Device under the existing id overwrites the stored document. Only the
            // id, the NEW status, ProgressStatus(true, false), diagCommon and ipconfig survive.
            Device newDevice = new Device();
            newDevice.setId(device.getId());
            newDevice.setStatus(DeviceStatus.NEW);
            newDevice.setProgressStatus(new ProgressStatus(true, false));
            newDevice.setDiagCommon(device.getDiagCommon());
            newDevice.setIpconfig(device.getIpconfig());
            save(newDevice);
            AppSetting appSetting = appSettingService.getOne();
            // Both progress bars are switched on only when both are currently hidden. If either is
            // already shown, the setting is left as it is.
            if (!appSetting.getProgressBarChecking().isShowIpScanningProgress()
                    && !appSetting.getProgressBarChecking().isShowFetchingDataProgress()) {
                appSettingService.updateProgressBarChecking(new ProgressBarChecking(true, true));
            }
        } else {
            // Non-virtual devices have their per-IP executor stopped before the record is deleted.
            // A device outside the current range has no executor.
            if (!device.getIsVirtual() && jobUtil.getExecutorService(device.getIpAddress()) != null){
                jobUtil.getExecutorService(device.getIpAddress()).shutdownNow();
            }
            deleteById(deviceId);
        }

        // Uses the device loaded before the delete or overwrite, so this check runs in both
        // branches.
        if (DeviceTypeEnum.MV_16X1_MULTIVIEWER_32.getDeviceType().equals(device.getInfo().getType())) {
            layoutService.deleteActiveDevice(deviceId);
        }

    }

    /**
     * Pushes one LLDP configuration to every distinct requested IP, with one DeviceLldpThread per
     * IP.
     */
    public List<Device> updateDeviceLldp(DeviceLldpTO deviceLldpTO) throws EmSETException {

        // The HashSet removes duplicate IPs. Bulk mode means more than one distinct IP, so ["a",
        // "a"] counts as a single-device update.
        Set<String> deviceIps = new HashSet<>(deviceLldpTO.getDeviceIps());
        ExecutorWrapper executor = new ExecutorWrapper();
        List<DeviceThread> threads = new ArrayList<>();
        boolean isBulk = !(CollectionUtils.isEmpty(deviceIps)) && deviceIps.size() > 1;
        if (CollectionUtils.isEmpty(deviceIps)){
            log.error(EmsetMessage.M1007.getContent());
            throw new EmSETException(EmsetMessage.M1007.getNumber(), EmsetMessage.M1007.getContent());
        }
        for (String ip : deviceIps) {
            // Uses the first record stored for the IP. If no record matches, the thread receives
            // null.
            Device device = deviceRepository.findByIpAddress(ip).stream().findFirst().orElse(null);
            DeviceLldpThread deviceThread = (DeviceLldpThread) applicationContext.getBean("deviceLldpThread");
            deviceThread.setInfo(device, deviceLldpTO, isBulk);
            threads.add(deviceThread);
        }
        // invokeAll can throw EmSETException when threads fail, as updateDevicePorts relies on. In
        // that case nothing is returned here.
        executor.invokeAll(threads, EmsetMessage.M1006);
        // The raw cast assumes every element of the success data is a Device produced by the LLDP
        // threads.
        return (List) executor.getSuccessData();
    }

    /**
     * Same flow as updateDeviceLldp, for static routes. This thread's setInfo takes the request
     * first and the device second.
     */
    public List<Device> updateStaticRoutes(DeviceStaticRoutesTO deviceStaticRoutesTO) throws EmSETException {

        Set<String> deviceIps = new HashSet<>(deviceStaticRoutesTO.getDeviceIps());
        ExecutorWrapper executor = new ExecutorWrapper();
        List<DeviceThread> threads = new ArrayList<>();
        boolean isBulk = !(CollectionUtils.isEmpty(deviceIps)) && deviceIps.size() > 1;
        if (CollectionUtils.isEmpty(deviceIps)) {
            log.error(EmsetMessage.M1007.getContent());
            throw new EmSETException(EmsetMessage.M1007.getNumber(), EmsetMessage.M1007.getContent());
        }
        for (String ip : deviceIps) {
            Device device = deviceRepository.findByIpAddress(ip).stream().findFirst().orElse(null);
            DeviceStaticRoutesThread deviceStaticRoutesThread = (DeviceStaticRoutesThread) applicationContext.getBean("deviceStaticRoutesThread");
            deviceStaticRoutesThread.setInfo(deviceStaticRoutesTO, device, isBulk);
            threads.add(deviceStaticRoutesThread);
        }
        executor.invokeAll(threads, EmsetMessage.M1107);
        return (List) executor.getSuccessData();
    }

    /**
     * Applies the request's common settings to every stored device whose IP is listed. IPs without
     * a record are skipped silently.
     */
    public List<Device> updateDevice(DevicesTO devicesTO) throws EmSETException {
        Set<String> deviceIps = new HashSet<>(devicesTO.getDeviceIps());
        List<Device> updatedDevices = new ArrayList<>();
        DeviceDTO newDevice = devicesTO.getDevice();
        // The interfaces are attached to the shared DeviceDTO before any thread receives it, so
        // every device thread sees them.
        newDevice.setInterfaces(devicesTO.getInterfaces());

        ExecutorWrapper executor = new ExecutorWrapper();
        List<DeviceThread> threads = new ArrayList<>();

        // Only the IP in the new config of a non-virtual device is validated. An invalid IP aborts
        // the call before any device is touched.
        if(!newDevice.getIsVirtual() && !NetworkUtil.isValidIpAddress(newDevice.getIpconfig().getIp_addr())) {
            log.error(EmsetMessage.M507.getContent());
            throw new EmSETException(EmsetMessage.M507.getNumber(), EmsetMessage.M507.getContent());
        }

        // All devices are loaded once and matched by IP in memory, instead of one repository query
        // per IP.
        List<Device> savedDevices = deviceRepository.findAll();
        for (String ip : deviceIps) {
            Device device = savedDevices.stream().filter(dev -> ip.equals(dev.getIpAddress())).findFirst().orElse(null);
            if (device == null){
                continue;
            }
            device.setTags(newDevice.getTags());
            // A virtual device has no real device behind it, so only its hostname changes locally
            // and no REST thread is queued.
            if (device.getIsVirtual()) {
                device.getIpconfig().setHostname(newDevice.getIpconfig().getHostname());
            } else {
                DeviceRestUpdateThread updateThread = (DeviceRestUpdateThread) applicationContext.getBean("deviceRestUpdateThread");
                // Counts distinct requested IPs, including IPs that have no record.
                boolean isBulk = deviceIps.size() > 1;
                updateThread.setInfo(device, newDevice, isBulk);
                threads.add(updateThread);
            }
            // The record is saved before invokeAll, so tag and hostname changes stay stored even
            // if the REST thread for that device fails later.
            deviceRepository.save(device);
            updatedDevices.add(device);
        }
        executor.invokeAll(threads, EmsetMessage.M506);
        // Returns the devices as saved before the threads ran, not as re-read afterwards.
        return updatedDevices;
    }

    @Nullable
    public EmSETException validateDevice(@NotNull  DevicesTO devicesTO) {
        DeviceDTO newDevice = devicesTO.getDevice();
        newDevice.setInterfaces(devicesTO.getInterfaces());
        if(!newDevice.getIsVirtual()) {
            if (!NetworkUtil.isValidIpAddress(newDevice.getIpconfig().getIp_addr())){
                log.error(EmsetMessage.M507.getContent());
                return new EmSETException(EmsetMessage.M507.getNumber(), EmsetMessage.M507.getContent());
            }
            PresetDiscoveryRange range;
            try {
                range = discoveryRangeService.getCurrentRange();
            } catch (EmSETException e) {
                // No range now is still passed
                if (e.getCode() == EmsetMessage.M1033.getNumber()) {
                    // M1033 means there is no current discovery range, which is accepted. Any
                    // other error from the range lookup is returned as the validation failure.
                    return null;
                }
                return e;
            }
            if (range != null) {
                // Reached only when a range exists. A device outside it yields M1106.
                if(NetworkUtil.isOutOfDiscoveryRange(newDevice, range)) {
                    return new EmSETException(EmsetMessage.M1106.getNumber(), EmsetMessage.M1106.getContent());
                }
            }
        }
        return null;
    }

    /**
     * Sends the same Multiview to each listed device id and returns the request's Multiview object
     * unchanged.
     */
    public Multiview setupMultiview(@RequestBody MultiviewTO multiviewTO) throws EmSETException {
        ExecutorWrapper executor = new ExecutorWrapper();
        List<DeviceThread> threads = new ArrayList<>();
        Multiview multiview = multiviewTO.getMultiview();
        for (String id : multiviewTO.getDeviceIDs()) {
            UpdateMultiviewThread thread = (UpdateMultiviewThread) applicationContext.getBean("updateMultiviewThread");
            thread.setInfo(id, multiview);
            threads.add(thread);
        }
        executor.invokeAll(threads, EmsetMessage.M508);
        return multiview;
    }

    /**
     * Starts monitoring for devices that are not yet allowed. Devices already allowed are skipped.
     * The input list is returned as given.
     */
    public List<String> allowDevices(List<String> deviceIDs) throws Exception {
        for (String deviceId : deviceIDs) {
            // An unknown id throws here. Devices handled earlier in the loop stay allowed and keep
            // their jobs running.
            Device device = findById(deviceId);
            if (!device.getIsAllowed()) {
                // The allowed flag is set before the high- and low-resolution jobs are started for
                // the device.
                jobUtil.setIsAllowed(device);
                jobUtil.runHighResolutionJob(device);
                jobUtil.runLowResolutionJob(device);
            }
        }
        return deviceIDs;
    }

    public void deleteLogicalDests(List<String> deviceIds) {
        logicalService.deleteByDeviceIds(deviceIds);
    }

    /**
     * Returns null without an error in two cases: the stored device is OFFLINE, or the device
     * rejects the PUT. In both cases nothing is saved.
     */
    public DeviceNoSignalOutput updateSdiOutput(String deviceId, DeviceNoSignalOutput noSignalOutput) throws EmSETException {
        Device device = findById(deviceId);

        if (device.getStatus().equals(DeviceStatus.OFFLINE)) {
            return null;
        }

        try {
            if (!deviceRestService.putSDI_Output(device.getIpAddress(), noSignalOutput)) {
                return null;
            }

            List<DeviceNoSignalOutput> noSignalOutputs = device.getNoSignalOutput();
            // Only the stored entry whose id matches gets the new no_signal_output value. If none
            // matches, the list is saved unchanged.
            for (DeviceNoSignalOutput obj : noSignalOutputs) {
                if (obj.getId().equals(noSignalOutput.getId())) {
                    obj.setNo_signal_output(noSignalOutput.getNo_signal_output());
                }
            }

            device.setNoSignalOutput(noSignalOutputs);

            save(device);

            return noSignalOutput;
        } catch (Exception ex) {
            throw new EmSETException("Failed to update SDI Output device: " + device.getIpAddress());
        }
    }

    /**
     * Each listed device must exist, or M15 is thrown. Devices with no-signal outputs have one
     * output, chosen by channel, updated to the requested value.
     */
    public List<Device> updateSdiOutputsByDevice(DevicesTO devicesTO) throws EmSETException {
        List<Device> devices = new ArrayList<>();

        for (String ip : devicesTO.getDeviceIps()) {
            Device device = deviceRepository.findByIpAddress(ip).stream().findFirst().orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
            // Devices with an empty list are still saved and returned, without any REST call.
            if (!CollectionUtils.isEmpty(device.getNoSignalOutput())){
                // The channel comes from the request's own device and flow, not from the loop's
                // device, so every target uses the same index. For example, channel 3 gives index
                // 2.
                updateSdiOutput(ip, device.getNoSignalOutput(), devicesTO.getNoSignalOutput(), getChannel(devicesTO) - 1);
            }
            save(device);
            devices.add(device);
        }
        return devices;
    }

    /**
     * Updates, for each device, the no-signal output of every channel used by the requested flows.
     * Each channel is updated once, however many flows share it.
     */
    public List<Device> updateSdiOutputs(FlowsTO flowsTO) throws EmSETException {
        List<Device> devices = new ArrayList<>();
        // Groups the requested flows by device IP, so each device is loaded and saved once.
        Map<String, List<FlowTO>> groupByIpFlowTOs = flowsTO.getFlowList().stream().collect(Collectors.groupingBy(FlowTO::getDeviceIP));
        for (Map.Entry<String, List<FlowTO>> entry : groupByIpFlowTOs.entrySet()) {
            String ip = entry.getKey();
            Device device = deviceRepository.findByIpAddress(ip).stream().findFirst().orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
            if (!CollectionUtils.isEmpty(device.getNoSignalOutput())){
                // Keeps the device's flows whose ids are in this IP's request entries, grouped by
                // channel. For example, flows A and B on channel 1 and C on channel 2 give keys 1
                // and 2, so indexes 0 and 1 are updated.
                Map<Integer, List<DeviceFlow>> groupByChannelDeviceFlows = device.getFlows().stream().filter(flow -> entry.getValue().stream().map(FlowTO::getFlowID).collect(Collectors.toList()).contains(flow.getId())).collect(Collectors.groupingBy(DeviceFlow::getChannel));
                for (Map.Entry<Integer, List<DeviceFlow>> channelEntry : groupByChannelDeviceFlows.entrySet()){
                    updateSdiOutput(ip, device.getNoSignalOutput(), flowsTO.getNoSignalOutput(), channelEntry.getKey() - 1);
                }
            }
            save(device);
            devices.add(device);
        }
        return devices;
    }

    /**
     * Builds one merged reference clock from the active device and the request, and sends it to
     * every distinct listed device that has a refClk.
     */
    public List<Device> updatePTP(DevicePtpTO ptpTO) throws Exception {
        List<String> IPs = ptpTO.getDeviceIps();
        List<DeviceThread> threads = new ArrayList<>();
        ExecutorWrapper executor = new ExecutorWrapper();
        // Taken from the request's own refCLK before it is replaced by the merged clock, so the
        // threads get the ids the client sent.
        List<String> refCLKConfigIds = ptpTO.getRefCLK().getRefCLKConfigs().stream().map(DeviceRefCLKConfig::getId).collect(Collectors.toList());
        List<String> deviceIps = IPs.stream().distinct().collect(Collectors.toList());
        boolean isBulk = !CollectionUtils.isEmpty(deviceIps) && deviceIps.size() > 1;
        // The active device must exist. This lookup runs before the empty-list check, so an
        // unknown active IP reports M15 even when no IPs are given.
        Device selectedChangeDevice = findByIpAddress(ptpTO.getActiveIp()).stream().findFirst().orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
        DeviceRefCLK selectedChangeRefCLK = selectedChangeDevice.getRefClk();
        // The merged clock starts from the active device's stored refClk combined with the
        // requested values. FieldUtil then adjusts its fields, taking bulk mode into account.
        DeviceRefCLK newChangedRefCLK = new DeviceRefCLK(selectedChangeRefCLK, ptpTO.getRefCLK());
        FieldUtil.reflectFieldsFromNewRefCLKUrl(newChangedRefCLK, selectedChangeRefCLK, ptpTO.getRefCLK(), isBulk, false);
        if (CollectionUtils.isEmpty(IPs)){
            throw new EmSETException("Device IPs is empty");
        }
        for (String deviceIp : deviceIps) {
            Device device = findByIpAddress(deviceIp).stream().findFirst().orElse(null);
            // IPs without a record, or whose device has no reference clock, get no thread.
            if (device == null || device.getRefClk() == null){
                continue;
            }
            PTPUpdateThread ptpThread = (PTPUpdateThread) applicationContext.getBean("PTPUpdateThread");
            // Replaces the refCLK on the shared request object. Every thread receives the same
            // ptpTO and therefore the same merged clock.
            ptpTO.setRefCLK(newChangedRefCLK);
            ptpThread.setInfo(deviceIp, ptpTO, refCLKConfigIds, isBulk);
            threads.add(ptpThread);
        }
        executor.invokeAll(threads, EmsetMessage.M506);
        // Re-reads the devices after the threads finish. Every stored record for each IP is
        // included, and IPs without a record add nothing.
        return deviceIps.stream().map(this::findByIpAddress).flatMap(Collection::stream).collect(Collectors.toList());
    }

    /**
     * Sends the clean-switch settings to each distinct requested IP through one thread per IP,
     * then returns the devices read again from the repository.
     */
    public List<Device> updateCleanSwitch(CleanSwitchTO cleanSwitchTO) throws Exception{
        // distinct() keeps the first occurrence of each IP, in request order.
        List<String> deviceIps = cleanSwitchTO.getDeviceIps().stream().distinct().collect(Collectors.toList());
        List<DeviceThread> threads = new ArrayList<>();
        Set<String> failedIPs = new HashSet<>();
        ExecutorWrapper executor = new ExecutorWrapper();
        boolean isBulk = !CollectionUtils.isEmpty(deviceIps) && deviceIps.size() > 1;
        for (String ip : deviceIps){
            Device device = findByIpAddress(ip).stream().findFirst().orElse(null);
            if (device == null || device.getIsVirtual() || !DeviceFormat.ST2110.equals(device.getVersion().getFormat())){
                failedIPs.add(ip);
            }
            try {
                UpdateCleanSwitchThread updateCleanSwitchThread = (UpdateCleanSwitchThread) applicationContext.getBean("updateCleanSwitchThread");
                updateCleanSwitchThread.setInfo(ip, cleanSwitchTO.getCleanSwitch(), isBulk);
                threads.add(updateCleanSwitchThread);
            } catch (Exception ex){
                failedIPs.add(ip);
            }
        }
        executor.invokeAll(threads, EmsetMessage.M606);
        return deviceIps.stream().map(this::findByIpAddress).flatMap(Collection::stream).collect(Collectors.toList());
    }

    /**
     * Triggers a clean switch on the device at once. If the device refuses, error 608 is thrown
     * and nothing is stored.
     */
    public Device switchTimeNow(String deviceId, CleanSwitchNowDTO cleanSwitchNowDto) throws Exception {
        Device device = findById(deviceId);
        if(!deviceRestService.switchTimeNow(device.getIpAddress(), cleanSwitchNowDto.getCleanSwitchId())){
            throw new EmSETException(608, "Failed to switch time now.");
        }

        List<DeviceFlow> flows = device.getFlows();
        if (!CollectionUtils.isEmpty(flows)){
            flows.forEach(deviceFlow -> {
                // Only flows on the requested channel are set to idle in the stored record. Flows
                // on other channels keep their switch state.
                if(deviceFlow.getChannel() == cleanSwitchNowDto.getChannel()){
                    deviceFlow.setSwitchState(DeviceFlowNetwork.SwitchState.idle);
                }
            });
        }
        save(device);
        return device;
    }

    /**
     * Expects three space-separated tokens: device IP, feature name and value. Fewer tokens make
     * the array indexing throw ArrayIndexOutOfBoundsException.
     */
    public boolean applyLicense(String data) throws NotFoundException {
        String [] split = data.split(" ");


        // The device must exist before any request is sent. Otherwise NotFoundException is thrown.
        Device device = this.findByIpAddress(split[0]).stream().findFirst().orElseThrow(() -> new NotFoundException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));

        FeatureRequest featureRequest = new FeatureRequest();
        // The request carries a single feature entry, keyed by the second token with the third
        // token as its value.
        featureRequest.getFeature().put(split[1], split[2]);

        String request = new Gson().toJson(featureRequest);
        Map<String, String> retMap = deviceRestService.putDeviceAddonLicense(split[0], request);
        // Counts as success only when the response maps the requested feature to "licensed". The
        // device's full license info is then read back and stored.
        if (retMap.containsKey(split[1]) && "licensed".equals(retMap.get(split[1]))) {
            device.setFeatureLicences(deviceRestService.getDeviceLicenseInfo(device.getIpAddress()));
            save(device);
            return true;
        }
        return false;
    }

    /**
     * Sends SDI settings to each distinct IP. An IP without a record still gets a thread, with a
     * null device.
     */
    public List<Device> updateDeviceSdi(DeviceSdiTO deviceSdiTO) throws EmSETException {
        List<String> deviceIps = deviceSdiTO.getDeviceIps().stream().distinct().collect(Collectors.toList());
        ExecutorWrapper executor = new ExecutorWrapper();
        Set<String> failedIPs = new HashSet<>();
        List<DeviceThread> threads = new ArrayList<>();
        // An empty IP list is rejected with M605 before any bean is created.
        if (CollectionUtils.isEmpty(deviceIps)){
            throw new EmSETException(EmsetMessage.M605.getNumber(), EmsetMessage.M605.getContent());
        }
        // Bulk mode means more than one distinct IP.
        boolean isBulk = !(CollectionUtils.isEmpty(deviceIps)) && deviceIps.size() > 1;
        for (String ip : deviceIps) {
            Device device = findByIpAddress(ip).stream().findFirst().orElse(null);
            try {
                DeviceSdiThread deviceThread = (DeviceSdiThread) applicationContext.getBean("deviceSdiThread");
                deviceThread.setInfo(device, deviceSdiTO, isBulk);
                threads.add(deviceThread);
            } catch (Exception ex){
                failedIPs.add(ip);
            }
        }
        // Threads that fail are reported through invokeAll. Only their successful Device results
        // are returned.
        executor.invokeAll(threads, EmsetMessage.M1005);
        return (List) executor.getSuccessData();
    }

    /**
     * Same flow as updateDeviceSdi, but for ports, using DevicePortsThread and message M1010.
     */
    public List<Device> updateDevicePorts(DeviceSdiTO deviceSdiTO) throws EmSETException {
        List<String> deviceIps = deviceSdiTO.getDeviceIps().stream().distinct().collect(Collectors.toList());
        ExecutorWrapper executor = new ExecutorWrapper();
        Set<String> failedIPs = new HashSet<>();
        List<DeviceThread> threads = new ArrayList<>();
        if (CollectionUtils.isEmpty(deviceIps)){
            log.error(EmsetMessage.M1007.getContent());
            // The log line uses the M1007 text, while the exception thrown carries M605.
            throw new EmSETException(EmsetMessage.M605.getNumber(), EmsetMessage.M605.getContent());
        }
        boolean isBulk = !(CollectionUtils.isEmpty(deviceIps)) && deviceIps.size() > 1;
        for (String ip : deviceIps) {
            Device device = findByIpAddress(ip).stream().findFirst().orElse(null);
            try {
                DevicePortsThread deviceThread = (DevicePortsThread) applicationContext.getBean("devicePortsThread");
                deviceThread.setInfo(device, deviceSdiTO, isBulk);
                threads.add(deviceThread);
            } catch (Exception ex){
                failedIPs.add(ip);
            }
        }
        try {
            executor.invokeAll(threads, EmsetMessage.M1010);
        } catch (EmSETException e) {
            // If any failed thread result is a PutResult flagged as feature-unlicensed, the
            // generic failure is replaced with M1108. Otherwise the original exception is
            // rethrown.
            if (executor.getFailedData().stream().anyMatch(obj -> obj instanceof DeviceRestService.PutResult &&
                                                                ((DeviceRestService.PutResult) obj).isFeatureUnlicensed())) {
                throw new EmSETException(EmsetMessage.M1108.getNumber(), EmsetMessage.M1108.getContent());
            } else {
                throw e;
            }
        }
        return (List) executor.getSuccessData();
    }

    /**
     * Resets one flow's diagnostic counter on the device, then stores the counter value that the
     * device reports afterwards.
     */
    public Device resetCounter(String deviceId, String flowId) throws EmSETException {
        Device device = findById(deviceId);
        // The flow id is appended to the URL pattern. {IP} is left in place and passed to
        // putDeviceByField along with the device IP.
        String urlPattern = "http://{IP}/emsfp/node/v1/self/diag/flow/" + flowId;
        String resetCounter = "{\"config\": {\"reset_counter\": \"1\"}}";
        if (deviceRestService.putDeviceByField(device.getIpAddress(), urlPattern, resetCounter)) {
            DeviceDiagFlow diagFlow = deviceRestService.getDeviceDiagFlowsById(device.getIpAddress(), flowId);
            // Requires the stored device to contain a flow with this id; getFlow's result is
            // dereferenced directly.
            device.getFlow(flowId).getDiag().setCounter(diagFlow.getCounter());
            save(device);
            return device;
        } else {
            // Thrown when the device rejects the reset. The stored counter is then left unchanged.
            throw new EmSETException(EmsetMessage.M706.getNumber(), EmsetMessage.M706.getContent());
        }
    }

    /**
     * Pushes each flow's audio channel map to the device separately, and mirrors each accepted map
     * into the stored flow.
     */
    public Device mapSDIAudioEncap(String ip, List<DeviceFlow> flows) throws EmSETException {
        Device device = findByIpAddress(ip).stream().findFirst().orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent() + ip));
        List<String> failedFlowIDs = new ArrayList<>();
        for (DeviceFlow flow : flows) {
            String audioChannelMap = flow.getFormat().getAud_chan_map();
            String json = String.format("{\"format\":{\"aud_chan_map\":\"%s\"}}", audioChannelMap);
            if (deviceRestService.putObjectToFlow(ip, flow.getId(), json)) {
                // Only flows the device accepted are changed in memory. A rejected flow's id is
                // collected for the error message.
                device.getFlow(flow.getId()).getFormat().setAud_chan_map(audioChannelMap);
            } else {
                failedFlowIDs.add(flow.getId());
            }
        }

        // If any flow failed, the error lists the aliases of the failed flows, and the device is
        // not saved. In that case even the accepted maps are not stored.
        if (!CollectionUtils.isEmpty(failedFlowIDs)) {
            List<String> failedFlowAliases = device.getAudioFlowsAliases(failedFlowIDs);
            log.error(EmsetMessage.M603.getContent() + failedFlowAliases.toString() + EmsetMessage.M1003.getContent());
            throw new EmSETException(EmsetMessage.M603.getNumber(), EmsetMessage.M603.getContent() + failedFlowAliases.toString() + EmsetMessage.M1003.getContent());
        }
        save(device);
        return device;
    }

    /**
     * Each existing distinct IP gets a MapSDIAudioThread with the whole request. IPs without a
     * record are skipped.
     */
    public boolean mapSDIAudioMultipleDevices(DevicesTO devicesTO) throws EmSETException {
        List<String> deviceIps = devicesTO.getDeviceIps().stream().distinct().collect(Collectors.toList());
        List<DeviceThread> threads = new ArrayList<>();
        ExecutorWrapper executor = new ExecutorWrapper();
        // An empty IP list is rejected with M15.
        if (CollectionUtils.isEmpty(deviceIps)) {
            throw new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent());
        }
        for (String ip : deviceIps){
            Device device = findByIpAddress(ip).stream().findFirst().orElse(null);
            if (device == null){
                continue;
            }
            MapSDIAudioThread thread = (MapSDIAudioThread) applicationContext.getBean("mapSDIAudioThread");
            thread.setInfo(ip, devicesTO);
            threads.add(thread);
        }
        executor.invokeAll(threads, EmsetMessage.M407);
        // Returns true whenever invokeAll returns normally. Thread failures surface only as an
        // exception from invokeAll.
        return true;
    }

    /**
     * Upgrades the listed devices in parallel and returns a failure entry for each device that
     * could not be upgraded.
     */
    public Set<FailedDeviceTO> upgradeDevices(ProgramActionTO programActionTO) throws Exception {
        ExecutorWrapper executor = new ExecutorWrapper();
        List<DeviceThread> threads = new ArrayList<>();
        Set<FailedDeviceTO> failedDeviceTOs = new HashSet<>();
        List<Device> devices = new ArrayList<>();

        // The principal is cast to User, so this must run inside an authenticated request. Each
        // user gets their own program folder under DEPACK_FOLDER.
        User loginUser = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String programPath = EmSETConstants.DEPACK_FOLDER + File.separator + loginUser.getUsername();
        Map<String, String> idAndElementMap = programActionTO.getIdAndElementMap();

        AppSetting appSetting = appSettingService.getOne();
        // The setting is replaced with ProgressBarChecking(false, true) only when IP scanning
        // progress is hidden.
        if (!appSetting.getProgressBarChecking().isShowIpScanningProgress()) {
            appSettingService.updateProgressBarChecking(new ProgressBarChecking(false, true));
        }

        for (Map.Entry<String, String> entry : idAndElementMap.entrySet()) {
            // Keys of the map are device ids, and an unknown id throws before any thread runs.
            // Offline devices get a "Device not responding" entry and no thread.
            Device device = findById(entry.getKey());
            if (DeviceStatus.OFFLINE.equals(device.getStatus())) {
                failedDeviceTOs.add(new FailedDeviceTO(
                        device.getId(),
                        programActionTO.getAction().getValue(),
                        TimeUtil.getCurrentTime(),
                        true,
                        "Device not responding"
                ));
                continue;
            }
            DevicesUpgradeThread upgradeThread = (DevicesUpgradeThread) applicationContext.getBean("devicesUpgradeThread");
            upgradeThread.setInfo(device, programActionTO, programPath);
            threads.add(upgradeThread);
            save(device);
            devices.add(device);
        }
        try {
            // Thread failures are ignored here. The results the threads produced are still read
            // from getSuccessData below.
            executor.invokeAll(threads, EmsetMessage.M145);
        } catch (Exception e) {
        }
        // Thread results are FailedDeviceTO entries or null. Nulls are dropped, and the rest are
        // added to the offline entries.
        List<FailedDeviceTO> results = (List) executor.getSuccessData();
        failedDeviceTOs.addAll(results.stream().filter(Objects::nonNull).collect(Collectors.toList()));

        devices.forEach(d -> {
            // The finally block saves the device even when jobUtil.update throws. The exception
            // is logged, and the remaining devices are still updated.
            try {
                // Refreshes job state for each device after the upgrade, using the Device object
                // loaded before the threads ran.
                jobUtil.update(d);
            } catch (Exception e) {
                log.error("Update of device {} failed", d.getIpAddress(), e);
            } finally {
                save(d);
            }

        });
        return failedDeviceTOs;
    }

    /**
     * Writes NMOS settings to the device, then stores either what the device reports back or the
     * requested values.
     */
    public Device updateDeviceDiagNmos(String deviceId, DeviceDiagNmos deviceDiagNmos) throws EmSETException {
        final int sleepTime = 20000;
        Device device = findById(deviceId);

        APIResponse response = deviceRestService.putDeviceDiagNmos(device.getIpAddress(), deviceDiagNmos, false);
        DeviceDiagNmos newDeviceDiagNmos = deviceDiagNmos;
        // Any response code other than 200 throws M509, and nothing is stored.
        if (response.getCode() == HttpStatus.OK.value()) {
            // A rebooting device cannot be read back. After a fixed 20000 ms wait, the requested
            // values are stored as they are.
            if (DeviceUtil.isDeviceRebooting(response)) {
                try {
                    // An interrupt during the wait is printed and swallowed, and the method
                    // carries on to save.
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    DeviceDiagNmos refreshed = deviceRestService.getDeviceDiagNmos(device.getIpAddress());
                    // A null result or a failed refresh keeps the requested values as the ones to
                    // store.
                    if (refreshed != null) {
                        newDeviceDiagNmos = refreshed;
                    }
                } catch (Exception e) {
                    log.warn("Failed to refresh DiagNmos", e);
                }
            }
            device.setDiagNmos(newDeviceDiagNmos);
            save(device);
        } else {
            throw new EmSETException(EmsetMessage.M509.getNumber(), EmsetMessage.M509.getContent());
        }
        return device;
    }

    /**
     * Reads the NMOS settings from the device and stores them. A null read leaves the stored value
     * as it is, without saving.
     */
    public Device getDeviceDiagNmos(String deviceId) throws EmSETException {
        Device device = findById(deviceId);

        DeviceDiagNmos diagNmos = deviceRestService.getDeviceDiagNmos(device.getIpAddress());

        if (diagNmos != null) {
            device.setDiagNmos(diagNmos);
            save(device);
        }
        return device;
    }

    /**
     * Merges the active device's DNS settings with the request, then sends the merged settings to
     * every listed device that has DNS.
     */
    public List<Device> updateDeviceDiagDns(DnsTO dnsTO) throws Exception {
        List<Device> devices = new ArrayList<>();
        List<DeviceThread> threads = new ArrayList<>();
        ExecutorWrapper executor = new ExecutorWrapper();
        List<String> deviceIps = dnsTO.getDeviceIps();
        boolean isBulk = !CollectionUtils.isEmpty(deviceIps) && deviceIps.size() > 1;
        // The active device must exist. Its stored DNS is the base for the merged values.
        Device selectedChangeDevice = findByIpAddress(dnsTO.getActiveIp()).stream().findFirst().orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
        DeviceDNS selectedChangeDns = selectedChangeDevice.getDns();
        DeviceDNS newChangedDns = new DeviceDNS(selectedChangeDns, dnsTO.getDns());
        FieldUtil.reflectFieldsFromNewDnsUrl(newChangedDns, selectedChangeDns, dnsTO.getDns(), isBulk, false);

        for (String ip : deviceIps) {
            // Every listed IP must have a record. A missing one throws before any thread runs. IPs
            // are not de-duplicated, so a repeated IP gets two threads.
            Device device = findByIpAddress(ip).stream().findFirst().orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
            if (device.getDns() != null) {
                // Introspector.decapitalize leaves a name whose first two letters are capitals
                // unchanged, so the bean name looked up is "DNSUpdateThread".
                DNSUpdateThread dnsUpdateThread = (DNSUpdateThread) applicationContext.getBean(Introspector.decapitalize(DNSUpdateThread.class.getSimpleName()));
                dnsUpdateThread.setInfo(device, newChangedDns, isBulk);
                threads.add(dnsUpdateThread);
                devices.add(device);
            }
        }
        executor.invokeAll(threads, EmsetMessage.M509);
        // Returns only devices with DNS, as loaded before the threads ran.
        return devices;
    }

    /**
     * Sends the PHY settings only when they differ from the stored ones. An equal PHY returns the
     * device without any REST call.
     */
    public Device updateDevicePhy(DevicePhy phy, String deviceId) throws EmSETException {
        Device device = findById(deviceId);

        if (!device.getPhy().equals(phy)) {
            if (!deviceRestService.putDevicePhy(device.getIpAddress(), phy)) {
                throw new EmSETException(EmsetMessage.M1038.getNumber(), String.format(EmsetMessage.M1038.getContent(), device.getIpAddress()));
            }

            // True when a port's FEC commit flag goes from false in the stored PHY to true in the
            // new one. For example, stored E1 false and new E1 true selects this branch.
            if ((device.getPhy().getE1().getFec().isCommit() != phy.getE1().getFec().isCommit()
                    && phy.getE1().getFec().isCommit())
                    || (device.getPhy().getE2().getFec().isCommit() != phy.getE2().getFec().isCommit()
                    && phy.getE2().getFec().isCommit())) {
                // After a commit, the pending local PHY is dropped. The commit flags are cleared
                // on the object stored below, after putDevicePhy has already received it.
                device.setLocalPhy(null);
                phy.getE1().getFec().setCommit(false);
                phy.getE2().getFec().setCommit(false);
            } else {
                DevicePhy localPhy = device.getLocalPhy();
                if (localPhy == null) {
                    localPhy = new DevicePhy();
                }
                // Without a commit, each port whose FEC scheme changed is copied into localPhy.
                // For example, only a new E2 scheme gives localPhy.E2 equal to the new E2, while
                // E1 keeps its earlier value.
                if (!phy.getE1().getFec().getScheme().equals(device.getPhy().getE1().getFec().getScheme())) {
                    localPhy.setE1(phy.getE1());
                }
                if (!phy.getE2().getFec().getScheme().equals(device.getPhy().getE2().getFec().getScheme())) {
                    localPhy.setE2(phy.getE2());
                }
                device.setLocalPhy(localPhy);
            }

            // The stored PHY becomes the object sent to the device, including any cleared commit
            // flags.
            device.setPhy(phy);
            save(device);
        }

        return device;
    }

    /**
     * Prefers the local_mac stored on the first record for the IP, and falls back to NetworkUtil's
     * lookup when no record exists.
     */
    public String getMacAddress(String ip) {
        List<Device> devices = this.findByIpAddress(ip);
        if (devices.size() > 0) {
            return devices.get(0).getIpconfig().getLocal_mac();
        } else {
            return NetworkUtil.getMacAddress(ip);
        }
    }

    public Device refreshSdiOutput(String deviceId, String sdiOutputId) throws NotFoundException {
        Device device = findById(deviceId);
        // Rebuilds the device's SDI outputs on the in-memory object.
        ptpHandler.updateSdiOutputByDevice(device, false);
        // Only the sdiOutputs field is written, using upsert by id. Other stored fields are not
        // overwritten, unlike save, which writes the whole object.
        Update mongoUpdater = new Update();
        mongoUpdater.set("sdiOutputs", device.getSdiOutputs());
        deviceRepository.upsertById(deviceId, mongoUpdater);
        return device;
    }

    /**
     * Returns the channel of the request's flow on the device named by the request's device IP.
     * M15 is thrown if that device is missing.
     */
    private int getChannel(DevicesTO devicesTO) throws EmSETException {
        Device device = deviceRepository.findByIpAddress(devicesTO.getDeviceIP()).stream().findFirst().orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
        return device.getFlow(devicesTO.getFlow().getId()).getChannel();
    }

    /**
     * Updates one entry, at a zero-based index, of the caller's no-signal output list. An index
     * outside the list makes List.get throw.
     */
    private void updateSdiOutput(String ip, List<DeviceNoSignalOutput> noSignalOutputs, String noSignalOutput, int index) throws EmSETException {
        // Works on a clone, so the caller's list changes only after the device accepts the new
        // value.
        DeviceNoSignalOutput cloneDeviceNoSignalOutput = noSignalOutputs.get(index).cloneObject();
        // Skipped when the current value is null or already equals the requested one. In those
        // cases no REST call is made.
        if (cloneDeviceNoSignalOutput.getNo_signal_output() != null && !cloneDeviceNoSignalOutput.getNo_signal_output().equals(noSignalOutput)){
            cloneDeviceNoSignalOutput.setNo_signal_output(noSignalOutput);

            if (deviceRestService.putSDI_Output(ip, cloneDeviceNoSignalOutput)){
                noSignalOutputs.set(index, cloneDeviceNoSignalOutput);
            }
        }
    }

    /**
     * Every listed IP must have a record, or M15 is thrown before any thread runs. Each device
     * gets a ReferenceUpdateThread with the whole request.
     */
    public List<Device> updateReference(DevicePtpTO ptpTO) throws Exception {
        List<Device> devices = new ArrayList<>();
        List<DeviceThread> threads = new ArrayList<>();
        ExecutorWrapper executor = new ExecutorWrapper();
        List<String> ips = ptpTO.getDeviceIps();
        boolean isBulk = !CollectionUtils.isEmpty(ips) && ips.size() > 1;

        for (String ip : ips) {
            Device device = deviceRepository.findByIpAddress(ip).stream().findFirst().orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
            ReferenceUpdateThread referenceUpdateThread = (ReferenceUpdateThread) applicationContext.getBean(Introspector.decapitalize(ReferenceUpdateThread.class.getSimpleName()));
            referenceUpdateThread.setInfo(device, ptpTO);
            threads.add(referenceUpdateThread);
            devices.add(device);
        }
        // The error message depends on the request: M511 when the loss-of-signal SDI output was
        // edited, M506 otherwise.
        executor.invokeAll(threads, ptpTO.isEditedLossSDIOutput() ? EmsetMessage.M511 : EmsetMessage.M506);
        return devices;
    }

    /**
     * Builds one syslog object from the active device's syslog and the request, and sends that
     * same instance to every listed device.
     */
    public List<Device> updateSyslog(SyslogDTO syslogDTO) throws Exception {
        List<Device> devices = new ArrayList<>();
        List<DeviceThread> threads = new ArrayList<>();
        ExecutorWrapper executor = new ExecutorWrapper();
        List<String> ips = syslogDTO.getDeviceIps();
        boolean isBulk = !CollectionUtils.isEmpty(ips) && ips.size() > 1;
        Device selectedDevice = deviceRepository.findByIpAddress(syslogDTO.getActiveIp()).stream().findFirst().orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
        DeviceSyslog reflectedDeviceSyslog = new DeviceSyslog();
        // reflectedDeviceSyslog starts empty. FieldUtil fills it from the active device's stored
        // syslog and the requested values.
        FieldUtil.reflectNewValueMultiLevel(reflectedDeviceSyslog, selectedDevice.getSyslog(), syslogDTO.getDeviceSyslog());
        for (String ip : ips){
            // Each IP must exist. A missing one throws M15 before any thread runs.
            Device device = deviceRepository.findByIpAddress(ip).stream().findFirst().orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
            SyslogUpdateThread syslogUpdateThread = (SyslogUpdateThread) applicationContext.getBean(Introspector.decapitalize(SyslogUpdateThread.class.getSimpleName()));
            syslogUpdateThread.setInfo(device, reflectedDeviceSyslog, isBulk);
            threads.add(syslogUpdateThread);
            devices.add(device);
        }
        executor.invokeAll(threads, EmsetMessage.M1056);
        return devices;
    }

    /**
     * Clears both progress flags on every non-virtual device. Virtual devices keep theirs.
     */
    public void resetProgressStatusOfDevices() {
        List<Device> deviceList = deviceRepository.findAll().stream().filter(device -> !device.getIsVirtual()).collect(Collectors.toList());
        deviceList.forEach(device -> {
            device.setProgressStatus(new ProgressStatus(false, false));
        });
        // saveAll is skipped when there are no non-virtual devices.
        if (!CollectionUtils.isEmpty(deviceList)) {
            deviceRepository.saveAll(deviceList);
        }
    }

    /**
     * Hides both progress bars, clears the device flags, and deletes every IpScanning record, in
     * that order.
     */
    public void resetProgressInfoAfterMonitoring() throws Exception {
        appSettingService.updateProgressBarChecking(new ProgressBarChecking(false, false));
        resetProgressStatusOfDevices();
        ipScanningRepository.deleteAll();
    }

    /**
     * Marks usable devices whose IP is in the range as OFFLINE with cleared flags. Virtual devices
     * count as usable, so a virtual device with a matching IP is also marked.
     */
    public void resetProgressInfoOfDevicesInIPRange(Set<String> discoveryIPs) {
        try {
            List<Device> deviceList = deviceRepository.findAll().stream().filter(device ->
                    discoveryIPs.contains(device.getIpAddress()) && checkIsDeviceUsable(device)).collect(Collectors.toList());
            deviceList.forEach(device -> {
                device.setStatus(DeviceStatus.OFFLINE);
                device.setProgressStatus(new ProgressStatus(false, false));
            });
            if (!CollectionUtils.isEmpty(deviceList)) {
                deviceRepository.saveAll(deviceList);
            }
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error("Reset status of devices in IP range failed", e);
            }
        }
    }

    /**
     * Marks non-virtual devices outside the given IPs as OUT_OF_IP_RANGE with cleared flags.
     * Errors are only logged.
     */
    public void updateProgressInfoOfDevicesOutOfIPRange(Set<String> discoveryIPs) {
        try {
            List<Device> deviceList = deviceRepository.findAllNonVirtualOutsideDiscovery(discoveryIPs);
            deviceList.forEach(device -> {
                device.setStatus(DeviceStatus.OUT_OF_IP_RANGE);
                device.setProgressStatus(new ProgressStatus(false, false));
            });
            if (!CollectionUtils.isEmpty(deviceList)) {
                deviceRepository.saveAll(deviceList);
            }
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error("Update device out of discovery range failed", e);
            }
        }
    }

    /**
     * Records for IPs outside the range are always deleted. Records inside it are deleted when no
     * device exists or the device's two flags are equal.
     */
    private void deleteOldIpScanning(Set<String> discoveryIPs) {
        ipScanningRepository.findAll().forEach(ipScanning -> {
            if (discoveryIPs.contains(ipScanning.getIp())) {
                List<Device> devices = deviceRepository.findByIpAddress(ipScanning.getIp());
                // Equal flags are both true or both false. A record is kept only while the flags
                // differ, for example ready false and discovered true.
                if (CollectionUtils.isEmpty(devices) || devices.get(0).getProgressStatus().isReady() == devices.get(0).getProgressStatus().isDiscovered()) {
                    ipScanningRepository.delete(ipScanning);
                }
            } else {
                ipScanningRepository.delete(ipScanning);
            }
        });
    }

    /**
     * Devices inside the range keep their status here. Only out-of-range devices and stale scan
     * records change.
     */
    public void resetProgressInfoWhenStartNewDiscovering(Set<String> discoveryIPs) {
        // Set status of devices outside the discovery range to Out of IP Range
        updateProgressInfoOfDevicesOutOfIPRange(discoveryIPs);
        // Delete old result need for progress bar
        deleteOldIpScanning(discoveryIPs);
    }

    /**
     * A virtual device is always usable. Otherwise the status must be neither OUT_OF_IP_RANGE nor
     * NEW, the flags must be null or equal, and the device must have at least one program.
     */
    public boolean checkIsDeviceUsable(Device device) {
        // For example, an ONLINE device with both flags true and one program is usable. The same
        // device with ready false and discovered true is not.
        return device.getIsVirtual() || (!DeviceStatus.OUT_OF_IP_RANGE.equals(device.getStatus()) && !DeviceStatus.NEW.equals(device.getStatus()) &&
                (device.getProgressStatus() == null || device.getProgressStatus().isReady() == device.getProgressStatus().isDiscovered()) && !CollectionUtils.isEmpty(device.getPrograms()));
    }

    /**
     * After a restart, resets the flags of non-virtual devices that are not usable. Usable devices
     * keep their flags.
     */
    public void updateProgressStatusWhenRestartServer() {
        List<Device> devices = deviceRepository.findAll().stream().filter(device -> !device.getIsVirtual()).collect(Collectors.toList());
        devices.forEach(device -> {
            if (!checkIsDeviceUsable(device)) {
                // These five statuses get ProgressStatus(true, false). Every other status gets
                // (false, false).
                if (DeviceStatus.NEW.equals(device.getStatus()) || DeviceStatus.ONLINE.equals(device.getStatus()) ||
                        DeviceStatus.UPGRADING.equals(device.getStatus()) || DeviceStatus.REFRESHING.equals(device.getStatus()) ||
                        DeviceStatus.REBOOTING.equals(device.getStatus())
                ) {
                    device.setProgressStatus(new ProgressStatus(true, false));
                } else {
                    device.setProgressStatus(new ProgressStatus(false, false));
                }
            }
        });

        // Writes all non-virtual devices, including those left unchanged.
        if (!CollectionUtils.isEmpty(devices)) {
            deviceRepository.saveAll(devices);
        }
    }

    /**
     * Polls the device's diag endpoint every 5 seconds, retry + 1 times at most. For example,
     * retry 3 allows four polls and up to 20 s of sleeping.
     */
    public void waitForDeviceRebooting(Device device, String ip, int retry) throws InterruptedException, EmSETException {
        boolean ok = false;
        // A negative retry makes no poll at all and throws M1011 straight away.
        while(retry >= 0) {
            Thread.sleep(5000);
            DeviceDiagCommon deviceDiagCommon = deviceRestService.getDeviceDiagCommon(ip);
            if (deviceDiagCommon != null) {
                // The diag data is only set on the passed object. The caller must save the device
                // to keep it.
                device.setDiagCommon(deviceDiagCommon);
                ok = true;
                break;
            }
            retry--;
        }
        if (!ok) {
            if (log.isErrorEnabled()) {
                log.error(ip + ":" + EmsetMessage.M1011.getContent(), ip);
            }
            throw new EmSETException(EmsetMessage.M1011.getNumber(), EmsetMessage.M1011.getContent());
        }
    }

    /**
     * Deletes every device record whose diagCommon is null. Errors are logged and not rethrown.
     */
    public void deleteInvalidDevices() {
        try {
            List<Device> deviceList = deviceRepository.findAllDiagCommonNull();
            if (!CollectionUtils.isEmpty(deviceList)) {
                deviceRepository.deleteAll(deviceList);
            }
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error("Update device out of discovery range failed", e);
            }
        }
    }

    /**
     * Replaces one diag device entry, matched by id, both on the device and in the stored record.
     */
    public Device updateDeviceDiagDevice(String ipAddress, DeviceDiagDevice newDiagDevice) throws EmSETException {
        if (log.isInfoEnabled()) {
            log.info("Start update diag device of device: " + ipAddress);
        }
        Device device = deviceRepository.findByIpAddress(ipAddress).stream().findFirst()
                .orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent() + ipAddress));
        // If an equal entry already exists, returns the stored device without a REST call.
        if (device.getDiagDevices().contains(newDiagDevice)) {
            return device;
        }
        // No entry with the new id throws M1091. New entries cannot be added through this method.
        DeviceDiagDevice localDiagDevice = device.getDiagDevices().stream().filter(diagDevice ->
                newDiagDevice.getId().equals(diagDevice.getId())).findFirst()
                .orElseThrow(() -> {
                    if (log.isErrorEnabled()) {
                        log.error(EmsetMessage.M1091 + newDiagDevice.getId());
                    }
                    return new EmSETException(EmsetMessage.M1091.getNumber(), EmsetMessage.M1091.getContent() + newDiagDevice.getId());
                });
        // The list entry is replaced before the PUT. If the device rejects it, M1090 is thrown and
        // the change is never saved.
        device.getDiagDevices().set(device.getDiagDevices().indexOf(localDiagDevice), newDiagDevice);
        if (deviceRestService.putDeviceDiagDevice(ipAddress, newDiagDevice, newDiagDevice.getId())) {
            save(device);
            if (log.isInfoEnabled()) {
                log.info("Successfully updated diag of device: " + ipAddress);
            }
        } else {
            if (log.isErrorEnabled()) {
                log.error(EmsetMessage.M1090.getContent() + ipAddress);
            }
            throw new EmSETException(EmsetMessage.M1090.getNumber(), EmsetMessage.M1090.getContent() + ipAddress);
        }
        return device;
    }

    /**
     * Usable devices whose format is ST2110_UDC.
     */
    public List<Device> getUsableUDCDevices() {
        return this.findAllUsable().stream()
                .filter(device -> DeviceFormat.ST2110_UDC.equals(device.getVersion().getFormat()))
                .collect(Collectors.toList());
    }

    /**
     * Sends an advanced parameter holding only the SMPTE network part, built from the given dash7
     * class.
     */
    public void setDash7Class(String deviceId, String dash7Class) throws EmSETException {
        Device device = findById(deviceId);
        AdvancedParameterSmpteNetwork smpteNetwork = AdvancedParameterSmpteNetwork.newWithDash7Class(dash7Class);
        AdvancedParameter advancedParameter = new AdvancedParameter();
        advancedParameter.setSmpteNetwork(smpteNetwork);
        // The request body is the WritableSubset view of the new AdvancedParameter.
        DeviceRestService.PutResult result = deviceRestService.putAdvancedParameter(device.getIpAddress(), advancedParameter.new WritableSubset());
        if (result.isSuccess()) {
            // Only the SMPTE network part of the stored advanced parameter is replaced. The other
            // advanced settings stay as stored.
            device.getAdvancedParameter().setSmpteNetwork(smpteNetwork);
            deviceRepository.save(device);
        } else {
            // On rejection the M506 text with the device IP is both logged and thrown, and nothing
            // is saved.
            String errorMessage = EmsetMessage.M506.getContent() + device.getIpAddress();
            log.error(errorMessage);
            throw new EmSETException(EmsetMessage.M506.getNumber(), errorMessage);
        }
    }
}
