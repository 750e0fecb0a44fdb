/*
 * Pushes SDI audio channel mapping to one device. When the request lists flows it sends per-flow
 * aud_chan_map values; otherwise it sends a device-wide SDI audio object. The stored device is
 * updated for each accepted PUT and saved at the end.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.dto.DevicesTO;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceSDIAudio;

import java.util.List;

import org.springframework.util.CollectionUtils;

public class MapSDIAudioThread extends DeviceThread {

    private DevicesTO devicesTO;

    public MapSDIAudioThread(String deviceIp, DevicesTO devicesTO) {
        super(deviceIp);
        this.devicesTO = devicesTO;
    }

    @Override
    public Boolean call() {
        boolean result = true;
        Device device = deviceDAO.findOne(ip);
        if (device == null) return false;
        // Virtual devices return true without any PUT or save.
        if (device.isVirtual())
            return result;
        try {
            List<DeviceFlow> flows = devicesTO.getFlows();
            if (!CollectionUtils.isEmpty(flows)) {
                for (DeviceFlow flow : flows) {
                    String aud_chan_map = flow.getFormat().getAud_chan_map();
                    // For example, a map value of 1,2 is sent as {"aud_chan_map":"1,2"}.
                    String json = "{\"aud_chan_map\":\"" + aud_chan_map + "\"}";
                    if (deviceRestService.putObjectToFlow(ip, flow.getId(), json)) {
                        device.getFlow(flow.getId()).getFormat().setAud_chan_map(aud_chan_map);
                    } else result = false;
                }
            } else {
                DeviceSDIAudio sdiAudio = devicesTO.getSdiAudio();
                if (sdiAudio == null) return false;
                result = deviceRestService.putSDIAudio(ip, sdiAudio);
                if (result)
                    device.setSdiAudio(sdiAudio);
            }
        } catch (Exception ex) {
            return false;
        }
        deviceDAO.update(device);
        return result;
    }
}
