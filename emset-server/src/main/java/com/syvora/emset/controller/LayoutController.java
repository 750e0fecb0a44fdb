/*
 * Exposes layout operations over HTTP under /layout, each handler checking a device-setup
 * permission and then passing its path value and body straight to LayoutService, returning the
 * service result as JSON. Listing needs DEVICE_SETUP_VIEW, while create, update, apply and delete
 * need DEVICE_SETUP_EDIT. The handlers keep no state of their own. GET on /{ipAddress} and the
 * POST, PUT and DELETE on /{name} share one path shape and are told apart only by HTTP method.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.layout.Layout;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.layout.LayoutService;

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
@RequestMapping("/layout")
public class LayoutController {

    @Autowired
    private LayoutService layoutService;
    @Autowired
    private DeviceService deviceService;

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_VIEW')")
    @RequestMapping(path = "/{ipAddress:.+}", method = RequestMethod.GET, produces = "application/json")
    public List<Layout> getAll(@PathVariable(name = "ipAddress") String ipAddress) throws EmSETException {
        return layoutService.getAll(ipAddress);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/{name}", method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
    public Layout create(@PathVariable(name = "name") String name, @RequestBody Template activeTemplate) throws EmSETException {
        return layoutService.create(name, activeTemplate);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/{name}", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
    public Layout update(@PathVariable(name = "name") String name, @RequestBody Template activeTemplate) throws EmSETException {
        return layoutService.update(name, activeTemplate);
    }
    
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/apply/{name}", method = RequestMethod.PUT, produces = "application/json")
    public Layout apply(@PathVariable(name = "name") String name, @RequestBody List<String> ips) throws Exception {
        return layoutService.apply(ips, name);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/{name}", method = RequestMethod.DELETE, produces = "application/json")
    public void delete(@PathVariable(name = "name") String name) throws EmSETException {
        layoutService.delete(name);
    }

}
