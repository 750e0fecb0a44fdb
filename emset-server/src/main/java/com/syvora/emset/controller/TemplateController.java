/*
 * Lets clients read the template information for one device and load a template onto it, with
 * devices addressed by IP in the path. Both handlers delegate to TemplateService. Reading needs
 * DEVICE_SETUP_VIEW and loading needs DEVICE_SETUP_EDIT. The JSON results come straight from the
 * service.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.TemplateInfo;
import com.syvora.emset.model.template.DeviceTemplate;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.services.template.TemplateService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/template")
public class TemplateController {

    @Autowired
    private TemplateService templateService;

    /**
     * The .+ path pattern keeps dotted IP addresses whole instead of splitting off a trailing
     * suffix.
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_VIEW')")
    @RequestMapping(path = "/{ipAddress:.+}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public TemplateInfo getTemplates(@PathVariable(name = "ipAddress") String ipAddress) throws Exception {
        return templateService.getTemplateInfo(ipAddress);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/{ipAddress:.+}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Template loadTemplate(@PathVariable(name = "ipAddress") String ipAddress, @RequestBody DeviceTemplate deviceTemplate) throws EmSETException {
       // Only the body's active value is passed on, so any other DeviceTemplate fields a client
       // sends have no effect here.
       return templateService.loadTemplate(ipAddress, deviceTemplate.getActive());
    }

}
