/*
 * Pushes a device's reference-clock (PTP) settings to the device through its REST service and
 * copies each accepted change into the stored Device record. A caller fills this prototype-scoped
 * instance through setInfo and then runs call. call looks the device up by IP and sends the RefCLK
 * block, its configs, a single RefCLK config and, for switches, the boundary list, then saves the
 * record. Every PUT is tried in turn, and a rejected one clears the success flag without stopping
 * the later ones. The private SDI helpers choose the SDI URL by device format and refresh SDI
 * state after a line-offset PUT.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceRefCLK;
import com.syvora.emset.model.device.DeviceRefCLKConfig;
import com.syvora.emset.model.device.RefCLKBoundary;
import com.syvora.emset.model.device.ptp.DeviceLineOffset;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;
import com.syvora.emset.model.dto.DevicePtpTO;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.handler.PTPHandler;
import com.syvora.emset.util.FieldUtil;
import com.syvora.emset.util.Updater;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Scope("prototype")
public class PTPUpdateThread extends DeviceThread {

    private static final Logger log = LogManager.getLogger(PTPUpdateThread.class);

    /**
     * Update request; its refCLK and refCLKConfig parts are sent only when non-null, while its
     * boundaries are sent for every switch device.
     */
    private DevicePtpTO ptpTO;
    /**
     * Passed to every FieldUtil copy to choose which editable fields are transferred.
     */
    private boolean isBulk;
    /**
     * Ids for the configs inside ptpTO's refCLK, matched by position: entry i names the config at
     * index i, so this list needs at least as many entries as that one.
     */
    private List<String> refCLKConfigIds;

    @Autowired
    private PTPHandler ptpHandler;

    /**
     * Must be called before call(); it stores the target IP on the base class along with the
     * request for this run.
     */
    public void setInfo(String ip, DevicePtpTO ptpTO,
                        List<String> refCLKConfigIds, boolean isBulk) {
        super.setIp(ip);
        this.ptpTO = ptpTO;
        this.refCLKConfigIds = refCLKConfigIds;
        this.isBulk = isBulk;
    }

    @Override
    public ExecutorResult call() {
        // Takes the first device stored under this IP; if none is found the task fails at once and
        // nothing is saved.
        Device device = deviceRepository.findByIpAddress(ip).stream().
                findFirst().orElse(null);
        boolean isSuccess = true;
        if (device == null) {
            log.error("Device is null");
            return new ExecutorResult(false, ip);
        }

        try {
            DeviceRefCLK newRefCLK = ptpTO.getRefCLK();
            if (newRefCLK != null) {
                // The request is copied into a fresh DeviceRefCLK so the PUT carries only the
                // fields FieldUtil copies in this mode, and the stored record changes only after
                // the device accepts it.
                DeviceRefCLK cleanRefCLK = new DeviceRefCLK();
                FieldUtil.reflectEditableFieldsByBulkMode(cleanRefCLK, newRefCLK, isBulk);
                if (deviceRestService.putDeviceRefCLK(ip, cleanRefCLK)) {
                    FieldUtil.reflectEditableFieldsByBulkMode(device.getRefClk(), cleanRefCLK, isBulk);
                } else {
                    log.error("Put RefCLK failed - " + ip);
                    isSuccess = false;
                }

                List<DeviceRefCLKConfig> newRefCLKConfigs = newRefCLK.getRefCLKConfigs();
                if (!CollectionUtils.isEmpty(newRefCLKConfigs)) {
                    // Configs are PUT even when the RefCLK PUT above failed; each failure is
                    // logged and clears isSuccess without stopping the loop.
                    for (int i = 0; i < newRefCLKConfigs.size(); i++) {
                        DeviceRefCLKConfig cleanRefCLKConfig = new DeviceRefCLKConfig();
                        FieldUtil.reflectEditableFieldsByBulkMode(cleanRefCLKConfig, newRefCLKConfigs.get(i), isBulk);
                        String id = refCLKConfigIds.get(i);
                        cleanRefCLKConfig.setId(id);
                        if (deviceRestService.putDeviceRefCLKConfig(ip, cleanRefCLKConfig)) {
                            // The stored config is found by the positional id and updated from the
                            // request entry, not from the cleaned copy.
                            FieldUtil.reflectEditableFieldsByBulkMode(device.getRefClk().getRefCLKConfig(id),
                                    newRefCLKConfigs.get(i), isBulk);
                        } else {
                            log.error("\nPut RefCLKConfig (when updating newRefCLK) is failed - " + ip);
                            isSuccess = false;
                        }
                    }
                }
            }

            DeviceRefCLKConfig newRefCLKConfig = ptpTO.getRefCLKConfig();
            if (newRefCLKConfig != null) {
                String uuId = newRefCLKConfig.getId();
                DeviceRefCLKConfig refCLKConfig = new DeviceRefCLKConfig();
                refCLKConfig.setVlan_id(ptpTO.getRefCLKConfig().getVlan_id());
                // This config is sent as received, and its own id also selects the stored config
                // to update.
                if (deviceRestService.putDeviceRefCLKConfig(ip, newRefCLKConfig)) {
                    FieldUtil.reflectEditableFieldsByBulkMode(device.getRefClk().getRefCLKConfig(uuId),
                                                        newRefCLKConfig, isBulk);
                } else {
                    log.error("\nPut RefCLKConfig (when updating vlan_id is failed - " + ip);
                    isSuccess = false;
                }
            }

            // Boundaries are handled only for SWITCH-format devices.
            if (DeviceFormat.SWITCH.equals(device.getVersion().getFormat())) {
                List<RefCLKBoundary> newBoundaries = ptpTO.getRefCLKBoundaries();
                List<RefCLKBoundary> currBoundaries = device.getRefCLKBoundaries();
                if (deviceRestService.putRefCLKBoundaries(ip, newBoundaries)) {
                    for (RefCLKBoundary refCLKBoundary : newBoundaries) {
                        // The position in the new list selects the stored boundary to update, so
                        // the stored list needs at least as many entries as the new one.
                        int index = newBoundaries.indexOf(refCLKBoundary);
                        FieldUtil.reflectEditableFieldsByBulkMode(currBoundaries.get(index),
                                newBoundaries.get(index), isBulk);
                    }
                } else {
                    log.error("\nPut RefCLKBoundaries is failed - " + ip);
                    isSuccess = false;
                }
            }
        } catch (Exception e) {
            // Any exception ends the remaining steps and marks failure, but the device is still
            // saved below with the changes made so far.
            log.error("\nCan't update PTP to device " + ip + ", Cause by: " + e.getMessage());
            isSuccess = false;
        }

        // Saved on success and on partial failure alike, so changes the device accepted are kept.
        deviceRepository.save(device);
        return new ExecutorResult(isSuccess, ip);
    }

    /**
     * Returns true without sending anything when the line offset is null or the format is not an
     * SDI format. Otherwise it PUTs a cleaned copy of the offset to the format's SDI URL plus the
     * output id and, on success, refreshes the SDI data. For example, an ST2110 output with id 2
     * and an audio channel config goes to .../sdi_output/2.
     */
    private boolean putSdiToDevice(Device device, DeviceSDIOutput sdiOutput) throws Exception {
        boolean isSuccess = true;
        DeviceLineOffset newLineOffset = sdiOutput.getLine_offset();
        if (newLineOffset != null && isValidDevicePutSdiOutput(device.getVersion().getFormat())) {
            String id = sdiOutput.getId();
            String pattermSdiOutput = getSdiOutputPatternByDevice(device.getVersion().getFormat(), sdiOutput);
            String urlPattern = pattermSdiOutput + "/" + id;
            DeviceLineOffset cleanLineOffset = new DeviceLineOffset();
            FieldUtil.reflectEditableFieldsByBulkMode(cleanLineOffset, newLineOffset, isBulk);
            if (deviceRestService.putLineOffsetById(ip, urlPattern, cleanLineOffset)) {
                updateSdiOutputByDevice(device);
            } else {
                log.error("\nPut sdi is failed - " + ip);
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    // ST2110_UDC, ST2110, EMBOX3, EMBOX6 and JPEG_XS devices can have an sdi interface
    private boolean isValidDevicePutSdiOutput(DeviceFormat format) {
        // The five formats here match the ones getSdiOutputPatternByDevice accepts, so a format
        // that passes this check never reaches that method's exception.
        DeviceFormat[] validSdiOutputFormats = new DeviceFormat[]{
            DeviceFormat.ST2110_UDC, DeviceFormat.ST2110, DeviceFormat.EMBOX3, DeviceFormat.EMBOX6,
            DeviceFormat.JPEG_XS
        };
        Set<DeviceFormat> validSdiOutputFormatSet = new HashSet<>(Arrays.asList(validSdiOutputFormats));
        return validSdiOutputFormatSet.contains(format);
    }

    private String getSdiOutputPatternByDevice(DeviceFormat format, DeviceSDIOutput sdiOutput)
            throws EmSETException {
        switch (format) {
            case ST2110_UDC:
            case EMBOX3:
            case EMBOX6:
            case ST2110:
            case JPEG_XS:
                // An output carrying an audio channel config is addressed under sdi_output, any
                // other under sdi_input; the {IP} placeholder is left in the string.
                if (sdiOutput.getSdi_aud_chans_cfg() != null) {
                    return "http://{IP}/emsfp/node/v1/sdi_output";
                }
                return "http://{IP}/emsfp/node/v1/sdi_input";
            default:
                throw new EmSETException("Put sdi is failed");
        }
    }

    private void updateSdiOutputByDevice(Device device) {
        // ST2110 uses updateSdiPtp while the other four SDI formats use updateSdiPtpBoxes; any
        // other format gets no refresh.
        switch (device.getVersion().getFormat()) {
            case ST2110_UDC:
            case EMBOX3:
            case EMBOX6:
            case JPEG_XS:
                Updater.updateSdiPtpBoxes(device, deviceRestService);
                break;
            case ST2110:
                Updater.updateSdiPtp(device, deviceRestService);
                break;
            default:
                break;
        }
    }

}
