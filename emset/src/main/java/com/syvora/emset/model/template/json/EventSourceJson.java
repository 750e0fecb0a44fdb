/*
 * Gson target for the event_sources object, naming its video receiver.
 */
package com.syvora.emset.model.template.json;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class EventSourceJson {
    @SerializedName("video_receiver")
    private String videoReceiver;
}
