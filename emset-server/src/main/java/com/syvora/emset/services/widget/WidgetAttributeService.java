package com.syvora.emset.services.widget;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.enums.LossOfInput;
import com.syvora.emset.model.dto.WidgetAlarmSourceDTO;
import com.syvora.emset.model.dto.WidgetSlaveToAlarmDTO;
import com.syvora.emset.model.dto.WidgetStaticDTO;
import com.syvora.emset.model.template.MON;

/**
 * Changes widget attributes on a device's MON entries and drives the alarm test mode. All methods
 * take the device from their DTO, except updateAllMon.
 */
public interface WidgetAttributeService {

    /**
     * Update slave widget attributes to alarm source
     *
     * @param widgetAlarmSourceDTO data from UI include device ip widget id and target monName
     * @return the updated MON
     */

    MON updateAlarmSource(WidgetAlarmSourceDTO widgetAlarmSourceDTO) throws Exception;

    /**
     * Update alarm source to slave widget
     *
     * @param widgetSlaveToAlarmDTO             data from UI include deviceIP alarmSourceId and target slave
     *                                          monName
     * @return the updated MON
     */

    MON updateSlaveToAlarm(WidgetSlaveToAlarmDTO widgetSlaveToAlarmDTO) throws Exception;

    /**
     * Update static widget attributes
     *
     * @param widgetStaticDTO data from UI included deviceIp, widget id and target attributes
     * @return the updated MON
     */

    MON updateStatic(WidgetStaticDTO widgetStaticDTO) throws Exception;

    /**
     * Update tally indicator
     *
     * @param widgetStaticDTO data from UI include deviceIp widget id and
     *                        isEnable flag
     * @return the updated MON
     */

    MON updateTallyIndicator(WidgetStaticDTO widgetStaticDTO) throws Exception;

    /**
     * Unlike the other updates, takes the device IP directly and returns a LossOfInput rather than
     * a MON.
     */
    LossOfInput updateAllMon(String ipAddress, LossOfInput lossOfInput) throws EmSETException;

    /**
     * Test AlarmMode.
     *
     * @param widgetSlaveToAlarmDTO WidgetSlaveToAlarmDTO.
     */

    void testAlarmMode(WidgetSlaveToAlarmDTO widgetSlaveToAlarmDTO) throws EmSETException;

    /**
     * Exist test mode.
     *
     * @param widgetSlaveToAlarmDTO WidgetSlaveToAlarmDTO.
     * @return true: exist any test mode, false: not exist
     */

    boolean existTestMode(WidgetSlaveToAlarmDTO widgetSlaveToAlarmDTO) throws EmSETException;

}
