package com.syvora.emset.model.ember;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

/**
 * One Ember+ client connected to the device.
 */
@Data
public class ConnectionDetail {
    @SerializedName("ip_address")
    private String ipAddress;

    @SerializedName("port")
    private int port;
}
