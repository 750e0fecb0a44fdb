/*
 * Gathers a layout, an active flag, MON and event-source lists and a loss-of-input setting in one
 * bean.
 */
package com.syvora.emset.model.template;

import com.syvora.emset.model.device.enums.LossOfInput;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
@Data
public class Template {

  private TemplateEnum templateEnum;

  private boolean isActive;

  private List<MON> mons;

  private List<EventSource> eventSources;

  private LossOfInput lossOfInput;

}
