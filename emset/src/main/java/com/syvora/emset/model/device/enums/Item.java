/*
 * Three tally item constants, each holding a lowercase snake_case string that getValue returns.
 */
package com.syvora.emset.model.device.enums;

public enum Item {
    LEFT_TALLY("left_tally"),
    RIGHT_TALLY("right_tally"),
    TEXT_TALLY("text_tally");

    private String value;

    Item(String value) {
        this.value = value;
    }

    public String  getValue() {
        return value;
    }

}
