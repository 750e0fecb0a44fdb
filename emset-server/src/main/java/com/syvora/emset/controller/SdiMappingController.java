package com.syvora.emset.controller;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceAudioRouter;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.model.device.madi.DeviceMadiOutput;
import com.syvora.emset.model.dto.DevicesTO;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.device.DeviceRestService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(path = "/device")
public class SdiMappingController {

    private static final Logger log = LogManager.getLogger(SdiMappingController.class);

    @Autowired
    private ApplicationContext applicationContext;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private DeviceRestService deviceRestService;
    @Autowired
    private AppSettingService appSettingService;


    /**
     * Process Encapsulation mapping
     *
     * @param flows will have the user request to be processed implemented encapsulation routing map
     * @return the updated device
     * @throws EmSETException
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/mapSDIAudioEncap/{ip}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device mapSDIAudioEncap(@PathVariable(value = "ip") String ip, @RequestBody List<DeviceFlow> flows) throws EmSETException {
        return deviceService.mapSDIAudioEncap(ip, flows);
    }


    /**
     * Process Decapsulation mapping
     *
     * @param sdiAudio will have the user request to be processed implemented the Decapsulation mapping
     * @return the updated device
     * @throws Exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/mapSDIAudioDecap/{ip}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device mapSDIAudioDecap(@PathVariable(value = "ip") String deviceIp, @RequestBody DeviceSDIAudio sdiAudio) throws Exception {
        // find out device object
        Device device = deviceService.findByIpAddress(deviceIp)
                .stream().findFirst().orElseThrow(()
                        -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent() + deviceIp));

        if (sdiAudio == null) {
            throw new EmSETException(EmsetMessage.M403.getNumber(), EmsetMessage.M403.getContent());
        }
        boolean result = deviceRestService.putSDIAudio(deviceIp, sdiAudio);
        if (result) {
            device.addSdiAudio(sdiAudio);
            deviceService.save(device);
            return device;
        } else {
            throw new EmSETException(EmsetMessage.M404.getNumber(), EmsetMessage.M404.getContent());
        }
    }

    /**
     * Process Madi Output mapping
     *
     * @param madiOutput will have the user request to be processed implemented for the Madi Output mapping
     * @return the updated device
     * @throws Exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/madiOutput/{ip}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device mapMadiOutput(@PathVariable(value = "ip") String deviceIp, @RequestBody DeviceMadiOutput madiOutput) throws Exception {
        // find out device object
        Device device = deviceService.findByIpAddress(deviceIp)
                .stream().findFirst().orElseThrow(()
                        -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent() + deviceIp));

        if (madiOutput == null) {
            throw new EmSETException(EmsetMessage.M403.getNumber(), EmsetMessage.M403.getContent());
        }

        boolean result = deviceRestService.putMadiOutput(deviceIp, madiOutput);
        if (result) {
            device.getMadi().setOutput(madiOutput);
            deviceService.save(device);
            return device;
        } else {
            throw new EmSETException(EmsetMessage.M404.getNumber(), EmsetMessage.M404.getContent());
        }
    }

    /**
     * Process audio router mapping
     *
     * @param audioRouter will have the user request to be processed implemented for the audio router mapping
     * @return the updated device
     * @throws Exception
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/audioRouter/{ip}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device mapAudioRouter(@PathVariable(value = "ip") String deviceIp, @RequestBody DeviceAudioRouter audioRouter) throws Exception {
        // find out device object
        Device device = deviceService.findByIpAddress(deviceIp)
                .stream().findFirst().orElseThrow(()
                        -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent() + deviceIp));

        if (audioRouter == null) {
            log.error(EmsetMessage.M403.getContent());
            throw new EmSETException(EmsetMessage.M403.getNumber(), EmsetMessage.M403.getContent());
        }

        boolean result = deviceRestService.putAudioRouter(deviceIp, audioRouter);
        if (result) {
            device.setAudioRouter(audioRouter);
            deviceService.save(device);
            return device;
        } else {
            throw new EmSETException(EmsetMessage.M404.getNumber(), EmsetMessage.M404.getContent());
        }
    }

    /**
     * Process multiple encapsulation mapping in bulk, this will use to setup the duplicate device
     *
     * @param devicesTO will have the user request to be processed SDI Audio Multiple Device Mapping
     *
     * @return the mapping result
     * @throws EmSETException
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/mapSDIAudioMultipleDevices", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public boolean mapSDIAudioMultipleDevices(@RequestBody DevicesTO devicesTO) throws EmSETException {
       return deviceService.mapSDIAudioMultipleDevices(devicesTO);

    }
}
