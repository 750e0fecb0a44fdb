/*
 * Sends a reset config PUT to the diag endpoint of each listed flow that the stored device record
 * contains, and returns false if any of those PUTs fails.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.model.device.Device;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FlowResetThread extends DeviceThread {

    private static Logger log = LogManager.getLogger(FlowResetThread.class);

    private List<String> flowIDs;

    public FlowResetThread(final String ip, final List<String> flowIDs) {
        super(ip);
        this.flowIDs = flowIDs;
    }

    @Override
    public Object call() throws Exception {
        boolean result = true;
        Device device = deviceDAO.findOne(ip);
        for (String flowID : flowIDs) {
            // Flow IDs not found on the stored device are skipped and do not affect the result.
            if (device.getFlow(flowID) != null) {
                String url = "http://{IP}/emsfp/node/v1/self/diag/flow/" + flowID;
                if (!deviceRestService.putDeviceByField(ip, url, "{\"config\": { \"reset\": \"1\" }}")) {
                    result = false;
                }
            }
        }
        return result;
    }
}
