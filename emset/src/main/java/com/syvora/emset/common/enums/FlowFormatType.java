/*
 * Maps flow formats to their standard labels through getValue, so audio gives "2110-30".
 * INVALID_FORMAT holds a plain text label rather than a standard number.
 */
package com.syvora.emset.common.enums;

public enum FlowFormatType {
	
	video("2110-20") , audio("2110-30") , ancillary("2110-40"), Video_Compressed("2110-22") , Audio_Compressed("2110-31"),
	ST2022_6("2022-6"), ST2022_12("2022-12"),ST2022_7("2022-7"),
	JPEG_2000_TS("JPEG-2000 TS"),
	INVALID_FORMAT("Invalid format");
	
    private final String value;

    /**
     * Instantiates a new flow format type.
     *
     */
    FlowFormatType( String value ) {
        this.value = value;
    }
    
    public String getValue() {
            return value;
    }

}
