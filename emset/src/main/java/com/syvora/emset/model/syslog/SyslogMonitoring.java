/*
 * Groups the syslog monitoring settings into four sections, each marked @Config as a nested object
 * and created empty, so none starts out null.
 */
package com.syvora.emset.model.syslog;

import com.syvora.emset.common.annotation.Config;

import lombok.Data;

@Data
public class SyslogMonitoring {

    @Config(isObject = true)
    private Common common = new Common();

    @Config(isObject = true)
    private Encap encap = new Encap();

    @Config(isObject = true)
    private Decap decap = new Decap();

    @Config(isObject = true)
    private Application application = new Application();
}
