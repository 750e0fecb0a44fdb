/*
 * Names five widget kinds; the constants carry no data or behavior.
 */
package com.syvora.emset.model.device.enums;

public enum WidgetType {
    PIP_BORDER,
    TALLY_LEFT,
    TALLY_RIGHT,
    TEXT_LEFT,
    TEXT_RIGHT;
}
