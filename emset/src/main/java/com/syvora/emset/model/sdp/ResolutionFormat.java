package com.syvora.emset.model.sdp;

/**
 * The scan letters inside a format name, e.g. the "i" of "1080i59.94"; toString returns the value.
 */
public enum ResolutionFormat {
    PROGRESSIVE("p"),
    INTERLACED("i"),
    PROGRESSIVE_SEGMENTED_FRAMES("psf");

    private String value;

    ResolutionFormat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return getValue();
    }
}
