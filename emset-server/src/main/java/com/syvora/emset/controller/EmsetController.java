/*
 * Exposes the northbound address endpoints under /emset and passes each request unchanged to
 * EmsetService, which does the work and supplies every result. Spring Security checks each method
 * before it runs: listing needs NB_API_VIEW, while sending commands and adding, updating or
 * deleting addresses need NB_API_EDIT. The controller holds no state of its own beyond the
 * injected service.
 */
package com.syvora.emset.controller;

import com.syvora.emset.model.NBAddress;
import com.syvora.emset.services.EmsetService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(path = "/emset")
public class EmsetController {

	private static final Logger log = LogManager.getLogger(EmsetController.class);

	@Autowired
	private EmsetService emsetService;

	
	/**
	 * The action comes from the URL path and the target address from the JSON body, and the
	 * service's string result is written directly as the response body.
	 */
	@ResponseBody
	@PreAuthorize("hasPermission('', 'NB_API_EDIT')")
	@RequestMapping(path = "/sendcommand/{action}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public String sendAction(@PathVariable String action, @RequestBody NBAddress ip_port) {
		return emsetService.sendCommandToNB(action, ip_port);
	}
	
	@ResponseBody
	@PreAuthorize("hasPermission('', 'NB_API_EDIT')")
	@RequestMapping(path = "/addnbAddress", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public NBAddress addNBAPIaddress(@RequestBody NBAddress nbAddress) {
		return emsetService.addNBAPIaddress(nbAddress);
	}
	
	@ResponseBody
	@PreAuthorize("hasPermission('', 'NB_API_EDIT')")
	@RequestMapping(path = "/updateNBAPIaddress", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public NBAddress updateNBAPIaddress(@RequestBody NBAddress nbAddress) {
		return emsetService.updateNBAPIaddress(nbAddress);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'NB_API_VIEW')")
	@RequestMapping(path = "/getNBAPIaddress", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public List<NBAddress> getNBAPIaddress() {
		return emsetService.getNBAPIaddress();
	}
	
	/**
	 * The address to remove is taken from the {ip} path segment, and the method returns nothing,
	 * so a successful call gives an empty response body.
	 */
	@ResponseBody
	@PreAuthorize("hasPermission('', 'NB_API_EDIT')")
	@RequestMapping(path = "/deleteNBAPIaddress/{ip}", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE)
	public void deleteIpNBAPIAddress(@PathVariable(name = "ip") String ip) {
		this.emsetService.deleteIpNBAPIAddress(ip);
	}


}
