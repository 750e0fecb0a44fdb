/*
 * Maps a numeric device code, and for some codes a base type, to a text label. Each constant holds
 * a code, a label and an optional base type, and the two-argument constructor leaves the base type
 * null. getDeviceType walks the constants in declaration order and returns the first label that
 * fits, so the order of constants that share a code decides the result.
 */
package com.syvora.emset.model.device.enums;

import java.util.Objects;

public enum DeviceTypeEnum {
    INVALID(0x0, "Invalid type"),
    ENCAPSULATOR_1_2022_6(0x1, "2022-6 Encapsulator - MA"),
    DECAPSULATOR_2_2022_6(0x2, "2022-6 De-encapsulator - MA"),
    ENCAPSULATOR_3_2110_6(0x3, "2110 Encapsulator - MA"),
    DECAPSULATOR_4_2110_6(0x4, "2110 De-encapsulator - MA"),
    ENCAPSULATOR_8_2022_6_7(0x8, "2022-6 Encapsulator - MA"),
    DECAPSULATOR_9_2022_6_7(0x9, "2022-6 De-encapsulator - MA"),
    ENCAPSULATOR_13_ASI_IP(0x0D, "ASI Encapsulator - MA"),
    DECAPSULATOR_14_ASI_IP(0x0E, "ASI De-encapsulator - MA"),
    IPSWITCH_15(0x0F, "FusioN 3A - 7"),
    QUAD_2110_16(0x10, "IP Quad - MA"),
    ENCAPSULATOR_17_2110(0x11, "2110 Encapsulator - MB"),
    DECAPSULATOR_18_2110_UHD(0x12, "2110 De-encapsulator - MB"),
    TRANSCEIVER_19_2110_UHD_MB(0x13, "2110 Encap/Decap - MB", "MuoN B"),
    TRANSCEIVER_19_2110_UHD_MB_3X(0x13, "2110 Encap/Decap - MB" ),
    TRANSCEIVER_19_2110_UHD_SOC(0x13, "2110 Encap/Decap - SOC", "SOC"),
    EMBOX6_22_F6(0x16, "2110 Encap/Decap - F6", "FusioN6"),
    EMBOX6_22_F6_3X(0x16, "2110 Encap/Decap - F6"),
    EMBOX6_22_SOC(0x16, "2110 Encap/Decap - SOC", "SOC"),
    DOWNSCALER_23_2110_UHD(0x17, "2110 DC - MFB"),
    EMBOX3U_24(0x18, "2110 Encap/Decap - F3"),
    EMBOX6_WITH_CONTROL_PORT_25(0x19, "2110 Encap/Decap CTRL - F6"),
    UDC_26_2110(0x1A, "2110 UDC - MB"),
    UDC_UDC_26_2110(0x1A, "2110 UDC - MB", "UDC"),
    UDC_DC_26_2110(0x1A, "2110 DC - MB", "DC"),
    UDC_UC_26_2110(0x1A, "2110 UC - MB", "UC"),
    AUDIO_GROOMER_28_2110(0x1C, "2110 Audio Router - MB"),
    EMBOX6_SDI_ROUTER_29(0x1D, "SDI Router - F6"),
    J2K_TO_ST2110_PROCESSOR_30(0x1E, "J2K Decoder - MFB"),
    ST2110_TO_J2K_PROCESSOR_31(0x1F, "J2K Encoder - MFB"),
    MV_16X1_MULTIVIEWER_32(0x20, "16x1 MultiViewer - MFB"),
    IPSWITCH_33(0x21,"FusioN 3A - 2P"),
    ENCAPSULATOR_39_JPGXS(0x27, "JPG-XS Encoder - MFB"),
    DECAPSULATOR_40_JPGXS(0x28, "JPG-XS Decoder - MFB"),
    HDR(0x2D, "2110 HDR/SDR - MB"),
    BAREBONE(0x3C, "Barebone - SOC", "SOC");

    private final int deviceNumber;
    private final String deviceType;
    private final String deviceBaseType;

    DeviceTypeEnum(int deviceNumber, String deviceType) {
        this(deviceNumber, deviceType, null);
    }

    DeviceTypeEnum(int deviceNumber, String deviceType, String deviceBaseType) {
        this.deviceNumber = deviceNumber;
        this.deviceType = deviceType;
        this.deviceBaseType = deviceBaseType;
    }

    /**
     * Several constants share the codes 0x13, 0x16, 0x1A and 0x3C, so for these codes the base
     * type must match too. Objects.equals lets a null argument match only constants built without
     * a base type. Example: (0x13, "SOC") skips both MB entries and returns "2110 Encap/Decap -
     * SOC"; (0x13, null) returns "2110 Encap/Decap - MB" from the _3X constant; (0x3C, null)
     * matches nothing and gets "Invalid type".
     */
    public static String getDeviceType(int deviceNumber, String deviceBaseType) {
        for (DeviceTypeEnum deviceType : DeviceTypeEnum.values()) {
            if (deviceNumber == deviceType.getDeviceNumber()) {
                switch (deviceNumber) {
                    case 0x13: // Muon
                    case 0x16: // F6
                    case 0x1A: // UDC
                    case 0x3C: // Barebone
                        if (Objects.equals(deviceType.getDeviceBaseType(), deviceBaseType))
                            return  deviceType.getDeviceType();
                        // A base type that doesn't match only leaves the switch, so the loop goes
                        // on to later constants with the same code.
                        break;
                    // Every other code returns the first constant with that code, whatever base
                    // type is given; 0x0 returns INVALID's own label.
                    default:
                        return deviceType.getDeviceType();
                }
            }
        }
        // Reached for a code no constant has, such as 0x5, or when no constant with that code has
        // the given base type.
        return DeviceTypeEnum.INVALID.getDeviceType();
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceBaseType() {
        return deviceBaseType;
    }
}
