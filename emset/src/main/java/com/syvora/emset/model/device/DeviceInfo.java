package com.syvora.emset.model.device;

import com.google.gson.Gson;
import lombok.Data;

import java.util.List;

/**
 * Device Information
 * - {@link #current_version} current software version of the device
 * - {@link #emsfp_version} current version of EmSFP firmware
 * - {@link #fpga_version} current version of FPGA firmware of the device
 * - {@link #asic_version} current version of the ASIC
 * - {@link #type} device type
 */
@Data
public class DeviceInfo {
    /**
     * Field names match the JSON keys exactly, since Gson maps by field name; renaming one leaves
     * it null after parsing.
     */
    private String current_version;
    private String emsfp_version;
    private String fpga_version;
    private String asic_version;
    private String type;
    private String fpga_slot_00;
    private String fpga_slot_01;
    private String fpga_slot_02;
    private String fpga_slot_03;
    private String asic_slot_00;
    private String asic_slot_01;
    private String asic_slot_02;
    private String asic_slot_03;
    private String hw_version;
    private String base_type;
    private List<String> input_media;
    private List<String> output_media;

    /**
     * Keys absent from the JSON stay null; a null or empty input string returns null rather than
     * an object.
     */
    public static DeviceInfo fromJson(String json) {
        return new Gson().fromJson(json, DeviceInfo.class);
    }

    /**
     * A device built on the SOC platform reports the base type "SOC".
     */
    public boolean isSocPlatform() {
        return "SOC".equals(base_type);
    }
}
