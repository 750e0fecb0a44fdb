/*
 * Holds four numbered slots, 0 to 3, each pairing an enable byte and a text string with text and
 * background colour bytes.
 */
package com.syvora.emset.model.device.quad;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all sixteen fields.
 */
@Data
public class UMDs {

    private Byte umd_0_enable;
    private String umd_0_text;
    private Byte umd_0_text_color;
    private Byte umd_0_back_color;

    private Byte umd_1_enable;
    private String umd_1_text;
    private Byte umd_1_text_color;
    private Byte umd_1_back_color;

    private Byte umd_2_enable;
    private String umd_2_text;
    private Byte umd_2_text_color;
    private Byte umd_2_back_color;

    private Byte umd_3_enable;
    private String umd_3_text;
    private Byte umd_3_text_color;
    private Byte umd_3_back_color;

}
