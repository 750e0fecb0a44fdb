/*
 * Exposes PUT endpoints under /widget/attribute that change widget attributes: the alarm source,
 * the slave-to-alarm state, static settings and the tally indicator. It also covers a
 * loss-of-input setting keyed by device address and two test alarm mode calls. Every handler needs
 * MULTIVIEWER_EDIT and forwards its JSON body to WidgetAttributeService without inspecting it. The
 * attribute updates return a MON and the address-keyed update returns a LossOfInput value. Of the
 * test-mode pair, one returns nothing and the other returns a boolean.
 */
package com.syvora.emset.controller.widget;

import com.syvora.emset.model.device.enums.LossOfInput;
import com.syvora.emset.model.dto.WidgetAlarmSourceDTO;
import com.syvora.emset.model.dto.WidgetSlaveToAlarmDTO;
import com.syvora.emset.model.dto.WidgetStaticDTO;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.services.widget.WidgetAttributeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/widget/attribute")
public class WidgetAttributeController {

	/**
	 * Injected by Spring as the only collaborator; the controller adds only authorization and
	 * routing on top of it.
	 */
	@Autowired
	private WidgetAttributeService widgetAttributeService;

	/*----------------------------------------------------- ATTRIBUTE ALARM SOURCE REQUESTS -----------------------------------------------------*/

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/alarmsource", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
	public MON updateAlarmSource(@RequestBody WidgetAlarmSourceDTO widgetAlarmSourceDto) throws Exception {
		// Returns the MON the service gives back after applying the alarm source described by the
		// DTO.
		return widgetAttributeService.updateAlarmSource(widgetAlarmSourceDto);
	}

	/*----------------------------------------------------- ATTRIBUTE SLAVE TO ALARM STATE REQUESTS -----------------------------------------------------*/

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/alarmstate", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
	public MON updateSlaveToAlarm(@RequestBody WidgetSlaveToAlarmDTO widgetSlaveToAlarmDto) throws Exception {
		return widgetAttributeService.updateSlaveToAlarm(widgetSlaveToAlarmDto);
	}

	/*----------------------------------------------------- ATTRIBUTE STATIC REQUESTS -----------------------------------------------------*/

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/static", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
	public MON updateStatic(@RequestBody WidgetStaticDTO widgetStaticDto) throws Exception {
		// The static settings and the tally indicator share WidgetStaticDTO; they differ only in
		// their path and in which service method reads the body.
		return widgetAttributeService.updateStatic(widgetStaticDto);
	}

	/*------------------------------------------------ ATTRIBUTE STATIC TALLY INDICATOR REQUESTS ------------------------------------------------*/

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/static/tallyindicator", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
	public MON updateTallyIndicator(@RequestBody WidgetStaticDTO widgetStaticDto) throws Exception {
		return widgetAttributeService.updateTallyIndicator(widgetStaticDto);
	}

	/*----------------------------------------------------- ATTRIBUTE ALL MON REQUESTS ---------------------------------------------------------*/

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/allmon/{ipAddress:.+}", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
	public LossOfInput updateAllMon(@PathVariable(name = "ipAddress") String ipAddress,
			@RequestBody LossOfInput lossOfInput) throws Exception {
		// Takes the device address from the path and a bare LossOfInput enum value as the body,
		// and returns the LossOfInput the service gives back rather than a MON.
		return widgetAttributeService.updateAllMon(ipAddress, lossOfInput);
	}

	/*----------------------------------------------------- TEST ALARM MODE REQUESTS ---------------------------------------------------------*/

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/testalarmmode", method = RequestMethod.PUT, consumes = "application/json")
	public void testAlarmMode(@RequestBody WidgetSlaveToAlarmDTO widgetSlaveToAlarmDto) throws Exception {
		// Takes the same DTO as the alarm-state update, but this handler is void, so a successful
		// call yields an empty response.
		widgetAttributeService.testAlarmMode(widgetSlaveToAlarmDto);
	}

	/*-------------------------------------------- EXIST TEST MODE ACTIVATED FOR MON REQUESTS ----------------------------------------------*/

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/testalarmmode/disable", method = RequestMethod.PUT, consumes = "application/json")
	public boolean existTestMode(@RequestBody WidgetSlaveToAlarmDTO widgetSlaveToAlarmDto) throws Exception {
		// Mapped under /testalarmmode/disable with the same DTO as testAlarmMode, it returns the
		// boolean from the service's existTestMode. No produces type is declared, so the response
		// format comes from content negotiation.
		return widgetAttributeService.existTestMode(widgetSlaveToAlarmDto);
	}

}
