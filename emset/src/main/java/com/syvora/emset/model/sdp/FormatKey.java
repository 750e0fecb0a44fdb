/*
 * Enumerates format-parameter keys, each holding the exact text for its key, with its case kept as
 * written, such as TCS, RANGE and VPID_Code.
 */
package com.syvora.emset.model.sdp;

public enum FormatKey {
    SAMPLING("sampling"),
    WIDTH("width"),
    HEIGHT("height"),
    EXACT_FRAMERATE("exactframerate"),
    DEPTH("depth"),
    TCS("TCS"),
    COLORIMETRIC("colorimetry"),
    RANGE("RANGE"),
    SSN("SSN"),
    INTERLACE("interlace"),
    SEGMENTED("segmented"),
    VPID_CODE("VPID_Code");

    private String value;

    FormatKey(String value) {
        this.value = value;

    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Returns the stored text, so EXACT_FRAMERATE prints as exactframerate.
        return getValue();
    }
}
