/*
 * Restores a stored Device configuration onto the live device at the given IP, then saves the
 * record. call first checks that the device answers with its info and that its reported type still
 * matches the stored one; a mismatch marks the device NEW for rediscovery and stops. It then PUTs,
 * in order, flows with their diag settings, the LLDP configuration, the RefCLK block and its
 * configs, SDI outputs and clean switches, and for J2K devices it restores streams and programs.
 * Only flow and RefCLK failures clear the success result; LLDP, SDI and clean switch failures are
 * just logged.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.model.device.CleanSwitch;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceInfo;
import com.syvora.emset.model.device.DeviceRefCLK;
import com.syvora.emset.model.device.DeviceRefCLKConfig;
import com.syvora.emset.model.device.ProgressStatus;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.model.device.enums.DeviceTypeEnum;
import com.syvora.emset.model.device.lldp.DeviceLLDP;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.handler.CleanSwitchHandler;
import com.syvora.emset.services.handler.PTPHandler;
import com.syvora.emset.services.streams.StreamServices;
import com.syvora.emset.util.FieldUtil;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Scope("prototype")
public class RestoreThread extends DeviceThread {

    private static final Logger log = LogManager.getLogger(RestoreThread.class);

    private Device device;

    @Autowired
    private StreamServices streamServices;

    @Autowired
    private PTPHandler ptpHandler;

    @Autowired
    private CleanSwitchHandler cleanSwitchHandler;

    /**
     * Must be called before call(); the device passed here is what gets written back to the
     * hardware.
     */
    public void setInfo(String ip, Device device) {
        super.setIp(ip);
        this.device = device;
    }

    @Override
    public ExecutorResult call() throws Exception {
        if (log.isInfoEnabled()) {
            log.info("Starting restore thread of device {}.", this.ip);
        }
        // A missing device, or an info request that gets no answer, ends the restore with a failed
        // result and no save.
        if (device == null) {
            log.error("Device is null");
            return new ExecutorResult(false, this.ip);
        }
        
        DeviceInfo deviceInfo = deviceRestService.getDeviceInfo(this.ip);
        if (deviceInfo == null) {
            log.error("Device is offline");
            return new ExecutorResult(false, this.ip);
        }

        // The type name built from the device's reported type number and base type must equal the
        // stored info type; any difference, including only one side being null, sends the device
        // back to discovery instead of restoring it.
        String typeName = DeviceTypeEnum.getDeviceType(DeviceUtil.getDeviceNumber(deviceInfo.getType()),
                deviceInfo.getBase_type());
        if (!Objects.equals(device.getInfo().getType(), typeName)) {
            if (log.isInfoEnabled()) {
                log.info("Device {} need to be discovered again.", this.ip);
            }
            // The record is saved with status NEW and the result is false, so nothing is pushed to
            // this device.
            device.setProgressStatus(new ProgressStatus(true, true));
            device.setStatus(DeviceStatus.NEW);
            deviceRepository.save(device);
            return new ExecutorResult(false, this.ip);
        }

        DeviceFlow flow = device.getFlow();
        DeviceLLDP deviceLLDP = device.getLldp();
        // A single stored flow takes priority; the flows list is used only when no single flow is
        // set.
        List<DeviceFlow> flows = (flow != null) ? Collections.singletonList(flow) : device.getFlows();
        boolean isSuccess = true;
        boolean isPutDiag = true;
        if (!CollectionUtils.isEmpty(flows)) {
            if (log.isInfoEnabled()) {
                log.info("Begin update flows for device {} with flow size {}.", this.ip, flows.size());
            }
            for (DeviceFlow deviceFlow : flows) {
                // Reset for each flow so that a failed diag PUT on one flow does not mark the next
                // flow as failed.
                isPutDiag = true;
                boolean isPutFlow = deviceRestService.putDeviceFlowByVersion(device, deviceFlow, false, true, true);
                if (log.isInfoEnabled()) {
                    log.info("Put flow to device {} with flow {}.", this.ip, deviceFlow.getId());
                }
                DeviceDiagFlow diag = deviceFlow.getDiag();
                // Diag settings are sent only when at least one of the IGMP, 2022-7, ASI or FEC
                // parts is present; otherwise the flow counts as diag-ok.
                if (diag != null && (diag.getIgmp() != null || diag.getDiag_2022_7() != null || diag.getAsi() != null || diag.getFec() != null)) {
                    isPutDiag = deviceRestService.putDiagFlow(this.ip, deviceFlow, false);
                    if (log.isInfoEnabled()) {
                        log.info("Put diag flow to device {} with flow {}.", this.ip, deviceFlow.getId());
                    }
                }
                // A failure of either PUT clears isSuccess, but the loop goes on with the next
                // flow.
                if (isPutFlow && isPutDiag) {
                    log.info("FLOW UPDATE OK: {} PUT update flow {} success", this.ip, deviceFlow.getId());
                } else {
                    log.error("Failed to PUT some fields of flow {} to {} device. Probably the device is not responding.", deviceFlow.getId(), this.ip);
                    isSuccess = false;
                }
            }
            if (log.isInfoEnabled()) {
                log.info("Update flows for device {} with flow size {} done.", this.ip, flows.size());
            }
        } 
        if (log.isInfoEnabled()) {
            log.info("Begin update lldp configuration for device {}", this.ip);
        }
        // A failed LLDP PUT is only logged and leaves isSuccess unchanged; when there is no LLDP
        // or no configuration, nothing is sent.
        if (deviceLLDP != null && deviceLLDP.getConfiguration() != null) {
            if (!deviceRestService.putDeviceLLDP(this.ip, deviceLLDP.getConfiguration(), false)) {
                log.error("Failed to PUT lldp to {} device. Probably the device is not responding.", this.ip);
            }
        }
        if (log.isInfoEnabled()) {
            log.info("Put lldp to device {}", this.ip);
        }
        if (log.isInfoEnabled()) {
            log.info("Update lldp for device {} done.", this.ip);
        }
        DeviceRefCLK refCLK = device.getRefClk();
        if (refCLK != null) {
            // The RefCLK and each config are copied into fresh objects with bulk mode off before
            // the PUT; the stored objects are not changed here.
            DeviceRefCLK cleanRefCLK = new DeviceRefCLK();
            FieldUtil.reflectEditableFieldsByBulkMode(cleanRefCLK, refCLK, false);
            if (log.isInfoEnabled()) {
                log.info("Begin update RefCLK for device {}", this.ip);
            }
            // A RefCLK failure clears isSuccess, and the configs are still sent afterwards.
            if (!deviceRestService.putDeviceRefCLK(this.ip, cleanRefCLK)) {
                log.error("Failed to PUT RefCLK to {} device. Probably the device is not responding.", this.ip);
                isSuccess = false;
            }
            if (log.isInfoEnabled()) {
                log.info("Put RefCLK to device {}", this.ip);
            }
            List<DeviceRefCLKConfig> newRefCLKConfigs = refCLK.getRefCLKConfigs();
            if (!CollectionUtils.isEmpty(newRefCLKConfigs)) {
                if (log.isInfoEnabled()) {
                    log.info("Begin update RefCLK config for device {} with size {}.", this.ip, newRefCLKConfigs.size());
                }

                for (DeviceRefCLKConfig newRefCLKConfig : newRefCLKConfigs) {
                    // Null entries in the config list are skipped.
                    if (newRefCLKConfig != null) {
                        DeviceRefCLKConfig cleanRefCLKConfig = new DeviceRefCLKConfig();
                        FieldUtil.reflectEditableFieldsByBulkMode(cleanRefCLKConfig, newRefCLKConfig, false);
                        String id = newRefCLKConfig.getId();
                        // The id is set after the copy so that the cleaned config carries the
                        // stored id for the PUT.
                        cleanRefCLKConfig.setId(id);

                        if (!deviceRestService.putDeviceRefCLKConfig(ip, cleanRefCLKConfig)) {
                            log.error("Failed to PUT RefCLK config to {} device with id {}. Probably the device is not responding.", this.ip, id);
                            isSuccess = false;
                        }
                        if (log.isInfoEnabled()) {
                            log.info("Put RefCLK config to device {}  with id {}.", this.ip, id);
                        }
                    }
                }
                if (log.isInfoEnabled()) {
                    log.info("Update RefCLK config for device {} with size {} done.", this.ip, newRefCLKConfigs.size());
                }
            }
            if (log.isInfoEnabled()) {
                log.info("Update RefCLK for device {} done.", this.ip);
            }
        }
        List<DeviceSDIOutput> sdiOutputs = device.getSdiOutputs();
        if (!CollectionUtils.isEmpty(sdiOutputs)) {
            if (log.isInfoEnabled()) {
                log.info("Begin update sdi output for device {} with size {}.", this.ip, sdiOutputs.size());
            }
            for (DeviceSDIOutput sdiOutput : sdiOutputs) {
                if (sdiOutput != null) {
                    // Sent without forcing; a failure is only logged and leaves isSuccess
                    // unchanged.
                    if (!ptpHandler.putSdiToDevice(device, sdiOutput, false)) {
                        if (log.isErrorEnabled()) {
                            log.error("Failed to PUT sdi output to device {} with id {}.", this.ip, sdiOutput.getId());
                        }
                    }
                    if (log.isInfoEnabled()) {
                        log.info("Put sdi output to device {} with id {}.", this.ip, sdiOutput.getId());
                    }
                }
            }
            if (log.isInfoEnabled()) {
                log.info("Update sdi output for device {} with size {} done.", this.ip, sdiOutputs.size());
            }
        }

        List<CleanSwitch> cleanSwitches = device.getCleanSwitches();
        if ((cleanSwitches != null) && (cleanSwitches.size() > 0)) {
            if (log.isInfoEnabled()) {
                log.info("Begin update clean switch for device {} with size {}.", this.ip, cleanSwitches.size());
            }
            cleanSwitches.forEach(cleanSwitch -> {
                // Clean switch failures are likewise only logged and do not change isSuccess.
                if (!cleanSwitchHandler.putCleanSwitchDevice(device, this.ip, cleanSwitch, false)) {
                    if (log.isErrorEnabled()) {
                        log.error("Failed to PUT clean switch to device {} with id {}.", this.ip, cleanSwitch.getId());
                    }
                }
                if (log.isInfoEnabled()) {
                    log.info("Putting clean switch to device {} with id {}.", this.ip, cleanSwitch.getId());
                }
            });
            if (log.isInfoEnabled()) {
                log.info("Update clean switch for device {} with size {} done.", this.ip, cleanSwitches.size());
            }
        }

        // Only J2K devices get their streams restored and then their program.
        if (DeviceFormat.J2K.equals(device.getVersion().getFormat())) {
            streamServices.restoreStreams(device);
            streamServices.restoreProgram(device);
        }
        // Progress status is set and the record saved whatever isSuccess is; because nothing here
        // catches exceptions, one thrown by any earlier step leaves call before this save.
        device.setProgressStatus(new ProgressStatus(true, true));
        deviceRepository.save(device);
        if (log.isInfoEnabled()) {
            log.info("Ending restore thread of device {}.", this.ip);
        }
        return new ExecutorResult(isSuccess, this.ip);
    }

}
