/*
 * Lists the available templates for each PiP range named by the JSON keys.
 */
package com.syvora.emset.model.template;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class AvailableLayout {

    /**
     * Keys such as 1-4_pips aren't legal Java names, so each one is mapped explicitly.
     */
    @SerializedName("1-4_pips")
    private List<TemplateEnum> oneToFourPiPs;

    @SerializedName("5-9_pips")
    private List<TemplateEnum> fiveToNinePiPs;

    @SerializedName("10-16_pips")
    private List<TemplateEnum> tenToSixteenPiPs;
}
