/*
 * Gson target for the event_receivers object of PiP JSON, with string border, tally and text
 * settings.
 */
package com.syvora.emset.model.template.json;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString.
 */
@Data
public class EventReceiverJson {
    @SerializedName("pip_border")
    private String pipBorder;
    @SerializedName("tally_left")
    private String tallyLeft;
    @SerializedName("tally_right")
    private String tallyRight;
    @SerializedName("text_left")
    private String textLeft;
    @SerializedName("text_right")
    private String textRight;
}
