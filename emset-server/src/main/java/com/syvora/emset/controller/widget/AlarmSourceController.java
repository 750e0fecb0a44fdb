/*
 * Provides list, create, update and delete endpoints under /widget/alarmsource for the alarm
 * sources of one device, chosen by the ipAddress path segment. Reading requires MULTIVIEWER_VIEW,
 * while every change requires MULTIVIEWER_EDIT. Each handler passes its inputs straight to
 * AlarmSourceService and returns that service's result.
 */
package com.syvora.emset.controller.widget;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.template.AlarmSource;
import com.syvora.emset.services.widget.AlarmSourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/widget/alarmsource")
public class AlarmSourceController {

	@Autowired
	private AlarmSourceService alarmSourceService;

	/**
	 * This is the only endpoint open to view permission; the .+ pattern keeps a dotted address
	 * intact in the path.
	 */
	@PreAuthorize("hasPermission('', 'MULTIVIEWER_VIEW')")
	@RequestMapping(path = "/getall/{ipAddress:.+}", method = RequestMethod.GET, produces = "application/json")
	public List<AlarmSource> getAllAlarmSources(@PathVariable(name = "ipAddress") String ipAddress)
			throws EmSETException {
		return alarmSourceService.getAllAlarmSources(ipAddress);
	}

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/create/{ipAddress:.+}", method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
	public AlarmSource createAlarmSource(@PathVariable(name = "ipAddress") String ipAddress,
			@RequestBody AlarmSource alarmSource) throws EmSETException {
		// The POST body is the full AlarmSource as JSON, and whatever AlarmSource the service
		// returns is sent back as JSON.
		return alarmSourceService.createAlarmSource(ipAddress, alarmSource);
	}

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/update/{ipAddress:.+}", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
	public AlarmSource updateAlarmSource(@PathVariable(name = "ipAddress") String ipAddress,
			@RequestBody AlarmSource alarmSource) throws Exception {
		return alarmSourceService.updateAlarmSource(ipAddress, alarmSource);
	}

	/**
	 * The id segment must parse as an int, so a non-numeric id fails binding before the service is
	 * called; because the method is void, a successful delete has no response body.
	 */
	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/delete/{ipAddress:.+}/{id}", method = RequestMethod.DELETE)
	public void deleteAlarmSource(@PathVariable(name = "ipAddress") String ipAddress,
			@PathVariable(name = "id") int id) throws Exception {
		alarmSourceService.deleteAlarmSource(ipAddress, id);
	}

}
