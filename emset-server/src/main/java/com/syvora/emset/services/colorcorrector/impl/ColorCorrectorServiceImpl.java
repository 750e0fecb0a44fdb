/*
 * Pushes color-corrector control changes to a device. Each update finds the stored device by IP
 * and skips the call when nothing relevant changed. Otherwise it sends the device a payload built
 * from the stored and requested controls, and saves the requested values locally only after the
 * device accepts them. A rejected call is logged and thrown as M1080, with the IP in the message.
 */
package com.syvora.emset.services.colorcorrector.impl;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.udc.colorcorrector.GlobalControls;
import com.syvora.emset.model.udc.colorcorrector.UserControls;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.colorcorrector.ColorCorrectorService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.util.FieldUtil;

import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ColorCorrectorServiceImpl implements ColorCorrectorService {

    private static final Logger log = LogManager.getLogger(ColorCorrectorServiceImpl.class);

    @Autowired
    DeviceService deviceService;

    @Autowired
    DeviceRestService deviceRestService;

    @Override
    public Device updateUserControls(String ipAddress, UserControls userControls) throws Exception {
        // Uses the first device stored under this IP; no match throws M15 before any REST call.
        Device device = deviceService.findByIpAddress(ipAddress)
                .stream()
                .findFirst()
                .orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));

        UserControls localUserControls = device.getColorCorrector().getUserControls();

        // Identical controls return the stored device without contacting it or saving.
        if (localUserControls.equals(userControls))
            return device;

        UserControls reflectedUserControls = new UserControls();
        // The payload is a fresh UserControls filled by FieldUtil from the stored and requested
        // values. The requested object's id is the one sent with the call.
        FieldUtil.reflectNewValueMultiLevel(reflectedUserControls, localUserControls, userControls);

        if (deviceRestService.putUserControls(ipAddress, userControls.getId(), reflectedUserControls)) {
            // The requested object, not the payload, becomes the stored copy.
            device.getColorCorrector().setUserControls(userControls);

            deviceService.save(device);

            return device;
        } else {
            String failedMessage = String.format(
                    EmsetMessage.M1080.getContent(),
                    ipAddress);

            if (log.isErrorEnabled()) {
                log.error(failedMessage);
            }

            throw new EmSETException(EmsetMessage.M1080.getNumber(), failedMessage);
        }
    }

    @Override
    public Device updateGlobalControls(String ipAddress, GlobalControls globalControls) throws Exception {
        Device device = deviceService.findByIpAddress(ipAddress)
                .stream()
                .findFirst()
                .orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));

        GlobalControls localGlobalControl = device.getColorCorrector().getGlobalControls();

        // Only bypass is compared, so a request that differs in other fields but has the same
        // bypass returns without a call.
        if (Objects.equals(localGlobalControl.getBypass(), globalControls.getBypass()))
            return device;

        GlobalControls reflectedGlobalControl = new GlobalControls();
        FieldUtil.reflectNewValueMultiLevel(reflectedGlobalControl, localGlobalControl, globalControls);

        if (deviceRestService.putGlobalControls(ipAddress, globalControls.getId(), reflectedGlobalControl)) {
            // Only bypass is copied into the stored global controls; their other fields stay as
            // they were.
            device.getColorCorrector().getGlobalControls().setBypass(globalControls.getBypass());

            deviceService.save(device);

            return device;
        } else {
            String failedMessage = String.format(
                    EmsetMessage.M1080.getContent(),
                    ipAddress);

            if (log.isErrorEnabled()) {
                log.error(failedMessage);
            }

            throw new EmSETException(EmsetMessage.M1080.getNumber(), failedMessage);
        }
    }
}
