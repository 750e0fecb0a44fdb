/*
 * Wraps the single video-receiver event source; Lombok @Data supplies its accessors.
 */
package com.syvora.emset.model.template;

import lombok.Data;

@Data
public class EventSources {

  private EventSource videoReceiver;

}
