/*
 * Applies a PTP and reference-clock update to one device in up to four independent parts: the
 * reference clock with its configs, a single standalone config, an SDI line offset on ST2110
 * devices, and the boundary list on switch devices. Each part PUTs to the device and mirrors the
 * change into the stored device only when that PUT succeeds. A failed part sets the result false,
 * but later parts still run. The device record is saved at the end, even after an exception.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.common.util.FieldUtil;
import com.syvora.emset.dto.DevicePtpTO;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFormat;
import com.syvora.emset.model.device.DeviceRefCLK;
import com.syvora.emset.model.device.DeviceRefCLKConfig;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.RefCLKBoundary;
import com.syvora.emset.model.device.ptp.DeviceLineOffset;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;
import com.syvora.emset.services.rest.Updater;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.CollectionUtils;

public class PTPUpdateThread extends DeviceThread {

    private static Logger log = LogManager.getLogger(PTPUpdateThread.class);
    private DevicePtpTO ptpTO;
    private boolean isBulk;

    public PTPUpdateThread(String ip, DevicePtpTO ptpTO, boolean isBulk) {
        super(ip);
        this.ptpTO = ptpTO;
        this.isBulk = isBulk;
    }

    @Override
    public Boolean call() {
        boolean result = true;
        Device device = deviceDAO.findOne(ip);
        if (device == null) return false;
        try {
            DeviceRefCLK newRefCLK = ptpTO.getRefCLK();
            if (newRefCLK != null) {
                // Only editable fields, filtered by bulk mode, are copied into a fresh object, so
                // the PUT body carries just those fields.
                DeviceRefCLK cleanRefCLK = new DeviceRefCLK();
                FieldUtil.reflectEditableFieldsByBulkMode(cleanRefCLK, newRefCLK, isBulk);
                if (deviceRestService.putDeviceRefCLK(ip, cleanRefCLK)) {
                    // The whole new object replaces the stored one, not only its editable fields.
                    device.setRefClk(newRefCLK);
                } else {
                    result = false;
                }

                List<DeviceRefCLKConfig> newRefCLKConfigs = newRefCLK.getRefCLKConfigs();
                if (!CollectionUtils.isEmpty(newRefCLKConfigs)) {
                    for (DeviceRefCLKConfig newRefCLKConfig : newRefCLKConfigs) {
                        DeviceRefCLKConfig cleanRefCLKConfig = new DeviceRefCLKConfig();
                        FieldUtil.reflectEditableFieldsByBulkMode(cleanRefCLKConfig, newRefCLKConfig, isBulk);
                        // Each config is PUT separately, so one failure sets the result false
                        // without stopping the others.
                        if (deviceRestService.putDeviceRefCLKConfig(ip, cleanRefCLKConfig.setId(newRefCLKConfig.getId()))) {
                            FieldUtil.reflectEditableFieldsByBulkMode(device.getRefClk().getRefCLKConfig(newRefCLKConfig.getId()), newRefCLKConfig, isBulk);
                        } else {
                            result = false;
                        }
                    }
                }
            }
            DeviceRefCLKConfig newRefCLKConfig = ptpTO.getRefCLKConfig();
            if (newRefCLKConfig != null) {
                String uuId = newRefCLKConfig.getId();
                DeviceRefCLKConfig refCLKConfig = new DeviceRefCLKConfig();
                refCLKConfig.setVlan_id(ptpTO.getRefCLKConfig().getVlan_id());
                // Unlike the configs above, this standalone config is sent as received, without
                // filtering it to editable fields.
                if (deviceRestService.putDeviceRefCLKConfig(ip, newRefCLKConfig)) {
                    FieldUtil.reflectEditableFieldsByBulkMode(device.getRefClk().getRefCLKConfig(uuId), newRefCLKConfig, isBulk);
                } else {
                    result = false;
                }
            }

            DeviceSDIOutput sdiOutput = ptpTO.getSdiOutput();
            if (sdiOutput != null) {
                DeviceLineOffset newLineOffset = sdiOutput.getLine_offset();

                // The line offset is applied only to ST2110 devices; other formats ignore
                // sdiOutput.
                if (newLineOffset != null && DeviceFormat.ST2110.equals(device.getVersion().getFormat())) {
                    String id = sdiOutput.getId();
                    // Decap devices expose the setting under sdi_output and other devices under
                    // sdi_input, both keyed by the SDI output's ID.
                    String urlPattern = DeviceType.DECAP.equals(device.getType()) ?
                            "http://{IP}/emsfp/node/v1/sdi_output/" + id :
                            "http://{IP}/emsfp/node/v1/sdi_input/" + id;

                    DeviceLineOffset cleanLineOffset = new DeviceLineOffset();
                    FieldUtil.reflectEditableFieldsByBulkMode(cleanLineOffset, newLineOffset, isBulk);
                    if (deviceRestService.putLineOffsetById(ip, urlPattern, cleanLineOffset)) {
                        // After success the stored SDI and PTP data is refreshed from the device
                        // rather than copied from the request.
                        Updater.updateSdiPtp(device, deviceRestService);
                    } else {
                        result = false;
                    }
                }
            }

            // Switch devices get a boundaries PUT whenever this point is reached, even when the
            // request holds none of the other parts.
            if (DeviceFormat.SWITCH.equals(device.getVersion().getFormat())) {
                List<RefCLKBoundary> newBoundaries = ptpTO.getRefCLKBoundaries();
                List<RefCLKBoundary> currBoundaries = device.getRefCLKBoundaries();
                if (deviceRestService.putRefCLKBoundaries(ip, newBoundaries)) {
                    for (RefCLKBoundary refCLKBoundary : newBoundaries) {
                        // Boundaries are paired with the stored list by position, so both lists
                        // are expected in the same order, with the stored list at least as long.
                        int index = newBoundaries.indexOf(refCLKBoundary);
                        FieldUtil.reflectEditableFieldsByBulkMode(currBoundaries.get(index), newBoundaries.get(index), isBulk);
                    }
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
            result = false;
        }
        deviceDAO.update(device);
        return result;
    }
}
