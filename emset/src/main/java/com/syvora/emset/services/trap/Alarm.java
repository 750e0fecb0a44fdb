package com.syvora.emset.services.trap;

import com.google.gson.Gson;
import lombok.Data;

/**
 * A device alarm received over UDP: the JSON body (id, type, message), the text before it (types)
 * and the sender's address.
 */
@Data
public class Alarm {
    private String id;
    private String type;
    private String message;
    private String types;
    private String ipAddress;

    public static Alarm fromJson(final String json) {
        return new Gson().fromJson(json, Alarm.class);
    }
}
