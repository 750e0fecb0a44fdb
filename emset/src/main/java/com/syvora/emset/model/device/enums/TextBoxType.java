/*
 * Picks the left or right text box; the constants carry no data.
 */
package com.syvora.emset.model.device.enums;

public enum TextBoxType {
    TEXTBOX_LEFT,
    TEXTBOX_RIGHT;
}
