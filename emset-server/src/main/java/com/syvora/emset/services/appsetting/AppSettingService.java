/*
 * Contract for application settings: loading them into memory, reading the derived discovery,
 * thread, timeout and interval values, and saving edits to the stored setting and its progress-bar
 * data.
 */
package com.syvora.emset.services.appsetting;

import com.syvora.emset.model.AppSetting;
import com.syvora.emset.model.progressbar.ProgressBarChecking;

import java.util.Set;

import javax.annotation.PostConstruct;

public interface AppSettingService {

    @PostConstruct
    void loadAppSetting();

    int getThreadPoolSize();

    Set<String> getDiscoveryIPs();

    int getRequestTimeout();

    long getRefreshInterval();

    long getDiscoveryInterval();

    AppSetting update(AppSetting appSetting) throws Exception;

    AppSetting getOne() throws Exception;

    void updateProgressBarChecking(ProgressBarChecking value) throws Exception;
}
