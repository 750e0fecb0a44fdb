/*
 * Computes warnings for a set of device flows posted as a JSON list, by passing the list to
 * WarningService and returning its WarningErrors as JSON. The controller keeps no state of its
 * own.
 */
package com.syvora.emset.controller;

import com.syvora.emset.model.WarningErrors;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.services.WarningService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/warning")
public class WarningController {
    private static final Logger log = LogManager.getLogger(WarningController.class);

    @Autowired
    private WarningService warningService;

    /**
     * POST carries the flow list in the body; the response is whatever WarningErrors the service
     * builds for the whole list.
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    public WarningErrors getWarnings(@RequestBody List<DeviceFlow> flows) {
        return warningService.getWarnings(flows);
    }

}
