package com.syvora.emset.services;

import com.syvora.emset.common.encrypt.AESEncrypt;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.LicenseBackup;
import com.syvora.emset.model.backup.BackupDevice;
import com.syvora.emset.model.backup.BackupDeviceFirmwareInfo;
import com.syvora.emset.model.backup.dto.BackupInfoRequest;
import com.syvora.emset.model.backup.dto.BackupProductDTO;
import com.syvora.emset.model.device.CleanSwitch;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceInterface;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.DeviceProgram;
import com.syvora.emset.model.device.DeviceRefCLK;
import com.syvora.emset.model.device.DeviceRefCLKConfig;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.model.device.lldp.DeviceLLDP;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;
import com.syvora.emset.model.dto.FeatureRequest;
import com.syvora.emset.model.dto.RestoreTO;
import com.syvora.emset.repository.BackupDeviceRepository;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.repository.LicenseBackupRepository;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.handler.CleanSwitchHandler;
import com.syvora.emset.services.handler.PTPHandler;
import com.syvora.emset.util.FieldUtil;
import com.syvora.emset.util.JobUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BackupService {
    private static final Logger log = LogManager.getLogger(BackupService.class);
    private static final String LICENSED = "licensed";
    private static final String LICENS_SECRECT_KEY = "<license-secret-key>";
    @Autowired
    private BackupDeviceRepository backupDeviceRepository;

    @Autowired
    private LicenseBackupRepository licenseBackupRepository;

    @Autowired
    private DeviceRepository deviceRepository;

    @Autowired
    private DeviceRestService deviceRestService;

    @Autowired
    private LincenseGeneratorService lincenseGeneratorService;

    @Autowired
    private JobUtil jobUtil;


    @Autowired
    private PTPHandler ptpHandler;
    @Autowired
    private CleanSwitchHandler cleanSwitchHandler;

    @Autowired
    private DeviceService deviceService;

    Gson gson = new Gson();

    private static String OS = System.getProperty("os.name").toLowerCase();

    public void save(BackupDevice backupDevice){
        backupDeviceRepository.save(backupDevice);
    }

    public BackupDevice get(String id) {
      return  backupDeviceRepository.findById(id).orElse(new BackupDevice(id));
    }

    public void deleteById(String id) {
        backupDeviceRepository.deleteById(id);
    }

    public List<BackupDeviceFirmwareInfo> getAllBackupFirmware(){
        List<BackupDeviceFirmwareInfo> result = new ArrayList<>();
        backupDeviceRepository.findAll().stream()
                .filter(backupDevice -> {
                    Device device = deviceRepository.findById(backupDevice.getId()).orElse(null);
                    return device != null && deviceService.checkIsDeviceUsable(device);
                })
                .forEach(backupDevice -> result.addAll(backupDevice.getDevicePrograms().values()));
        return result;
    }

    public void backupDevices(List<String> deviceIds) {
        deviceIds.forEach(deviceId -> {
                    Device device = deviceRepository.findById(deviceId).orElse(null);
                    if(device != null){
                        DeviceProgram program = getLoadProgram(device.getPrograms());
                        if (program != null) {
                            backupProgram(device, program);
                        }
                    }
                }
         );
    }


    public void backupProgram(Device device, DeviceProgram program) {
        BackupDevice backupDevice = get(device.getId());
        BackupDeviceFirmwareInfo backupDeviceFirmwareInfo = new BackupDeviceFirmwareInfo(device,program, new Date().getTime());
        backupDevice.getDevicePrograms().put(program.getCRC(), backupDeviceFirmwareInfo);
        save(backupDevice);
        Map<String, String> lincense = deviceRestService.getDeviceLicenseInfo(device.getIpAddress());

        List<String> encryptLicenses = getEncrpytLicense(lincense, device.getIpconfig().getLocal_mac());
        if(!encryptLicenses.isEmpty()){
            LicenseBackup licenseBackup = new LicenseBackup();
            licenseBackup.setId(device.getId());
            licenseBackup.setInfo(encryptLicenses);
            licenseBackupRepository.save(licenseBackup);

        }

    }

    public void restoreProgram(Device device, DeviceProgram program) {
        try {
            BackupDevice backupDevice = get(device.getId());
            BackupDeviceFirmwareInfo sourceDevice = backupDevice.getDevicePrograms().get(program.getCRC());
            if(sourceDevice != null) {
                LicenseBackup restoreLicense = licenseBackupRepository.findById(device.getId()).orElse(new LicenseBackup());

                device.setFeatureLicences(restoreLicenses(device.getIpAddress(),restoreLicense.getInfo(), device.getIpconfig().getLocal_mac()));
                restore(device.getIpAddress(),device, sourceDevice.getDevice());

            }
        } catch (Exception e) {
            log.error("restoreProgram - failed to restore program {} to device with MAC {}.",
                    program.getDescription(),device.getMacAddress(), e);
        }

    }

    private void restore(String restoreIp ,Device destDevice, Device sourceDevice) throws Exception {
        cloneBackupDeviceFirmwareChange(destDevice,sourceDevice);
        if (!retoreToDevice(restoreIp, destDevice)) {
            throw new EmSETException("Failed to restore configuration to device " + restoreIp);
        }
    }

    public boolean retoreToDevice(String ip, Device device) throws Exception {
        if (device == null) {
            log.error("Device is null");
            return false;
        }

        boolean isSuccess = true;

        // PUT FLOW
        DeviceFlow flow = device.getFlow();
        List<DeviceFlow> flows = flow != null ? Collections.singletonList(flow) : device.getFlows();
        boolean isPutDiag = true;
        if (!CollectionUtils.isEmpty(flows)) {
            for (DeviceFlow deviceFlow : flows) {
                isPutDiag = true;
                boolean isPutFlow = deviceRestService.putDeviceFlowByVersion(device, deviceFlow, false, true, false);
                DeviceDiagFlow diag = deviceFlow.getDiag();
                if (diag != null && (diag.getIgmp() != null || diag.getDiag_2022_7() != null || diag.getAsi() != null || diag.getFec() != null)) {
                    isPutDiag = deviceRestService.putDiagFlow(ip, deviceFlow, true);
                }
                if (isPutFlow && isPutDiag) {
                    log.info("FLOW UPDATE OK: {} PUT update flow {} success", ip, deviceFlow.getId());
                } else {
                    log.error("Failed to PUT some fields of flow {} to device. Probably the device is not responding.",
                            deviceFlow.getId());
                    isSuccess = false;
                }
            }
        }

        //PUT LLDP
        DeviceLLDP deviceLLDP = device.getLldp();
        if (deviceLLDP != null) {
            if (deviceLLDP.getConfiguration() != null
                    && !deviceRestService.putDeviceLLDP(ip, deviceLLDP.getConfiguration(), false)) {
                log.error("Failed to PUT lldp to {} device. Probably the device is not responding.", ip);
            }
        }

        //PUT REFCLK
        DeviceRefCLK refCLK = device.getRefClk();
        if (refCLK != null) {
            DeviceRefCLK cleanRefCLK = new DeviceRefCLK();
            //reflect editble fields of DeviceRefCLK to clean instance of DeviceRefCLK
            FieldUtil.reflectEditableFieldsByBulkMode(cleanRefCLK, refCLK, false);
            if (!deviceRestService.putDeviceRefCLK(ip, cleanRefCLK)) {
                log.error("Failed to PUT RefCLK to {} device. Probably the device is not responding.", ip);
                isSuccess = false;
            }

            //PUT REFCLKCONFIG
            List<DeviceRefCLKConfig> newRefCLKConfigs = refCLK.getRefCLKConfigs();
            if (!CollectionUtils.isEmpty(newRefCLKConfigs)) {
                for (DeviceRefCLKConfig newRefCLKConfig : newRefCLKConfigs) {
                    DeviceRefCLKConfig cleanRefCLKConfig = new DeviceRefCLKConfig();
                    //reflect editble fields of DeviceRefCLKConfig to clean instance of DeviceRefCLKConfig
                    FieldUtil.reflectEditableFieldsByBulkMode(cleanRefCLKConfig, newRefCLKConfig, false);
                    String id = newRefCLKConfig.getId();
                    cleanRefCLKConfig.setId(id);
                    if (!deviceRestService.putDeviceRefCLKConfig(ip, cleanRefCLKConfig)) {
                        log.error("Failed to PUT RefCLK config to device with id {}. Probably the device is not responding.", id);
                        isSuccess = false;
                    }
                }

            }
        }

        //PUT SDI OUTPUT
        List<DeviceSDIOutput> sdiOutputs = device.getSdiOutputs();
        if(!CollectionUtils.isEmpty(sdiOutputs)) {
            for(DeviceSDIOutput sdiOutput : sdiOutputs){
                sdiOutput.getLine_offset();
                ptpHandler.putSdiToDevice(device, sdiOutput, false);
            }
        }

        //PUT CLEAN SWITCH
        List<CleanSwitch> cleanSwitches = device.getCleanSwitches();
        if (cleanSwitches != null && cleanSwitches.size() > 0) {
            cleanSwitches.forEach(cleanSwitch -> cleanSwitchHandler.putCleanSwitchDevice(device, device.getIpAddress(), cleanSwitch, false));
        }
        deviceRepository.save(device);
        return isSuccess;

    }

    private List<String> getEncrpytLicense(Map<String, String> features, String macAddr){
        List<String> result = new ArrayList<>();
        for(Map.Entry<String, String> entry : features.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            if(value.equals(LICENSED)){
                result.add(AESEncrypt.encrypt(macAddr +"$"+ key, LICENS_SECRECT_KEY));
            }
        }

        return result;
    }

    private Map<String, String> restoreLicenses(String restoreIp, List<String> features, String macAddress) throws EmSETException {
        Map<String, String> licenses = new HashMap<>();
        for (String feature : features) {
            String licenseInfo = AESEncrypt.decrypt(feature, LICENS_SECRECT_KEY);
            String[] licenseLine = licenseInfo.split("\\$");
            String featureName = licenseLine[1];
            String macLicense = licenseLine[0];
            if(macLicense.equals(macAddress)){
                licenses.put(featureName, getLicense(featureName, macLicense));
            }
        }

     return putLincense(restoreIp, licenses);
    }

    private Map<String, String> tranferLicense(String sourceMac, String destMac, String destIp) throws EmSETException {
        LicenseBackup restoreLicense = licenseBackupRepository.findById(sourceMac).orElse(new LicenseBackup());
        List<String> features = restoreLicense.getInfo();
        Map<String, String> activedLicense = new HashMap<>();
        for (String feature : features) {
            String licenseInfo = AESEncrypt.decrypt(feature, LICENS_SECRECT_KEY);
            String[] licenseLine = licenseInfo.split("\\$");
            String featureName = licenseLine[1];
            String macLicense = licenseLine[0];
            if(macLicense.equals(sourceMac)){
                activedLicense.put(featureName, getLicense(featureName, destMac));
            }
        }
        return putLincense(destIp,activedLicense);
    }

    private Map<String, String> putLincense(String ip, Map<String, String> licenses) throws EmSETException {
        if(!licenses.isEmpty()){
            FeatureRequest requestObs = new FeatureRequest();
            requestObs.setFeature(licenses);
            String lincenseJson = gson.toJson(requestObs).replace("\\u0000", "");
            return deviceRestService.putDeviceAddonLicense(ip,lincenseJson);
        }
        return new HashMap<>();
    }

    private String getLicense(String feature, String mac) throws EmSETException {
        return LincenseGeneratorService.generateLicense(feature,mac);
    }

    public void cloneBackupDeviceFirmwareChange(Device device, Device backupDevice) throws Exception {
        jobUtil.onFirmwareChange(device);
        jobUtil.update(device);
        device.setStatus(DeviceStatus.UPGRADED);
        if(device.getFlow() != null && backupDevice.getFlow() != null) {
            FieldUtil.reflectNonIdFieldsFlow(device.getFlow(), backupDevice.getFlow());
        }
        if(device.getFlows() != null && backupDevice.getFlows() != null) {
            int lengthFlow = Math.min(device.getFlows().size(), backupDevice.getFlows().size());
            for(int i=0; i < lengthFlow; i++){
                FieldUtil.reflectNonIdFieldsFlow(device.getFlows().get(i), backupDevice.getFlows().get(i));
            }
        }
        if(device.getCleanSwitches() != null && backupDevice.getCleanSwitches() != null) {
            int length = Math.min(device.getCleanSwitches().size(), backupDevice.getCleanSwitches().size());
            for(int i=0; i < length; i++){
                FieldUtil.reflectNonIdFields(device.getCleanSwitches().get(i), backupDevice.getCleanSwitches().get(i));
            }
        }
        if(device.getSdiOutputs() != null && backupDevice.getSdiOutputs() != null) {
            int lengthSdiOutput = Math.min(device.getSdiOutputs().size(), backupDevice.getSdiOutputs().size());
            for(int i=0; i < lengthSdiOutput; i++){
                FieldUtil.reflectNonIdFields(
                        device.getSdiOutputs().get(i).getLine_offset(),
                        backupDevice.getSdiOutputs().get(i).getLine_offset());
            }
        }
        device.setStreamPrograms(backupDevice.getStreamPrograms());
        device.setStreams(backupDevice.getStreams());
        device.setLocationEntry(backupDevice.getLocationEntry());
        device.setLldpLocation(backupDevice.getLldpLocation());
        device.setStaticLocation(backupDevice.getStaticLocation());
        device.setRefClk(backupDevice.getRefClk());
        device.setRefCLKBoundaries(backupDevice.getRefCLKBoundaries());
        device.setMdns_enable(backupDevice.getMdns_enable());
    }

    private DeviceProgram getLoadProgram(List<DeviceProgram> programs) {
        return programs.stream()
                .filter(program -> program != null && program.getIsLoad())
                .findAny().orElse(null);
    }

    public List<BackupDeviceFirmwareInfo> getBackupByProduct(BackupProductDTO productInfo) {
        List<BackupDeviceFirmwareInfo> result = getAllBackupFirmware();

        return result.stream()
                .filter(backupDeviceFirmwareInfo ->
                        !backupDeviceFirmwareInfo.getDevice().getId().equals(productInfo.getDeviceId())
                                && backupDeviceFirmwareInfo.getProgram().getProduct().equals(productInfo.getProduct()))
                .collect(Collectors.toList());
    }

    public void restoreDevice(RestoreTO restoreInfo) throws Exception {
        BackupDevice sourceBackupDevice = get(restoreInfo.getSourceMac());
        BackupDeviceFirmwareInfo sourceInfo = sourceBackupDevice.getDevicePrograms().get(restoreInfo.getSourceCRC());
        if (sourceInfo == null) {
            throw new EmSETException("Backup program not found");
        }
        Device sourceDevice = sourceInfo.getDevice();
        Device destDevice = deviceRepository.findById(restoreInfo.getDestMac()).orElseThrow(() -> new EmSETException("Device not found"));
        tranferLicense(restoreInfo.getSourceMac(), restoreInfo.getDestMac(), destDevice.getIpAddress());
        restore(destDevice.getIpAddress(), destDevice, sourceDevice);
        //reset source device
        deviceRestService.resetSystemDevice(sourceDevice.getIpAddress());
        backupDeviceRepository.deleteById(sourceDevice.getId());
        licenseBackupRepository.deleteById(sourceDevice.getId());

        // update dest device ip
        DeviceIpconfig sourceIpConfig = sourceDevice.getIpconfig();
        DeviceInterface sourceInterfaces = sourceDevice.getInterfaces();
        updateDestInterfacesFromSource(destDevice, sourceInterfaces);
        updateDestIpConfigFromSource(destDevice, sourceIpConfig, sourceDevice.getIpAddress());
        deviceRepository.save(destDevice);

        sourceDevice.setStatus(DeviceStatus.OFFLINE);
        deviceService.deleteDevice(sourceDevice.getId());
        jobUtil.update(destDevice);
    }

    private void updateDestInterfacesFromSource(Device destDevice, DeviceInterface sourceInterfaces) throws InterruptedException, EmSETException {
        if(sourceInterfaces != null) {
            if (deviceRestService.putInterfaces(destDevice.getIpAddress(), sourceInterfaces, false).isSuccess()) {
                destDevice.setInterfaces(sourceInterfaces);
                String ip =  sourceInterfaces.getE1().getStaticCidrIp().split("/")[0];
                deviceService.waitForDeviceRebooting(destDevice,ip,4);
            }
        }
    }

    private void updateDestIpConfigFromSource(Device destDevice, DeviceIpconfig sourceIpConfig, String sourceIpAddr) throws InterruptedException, EmSETException {
        if (deviceRestService.putDeviceIpconfig(destDevice.getIpAddress(), sourceIpConfig, false).isSuccess()) {
            destDevice.setIpconfig(sourceIpConfig);
            String ip = "0".equals(sourceIpConfig.getDhcp_enable()) ? sourceIpConfig.getIp_addr(): sourceIpAddr;
            deviceService.waitForDeviceRebooting(destDevice, ip,4);
        }
    }

    public List<BackupDeviceFirmwareInfo> deleteBackupProgram(String deviceId, String program) throws EmSETException {
        BackupDevice backupDevice = backupDeviceRepository.findById(deviceId).orElseThrow(() -> new EmSETException("Device not found"));
        backupDevice.getDevicePrograms().remove(program);
        if(backupDevice.getDevicePrograms().size() == 0){
            backupDeviceRepository.deleteById(deviceId);
            licenseBackupRepository.deleteById(deviceId);
        } else {
            save(backupDevice);
        }
        return getAllBackupFirmware();
    }

    public List<BackupDeviceFirmwareInfo> deleteMultipleBackupProgram(List<BackupInfoRequest> pBackupRequest) {
        Map<String, Set<String>> lDeleteList = pBackupRequest.stream().collect(
                Collectors.groupingBy(BackupInfoRequest::getId,
                        Collectors.mapping(BackupInfoRequest::getProgramCRC, Collectors.toSet())));

        lDeleteList.forEach((id,programCRCList) -> {
            Optional<BackupDevice> backupDevice = backupDeviceRepository.findById(id);
            if(backupDevice.isPresent()) {
                BackupDevice lBackupDevice = backupDevice.get();
                lBackupDevice.getDevicePrograms().keySet().removeAll(programCRCList);
                if(lBackupDevice.getDevicePrograms().size() == 0){
                    backupDeviceRepository.deleteById(id);
                    licenseBackupRepository.deleteById(id);
                }
                else {
                    save(lBackupDevice);
                }
            }
        });

        return getAllBackupFirmware();
    }
}
