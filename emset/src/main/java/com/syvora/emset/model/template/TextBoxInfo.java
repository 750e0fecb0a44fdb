/*
 * Value object giving a text box's address, monName, box type and source type, filled through the
 * all-arguments constructor.
 */
package com.syvora.emset.model.template;

import com.syvora.emset.model.device.enums.TextBoxType;
import com.syvora.emset.model.device.enums.TextSourceType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class TextBoxInfo {

    private String ipAddress;

    private String monName;

    /**
     * Equality covers only ipAddress, monName and this type. Two infos that differ only in source
     * type therefore match as set or map keys.
     */
    private TextBoxType textBoxType;

    // Not part of equality
    @EqualsAndHashCode.Exclude
    private TextSourceType textSourceType;

}
