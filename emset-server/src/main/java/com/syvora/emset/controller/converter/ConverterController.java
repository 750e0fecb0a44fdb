/*
 * Lists and updates the LUT converters of one device, identified by the address in the path. Both
 * calls go straight to ConverterService.
 */
package com.syvora.emset.controller.converter;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.lut.LutConverter;
import com.syvora.emset.services.converter.ConverterService;

import java.util.List;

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
@RequestMapping(value = "/converter")
public class ConverterController {

    @Autowired
    private ConverterService converterService;

    @ResponseBody
    @RequestMapping(path = "/{ipAddress:.+}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public List<LutConverter> getAll(@PathVariable(name = "ipAddress") String ipAddress) throws EmSETException {
        return converterService.getAll(ipAddress);
    }

    /**
     * Despite its name, this forwards one LutConverter to the service's update method and returns
     * whatever that call returns.
     */
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/{ipAddress:.+}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public LutConverter updateActiveConverters(@PathVariable(name = "ipAddress") String ipAddress,
                                               @RequestBody LutConverter lutConverter) throws EmSETException {
        return converterService.update(ipAddress, lutConverter);
    }

}
