/*
 * Maps flow format constants to labels through getValue, e.g. audio gives "2110-30"; constant
 * names mix lower and upper case, so valueOf must match them exactly.
 */
package com.syvora.emset.model.device;

public enum FlowFormatType
{
    video("2110-20"), audio("2110-30"), ancillary("2110-40"), ST2022_6("2022-6"), ST2022_12("2022-12"), ST2022_7("2022-7");

    private final String value;

    FlowFormatType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
