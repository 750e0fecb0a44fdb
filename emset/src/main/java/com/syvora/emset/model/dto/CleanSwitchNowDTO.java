/*
 * Pairs a channel number with a clean switch identifier.
 */
package com.syvora.emset.model.dto;

import lombok.Data;

@Data
public class CleanSwitchNowDTO {

    private int channel;

    private String cleanSwitchId;

}
