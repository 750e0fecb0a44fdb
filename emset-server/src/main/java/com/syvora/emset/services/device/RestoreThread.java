/*
 * Pushes a stored device configuration back to the device at ip in this order: its flows with
 * their diagnostics, LLDP configuration, reference clock and configs, ST2110 SDI line offsets, and
 * IP configuration. Each step is independent, so a failed PUT is logged and the next step still
 * runs. The result is false when a flow, diag, reference clock, reference clock config or line
 * offset PUT fails, while the LLDP and IP config outcomes do not affect it. The device record is
 * saved at the end.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.common.util.FieldUtil;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFormat;
import com.syvora.emset.model.device.DeviceRefCLK;
import com.syvora.emset.model.device.DeviceRefCLKConfig;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.model.device.lldp.DeviceLLDP;
import com.syvora.emset.model.device.ptp.DeviceLineOffset;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;

import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.CollectionUtils;

public class RestoreThread extends DeviceThread {

    private static Logger log = LogManager.getLogger(RestoreThread.class);
    /**
     * The device snapshot to restore supplies every value sent, while ip is the address the PUTs
     * go to.
     */
    private Device device;

    public RestoreThread(String ip, Device device) {
        super(ip);
        this.device = device;
    }

    @Override
    public Boolean call() throws Exception {
        if (device == null) return false;
        boolean result = true;
        DeviceFlow flow = device.getFlow();
        // A single flow set on the device limits the restore to that flow; otherwise every flow in
        // the list is restored.
        List<DeviceFlow> flows = flow != null ? Collections.singletonList(flow) : device.getFlows();

        if (!CollectionUtils.isEmpty(flows)) {
            for (DeviceFlow deviceFlow : flows) {
                // Flows are sent in non-bulk mode, and the last flag is true here, whereas
                // FlowRestUpdateThread passes false.
                boolean isPutFlow = deviceRestService.putDeviceFlowByVersion(device, deviceFlow, false, true);

                // a flow without diagnostics has nothing to PUT there
                boolean isPutDiag = true;
                DeviceDiagFlow diag = deviceFlow.getDiag();
                // Diag is PUT when it has at least one section (IGMP, 2022-7, ASI or FEC); unlike
                // a flow update, no stored diag has to match.
                if (diag != null && (diag.getIgmp() != null || diag.getDiag_2022_7() != null || diag.getAsi() != null || diag.getFec() != null)) {
                    isPutDiag = deviceRestService.putDiagFlow(ip, deviceFlow, false);
                }

                if (isPutFlow && isPutDiag) {
                    log.info("FLOW UPDATE OK: {} PUT update flow {} successfully", ip, deviceFlow.getId());
                } else {
                    log.error("Failed to PUT some fields of flow {} to device. Probably the device is not responding.", deviceFlow.getId());
                    result = false;
                }
            }
        }

        DeviceLLDP deviceLLDP = device.getLldp();
        if (deviceLLDP != null && deviceLLDP.getConfiguration() != null) {
            // An LLDP failure is only logged and leaves the result true.
            if (!deviceRestService.putDeviceLLDP(ip, deviceLLDP.getConfiguration(), false)) {
                log.error("Failed to PUT lldp to {} device. Probably the device is not responding.", ip);
            }
        }

        DeviceRefCLK refCLK = device.getRefClk();
        if (refCLK != null) {
            // The restore uses non-bulk filtering, so only the editable fields of the stored clock
            // go into a fresh object for the PUT.
            DeviceRefCLK cleanRefCLK = new DeviceRefCLK();
            FieldUtil.reflectEditableFieldsByBulkMode(cleanRefCLK, refCLK, false);
            if (!deviceRestService.putDeviceRefCLK(ip, cleanRefCLK)) {
                log.error("Failed to PUT RefCLK to {} device. Probably the device is not responding.", ip);
                result = false;
            }

            List<DeviceRefCLKConfig> newRefCLKConfigs = refCLK.getRefCLKConfigs();
            if (!CollectionUtils.isEmpty(newRefCLKConfigs)) {
                for (DeviceRefCLKConfig newRefCLKConfig : newRefCLKConfigs) {
                    DeviceRefCLKConfig cleanRefCLKConfig = new DeviceRefCLKConfig();
                    FieldUtil.reflectEditableFieldsByBulkMode(cleanRefCLKConfig, newRefCLKConfig, false);
                    String id = newRefCLKConfig.getId();
                    // The ID is set after filtering, so each config PUT carries the stored
                    // config's ID.
                    cleanRefCLKConfig.setId(id);
                    if (!deviceRestService.putDeviceRefCLKConfig(ip, cleanRefCLKConfig)) {
                        result = false;
                        log.error("Failed to PUT RefCLK config to device with id {}. Probably the device is not responding.", id);
                    }
                }
            }
        }

        List<DeviceSDIOutput> sdiOutputs = device.getSdiOutputs();
        if (!CollectionUtils.isEmpty(sdiOutputs)) {
            for (DeviceSDIOutput sdiOutput : sdiOutputs) {
                DeviceLineOffset newLineOffset = sdiOutput.getLine_offset();
                // Line offsets are restored only on ST2110 devices, using the same decap output or
                // input URL choice as PTPUpdateThread.
                if (newLineOffset != null && DeviceFormat.ST2110.equals(device.getVersion().getFormat())) {
                    String id = sdiOutput.getId();
                    String urlPattern = DeviceType.DECAP.equals(device.getType()) ?
                            "http://{IP}/emsfp/node/v1/sdi_output/" + id :
                            "http://{IP}/emsfp/node/v1/sdi_input/" + id;
                    DeviceLineOffset cleanLineOffset = new DeviceLineOffset();
                    FieldUtil.reflectEditableFieldsByBulkMode(cleanLineOffset, newLineOffset, false);
                    if (!deviceRestService.putLineOffsetById(ip, urlPattern, cleanLineOffset)) {
                        result = false;
                        log.error("Failed to PUT SDI ouput to device with id {}. Probably the device is not responding.", id);
                    }
                }
            }
        }

        // Sent last; its outcome is ignored and does not change the result.
        deviceRestService.putDeviceIpconfig(ip, device.getIpconfig(), false);

        // The snapshot is saved even if some PUTs failed.
        deviceDAO.update(device);
        return result;
    }
}
