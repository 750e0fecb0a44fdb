/*
 * Lists device formats, each with a display label from getValue that can differ from its constant
 * name, e.g. ST2022_12 gives "ASI".
 */
package com.syvora.emset.model.device;

public enum DeviceFormat
{
    ST2022_6("2022-6"), ST2022_7("2022-7"), ST2022_12("ASI"), ST2110("2110"), ST2110_QUAD("ST2110 Quad Multi-viewer"), SWITCH("Switch 3s"), EMBOX6("Embox 6"),UNKNOWN("UNKNOWN");
    ;

    private final String value;

    DeviceFormat(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
