/*
 * Pushes SDI channel settings to a device over REST and then refreshes the locally held SDI and
 * PTP data. Both public put methods check the format, build a URL from the channel direction and
 * id, and send a body through putSdiOutputByDevice. On success they call updateSdiOutputByDevice;
 * a failed send is logged and returns false. The two differ in body: putSdiToDevice sends a copy
 * of the whole channel, and only when it carries a line offset, while putSdiOutputToDevice sends
 * just the output mode and VPID.
 */
package com.syvora.emset.services.handler;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.ptp.DeviceLineOffset;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.util.FieldUtil;
import com.syvora.emset.util.Updater;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PTPHandler {
    private static final Logger log = LogManager.getLogger(PTPHandler.class);

    @Autowired
    private DeviceRestService deviceRestService;

    /**
     * Returns true without any request when the line offset is null or the format is unsupported.
     * Throws EmSETException when the channel direction is unknown.
     */
    public boolean putSdiToDevice(Device device, DeviceSDIOutput sdiOutput, boolean forceUpdateSdiOutputs) throws Exception {
        boolean isSuccess = true;

        DeviceLineOffset newLineOffset = sdiOutput.getLine_offset();
        if (newLineOffset != null) {
            if (isValidDevicePutSdiOutput(device.getVersion().getFormat())) {
                String id = sdiOutput.getId();
                String pattermSdiOutput = getSdiOutputPatternByDevice(device, sdiOutput);
                String urlPattern = pattermSdiOutput + "/" + id;

                // The copy, after FieldUtil.reflectEditableMultiLevel is applied with the
                // original, is what gets sent; sdiOutput itself is not the request body.
                DeviceSDIOutput cleanSDIOutput = sdiOutput.deepCopy();
                FieldUtil.reflectEditableMultiLevel(cleanSDIOutput, sdiOutput, true);

                if (putSdiOutputByDevice(device, urlPattern, cleanSDIOutput)) {
                    updateSdiOutputByDevice(device, forceUpdateSdiOutputs);
                } else {
                    log.error("\nPut sdi is failed - " + device.getIpAddress());
                    isSuccess = false;
                }
            }
        }

        return isSuccess;
    }

    /**
     * The set is rebuilt on every call. It holds the same ten formats that putSdiOutputByDevice
     * accepts, so a format that passes here always reaches the REST call.
     */
    private boolean isValidDevicePutSdiOutput(DeviceFormat format) {
    	DeviceFormat[] validSdiOutputFormats = new DeviceFormat[]{
    			DeviceFormat.ST2110_UDC, DeviceFormat.ST2110,
                DeviceFormat.EMBOX3, DeviceFormat.EMBOX6,
    			DeviceFormat.ST2110_UHD, DeviceFormat.JPEG_XS,
                DeviceFormat.J2K, DeviceFormat.MULTIVIEWER,
                DeviceFormat.HDR, DeviceFormat.SOC
    	};
        Set<DeviceFormat> validSdiOutputFormatSet =
                new HashSet<DeviceFormat>(Arrays.asList(validSdiOutputFormats));
        return validSdiOutputFormatSet.contains(format);
    }

    /**
     * A null isSdiInput flag means neither path can be chosen, so the request is refused with an
     * exception naming the device and the channel label.
     */
    private String getSdiOutputPatternByDevice(Device device, DeviceSDIOutput sdiOutput) throws EmSETException {
        final Boolean isInput = sdiOutput.getIsSdiInput();
        if (isInput != null) {
            return isInput ? "http://{IP}/emsfp/node/v1/sdi_input" : "http://{IP}/emsfp/node/v1/sdi_output";
        } else {
            throw new EmSETException("Can't determine if SDI channel is input or output. Device: "
                    + device.getIpAddress() + " SDI label: " + sdiOutput.getLabel());
        }
    }

    /**
     * When forceUpdateSdiOutputs is true, SDI outputs are refreshed first for every format.
     * MULTIVIEWER and HDR then skip their own refresh, so they refresh outputs exactly once either
     * way.
     */
    public void updateSdiOutputByDevice(Device device, boolean forceUpdateSdiOutputs) {
        // we will need to get updated version of device after putting to object by updating it
        if (forceUpdateSdiOutputs) {
            Updater.updateSdiOutputs(device, deviceRestService);
        }

        switch(device.getVersion().getFormat()){
            //Update SDI/PTP
            case ST2110:
            case ST2110_UHD:
                // ST2110 and ST2110_UHD devices of type BOTH use the box variant; other types use
                // updateSdiPtp.
                if (device.getType().equals(DeviceType.BOTH)) {
                    Updater.updateSdiPtpBoxes(device, deviceRestService);
                } else {
                    Updater.updateSdiPtp(device, deviceRestService);
                }
                break;
            case ST2110_UDC:
            case EMBOX6:
            case EMBOX3:
            case JPEG_XS:
            case J2K:
            case SOC:
                Updater.updateSdiPtpBoxes(device, deviceRestService);
                break;
            case MULTIVIEWER:
            case HDR:
                if (!forceUpdateSdiOutputs) {
                    Updater.updateSdiOutputs(device, deviceRestService);
                }
                break;
            default:
                break;
        }
    }

    private boolean putSdiOutputByDevice(Device device, String urlPattern, DeviceSDIOutput deviceSDIOutput) {
        switch(device.getVersion().getFormat()){
            case ST2110:
            case ST2110_UHD:
            case ST2110_UDC:
            case EMBOX6:
            case EMBOX3:
            case JPEG_XS:
            case J2K:
            case SOC:
            case MULTIVIEWER:
            case HDR:
                return deviceRestService.putSdiOutputById(device.getIpAddress(), urlPattern, deviceSDIOutput);
        }
        // Formats outside the list get no request and count as a failed send.
        return false;
    }

    public boolean putSdiOutputToDevice(Device device, DeviceSDIOutput sdiOutput, boolean forceUpdateSdiOutputs) throws EmSETException {
        boolean isSuccess = true;
        if (isValidDevicePutSdiOutput(device.getVersion().getFormat())) {
            String id = sdiOutput.getId();
            String patternSdiOutput = getSdiOutputPatternByDevice(device, sdiOutput);
            String urlPattern = patternSdiOutput + "/" + id;

            // Only output mode and VPID are sent. Other fields of sdiOutput, including the line
            // offset, are left out of the body.
            DeviceSDIOutput newDeviceSDIOutput = new DeviceSDIOutput();
            newDeviceSDIOutput.setInputSignalOutputMode(sdiOutput.getInputSignalOutputMode());
            newDeviceSDIOutput.setVpid(sdiOutput.getVpid());

            if (putSdiOutputByDevice(device, urlPattern, newDeviceSDIOutput)) {
                updateSdiOutputByDevice(device, forceUpdateSdiOutputs);
            } else {
                log.error("\nPut sdi is failed - " + device.getIpAddress());
                isSuccess = false;
            }
        }
        return isSuccess;
    }

}
