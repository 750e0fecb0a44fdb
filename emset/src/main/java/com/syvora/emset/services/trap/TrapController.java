/*
 * Exposes GET endpoints under /traps that start, stop or restart the injected UDPReceiver and wrap
 * each outcome in an APIResponse with code 200. Any exception from the receiver propagates out of
 * the handler, so a 200 body is produced only when the receiver calls return normally.
 */
package com.syvora.emset.services.trap;

import com.syvora.emset.model.APIResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/traps")
public class TrapController {

	private static Logger log = LogManager.getLogger(TrapController.class);
	
	@Autowired
	UDPReceiver udpReceiver;
	
    @ResponseBody
    @RequestMapping(path = "/start", method = RequestMethod.GET)
    public APIResponse start() throws Exception {
    	udpReceiver.start();
        return new APIResponse(200, "udpReceiver initialized");
    }

    @ResponseBody
    @RequestMapping(path = "/stop", method = RequestMethod.GET)
    public APIResponse stop() throws Exception {
    	udpReceiver.shutdown();
        return new APIResponse(200, "udpReceiver shutdown");
    }

    @ResponseBody
    @RequestMapping(path = "/restart", method = RequestMethod.GET)
    public APIResponse restart() throws Exception {
    	// Shutdown runs before start so the receiver is stopped before it is started again; if
    	// shutdown throws, start is never reached.
    	udpReceiver.shutdown();
    	udpReceiver.start();
        return new APIResponse(200, "udpReceiver Restarted");
    }
	
}
