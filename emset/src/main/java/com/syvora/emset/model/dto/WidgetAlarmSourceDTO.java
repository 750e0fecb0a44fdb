/*
 * Adds an alarm type and source id to WidgetDTO.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.enums.AlarmType;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper false, equals and hashCode compare only alarmType and alarmSourceId, not the
 * inherited widget fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class WidgetAlarmSourceDTO extends WidgetDTO {

    private AlarmType alarmType;
    private int alarmSourceId;

}
