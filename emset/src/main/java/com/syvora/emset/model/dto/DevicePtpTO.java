/*
 * Holds a device's PTP data (reference clock, its config and boundaries, SDI output) alongside the
 * device IP list and active IP.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.DeviceRefCLK;
import com.syvora.emset.model.device.DeviceRefCLKConfig;
import com.syvora.emset.model.device.RefCLKBoundary;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;
import lombok.Data;

import java.util.List;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString over all fields.
 */
@Data
public class DevicePtpTO {
    /**
     * Fields have no initializers, so these lists and objects stay null until set.
     */
    private List<String> deviceIps;
    private String activeIp;

    private DeviceRefCLK refCLK;
    private DeviceSDIOutput sdiOutput;
    private DeviceRefCLKConfig refCLKConfig;
    private List<RefCLKBoundary> refCLKBoundaries;

    /**
     * This primitive flag stays false unless set. Lombok names its getter isEditedLossSDIOutput.
     */
    private boolean editedLossSDIOutput;

}
