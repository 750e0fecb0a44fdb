package com.syvora.emset.model.device;

public enum DeviceType {
    ENCAP,
    DECAP,
    /**
     * A third state besides ENCAP and DECAP, which switches over this type must handle.
     */
    UNKNOWN,
    /**
     * Encapsulates and decapsulates (channels of either direction, function 0x13).
     */
    BOTH
}
