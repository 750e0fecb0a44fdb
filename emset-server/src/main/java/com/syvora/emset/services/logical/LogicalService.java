/*
 * Declares the contract for managing Logical records: lookups by id, device id, name or source
 * name (most filtered by an isSource flag), creating sources and destinations, single and bulk
 * updates, deletion by ids or device ids, and edits to integer-keyed alarm and text maps.
 */
package com.syvora.emset.services.logical;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.device.quad.LogicalTO;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface LogicalService {
    List<Logical> findAll();

    List<Logical> findByIsSourceAndDeviceId(boolean isSource, String id);

    /**
     * Returns a set of Long ids rather than void, and declares EmSETException for callers to
     * handle.
     */
    Set<Long> deleteByIds(List<Long> ids) throws EmSETException;

    Logical findByIsSourceAndId(boolean isSource, Long id);

    List<Logical> findByIsSourceAndSrcName(boolean isSource, String srcName);

    Logical findByIsSourceAndName(boolean isSource, String name);

    List<Logical> createDefaultSource(List<Logical> sources);

    boolean createSource(Logical src);

    boolean createDestination(Logical dst);

    Logical update(Logical logical) throws EmSETException;

    /**
     * Takes a LogicalTO instead of a Logical and reports its outcome as a boolean, while declaring
     * any Exception.
     */
    boolean updateBulk(LogicalTO logicalTO) throws Exception;

    void modifyAlarms(Map<Integer, String> alarms) throws Exception;

    void modifyTexts(Map<Integer, String> texts) throws Exception;

    Logical findById(long id) throws EmSETException;

    List<Logical> findAllById(List<Long> ids);

    List<Logical> findByDeviceId(String id);

    Logical save(Logical logical);

    List<Logical> saveAll(List<Logical> logicals);

    void deleteByDeviceId(String id);

    void deleteByDeviceIds(List<String> deviceIds);

    void deleteAll();

    void updateDestinationName(String id, String newName);

    void removeLogicals();

    void clearSrcName(List<Logical> logicals, int idx) throws EmSETException;

    /**
     * Answers a yes/no question from a device, a flow id and an index.
     */
    boolean isAudioOfLogical(Device device, String flowId, int idx);
}
