/*
 * Gson-mapped settings for forwarding a device's syslog to a server, each editable singly or in
 * bulk.
 */
package com.syvora.emset.model.syslog;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * Where the device sends its syslog messages.
 */
@Data
public class SyslogConfig {
    @Config(editable = true, bulkEditable = true)
    @SerializedName("enable")
    private Boolean enable;

    @Config(editable = true, bulkEditable = true)
    @SerializedName("server_ip")
    private String serverIp;

    /**
     * Boxed like the other fields, so a value absent from the JSON stays null.
     */
    @Config(editable = true, bulkEditable = true)
    @SerializedName("server_port")
    private Integer serverPort;
}
