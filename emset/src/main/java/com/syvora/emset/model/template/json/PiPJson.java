/*
 * Holds one PiP entry read from template JSON by Gson: its id, receivers, position, text boxes,
 * tallies, border styling, and nested event receiver and source settings.
 */
package com.syvora.emset.model.template.json;

import com.syvora.emset.model.template.Position;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.util.List;

/**
 * Container class for parsing pip json data
 */
@Data
public class PiPJson {
    private String id;
    private ReceiverJson receivers;
    private Position pos;

    /**
     * Counts are boxed Integers, so a key missing from the JSON leaves them null rather than zero.
     */
    @SerializedName("nb_textboxes")
    private Integer numberOfTextBoxes;
    private List<String> textboxes;
    @SerializedName("nb_tally")
    private Integer numberOfTally;
    @SerializedName("tally")
    private List<String> tallies;
    @SerializedName("border_color")
    private List<Integer> borderColors;
    @SerializedName("border_size")
    private Integer borderSize;
    @SerializedName("event_receivers")
    private EventReceiverJson eventReceiver;
    @SerializedName("event_sources")
    private EventSourceJson eventSource;
}
