/*
 * Visual styling for one behavior state; each field is marked editable through @Config and, where
 * needed, mapped to a snake_case JSON key.
 */
package com.syvora.emset.model.template;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class BehaviorState {

    /**
     * Boxed Integer, so a size absent from the JSON stays null rather than zero.
     */
    @Config(editable = true)
    @SerializedName("border_size")
    private Integer borderSize;

    /**
     * Colors are integer lists taken as read; Gson puts no limit on their length or values.
     */
    @Config(editable = true)
    @SerializedName("border_color")
    private List<Integer> borderColor;

    @Config(editable = true)
    private List<Integer> color;

    @Config(editable = true)
    @SerializedName("font_color")
    private List<Integer> fontColor;

    @Config(editable = true)
    @SerializedName("background_color")
    private List<Integer> backgroundColor;
}
