/*
 * Pins DeviceUtil.detectFormat's mapping from numeric function codes to DeviceFormat values;
 * several codes can share one format, as 3 and 4 both give ST2110, and an unmapped code such as 99
 * gives UNKNOWN rather than throwing.
 */
package com.syvora.emset.services.device.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syvora.emset.common.enums.DeviceFormat;

import org.junit.jupiter.api.Test;

class DetectFormatTest {

    @Test
    void functionCodesGiveFormats() {
        assertEquals(DeviceFormat.ST2110, DeviceUtil.detectFormat(3));
        assertEquals(DeviceFormat.ST2110, DeviceUtil.detectFormat(4));
        assertEquals(DeviceFormat.ST2110_QUAD, DeviceUtil.detectFormat(16));
        assertEquals(DeviceFormat.ST2022_6, DeviceUtil.detectFormat(2));
        assertEquals(DeviceFormat.ST2022_7, DeviceUtil.detectFormat(9));
        assertEquals(DeviceFormat.ST2110_UHD, DeviceUtil.detectFormat(18));
        assertEquals(DeviceFormat.J2K, DeviceUtil.detectFormat(31));
        assertEquals(DeviceFormat.UNKNOWN, DeviceUtil.detectFormat(99));
    }
}
