/*
 * Exposes two JSON PUT endpoints under /color-corrector. Each takes a device address from the path
 * and a body of user or global colour-correction settings, and passes both straight to
 * ColorCorrectorService. It returns the Device that the service gives back. Both endpoints require
 * the COLOR_CORRECTION_EDIT permission.
 */
package com.syvora.emset.controller.colorcorrector;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.udc.colorcorrector.GlobalControls;
import com.syvora.emset.model.udc.colorcorrector.UserControls;
import com.syvora.emset.services.colorcorrector.ColorCorrectorService;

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
@RequestMapping(value = "/color-corrector")
public class ColorCorrectorController {

    @Autowired
    ColorCorrectorService colorCorrectorService;

    @PreAuthorize("hasPermission('', 'COLOR_CORRECTION_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/user-controls/{ipAddress:.+}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device updateUserControls(@PathVariable String ipAddress,
                                     @RequestBody UserControls userControls) throws Exception {
        // Any exception from the service reaches the framework's error handling unchanged.
        return colorCorrectorService.updateUserControls(ipAddress, userControls);
    }

    @PreAuthorize("hasPermission('', 'COLOR_CORRECTION_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/global-controls/{ipAddress:.+}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device updateGlobalControls(@PathVariable String ipAddress,
                                       @RequestBody GlobalControls globalControls) throws Exception {
        // Same flow as updateUserControls; only the body type and the service method differ.
        return colorCorrectorService.updateGlobalControls(ipAddress, globalControls);
    }
}
