/*
 * Describes a sender by its id, owning device id and list of flow ids, read from JSON by Gson
 * using keys identical to the snake_case field names.
 */
package com.syvora.emset.model.device;

import com.google.gson.Gson;
import lombok.Data;

import java.util.List;

@Data
public class DeviceSenders {

    private String id;
    private String device_id;
    private List<String> flow_id;

    public static DeviceSenders fromJson(String jsonOnlyEnabled) {
        Gson gson = new Gson();
        return gson.fromJson(jsonOnlyEnabled, DeviceSenders.class);
    }

}
