package com.syvora.emset.model.template;

import com.syvora.emset.common.annotation.Config;

import lombok.Data;

/**
 * A device event receiver (events/receivers/{id}): the source it follows and how its widget looks
 * per state.
 */
@Data
public class EventReceiver {

  private String id;

  @Config(editable = true)
  private String source;

  private String state;

  @Config(isObject = true)
  private Behavior behavior;

}
