/*
 * Lists program actions with their display text; SET_AS_DEFAULT maps to "SET AS DEFAULT" with
 * spaces, so its value and name() differ.
 */
package com.syvora.emset.common.enums;

public enum ProgramAction {
    CLEAR("CLEAR"),
    DOWNLOAD("DOWNLOAD"),
    RUN("RUN"),
    SET_AS_DEFAULT("SET AS DEFAULT");
    private final String action;

    ProgramAction(String action) {
        this.action = action;
    }

    public String getValue() {
        return action;
    }
}
