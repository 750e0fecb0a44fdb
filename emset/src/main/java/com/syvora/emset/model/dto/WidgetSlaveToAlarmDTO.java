/*
 * Widget data carrying an event state, a behaviour state and a test-mode flag; because equality is
 * generated with callSuper set to false, two instances compare equal on these three fields alone,
 * ignoring whatever WidgetDTO holds.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.enums.EventState;
import com.syvora.emset.model.template.BehaviorState;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WidgetSlaveToAlarmDTO extends WidgetDTO {
    private EventState eventState;
    private BehaviorState behaviorState;
    /**
     * Lombok names the accessors for this boolean isTestMode() and setTestMode(), while Gson still
     * uses the field name isTestMode as the JSON key.
     */
    private boolean isTestMode;
}
