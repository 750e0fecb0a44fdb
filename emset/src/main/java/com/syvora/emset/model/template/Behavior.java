package com.syvora.emset.model.template;

import com.syvora.emset.common.annotation.Config;

import lombok.Data;

/**
 * The widget look of an event receiver for each event state.
 */
@Data
public class Behavior {

  @Config(isObject = true)
  private BehaviorState disabled;

  @Config(isObject = true)
  private BehaviorState normal;

  @Config(isObject = true)
  private BehaviorState minor;

  @Config(isObject = true)
  private BehaviorState major;

  @Config(isObject = true)
  private BehaviorState error;

}
