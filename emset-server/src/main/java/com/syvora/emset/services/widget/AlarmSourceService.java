/*
 * Declares alarm source operations for a device keyed by its IP: list all, create, update, and
 * delete by numeric id, each reporting failure as EmSETException.
 */
package com.syvora.emset.services.widget;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.template.AlarmSource;

import java.util.List;

public interface AlarmSourceService {

    List<AlarmSource> getAllAlarmSources(String deviceIp) throws EmSETException;

    AlarmSource createAlarmSource(String deviceIp, AlarmSource alarmSource) throws EmSETException;

    AlarmSource updateAlarmSource(String deviceIp, AlarmSource alarmSource) throws EmSETException;

    void deleteAlarmSource(String deviceIp, int id) throws EmSETException;
}
