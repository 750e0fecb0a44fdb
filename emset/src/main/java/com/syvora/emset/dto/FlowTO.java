/*
 * Identifies one flow by device IP, flow ID and SDI ID, all plain strings that start null.
 */
package com.syvora.emset.dto;

public class FlowTO {

    public FlowTO() {
    }

    /**
     * The accessor names (deviceIp, flowId) differ in case from the fields (deviceIP, flowID), so
     * bean-style property names follow the methods, not the fields.
     */
    public String getDeviceIp() {
        return deviceIP;
    }

    public void setDeviceIp(String ip) {
        this.deviceIP = ip;
    }

    public String getFlowId() {
        return flowID;
    }

    public void setFlowId(String flowId) {
        this.flowID = flowId;
    }

    private String deviceIP;
    private String flowID;

    public String getSdiID() {
        return sdiID;
    }

    public void setSdiID(String sdiID) {
        this.sdiID = sdiID;
    }

    private String sdiID;

    @Override
    public String toString() {
        // Strings are quoted, so an unset field prints as 'null', e.g. FlowTO{deviceIP='null',
        // flowID='null', sdiID='null'}.
        return "FlowTO{" +
                "deviceIP='" + deviceIP + '\'' +
                ", flowID='" + flowID + '\'' +
                ", sdiID='" + sdiID + '\'' +
                '}';
    }
}
