package com.syvora.emset.model.template;

import lombok.Data;

/**
 * Holds five event receivers: PiP border, left and right tally, and left and right text.
 */
@Data
public class EventReceivers {

  private EventReceiver pipBorder;

  private EventReceiver tallyLeft;

  private EventReceiver tallyRight;

  private EventReceiver textLeft;

  private EventReceiver textRight;

}
