/*
 * Abstract base for executor tasks that each act on one device and return an ExecutorResult. A
 * task is addressed either by IP or by id, with useId recording which one applies, and it also
 * carries a creation timestamp. Spring fills the service and repository fields through the
 * @Autowired methods after construction, and subclasses read those fields directly inside call().
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.repository.IpScanningRepository;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.services.udc.EngineService;

import java.util.concurrent.Callable;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class DeviceThread implements Callable<ExecutorResult> {

    protected String ip;
    protected String id;
    protected boolean useId;
    protected long createdAt;
    protected DeviceService deviceService;
    protected LogicalService logicalService;
    protected DeviceRestService deviceRestService;
    protected AppSettingService appSettingService;
    protected EngineService engineService;
    protected DeviceRepository deviceRepository;
    protected IpScanningRepository ipScanningRepository;

    /**
     * The injection methods are final, so a subclass cannot override them and leave a dependency
     * unset.
     */
    @Autowired
    public final void setDeviceRepository(DeviceRepository deviceRepository) {
        this.deviceRepository = deviceRepository;
    }

    @Autowired
    public final void setDeviceRestService(DeviceRestService deviceRestService) {
        this.deviceRestService = deviceRestService;
    }

    @Autowired
    public final void setAppSettingService(AppSettingService appSettingService) {
        this.appSettingService = appSettingService;
    }

    @Autowired
    public final void DeviceThread(DeviceService deviceService) {
        this.deviceService = deviceService;
    }

    @Autowired
    public final void DeviceThread(LogicalService logicalService) {
        this.logicalService = logicalService;
    }

    @Autowired
    public final void DeviceThread(EngineService engineService) {
        this.engineService = engineService;
    }

    @Autowired
    public final void setIpScanningRepository(IpScanningRepository ipScanningRepository) {
        this.ipScanningRepository = ipScanningRepository;
    }


    @Override
    public abstract ExecutorResult call() throws Exception;

    protected void setKeyUsing(String key, boolean useId) {
        setUseId(useId);

        if (useId) {
            setId(key);
        } else {
            setIp(key);
        }
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isUseId() {
        return useId;
    }

    public void setUseId(boolean useId) {
        this.useId = useId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
