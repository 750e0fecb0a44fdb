/*
 * Manages preset discovery ranges under /presetDiscovery as thin REST handlers over
 * PresetDiscoveryRangeService. Reads need ADMIN_SERVER_CONFIG_VIEW, while create, update and
 * delete need ADMIN_SERVER_CONFIG_EDIT. Lookups and removals key on different path values: GET
 * /{id} treats the segment as an id, while PUT /{oldName} and DELETE /{name} treat it as a range
 * name.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.PresetDiscoveryRange;
import com.syvora.emset.services.presetDiscoveryRange.PresetDiscoveryRangeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/presetDiscovery")
public class PresetDiscoveryRangeController {

    @Autowired
    private PresetDiscoveryRangeService presetService;

    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_VIEW')")
    @RequestMapping(method = RequestMethod.GET, produces = "application/json")
    public List<PresetDiscoveryRange> getAll() throws EmSETException {
        return presetService.getAll();
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_VIEW')")
    @RequestMapping(path = "/{id}", method = RequestMethod.GET, produces = "application/json")
    public PresetDiscoveryRange findById(@PathVariable(name = "id") String id) throws EmSETException {
        return presetService.findById(id);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_EDIT')")
    @RequestMapping(method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
    public PresetDiscoveryRange create(@RequestBody PresetDiscoveryRange preset) throws Exception {
        return presetService.create(preset);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_EDIT')")
    @RequestMapping(path = "/{oldName}", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
    public PresetDiscoveryRange update(@PathVariable(name = "oldName") String oldName, @RequestBody PresetDiscoveryRange preset) throws EmSETException {
        return presetService.update(oldName, preset);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'ADMIN_SERVER_CONFIG_EDIT')")
    @RequestMapping(path = "/{name}", method = RequestMethod.DELETE)
    public void delete(@PathVariable(name = "name") String name) throws EmSETException {
        presetService.delete(name);
    }
}
