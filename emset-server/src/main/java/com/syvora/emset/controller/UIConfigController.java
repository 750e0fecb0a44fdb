/*
 * Serves read-only GET endpoints under /uiConfig that return the UI configuration from
 * UIConfigService, either the whole object or only its single-edit or bulk-edit section. Every
 * handler calls getConfig on each request and keeps no state of its own.
 */
package com.syvora.emset.controller;

import com.syvora.emset.model.UIConfig;
import com.syvora.emset.services.UIConfigService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller manage UI behavior and config like this permision of edit feature, column set ....
 */

@Controller
@RequestMapping(value = "/uiConfig")
public class UIConfigController<T> {

    @Autowired
    private UIConfigService uiConfigService;

    /**
     * Bound to the bare /uiConfig path, so a GET with no sub-path returns the full config as JSON.
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public UIConfig getUIConfig() {
        return uiConfigService.getConfig();
    }

    @ResponseBody
    @RequestMapping(path = "/single", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public Object getSingleConfig() {
        // If getConfig returned null, this dereference would throw a NullPointerException instead
        // of returning an empty body.
        return uiConfigService.getConfig().getSingle_edit();
    }

    @ResponseBody
    @RequestMapping(path = "/bulk", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public Object getBulkConfig() {
        // Same pattern as /single, but it reads the bulk-edit section.
        return uiConfigService.getConfig().getBulk_edit();
    }
}
