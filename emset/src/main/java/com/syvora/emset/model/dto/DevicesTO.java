/*
 * Holds device data in one mutable bean: IP addresses, a device, one or many flows, and audio,
 * MADI, router, interface and stream settings, with Lombok generating every accessor.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.DeviceAudioRouter;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceInterface;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.model.device.madi.DeviceMadiOutput;
import com.syvora.emset.model.device.mpeg2ts.dto.DeviceStreamTo;
import lombok.Data;

import java.util.List;

/**
 * Lombok makes equals and hashCode compare all fields, with list contents compared in order.
 */
@Data
public class DevicesTO {

    /**
     * Nothing ties this list to deviceIP, so either or both may be set.
     */
    private List<String> deviceIps;
    private DeviceDTO device;
    private String deviceIP;
    private DeviceFlow flow;
    private List<DeviceFlow> flows;
    private DeviceSDIAudio sdiAudio;
    private DeviceMadiOutput madiOutput;
    private DeviceAudioRouter audioRouter;
    private DeviceInterface interfaces;
    private DeviceStreamTo stream;
    private String noSignalOutput;
}
