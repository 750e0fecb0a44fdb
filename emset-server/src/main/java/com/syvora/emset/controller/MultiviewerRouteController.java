/*
 * Publishes multiviewer devices and routing under /multiviewer by delegating to
 * MultiviewerRouteService, with MULTIVIEWER_VIEW guarding the listing and MULTIVIEWER_EDIT
 * guarding routing.
 */
package com.syvora.emset.controller;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.dto.RouteTO;
import com.syvora.emset.services.MultiviewerRouteService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/multiviewer")
public class MultiviewerRouteController {

    @Autowired
    private MultiviewerRouteService multiviewerRouteService;


    @PreAuthorize("hasPermission('', 'MULTIVIEWER_VIEW')")
    @RequestMapping(method = RequestMethod.GET, produces = "application/json")
    public List<Device> getAll() {
         return multiviewerRouteService.getAll();
    }

    @PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
    @RequestMapping(path = "/route", method = RequestMethod.PUT, consumes = "application/json")
    public void route(@RequestBody RouteTO route) throws Exception {
        multiviewerRouteService.route(route);
    }
}
