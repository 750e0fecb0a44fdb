/*
 * Pushes a DNS change to one device and, when the device accepts it, copies the editable lookup
 * fields into the stored device and saves it. setInfo must run before call, because call reads all
 * three fields it sets.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.dns.DeviceDNS;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.util.FieldUtil;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Used to execute DNS update tasks in a pool of concurrent threads from {@link ExecutorWrapper}
 */
@Component
@Scope("prototype")
public class DNSUpdateThread extends DeviceThread {

    private Device device;
    private DeviceDNS newDns;
    private boolean isBulk;

    public void setInfo(Device device, DeviceDNS deviceDNS, boolean isBulk) {
        this.device = device;
        this.newDns = deviceDNS;
        this.isBulk = isBulk;
    }

    @Override
    public ExecutorResult call() throws Exception {
        Boolean isSuccess = false;
        DeviceDNS localDns = device.getDns();
        // reflectedDns starts as a merge of the stored and requested settings, and the field
        // reflection then adjusts it, with isBulk passed through.
        DeviceDNS reflectedDns = new DeviceDNS(localDns, newDns);
        FieldUtil.reflectFieldsFromNewDnsUrl(reflectedDns, localDns, newDns, isBulk, false);
        if (deviceRestService.putDeviceDns(device, reflectedDns)) {
            // Runs only after a successful PUT, so the stored lookup changes only when the device
            // took the new settings.
            FieldUtil.reflectEditableFieldsByBulkMode(device.getDns().getLookup(), reflectedDns.getLookup(), isBulk);
            deviceRepository.save(device);
            isSuccess = true;
        }
        // The device IP is returned on both outcomes, so a failed PUT still identifies its device.
        return new ExecutorResult(isSuccess, device.getIpAddress());
    }
}
