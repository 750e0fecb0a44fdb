/*
 * Pairs a Command with the names of its event sources, mapped to JSON by Gson.
 */
package com.syvora.emset.model.template;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

@NoArgsConstructor
@Data
@EqualsAndHashCode
@ToString
public class TslEvent {

    private Command command;

    @SerializedName("event_sources")
    private List<String> eventSources;

    /**
     * Throws NullPointerException on a null argument. The copy gets a new Command built from the
     * source's command.
     */
    public TslEvent(TslEvent tslEvent) {
        this.command = new Command(tslEvent.command);
        // The list reference is shared, so changes to either event's sources show in both.
        this.eventSources = tslEvent.eventSources;
    }
}
