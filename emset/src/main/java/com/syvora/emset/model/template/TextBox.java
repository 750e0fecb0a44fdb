/*
 * Holds one text box's display settings and source fields as a bean that Gson maps to JSON. Lombok
 * generates accessors, equality and toString over every field, and the styling fields carry
 * @Config(editable = true).
 */
package com.syvora.emset.model.template;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.model.device.enums.TextSourceType;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@Data
@EqualsAndHashCode
@ToString
public class TextBox {

    private String id;

    /**
     * Gson reads and writes this under event_receiver, not under the field name.
     */
    @SerializedName("event_receiver")
    private String eventReceiverId;

    @Config(editable = true)
    private Boolean visible;

    @Config(editable = true)
    private String text;

    @Config(editable = true)
    private Integer font;

    /**
     * The colour values are kept as a list of integers.
     */
    @Config(editable = true)
    @SerializedName("background_color")
    private List<Integer> backgroundColor;

    @Config(editable = true)
    @SerializedName("font_color")
    private List<Integer> fontColor;

    private AlarmSource alarmSource;

    @Config(editable = true)
    @SerializedName("border_size")
    private Integer borderSize;

    @Config(editable = true)
    @SerializedName("border_color")
    private List<Integer> borderColor;

    private TextSourceType textSourceType;

    private String staticText;

    /**
     * This is a primitive, so an unset value is 0 rather than null, unlike the boxed fields above.
     */
    private long logicalSourceId;

}
