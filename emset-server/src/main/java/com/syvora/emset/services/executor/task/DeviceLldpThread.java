/*
 * Applies an LLDP configuration, interface choice and location settings from a DeviceLldpTO to one
 * device, then saves the device. For non-virtual devices whose configuration changed, it sends the
 * new configuration, polls the device until neighbour data appears, and derives the LLDP location
 * from the chosen neighbour. setInfo must run before call. The device is saved even when it
 * rejects the configuration, in which case the result carries its IP as the error text.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.lldp.DeviceLLDP;
import com.syvora.emset.model.device.lldp.LLDPConfiguration;
import com.syvora.emset.model.device.lldp.LLDPNeighbor;
import com.syvora.emset.model.dto.DeviceLldpTO;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.ExecutorResult;

import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Used to execute LLDP tasks in a pool of concurrent threads from {@link ExecutorWrapper}
 */
@Component
@Scope("prototype")
public class DeviceLldpThread extends DeviceThread {

    private DeviceLldpTO lldpTO;
    private Device device;
    private boolean isBulk;

    public void setInfo(Device device, DeviceLldpTO lldpTO, boolean isBulk) {
        // Takes the task's ip from the device, so setIp does not need to be called separately.
        super.setIp(device.getIpAddress());
        this.lldpTO = lldpTO;
        this.device = device;
        this.isBulk = isBulk;
    }

    @Override
    public ExecutorResult call() {
        // ExecutorWrapper counts a null result as a failure with no message, because reading it
        // throws.
        if(device == null) return null;

        String errMsg = "";
        boolean isSuccess = true;
        DeviceLLDP localLLDP = device.getLldp();
        DeviceLLDP newLLDP = lldpTO.getLldp();
        // This is set before the LLDP work because the neighbour index below reads it back from
        // the device.
        device.setLldpInterface(lldpTO.getLldpInterface());
        // Not do LLDP for virtual device
        if (!device.getIsVirtual() && newLLDP != null && localLLDP != null) {
            String ip = device.getIpAddress();
            DeviceLLDP lldpFromModule = null;
            LLDPConfiguration newConfig = newLLDP.getConfiguration();
            LLDPConfiguration localConfig = localLLDP.getConfiguration();
            // Equal configurations skip both the PUT and the polling, which leaves lldpFromModule
            // null so the stored LLDP is kept.
            if (!localConfig.equals(newConfig)) {
                if (deviceRestService.putDeviceLLDP(ip, newConfig, isBulk)) {
                    // Polling repeats only while receive is enabled ("1") and the data is missing
                    // or has a blank chassis. retry counts reads, so the loop ends after the
                    // seventh read, about 35 seconds. With receive disabled, exactly one read is
                    // made.
                    int retry = 0;
                    do {
                        try {
                            Thread.sleep(5000);
                            lldpFromModule = deviceRestService.getDeviceLLDP(ip);
                            retry += 1;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // An interrupt stops polling and keeps whatever was last read.
                            Thread.currentThread().interrupt();
                            break;
                        }
                    } while ("1".equals(newConfig.getEnable_rx()) && (lldpFromModule == null || isEmptyChassis(lldpFromModule)) && retry <= 6);
                } else {
                    // The IP is passed as the error text of the result.
                    errMsg = ip;
                    isSuccess = false;
                }
            }

            if (lldpFromModule != null) {
                device.setLldp(lldpFromModule);
            }

            // add location
            DeviceLLDP lldp = device.getLldp();
            LLDPNeighbor lldpNeighbor = lldp.getNeighbor();
            if (lldpNeighbor == null) {
                List<LLDPNeighbor> neighbors = lldp.getNeighbors();
                int index = device.getLldpInterface();
                // Falls back to the first neighbour when the index is zero, negative or past the
                // end; for example, index 3 with two neighbours picks index 0.
                int indexReturn = ((index > 0 && neighbors != null && index < neighbors.size()) ? index : 0);
                if (!CollectionUtils.isEmpty(neighbors))
                    lldpNeighbor = neighbors.get(indexReturn);
            }

            // lldpNeighbor may still be null here when the device reports no neighbours.
            device.setLldpLocation(DeviceUtil.transformLLDPLocation(lldpNeighbor));
        }

        // set LocationEntry
        device.setLocationEntry(lldpTO.getLocationEntry());
        device.setStaticLocation(lldpTO.getStaticLocation());

        // save All
        deviceRepository.save(device);

        return new ExecutorResult(isSuccess, errMsg, device);
    }

    /**
     * Checks one neighbour, or the first one or two list entries.
     */
    private boolean isEmptyChassis(DeviceLLDP lldpFromModule) {
        if (lldpFromModule.getNeighbor() != null) {
            return lldpFromModule.getNeighbor().getChassis().equals("");
        } else {
            List<LLDPNeighbor> neighbors = lldpFromModule.getNeighbors();
            if (neighbors.size() == 1) {
                return neighbors.get(0) != null && "".equals(neighbors.get(0).getChassis());
            }
            // With two or more entries, a blank chassis in either of the first two counts as
            // empty.
            if (neighbors.get(0) != null && neighbors.get(1) != null) {
                return "".equals(neighbors.get(0).getChassis()) || "".equals(neighbors.get(1).getChassis());
            }
        }
        return false;
    }
}
