/*
 * Serves syslog data and manages the port the syslog receiver listens on, under /syslog. Reads go
 * through SysLogService by device IP or straight to EnvironmentConfig for the port. Changing the
 * port writes the new value to EnvironmentConfig and then restarts SysLogReceiver. A shared lock
 * keeps concurrent port updates from interleaving.
 */
package com.syvora.emset.controller;

import com.syvora.emset.model.syslog.SysLog;
import com.syvora.emset.services.syslog.SysLogReceiver;
import com.syvora.emset.services.syslog.SysLogService;
import com.syvora.emset.util.EnvironmentConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/syslog")
public class SysLogController {
    /**
     * Lock object for update, so the compare, write and restart steps of one request finish before
     * another request starts them.
     */
    private Object object = new Object();

    @Autowired
    private SysLogReceiver sysLogReceiver;

    @Autowired
    private SysLogService sysLogService;

    @ResponseBody
    @PreAuthorize("hasPermission('', 'SETUP_SYSLOG_PORT_VIEW')")
    @RequestMapping(path = "/{ipAddress:.+}", method = RequestMethod.GET)
    public List<SysLog> getAll(@PathVariable String ipAddress) {
        return sysLogService.findByDeviceIp(ipAddress);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'SETUP_SYSLOG_PORT_VIEW')")
    @RequestMapping(method = RequestMethod.GET)
    public int get() {
        return EnvironmentConfig.pSysLog();
    }

    /**
     * Returns the requested port whether or not a restart took place.
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'SETUP_SYSLOG_PORT_EDIT')")
    @RequestMapping(method = RequestMethod.PUT)
    public int update(@RequestBody int sysLogPort) {
        synchronized (object) {
            // If the request repeats the current port, say 514 while 514 is configured, nothing is
            // written and the receiver keeps running.
            if (EnvironmentConfig.pSysLog() != sysLogPort) {
                EnvironmentConfig.editpSysLog(sysLogPort);
                //shutdown old sysLog before start new one.
                sysLogReceiver.shutdown();
                // Runs after the new port has been stored, and only after the old receiver has
                // been shut down.
                sysLogReceiver.start();
            }
        }

        return sysLogPort;
    }

}
