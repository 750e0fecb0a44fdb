/*
 * Describes a text box on a named monitor of the device at an IP address. Lombok @Data supplies
 * the accessors. getTextBoxInfo hands the identifying fields on as a TextBoxInfo.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.enums.DisplayMode;
import com.syvora.emset.model.device.enums.TextBoxType;
import com.syvora.emset.model.device.enums.TextSourceType;
import com.syvora.emset.model.template.TextBoxInfo;

import lombok.Data;

@Data
public class TextBoxDTO {

    // constructors
    public TextBoxDTO() {}

    public TextBoxDTO(String ipAddress, String monName, TextBoxType textBoxType) {
        this.ipAddress = ipAddress;
        this.monName = monName;
        this.textBoxType = textBoxType;
    }

    /**
     * Copies only ipAddress, monName, textBoxType and textSourceType, so textBoxName and
     * displayMode stay null in the copy.
     */
    public TextBoxDTO(TextBoxDTO textBoxDto) {
        ipAddress = textBoxDto.ipAddress;
        monName = textBoxDto.monName;
        textBoxType = textBoxDto.textBoxType;
        textSourceType = textBoxDto.textSourceType;
    }

    /**
     * Builds a new TextBoxInfo on every call from four of the fields; textBoxName and displayMode
     * are not passed.
     */
    public TextBoxInfo getTextBoxInfo() {
        return new TextBoxInfo(ipAddress, monName, textBoxType, textSourceType);
    }

    // instance properties
    private String ipAddress;
    private String monName;
    private String textBoxName;
    private TextBoxType textBoxType;
    private TextSourceType textSourceType;
    private DisplayMode displayMode;

}
