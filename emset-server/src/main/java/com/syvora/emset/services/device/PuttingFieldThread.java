/*
 * Sends one raw field body to a device URL pattern with a PUT and returns whether it succeeded,
 * without touching stored state.
 */
package com.syvora.emset.services.device;

public class PuttingFieldThread extends DeviceThread {

    private String urlPattern;
    private String field;

    public PuttingFieldThread(final String ip, final String field, final String urlPattern) {
        super(ip);
        this.field = field;
        this.urlPattern = urlPattern;
    }

    @Override
    public Boolean call() {
        return deviceRestService.putDeviceByField(ip, urlPattern, field);
    }
}
