/*
 * Maps HTTP requests under /logical onto LogicalService for listing, deleting, creating and
 * editing logicals, and for updating alarm and text maps. The class is a plain @Controller, so
 * every handler carries its own @ResponseBody; that makes Spring write each return value as JSON
 * rather than resolve it as a view name. Reading needs LOGICALS_VIEW and every change needs
 * LOGICALS_EDIT. Each handler is a single delegation with no shared state, so no call order is
 * imposed here.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.device.quad.LogicalTO;
import com.syvora.emset.services.logical.LogicalService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller()
@RequestMapping(path = "/logical")
public class LogicalController {

    private static final Logger log = LogManager.getLogger(LogicalController.class);
    @Autowired
    private LogicalService logicalService;

    @Autowired
    private RouteController routeController;

    @ResponseBody
    @PreAuthorize("hasPermission('', 'LOGICALS_VIEW')")
    @RequestMapping(method = RequestMethod.GET, produces = "application/json")
    public List<Logical> getAll() throws Exception {
        return logicalService.findAll();
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'LOGICALS_EDIT')")
    @RequestMapping(path = "/delete", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
    public Set<Long> delete(@RequestBody List<Long> logicalIds) throws EmSETException {
        return logicalService.deleteByIds(logicalIds);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'LOGICALS_EDIT')")
    @RequestMapping(path = "/src/default", method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
    @ResponseStatus(HttpStatus.CREATED)
    public List<Logical> createDefaultSource(@RequestBody List<Logical> sources) throws Exception {
        return logicalService.createDefaultSource(sources);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'LOGICALS_EDIT')")
    @RequestMapping(path = "/src", method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
    @ResponseStatus(HttpStatus.CREATED)
    public boolean createSource(@RequestBody Logical src) throws Exception {
        return logicalService.createSource(src);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'LOGICALS_EDIT')")
    @RequestMapping(path = "/dst", method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
    @ResponseStatus(HttpStatus.CREATED)
    public boolean createDestination(@RequestBody Logical dst) throws Exception {
        return logicalService.createDestination(dst);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'LOGICALS_EDIT')")
    @RequestMapping(method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
    public Logical update(@RequestBody Logical logical) throws Exception {
        return logicalService.update(logical);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'LOGICALS_EDIT')")
    @RequestMapping(path = "/bulk", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
    public boolean updateBulk(@RequestBody LogicalTO logicalTO) throws Exception {
        return logicalService.updateBulk(logicalTO);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'LOGICALS_EDIT')")
    @RequestMapping(path = "/alarm", method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
    public void modifyAlarms(@RequestBody Map<Integer, String> alarms) throws Exception {
        logicalService.modifyAlarms(alarms);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'LOGICALS_EDIT')")
    @RequestMapping(path = "/text", method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
    public void modifyTexts(@RequestBody Map<Integer, String> texts) throws Exception {
        logicalService.modifyTexts(texts);
    }

}
