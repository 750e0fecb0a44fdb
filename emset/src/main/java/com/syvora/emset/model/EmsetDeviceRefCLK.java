/*
 * Holds thirteen fields: an ApiInfo, eleven strings and a nested EmsetCounter. Status, flow and
 * control values come in parallel sets for 48khz and 90khz, so a field added for one rate has a
 * matching place for the other. selected_uuid and uuid are stored independently, and nothing here
 * links them.
 */
package com.syvora.emset.model;

import com.syvora.emset.model.device.ApiInfo;

public class EmsetDeviceRefCLK {
    /**
     * The getter returns the same ApiInfo instance that was set, so edits made to it through
     * either reference are seen by both.
     */
    private ApiInfo apiInfo;
    private String selected_uuid;
    private String status;
    private String status_48khz;
    private String flow_48khz;
    /**
     * The name ctl_khz48 puts the number last, unlike ctl_90khz, so its accessors are getCtl_khz48
     * and setCtl_khz48 and its bean property is ctl_khz48.
     */
    private String ctl_khz48;
    private String ctl_90khz;
    private String status_90khz;
    private String flow_90khz;
    private String mode;
    private String manual_ctrl;
    private String uuid;
    /**
     * counters holds a whole EmsetCounter and starts null, so callers should check getCounters
     * before reading its values.
     */
    private EmsetCounter counters;

    public EmsetCounter getCounters() {
        return counters;
    }

    public void setCounters(EmsetCounter counters) {
        this.counters = counters;
    }

    public ApiInfo getApiInfo() {
        return apiInfo;
    }

    public void setApiInfo(ApiInfo apiInfo) {
        this.apiInfo = apiInfo;
    }

    public String getSelected_uuid() {
        return selected_uuid;
    }

    public void setSelected_uuid(String selected_uuid) {
        this.selected_uuid = selected_uuid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_48khz() {
        return status_48khz;
    }

    public void setStatus_48khz(String status_48khz) {
        this.status_48khz = status_48khz;
    }

    public String getFlow_48khz() {
        return flow_48khz;
    }

    public void setFlow_48khz(String flow_48khz) {
        this.flow_48khz = flow_48khz;
    }

    public String getCtl_khz48() {
        return ctl_khz48;
    }

    public void setCtl_khz48(String ctl_khz48) {
        this.ctl_khz48 = ctl_khz48;
    }

    public String getCtl_90khz() {
        return ctl_90khz;
    }

    public void setCtl_90khz(String ctl_90khz) {
        this.ctl_90khz = ctl_90khz;
    }

    public String getStatus_90khz() {
        return status_90khz;
    }

    public void setStatus_90khz(String status_90khz) {
        this.status_90khz = status_90khz;
    }

    public String getFlow_90khz() {
        return flow_90khz;
    }

    public void setFlow_90khz(String flow_90khz) {
        this.flow_90khz = flow_90khz;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getManual_ctrl() {
        return manual_ctrl;
    }

    public void setManual_ctrl(String manual_ctrl) {
        this.manual_ctrl = manual_ctrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
