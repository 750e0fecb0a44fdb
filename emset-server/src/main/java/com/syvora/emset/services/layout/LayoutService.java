/*
 * Declares the operations on saved layouts. They cover lookup, creation, update and deletion by
 * name, applying a layout to devices by IP address, and upkeep of the active-device entries kept
 * inside layouts.
 */
package com.syvora.emset.services.layout;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.layout.Layout;
import com.syvora.emset.model.template.Template;

import java.util.List;

public interface LayoutService {
	
    List<Layout> findAll();

    /**
     * Returns only the layouts that the device at the given IP can show.
     */
    List<Layout> getAll(String ipAddress) throws EmSETException;

    Layout create(String name, Template activeTemplate) throws EmSETException;

    List<Layout> saveAll(List<Layout> layouts);

    Layout update(String name, Template activeTemplate) throws EmSETException;

    Layout apply(List<String> ips, String name) throws Exception;

    void delete (String name) throws EmSETException;

    void deleteAll();

    List<Layout> findByActiveDevices(String deviceId);
    
    void updateHostname(String deviceId, String hostname);
    
    void deleteActiveDevice(String deviceId);
}
