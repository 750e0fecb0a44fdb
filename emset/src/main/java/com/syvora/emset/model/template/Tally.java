/*
 * Describes one tally: its id, the event receiver it targets by id, colours, border, indicator and
 * alarm source.
 */
package com.syvora.emset.model.template;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.util.List;

@Data
public class Tally {

  private String id;

  /**
   * Refers to the receiver by its id string rather than holding the receiver object.
   */
  @SerializedName("event_receiver")
  private String eventReceiverId;

  /**
   * Colour lists are stored as given; no length or range check happens here.
   */
  @Config(editable = true)
  @SerializedName("active_color")
  private List<Integer> activeColor;

  @Config(editable = true)
  @SerializedName("inactive_color")
  private List<Integer> inactiveColor;

  private AlarmSource alarmSource;

  @Config(editable = true)
  @SerializedName("border_size")
  private Integer borderSize;

  @Config(editable = true)
  @SerializedName("border_color")
  private List<Integer> borderColor;

  @Config(editable = true)
  private String indicator;

}
