/*
 * Names four text display modes; the constants carry no data.
 */
package com.syvora.emset.model.device.enums;

public enum DisplayMode {
    MAXIMIZE_TEXT_LEFT,
    MAXIMIZE_TEXT_RIGHT,
    DUAL_TEXT_FIELDS,
    DISABLE_DUAL_TEXT_FIELDS;
}
