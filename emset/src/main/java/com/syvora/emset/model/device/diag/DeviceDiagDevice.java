/*
 * Describes a device entry by id and node id, with nested SDI flow data and an audio group
 * presence value, parsed from JSON through Gson.
 */
package com.syvora.emset.model.device.diag;

import com.google.gson.Gson;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class DeviceDiagDevice {
    /**
     * Gson maps keys to the field names as written, so the input needs node_id and
     * aud_group_presence in snake case. An sdi object is parsed into a nested DeviceDiagFlowSDI,
     * and a null string yields null.
     */
    public static DeviceDiagDevice fromJson(String json) {
        return new Gson().fromJson(json, DeviceDiagDevice.class);
    }

    private String id;
    private String node_id;
    /**
     * Null when the JSON has no sdi key.
     */
    private DeviceDiagFlowSDI sdi;
    private String aud_group_presence;

    public String getId() {
        return id;
    }

    public String getNode_id() {
        return node_id;
    }

    public DeviceDiagFlowSDI getSdi() {
        return sdi;
    }

    public String getAud_group_presence() {
        return aud_group_presence;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public void setSdi(DeviceDiagFlowSDI sdi) {
        this.sdi = sdi;
    }

    public void setAud_group_presence(String aud_group_presence) {
        this.aud_group_presence = aud_group_presence;
    }
}
