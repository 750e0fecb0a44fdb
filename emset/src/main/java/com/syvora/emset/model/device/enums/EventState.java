/*
 * Event severity states, each tied to the lowercase string that get matches against.
 */
package com.syvora.emset.model.device.enums;

public enum EventState {

    DEFAULT("default"),
    DISABLED("disabled"),
    NORMAL("normal"),
    MINOR("minor"),
    MAJOR("major"),
    ERROR("error");

    private String value;

    EventState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Compares exactly and with case, so "Minor", an unknown string or null all give DEFAULT
     * instead of an exception.
     */
    public static EventState get(String value) {
        for (EventState eventState : EventState.values()) {
            if (eventState.getValue().equals(value))
                return eventState;
        }
        return EventState.DEFAULT;
    }
}
