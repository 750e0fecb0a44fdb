/*
 * Base for per-device tasks submitted as Callables; each task keeps the IP of the device it works
 * on, and the subclasses' call() methods use the static services below.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.dao.DeviceDAO;
import com.syvora.emset.services.dao.LogicalDAO;

import java.util.concurrent.Callable;

public abstract class DeviceThread implements Callable<Object> {

    protected String ip;
    /**
     * These are static, so every task shares one set of services, and they must be assigned before
     * any call() runs.
     */
    public static DeviceRestService deviceRestService;
    public static DeviceDAO deviceDAO;
    public static AppSettingService appSettingService;
    public static LogicalDAO logicalDAO;

    public DeviceThread(String ip) {
        this.ip = ip;
    }

    public DeviceThread() {
    }

    public String getIp() {
        return ip;
    }

    @Override
    public abstract Object call() throws Exception;
}
