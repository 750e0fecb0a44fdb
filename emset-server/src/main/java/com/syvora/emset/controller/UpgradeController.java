/*
 * Accepts a batch device upgrade request at POST /device/upgradeDevices and hands it to
 * UpgradeService, returning the set of devices the service reports as failed.
 */
package com.syvora.emset.controller;

import com.syvora.emset.dto.FailedDeviceTO;
import com.syvora.emset.model.dto.ProgramActionTO;
import com.syvora.emset.services.UpgradeService;

import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(path = "/device")
public class UpgradeController {
	private static final Logger log = LogManager.getLogger(UpgradeController.class);

	@Autowired
	private UpgradeService upgradeService;
	
	/**
	 * Only callers with DEVICE_UPGRADE_EDIT reach the service. Any exception it throws propagates
	 * to Spring's error handling rather than becoming a failed-device entry here.
	 */
	@ResponseBody
	@PreAuthorize("hasPermission('', 'DEVICE_UPGRADE_EDIT')")
    @RequestMapping(path = "/upgradeDevices", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
	public Set<FailedDeviceTO> upgradeDevices(@RequestBody ProgramActionTO programActionTO) throws Exception {
		return upgradeService.upgradeDevices(programActionTO);
	}

}
