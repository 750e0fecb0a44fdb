/*
 * Applies a multiview layout to one device found by its database ID and stores the layout on the
 * device record when the device accepts it. setInfo must run before call(), which rejects unknown
 * or OFFLINE devices before any REST call.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.quad.Multiview;
import com.syvora.emset.services.executor.ExecutorResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class UpdateMultiviewThread extends DeviceThread {

    private final static Logger log = LogManager.getLogger(UpdateMultiviewThread.class);

    private Multiview multiview;

    public void setInfo(String id, Multiview multiview) {
        super.setId(id);
        this.multiview = multiview;
    }

    @Override
    public ExecutorResult call() throws Exception {

        Device device = deviceRepository.findById(this.id).orElse(null);
        boolean isError = false;
        if (device == null || device.getStatus().equals(DeviceStatus.OFFLINE)) {
            isError = true;
        }
        if (isError) {
            log.error("Device is neither null or not responding");
            return new ExecutorResult(false, id);
        }
        // The local record changes only after a successful PUT, so a rejected layout leaves the
        // stored multiview as it was.
        if (deviceRestService.putMultiview(device.getIpAddress(), multiview)) {
            device.setMultiview(multiview);
            deviceRepository.save(device);
            return new ExecutorResult(true, id);
        } else {
            log.error("Put multiview failed");
            return new ExecutorResult(false, id);
        }
    }
}
