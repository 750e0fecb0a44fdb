/*
 * Exposes three routing operations over HTTP under /route; each one hands the JSON RouteTO body
 * unchanged to RouteService. The two write endpoints, physical and logical routing, require the
 * DEVICE_ROUTING_EDIT permission. The status query needs only DEVICE_LIST_VIEW. No state is kept
 * between calls, and any EmSETException from the service propagates to Spring's error handling.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.quad.LogicalStatus;
import com.syvora.emset.model.dto.RouteTO;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.RouteService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every handler here is a JSON PUT endpoint, so clients must send a RouteTO body even when they
 * only read status.
 */
@Controller
@RequestMapping(path = "/route")
public class RouteController {

    private static final Logger log = LogManager.getLogger(RouteController.class);

    @Autowired
    private ApplicationContext applicationContext;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private RouteService routeService;

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_ROUTING_EDIT')")
    @RequestMapping(method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public void route(@RequestBody RouteTO route) throws EmSETException {
        // The route travels as-is; validation and device communication happen inside RouteService.
        routeService.route(route);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_ROUTING_EDIT')")
    @RequestMapping(path = "/logical", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public void routeLogical(@RequestBody RouteTO route) throws EmSETException {
        // Same body shape as the plain route call, but it is dispatched to the service's logical
        // routing path.
        routeService.routeLogical(route);
    }

    /**
     * Uses PUT rather than GET because the RouteTO describing what to query travels in the request
     * body.
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_LIST_VIEW')")
    @RequestMapping(path = "/status", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public List<LogicalStatus> getRoutingStatus(@RequestBody RouteTO route) throws Exception {
        // The service's list of LogicalStatus entries is serialized directly as the JSON response.
        return routeService.getRoutingStatus(route);
    }

}
