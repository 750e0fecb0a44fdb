/*
 * Holds a flow index and channel pair, with Lombok-generated accessors, equality and a no-argument
 * constructor.
 */
package com.syvora.emset.model.audiomapping;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class InfoTemplate {
    private int flowIndex;
    private int channel;

    /**
     * Leaves flowIndex at its default of 0.
     */
    public InfoTemplate(int channel) {
        this.channel = channel;
    }

    public InfoTemplate(int flowIndex, int channel) {
        this.channel = channel;
        this.flowIndex = flowIndex;
    }
}
