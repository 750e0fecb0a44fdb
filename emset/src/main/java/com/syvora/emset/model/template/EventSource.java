package com.syvora.emset.model.template;

import com.syvora.emset.common.annotation.Config;

import lombok.Data;

/**
 * A device event source (events/sources/{id}); its parent type is e.g. "st2110_receiver" or "api".
 */
@Data
public class EventSource {

  private String id;

  private Parent parent;

  @Config(editable = true)
  private String state;

  @Data
  public static class Parent {

    private String type;

  }

}
