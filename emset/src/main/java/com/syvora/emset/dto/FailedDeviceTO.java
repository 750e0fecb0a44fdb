/*
 * Records one device failure: device ID, phase, time text, a Boolean state and, through the
 * five-argument constructor, a message. There is no no-argument constructor, so every instance
 * starts with those four values set by the caller.
 */
package com.syvora.emset.dto;

public class FailedDeviceTO {
    private String deviceID;
    private String phase;
    private String time;
    /**
     * Boxed Boolean, so it can hold null in addition to true and false, and callers unboxing it
     * must handle that.
     */
    private Boolean state;
    private String message;

    public FailedDeviceTO(String deviceID, String phase, String time, Boolean state) {
        this.deviceID = deviceID;
        this.phase = phase;
        this.time = time;
        this.state = state;
    }

    public FailedDeviceTO(String deviceID, String phase, String time, Boolean state, String message) {
        // Delegates to the four-argument constructor so the shared fields are assigned in one
        // place, then adds the message.
        this(deviceID, phase, time, state);
        this.message = message;
    }

    public String getPhase() {
        return phase;
    }

    /**
     * Setters return this, allowing chained updates such as f.setPhase(p).setState(false).
     */
    public FailedDeviceTO setPhase(String phase) {
        this.phase = phase;
        return this;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public FailedDeviceTO setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    public String getTime() {
        return time;
    }

    public FailedDeviceTO setTime(String time) {
        this.time = time;
        return this;
    }

    public Boolean getState() {
        return state;
    }

    public FailedDeviceTO setState(Boolean state) {
        this.state = state;
        return this;
    }

    @Override
    public String toString() {
        // With state null this prints state=null rather than throwing, since string concatenation
        // converts null to "null".
        return "FailedDeviceTO [deviceID=" + deviceID + ", phase=" + phase + ", time=" + time + ", state=" + state
                + "]";
    }

}
