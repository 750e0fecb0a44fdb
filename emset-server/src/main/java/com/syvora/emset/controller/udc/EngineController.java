/*
 * Exposes two PUT endpoints under /udc-engine, both gated by the DEVICE_SETUP_EDIT permission.
 * Each passes a device address from the path and a JSON body to EngineService and returns the
 * updated Device. One sets engine information and the other sets advanced control settings.
 */
package com.syvora.emset.controller.udc;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.udc.AdvancedControl;
import com.syvora.emset.model.udc.EngineInfo;
import com.syvora.emset.services.udc.EngineService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/udc-engine")
public class EngineController {

	@Autowired
	EngineService engineService;

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path = "/{ipAddress:.+}", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
	public Device updateEngineInfo(@PathVariable(name = "ipAddress") String ipAddress,
			@RequestBody EngineInfo engineInfo) throws Exception {
		return engineService.updateEngineInfo(ipAddress, engineInfo);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
	@RequestMapping(path = "/advancedControl/{ipAddress:.+}", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
	public Device updateUDCAdvancedControl(@PathVariable(name = "ipAddress") String deviceId,
			@RequestBody AdvancedControl advancedControl) throws Exception {
		// The same ipAddress path segment is bound to the deviceId parameter here and passed on to
		// the service under that name.
		return engineService.updateUDCAdvancedControl(deviceId, advancedControl);
	}
}
