package com.syvora.emset.model.template;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.model.device.enums.DisplayMode;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One screen (PiP) of a multiviewer template, with its widgets and event links.
 */
@Data
@NoArgsConstructor
public class MON {

  private String id;

  private String monName;

  private Position pos;

  private Integer numberOfTextboxes;

  private List<TextBox> textBoxes;

  private Integer numberOfTallies;

  private List<Tally> tallies;

  @Config(editable = true)
  private List<Integer> borderColor;

  @Config(editable = true)
  private Integer borderSize;

  private EventReceivers eventReceivers;

  private EventSources eventSources;

  /**
   * Positions in the device flow list: index 0 the primary flow, index 1 the secondary.
   */
  private List<Integer> destinationFlowIndexes;

  private AlarmSource alarmSource;

  /**
   * 0 means no logical source is routed to this MON.
   */
  private long logicalSourceId;

  private String logicalSourceName;

  private String sourceDeviceId;

  private DisplayMode displayMode;

  public MON(String monName) {
    this.monName = monName;
  }

}
